/*
 * A popup with a vertical image slider that sets flashing speed (type 0) or brightness (any other
 * type). The image is a copy of a full bitmap whose top rows are made transparent to show the
 * current level. refreshBSpeed derives that row count from a Status, and touches redraw it from
 * the finger's y. On release or cancel, the y is turned back into a speed or dim value and written
 * into the shared Status. The value is then saved through DataUtils for the device or group given
 * to the constructor, or published with sendControl when both are null.
 */
package cn.valvavel.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fktwellight.R;
import cn.valvavel.util.DataUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public class SliderWindow extends PopupWindow {
    private Context context;
    private Status status;
    private Device device;
    private Group group;
    /**
     * Rebuilt on each initBitMap call; its height is the scale for every value-to-row conversion
     * and row-to-value conversion.
     */
    private Bitmap beforeBitmap;
    private Canvas canvas;
    private int type = 0; // 0->速度  1->亮度

    View contentView;

    @BindView(R.id.windowTitleTV)
    TextView windowTitleTV;
    @BindView(R.id.speedCloseIM)
    ImageView speedCloseIM;
    @BindView(R.id.bsPeedIM)
    ImageView bsPeedIM;
    public SliderWindow(Context context, Device device, Group group, Status status, int type) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_sbpeed, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring here gives getWidth and getHeight a natural size before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Must come before initBsPeedWindow and the title text, which use bsPeedIM and
        // windowTitleTV; context is set next, still ahead of initBitMap's resource read.
        ButterKnife.bind(this, contentView);
        this.context = context;
        this.status = status;
        this.device = device;
        this.group = group;
        this.type = type;

        setOutsideTouchable(true);
        setTouchable(true);
        setContentView(contentView);

        // Creates beforeBitmap, which refreshBSpeed divides by, so this must run before it.
        initBsPeedWindow();
        if (type == 0) {
            windowTitleTV.setText("Set Flashing Speed");
        }else {
            windowTitleTV.setText("Set Brightness");
        }
        refreshBSpeed(status);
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
     * The Status passed here is the object sendBSpeed later changes and hands to device.status or
     * group.status.
     */
    public void refreshBSpeed(Status status) {
        this.status = status;
        //处理补白
        if (type == 0) {
            // Speed 0..50 maps to rows cleared from the top: with height 200, speed 25 gives 100
            // rows. The division is integer.
            alphaBSpeedImg((50-status.speed)*beforeBitmap.getHeight()/50);
        }else {
            // Brightness 255 clears no rows and 32 clears all of them: with height 200, dim 177
            // gives 78*200/223 = 69 rows. A dim below 32 gives more rows than the height, and
            // alphaBSpeedImg caps it.
            alphaBSpeedImg((255-status.dim)*beforeBitmap.getHeight()/(255-32));
        }
    }

    private void initBsPeedWindow() {
        initBitMap();
        // Returning true consumes ACTION_DOWN, which is what keeps the MOVE and UP events of the
        // same gesture coming to this view.
        bsPeedIM.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and move only redraw; nothing is saved or sent until the gesture ends.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        alphaBSpeedImg((int)motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        alphaBSpeedImg((int)motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Cancel is handled like a release, so an interrupted drag still commits
                        // its last position. The y, in the image view's pixels, is used directly
                        // as a bitmap row.
                        alphaBSpeedImg((int)motionEvent.getY());
                        sendBSpeed((int)motionEvent.getY());
                        break;
                }

                return true;
            }
        });
    }

    private void initBitMap() {
        // A decoded resource bitmap is immutable, so it is drawn into a new bitmap of the same
        // size and config that setPixel can change.
        Bitmap mSourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_full);
        beforeBitmap = Bitmap.createBitmap(mSourceBitmap.getWidth(), mSourceBitmap.getHeight(), mSourceBitmap.getConfig());
        canvas = new Canvas(beforeBitmap);
        canvas.drawBitmap(mSourceBitmap, new Matrix(), new Paint());
        bsPeedIM.setImageBitmap(beforeBitmap);
    }

    private void sendBSpeed(int y) {
        // Clamping y to 0..height keeps the results in range: speed 0..50 and dim 32..255.
        if (y < 0) {
            y = 0;
        }
        if (y > beforeBitmap.getHeight()) {
            y = beforeBitmap.getHeight();
        }

        //计算新的数值 先求下来百分比 之后乘以误差量
        if (type == 0) {

            // With height 200 and y 70, this gives 70*50/200 = 17.5, so speed is (int)32.5 = 32. A
            // y of 0 gives 50, and a y at the height gives 0.
            float baifen = y * 50.0F / beforeBitmap.getHeight();
            status.speed = (int)(50 - baifen);

            //给相应的数据赋值
            if (device != null) {
                // A device takes priority over a group. Both are given this same Status object,
                // not a copy.
                device.status = status;
                DataUtils.modifyThemeSpeed(this.device);
            }else if (group != null) {
                group.status = status;
                DataUtils.saveStatus(group.getId(), group.status.theme, group.status);
                DataUtils.modifyGroupThemeSpeed(this.group);
            }else {
                HashMap hashMap = new HashMap();
                // Speed is sent as two lowercase hex digits, so 32 becomes "20" and 10 becomes
                // "0a".
                hashMap.put("101", String.format("%02x", status.speed));
                sendControl(hashMap);
                // The status is saved only when DataUtils holds a group.
                if (DataUtils.group != null) {
                    DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                }
            }
        }else {
            // The division is integer: with height 200 and y 70, 15610/200 = 78,
            // so dim is 177. A y at the height gives 32.
            float baifen = y * 223 / beforeBitmap.getHeight();
            status.dim = (int) (255 - baifen);

            // 给相应的数据赋值
            if (device != null) {
                device.status = status;
                DataUtils.modifyThemeDim(this.device);
            }else if (group != null) {
                group.status = status;
                DataUtils.saveStatus(group.getId(), group.status.theme, group.status);
                DataUtils.modifyGroupThemeDim(this.group);
            }else {
                HashMap hashMap = new HashMap();
                // Unlike speed, dim is put in as a plain integer, so the JSON carries a number,
                // not a hex string.
                hashMap.put("22", status.dim);
                sendControl(hashMap);
                if (DataUtils.group != null) {
                    DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                }
            }
        }
    }

    //发送指令到设备
    public void sendControl(HashMap hashMap) {
        // The target is whatever DataUtils holds at call time, not this window's device or group;
        // both results go to empty callbacks.
        if (DataUtils.device != null) TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId()).publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
        if (DataUtils.group != null) TuyaHomeSdk.newGroupInstance(DataUtils.group.getId()).publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * A zero or negative count clears nothing and leaves the full image showing.
     */
    private void alphaBSpeedImg(int rows) {
        // An offset past the height clears the whole image.
        if (rows > beforeBitmap.getHeight()) rows = beforeBitmap.getHeight();

        //设置透明度
        initBitMap();
        // This costs one setPixel call per pixel in the band on every touch event: width times
        // rows calls.
        for (int x = 0 ; x < beforeBitmap.getWidth(); x++) {
            for (int y = 0; y < rows; y++) {
                beforeBitmap.setPixel(x,y,Color.TRANSPARENT);
            }
        }

        bsPeedIM.setImageBitmap(beforeBitmap);
    }

    @OnClick(R.id.speedCloseIM)
    public void onClick() {
        dismiss();
    }
}
