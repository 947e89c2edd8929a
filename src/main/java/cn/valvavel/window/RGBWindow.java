/*
 * Shows a popup for picking an RGB colour or a warm-white tone and applying it to a chosen subset
 * of numbered lights on the loaded device or group. The constructor inflates and binds the layout.
 * When no device or group is passed, it sets lightCount from the loaded light's dp "115" value.
 * initRGBWindow then builds one selector per light plus an ALL selector. Picker drags call
 * lightRgb to preview the colour on selected lights and record it in the shared Status. Lifting
 * the finger calls sendRgb or sendWarm, which pack Status fields into a hex byte string and
 * publish it through sendControl. The Status passed in is changed in place, so the caller's object
 * tracks every selection and colour.
 */
package cn.valvavel.window;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fktwellight.R;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;
import cn.valvavel.widget.ColorListener;
import cn.valvavel.widget.LightView;
import cn.valvavel.widget.MultiColorPickerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RGBWindow extends PopupWindow {
    /**
     * ButterKnife fills these views in the constructor, so none of the bound fields can be used
     * before bind runs.
     */
    @BindView(R.id.rgbcwCircleR)
    RelativeLayout rgbcwCircleR;
    @BindView(R.id.rgbPicker)
    MultiColorPickerView rgbPicker;
    @BindView(R.id.warmPicker)
    MultiColorPickerView warmPicker;
    @BindView(R.id.similarOneIM)
    ImageView similarOneIM;
    @BindView(R.id.similarTwoIM)
    ImageView similarTwoIM;
    @BindView(R.id.similarThreeIM)
    ImageView similarThreeIM;
    @BindView(R.id.similarFourIM)
    ImageView similarFourIM;
    @BindView(R.id.similarFiveIM)
    ImageView similarFiveIM;
    @BindView(R.id.similarL)
    LinearLayout similarL;
    @BindView(R.id.wTV)
    TextView wTV;
    @BindView(R.id.closeIM)
    ImageView closeIM;
    @BindView(R.id.lightHS)
    LinearLayout lightHS;
    // 存储灯的个数
    int lightCount = 0;

    /**
     * Device and group given by the caller; lightCount is chosen in the constructor only when both
     * are null, and otherwise stays 0.
     */
    private Device device;
    private Group group;
    /**
     * Shared state read and written by every selection, preview and send. colorPreIndex,
     * colorCenterIndex and colorLastIndex are per-light bitmasks; colors and warms are per-light
     * arrays where index 0 holds light 1.
     */
    private Status status;
    // 存储灯文字内容
    private List<TextView> rgbLightTVs = new ArrayList<>();
    // 多彩显示的灯
    private List<LightView> rgbLightViews = new ArrayList<>();
    // 相似色
    private int similarOneColor, similarTwoColor, similarThreeColor, similarFourColor, similarFiveColor;

    /**
     * Kept as a field because getWidth and getHeight return its measured size.
     */
    View contentView;
    private Context context;

    /**
     * Status must be non-null, since the click handlers, lightRgb and the senders write to it
     * without checks.
     */
    public RGBWindow(Context context, Device device, Group group, Status status) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_rgb, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // UNSPECIFIED specs let the content take its natural size. getWidth and
        // getHeight report that measured size instead of the MATCH_PARENT set above.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Binding has to happen before initRGBWindow, which uses the bound views straight away.
        ButterKnife.bind(this, contentView);

        this.context = context;
        this.status = status;
        this.device = device;
        this.group = group;

        // 选择已经加载好的灯
        if (device == null && group == null) {
            // 设备
            if (DataUtils.device != null) {
                // A dp "115" value of "01" or "04" keeps 12 lights (lightCount 0). Any other
                // value, including a missing key that makes get return null, selects 24 lights
                // (lightCount 12).
                if ("01".equals(DataUtils.device.getDps().get("115"))
                        || "04".equals(DataUtils.device.getDps().get("115"))) {
                    lightCount = 0;
                } else {
                    lightCount = 12;
                }
            }
            // 组
            if (DataUtils.group != null) {
                // For a group, only the first member's dps decide, and an empty group keeps 12
                // lights. The group check runs second, so it overrides the device result when both
                // are loaded.
                if (DataUtils.group.getDeviceBeans().size() >= 1) {
                    DeviceBean deviceBean = DataUtils.group.getDeviceBeans().get(0);
                    if ("01".equals(deviceBean.getDps().get("115"))
                            || "04".equals(deviceBean.getDps().get("115"))) {
                        lightCount = 0;
                    } else {
                        lightCount = 12;
                    }
                } else {
                    lightCount = 0;
                }
            }
        }

        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setContentView(contentView);
        // Must come after lightCount is settled, because the number of light items built depends
        // on it. The bit routing in the click handler reads it too.
        initRGBWindow();
    }

    @Override
    public int getWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    /**
     * Sets the initial swatch state, wires both pickers to preview and send, and builds the
     * horizontal row of light selectors.
     */
    private void initRGBWindow() {
        // The middle swatch starts highlighted by giving its background full alpha, the same
        // marking similarImg uses for the tapped swatch.
        similarOneIM.getBackground().mutate().setAlpha(0);
        similarTwoIM.getBackground().mutate().setAlpha(0);
        similarThreeIM.getBackground().mutate().setAlpha(255);
        similarFourIM.getBackground().mutate().setAlpha(0);
        similarFiveIM.getBackground().mutate().setAlpha(0);
        similarOneIM.setImageDrawable(Utils.getShapeDrawable(Color.RED, Color.RED, Color.TRANSPARENT, 0, 0, 20));
        similarTwoIM.setImageDrawable(Utils.getShapeDrawable(Color.RED, Color.RED, Color.TRANSPARENT, 0, 0, 20));
        similarThreeIM.setImageDrawable(Utils.getShapeDrawable(Color.RED, Color.RED, Color.TRANSPARENT, 0, 0, 20));
        similarFourIM.setImageDrawable(Utils.getShapeDrawable(Color.RED, Color.RED, Color.TRANSPARENT, 0, 0, 20));
        similarFiveIM.setImageDrawable(Utils.getShapeDrawable(Color.RED, Color.RED, Color.TRANSPARENT, 0, 0, 20));
        // Both pickers start hidden; the RGB picker is shown again by the posted runnable below,
        // and the warm picker only through the W toggle.
        warmPicker.setVisibility(View.GONE);
        rgbPicker.setVisibility(View.GONE);

        // 颜色选择器
        rgbPicker.addSelector(ContextCompat.getDrawable(context, R.mipmap.small_circle),
                new ColorListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // While the finger is down, the colour is only previewed and the swatches
                        // are refreshed. isUp triggers the actual send, and both branches can run
                        // in one callback.
                        if (rgbPicker.isTouched()) {
                            lightRgb(color, 0);
                            setSimilarColor(color);
                        }
                        if (rgbPicker.isUp()) {
                            sendRgb(color);
                        }
                    }
                });
        // The Handler binds to the calling thread's looper, so rgbPicker becomes visible only
        // after the constructor and the current message have finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                rgbPicker.setVisibility(View.VISIBLE);
            }
        });
        //暖光选择器
        warmPicker.addSelector(ContextCompat.getDrawable(context, R.mipmap.small_circle),
                new ColorListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // colorNo 3 leaves the warm value unshifted, and releasing sends through
                        // sendWarm under dp "113" instead of "105".
                        if (warmPicker.isTouched()) {
                            lightRgb(color, 3);
                            setSimilarColor(color);
                        }
                        if (warmPicker.isUp()) {
                            sendWarm(color);
                        }
                    }
                });
        // 加载 ALL+ 总灯
        for (int i = 0; i < lightCount + 13; i++) {
            // Builds lightCount + 13 items: index 0 is ALL, then lights 1 to 12, or 1 to 24 when
            // lightCount is 12. Each item's tag is that index, which the click handler reads back.
            View item = LayoutInflater.from(context).inflate(R.layout.item_light, null, false);
            lightHS.addView(item);
            TextView tv = item.findViewById(R.id.lightCirlceTV);
            tv.setTag(i);
            LightView lv = item.findViewById(R.id.smallLightV);
            if (i == 0) {
                tv.setText("ALL");
                lv.setVisibility(View.INVISIBLE);
            } else {
                tv.setText(i + "");
                // Light 1 starts selected, so a first drag without any taps colours only light 1.
                if (i == 1) {
                    tv.setSelected(true);
                }
                lv.setVisibility(View.VISIBLE);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is toggled first, so every check below sees the new state.
                    view.setSelected(!view.isSelected());
                    int index = (int) view.getTag();
                    // ALL
                    if (index == 0) {
                        // ALL copies its new state to every item, itself included, so the row
                        // stays consistent with the masks set next.
                        for (TextView light : rgbLightTVs) {
                            light.setSelected(view.isSelected());
                        }
                        if (view.isSelected()) {
                            // Full masks differ by size. With 12 lights, colorPreIndex needs 8
                            // bits (255) and colorLastIndex 4 bits (15 = 0b1111). With 24 lights,
                            // all three masks need every bit (255).
                            status.colorPreIndex = 255;
                            if (lightCount == 0) {
                                status.colorLastIndex = 15;
                            } else {
                                status.colorCenterIndex = 255;
                                status.colorLastIndex = 255;
                            }
                        } else {
                            // Clearing ALL zeroes all three masks, including colorCenterIndex,
                            // which 12-light strips do not use.
                            status.colorPreIndex = 0;
                            status.colorLastIndex = 0;
                            status.colorCenterIndex = 0;
                        }
                    } else {
                        // 一到八 前8位
                        if (index < 9) {
                            if (view.isSelected()) {
                                // Lights 1 to 8 map to colorPreIndex bits 0 to 7; for example,
                                // light 3 sets or clears bit 2.
                                status.colorPreIndex = Utils.setBit(status.colorPreIndex, index - 1);
                            } else {
                                status.colorPreIndex = Utils.clrbit(status.colorPreIndex, index - 1);
                            }
                            // 九到十六 中间8位
                        } else {
                            // With 12 lights, lights 9 to 12 go to colorLastIndex bits 0 to 3.
                            // With 24 lights, 9 to 16 go to colorCenterIndex and 17 to 24 to
                            // colorLastIndex; for example, light 20 uses colorLastIndex bit 3.
                            if (lightCount == 0) {
                                if (view.isSelected()) {
                                    status.colorLastIndex = Utils.setBit(status.colorLastIndex, index - 9);
                                } else {
                                    status.colorLastIndex = Utils.clrbit(status.colorLastIndex, index - 9);
                                }
                            } else {
                                if (index < 17) {
                                    if (view.isSelected()) {
                                        status.colorCenterIndex = Utils.setBit(status.colorCenterIndex, index - 9);
                                    } else {
                                        status.colorCenterIndex = Utils.clrbit(status.colorCenterIndex, index - 9);
                                    }
                                } else {
                                    if (view.isSelected()) {
                                        status.colorLastIndex = Utils.setBit(status.colorLastIndex, index - 17);
                                    } else {
                                        status.colorLastIndex = Utils.clrbit(status.colorLastIndex, index - 17);
                                    }
                                }
                            }
                        }
                        // 这里设置第一个ALL灯
                        TextView allTV = rgbLightTVs.get(0);
                        // ALL is worked out again from the masks, so it turns on once every light
                        // has been picked one by one and off as soon as any one is cleared.
                        if (lightCount == 0) {
                            if (status.colorPreIndex == 255 && status.colorLastIndex == 15) {
                                allTV.setSelected(true);
                            } else {
                                allTV.setSelected(false);
                            }
                        } else {
                            if (status.colorPreIndex == 255 && status.colorLastIndex == 255 && status.colorCenterIndex == 255) {
                                allTV.setSelected(true);
                            } else {
                                allTV.setSelected(false);
                            }
                        }
                    }
                }
            });
            // List positions equal the tags, so position i in both lists is light i and position 0
            // is ALL.
            rgbLightTVs.add(tv);
            rgbLightViews.add(lv);
        }
    }

    /**
     * 预览灯颜色
     *
     * @param color
     */
    private void lightRgb(int color, int colorNo) {
        // Warm is only set in W mode: 255 - reading*255/180 with integer division. For example, a
        // reading of 90 gives 255 - 127 = 128, and colorNo 1 then adds 20 to give 148.
        if (wTV.isSelected()) {
            status.warm = 255 - warmPicker.getJiaodu() * 255 / 180;
            if (colorNo == 1) {
                status.warm = status.warm + 20;
            } else if (colorNo == 2) {
                status.warm = status.warm + 10;
            } else if (colorNo == 3) {

            } else if (colorNo == 4) {
                status.warm = status.warm - 10;
            } else if (colorNo == 5) {
                status.warm = status.warm - 20;
            }
            // Results at or above 255 become 255 and results at or below 0 become 1. That way warm
            // is 0 only when W mode is off.
            if (status.warm >= 255) {
                status.warm = 255;
            }
            if (status.warm <= 0) {
                status.warm = 1;
            }
        } else {
            status.warm = 0;
        }
        // Skips ALL at index 0. Each selected light gets the colour and the current warm value at
        // slot i-1 and has its bit set; unselected lights have their bit cleared. Afterwards the
        // masks match the row's selection.
        for (int i = 1; i < rgbLightTVs.size(); i++) {
            TextView tv = rgbLightTVs.get(i);
            if (tv.isSelected()) {
                rgbLightViews.get(i).setCurrentColor(color);
                // Only the RGB bytes are kept and alpha is dropped; for example, 0xFF336699
                // becomes "336699".
                String hex = String.format("%02X%02X%02X", (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF);
                status.colors[i - 1] = hex;
                status.warms[i - 1] = status.warm;
                if (i < 9) {
                    status.colorPreIndex = Utils.setBit(status.colorPreIndex, i - 1);
                } else {
                    if (lightCount == 0) {
                        status.colorLastIndex = Utils.setBit(status.colorLastIndex, i - 9);
                    } else {
                        if (i < 17) {
                            status.colorCenterIndex = Utils.setBit(status.colorCenterIndex, i - 9);
                        } else {
                            status.colorLastIndex = Utils.setBit(status.colorLastIndex, i - 17);
                        }
                    }
                }
            } else {
                if (i < 9) {
                    status.colorPreIndex = Utils.clrbit(status.colorPreIndex, i - 1);
                } else {
                    if (lightCount == 0) {
                        status.colorLastIndex = Utils.clrbit(status.colorLastIndex, i - 9);
                    } else {
                        if (i < 17) {
                            status.colorCenterIndex = Utils.clrbit(status.colorCenterIndex, i - 9);
                        } else {
                            status.colorLastIndex = Utils.clrbit(status.colorLastIndex, i - 17);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a new Status and repaints each light from its colors entry. Color.parseColor throws
     * unless each entry forms a valid colour after the '#' prefix, and colors needs an entry for
     * every light.
     */
    public void refreshView(Status status) {
        // Later previews and sends write to this new object, not the one given to the constructor.
        this.status = status;
        for (int i = 1; i < rgbLightTVs.size(); i++) {
            rgbLightViews.get(i).setCurrentColor(Color.parseColor("#" + status.colors[i - 1]));
        }
    }

    private void sendRgb(int color) {
        // Splits the picked colour into 0 to 255 channels stored on status before packing.
        status.r = (color >> 16) & 0xFF;
        status.g = (color >> 8) & 0xFF;
        status.b = (color >> 0) & 0xFF;
        // With 24 lights the payload is nine bytes in the order theme, colorIndex, r, g, b, warm,
        // colorLastIndex, colorCenterIndex, colorPreIndex. The byte casts keep the low 8 bits,
        // which holds values up to 255.
        if (lightCount == 12) {
            String dpValue = Utils.toHexString(new byte[]{
                    (byte) status.theme,
                    (byte) status.colorIndex,
                    (byte) status.r,
                    (byte) status.g,
                    (byte) status.b,
                    (byte) status.warm,
                    (byte) status.colorLastIndex,
                    (byte) status.colorCenterIndex,
                    (byte) status.colorPreIndex
            });
            HashMap dps = new HashMap();
            dps.put("105", dpValue);
            sendControl(dps);
        } else {
            // With 12 lights, the passed device or group first gets this status handed through
            // DataUtils; the group's status is also saved by group id and theme.
            if (device != null) {
                device.status = status;
                DataUtils.rgbDevice(device);
            }
            if (group != null) {
                group.status = status;
                DataUtils.saveStatus(group.getId(), status.theme, status);
                DataUtils.rgbGroup(group);
            }
            if (DataUtils.device != null) {
                // The 12-light payload has eight bytes: the same order as above but without
                // colorCenterIndex.
                String dpValue = Utils.toHexString(new byte[]{
                        (byte) status.theme,
                        (byte) status.colorIndex,
                        (byte) status.r,
                        (byte) status.g,
                        (byte) status.b,
                        (byte) status.warm,
                        (byte) status.colorLastIndex,
                        (byte) status.colorPreIndex
                });
                HashMap dps = new HashMap();
                dps.put("105", dpValue);
                sendControl(dps);
            }
            if (DataUtils.group != null) {
                // The loaded group's status is saved by id and theme before its payload is
                // published.
                DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                String dpValue = Utils.toHexString(new byte[]{
                        (byte) status.theme,
                        (byte) status.colorIndex,
                        (byte) status.r,
                        (byte) status.g,
                        (byte) status.b,
                        (byte) status.warm,
                        (byte) status.colorLastIndex,
                        (byte) status.colorPreIndex
                });
                HashMap dps = new HashMap();
                dps.put("105", dpValue);
                sendControl(dps);
            }
        }
    }

    /**
     * Packs exactly as sendRgb does but publishes under dp "113"; the r, g and b come from the
     * warm picker's colour.
     */
    private void sendWarm(int color) {
        status.r = (color >> 16) & 0xFF;
        status.g = (color >> 8) & 0xFF;
        status.b = (color >> 0) & 0xFF;
        if (lightCount == 12) {
            String dpValue = Utils.toHexString(new byte[]{
                    (byte) status.theme,
                    (byte) status.colorIndex,
                    (byte) status.r,
                    (byte) status.g,
                    (byte) status.b,
                    (byte) status.warm,
                    (byte) status.colorLastIndex,
                    (byte) status.colorCenterIndex,
                    (byte) status.colorPreIndex
            });
            HashMap dps = new HashMap();
            dps.put("113", dpValue);
            sendControl(dps);
        } else {
            if (device != null) {
                device.status = status;
                DataUtils.rgbDevice(device);
            }
            if (group != null) {
                group.status = status;
                DataUtils.saveStatus(group.getId(), status.theme, status);
                DataUtils.rgbGroup(group);
            }
            if (DataUtils.device != null) {
                String dpValue = Utils.toHexString(new byte[]{
                        (byte) status.theme,
                        (byte) status.colorIndex,
                        (byte) status.r,
                        (byte) status.g,
                        (byte) status.b,
                        (byte) status.warm,
                        (byte) status.colorLastIndex,
                        (byte) status.colorPreIndex
                });
                HashMap dps = new HashMap();
                dps.put("113", dpValue);
                sendControl(dps);
            }
            if (DataUtils.group != null) {
                DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                String dpValue = Utils.toHexString(new byte[]{
                        (byte) status.theme,
                        (byte) status.colorIndex,
                        (byte) status.r,
                        (byte) status.g,
                        (byte) status.b,
                        (byte) status.warm,
                        (byte) status.colorLastIndex,
                        (byte) status.colorPreIndex
                });
                HashMap dps = new HashMap();
                dps.put("113", dpValue);
                sendControl(dps);
            }
        }
    }

    /**
     * Serialises dps to JSON with fastjson and publishes it through the Tuya SDK. It goes to
     * DataUtils.device, DataUtils.group or both, and nothing is sent when neither is set. Both
     * callbacks are empty, so callers get no result.
     */
    public void sendControl(HashMap dps) {
        if (DataUtils.device != null) {
            TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId())
                    .publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        if (DataUtils.group != null) {
            TuyaHomeSdk.newGroupInstance(DataUtils.group.getId())
                    .publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Fills five swatches with hues 20 and 10 degrees below and above the picked colour. The
     * middle swatch is the colour itself, and saturation and value are kept because only hsv[0]
     * changes.
     */
    private void setSimilarColor(int color) {
        if (color == 1) return;
        float[] hsv = colorToHsv(color);
        float h = hsv[0];
        float h1 = h - 20;
        float h2 = h - 10;
        float h3 = h + 10;
        float h4 = h + 20;

        // Offsets below 0 become 0 and offsets above 360 become 1. For example, hue 5 gives 0, 0,
        // 5, 15, 25, and hue 350 gives 330, 340, 350, 360, 1.
        h2 = h2 < 0 ? 0 : h2;
        h3 = h3 > 360 ? 1 : h3;
        h4 = h4 > 360 ? 1 : h4;
        h1 = h1 < 0 ? 0 : h1;
        hsv[0] = h1;
        similarOneColor = Color.HSVToColor(hsv);
        similarOneIM.setImageDrawable(Utils.getShapeDrawable(similarOneColor, similarOneColor, Color.TRANSPARENT, 0, 0, 20));

        hsv[0] = h2;
        similarTwoColor = Color.HSVToColor(hsv);
        similarTwoIM.setImageDrawable(Utils.getShapeDrawable(similarTwoColor, similarTwoColor, Color.TRANSPARENT, 0, 0, 20));

        similarThreeColor = color;
        similarThreeIM.setImageDrawable(Utils.getShapeDrawable(similarThreeColor, similarThreeColor, Color.TRANSPARENT, 0, 0, 20));

        hsv[0] = h3;
        similarFourColor = Color.HSVToColor(hsv);
        similarFourIM.setImageDrawable(Utils.getShapeDrawable(similarFourColor, similarFourColor, Color.TRANSPARENT, 0, 0, 20));

        hsv[0] = h4;
        similarFiveColor = Color.HSVToColor(hsv);
        similarFiveIM.setImageDrawable(Utils.getShapeDrawable(similarFiveColor, similarFiveColor, Color.TRANSPARENT, 0, 0, 20));
    }

    /**
     * Alpha is dropped by formatting the colour as six hex digits and parsing it back, so the HSV
     * comes from the opaque colour.
     */
    private float[] colorToHsv(int color) {
        float[] hsv = new float[3];
        int opaqueColor = Color.parseColor("#" + getColorHtml(color));
        Color.colorToHSV(opaqueColor, hsv);
        return hsv;
    }

    /**
     * Keeps the low 24 bits as six upper-case hex digits; for example, 0x80123ABC becomes
     * "123ABC".
     */
    public String getColorHtml(int color) {
        return String.format("%06X", (0xFFFFFF & color));
    }

    @OnClick({R.id.wTV, R.id.similarOneIM, R.id.similarTwoIM, R.id.similarThreeIM, R.id.similarFourIM, R.id.similarFiveIM, R.id.closeIM})
    public void onClick(View view) {
        switch (view.getId()) {
            // Selected means W mode: the label shows the mode a further tap returns to, the warm
            // picker replaces the RGB one, the swatches are hidden and the picker container widens
            // to full width. Deselecting reverses all four.
            case R.id.wTV:
                wTV.setSelected(!wTV.isSelected());
                if (wTV.isSelected()) {
                    wTV.setText("RGB");
                    rgbPicker.setVisibility(View.GONE);
                    warmPicker.setVisibility(View.VISIBLE);
                    similarL.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rgbcwCircleR.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    rgbcwCircleR.setLayoutParams(layoutParams);
                } else {
                    wTV.setText("W");
                    rgbPicker.setVisibility(View.VISIBLE);
                    warmPicker.setVisibility(View.GONE);
                    similarL.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rgbcwCircleR.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    rgbcwCircleR.setLayoutParams(layoutParams);
                }
                break;
            case R.id.similarOneIM:
                similarImg(view);
                break;
            case R.id.similarTwoIM:
                similarImg(view);
                break;
            case R.id.similarThreeIM:
                similarImg(view);
                break;
            case R.id.similarFourIM:
                similarImg(view);
                break;
            case R.id.similarFiveIM:
                similarImg(view);
                break;
            case R.id.closeIM:
                dismiss();
                break;
        }
    }

    /**
     * Highlights only the tapped swatch, then previews and sends its colour. colorNo 1 to 5 makes
     * lightRgb shift warm by +20, +10, 0, -10 or -20 in W mode.
     */
    private void similarImg(View view) {
        similarOneIM.getBackground().mutate().setAlpha(view == similarOneIM ? 255 : 0);
        similarTwoIM.getBackground().mutate().setAlpha(view == similarTwoIM ? 255 : 0);
        similarThreeIM.getBackground().mutate().setAlpha(view == similarThreeIM ? 255 : 0);
        similarFourIM.getBackground().mutate().setAlpha(view == similarFourIM ? 255 : 0);
        similarFiveIM.getBackground().mutate().setAlpha(view == similarFiveIM ? 255 : 0);
        // Defaults to the middle swatch's colour, which the third swatch keeps since its branch
        // only sets colorNo.
        int color = similarThreeColor;
        int colorNo = 0;
        if (view == similarOneIM) {
            color = similarOneColor;
            colorNo = 1;
        } else if (view == similarTwoIM) {
            color = similarTwoColor;
            colorNo = 2;
        } else if (view == similarThreeIM) {
            colorNo = 3;
        } else if (view == similarFourIM) {
            color = similarFourColor;
            colorNo = 4;
        } else if (view == similarFiveIM) {
            color = similarFiveColor;
            colorNo = 5;
        }
        // Preview runs before the send so that the bitmasks and the warm value are updated in
        // status before sendRgb packs them.
        lightRgb(color, colorNo);
        sendRgb(color);
    }
}
