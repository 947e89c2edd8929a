/*
 * Drives the on-screen preview and controls of a 24-light strip, either for one Tuya device or for
 * a group, depending on whether DataUtils.group is set when onCreate runs. The light state lives
 * in the status field: it is decoded from datapoint 51 by getStatusByMap or loaded from DataUtils
 * for groups, painted onto the 24 ImageViews in bigLights by refreshView, and changed by the theme
 * pager and the toolbar popups, which send datapoint maps through sendControl. startAnimation
 * picks an animation from the lowest set bit of status.mode, and an animation that finishes its
 * cycles while other bits are set hands off to another set bit; for mode 33 (bits 0 and 5) the
 * rainbow runs two passes, steady holds four seconds, then the rainbow restarts. The animations
 * share one Timer, two Handlers, background threads and the isAnimation, flashAnimation and
 * glimmerAnimation flags, which modes cancel or set to stop whatever ran before.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.ThemePageAdapter;
import cn.valvavel.bean.Status;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.DimensionConvert;
import cn.valvavel.util.ScrollOffsetTransformer;
import cn.valvavel.util.Utils;
import cn.valvavel.window.AlertWindow;
import cn.valvavel.window.RGBWindow;
import cn.valvavel.window.SetWindow;
import cn.valvavel.window.SliderWindow;
import cn.valvavel.window.TextFiledWindow;
import cn.valvavel.window.ThemeWindow;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Registered as a device listener or a group listener, never both; only the device datapoint
 * callback onDpUpdate(String, String) does any work, and every other callback is empty.
 */
public class WifiControlActivity extends BaseActivity implements IDevListener, IGroupListener {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.editTV)
    ImageView editTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.themePage)
    ViewPager themePage;
    @BindView(R.id.colorIM)
    ImageView colorIM;
    @BindView(R.id.themeIM)
    ImageView themeIM;
    @BindView(R.id.speedIM)
    ImageView speedIM;
    @BindView(R.id.dimIM)
    ImageView dimIM;
    @BindView(R.id.setIM)
    ImageView setIM;
    /**
     * light1V to light24V are added to bigLights in onCreate in numeric order, so lightNV sits at
     * index N-1 and always shows status.colors[N-1].
     */
    @BindView(R.id.light1V)
    ImageView light1V;
    @BindView(R.id.light2V)
    ImageView light2V;
    @BindView(R.id.light3V)
    ImageView light3V;
    @BindView(R.id.light4V)
    ImageView light4V;
    @BindView(R.id.light5V)
    ImageView light5V;
    @BindView(R.id.light6V)
    ImageView light6V;
    @BindView(R.id.light7V)
    ImageView light7V;
    @BindView(R.id.light8V)
    ImageView light8V;
    @BindView(R.id.light9V)
    ImageView light9V;
    @BindView(R.id.light10V)
    ImageView light10V;
    @BindView(R.id.light11V)
    ImageView light11V;
    @BindView(R.id.light12V)
    ImageView light12V;
    @BindView(R.id.light13V)
    ImageView light13V;
    @BindView(R.id.light14V)
    ImageView light14V;
    @BindView(R.id.light15V)
    ImageView light15V;
    @BindView(R.id.light16V)
    ImageView light16V;
    @BindView(R.id.light17V)
    ImageView light17V;
    @BindView(R.id.light18V)
    ImageView light18V;
    @BindView(R.id.light19V)
    ImageView light19V;
    @BindView(R.id.light20V)
    ImageView light20V;
    @BindView(R.id.light21V)
    ImageView light21V;
    @BindView(R.id.light22V)
    ImageView light22V;
    @BindView(R.id.light23V)
    ImageView light23V;
    @BindView(R.id.light24V)
    ImageView light24V;

    /**
     * Anchor for all five toolbar popups: viewSelected places each popup horizontally centred on
     * this layout and directly above its top edge.
     */
    @BindView(R.id.themeBtnL)
    LinearLayout themeBtnL;

    /**
     * Holds the 11 theme header pages and supplies the theme names and icon resources used by
     * getColor and refreshView.
     */
    private ThemePageAdapter themePageAdapter;
    /**
     * Exactly 24 views once onCreate has run; most loops below index status.colors with the same
     * index, so status.colors must hold at least 24 entries.
     */
    private List<ImageView> bigLights = new ArrayList<>();

    /**
     * One inflated page per theme; page position p stands for theme p + 1, and refreshView reads
     * viewList.get(theme - 1).
     */
    private List<View> viewList;
    private RGBWindow rgbWindow;
    private ThemeWindow themeWindow;
    private SliderWindow dimWindow;
    private SliderWindow speedWindow;
    private SetWindow setWindow;
    /**
     * onCreate sets exactly one of mDevice and iTuyaGroup; sendControl and onDestroy pick the
     * target by testing mDevice for null.
     */
    ITuyaDevice mDevice;
    ITuyaGroup iTuyaGroup;
    /**
     * The single Timer shared by the rainbow fade, starry, load sweep and load fade; the rainbow
     * fade, starry and load sweep only schedule when it is null, so a new mode must cancel and
     * null it first.
     */
    private Timer timer;
    /**
     * Main-looper handler for the 8-second follow-up posted by flashingMode; kept in a field so
     * onDestroy and startAnimation can remove the pending runnable.
     */
    private Handler handler;

    /**
     * Current light state; it is passed by reference to each popup when that popup is first built
     * and is replaced outright by getStatusByMap and the DataUtils lookups.
     */
    private Status status;

    /**
     * Index in status.colors of the colour the rainbow is fading from; set to -1 after the last
     * colour so that the next fade targets colors[0].
     */
    int rainBowPosition = 0;
    /**
     * Run flag read by every timer task and background thread; clicks, steadyMode, onBackPressed
     * and onDestroy clear it to stop them, and popup dismissal and startAnimation set it again.
     */
    boolean isAnimation = true;
    /**
     * True while rainbowMode is skipping a colour equal to its neighbour, so the skipped colour is
     * not painted again.
     */
    boolean isSame = false;
    private int starrryIndex = 0;
    /**
     * A fixed permutation of 0 to 23, each index once; starry mode visits the lights in this
     * scattered order.
     */
    private int[] randomIndexs = new int[]{1, 0, 6, 17, 19, 15, 8, 9, 2, 22, 23, 16, 5, 7, 3, 20, 21, 14, 10, 11, 4, 13, 12, 18};
    /**
     * Position in randomIndexs; starryMode does not reset it, so a new starry run continues where
     * the last one stopped.
     */
    private int randomIndex = 0;
    /**
     * Posts the delayed mode switch used when all rainbow colours are equal and at the end of
     * steady mode.
     */
    private Handler animationHander;
    private Runnable animationRunnable;
    /**
     * Alpha used by the load fade, counted down from 255; below 0 marks the end of one fade.
     */
    private int alpha = 255;
    /**
     * Finished load cycles; loadAlpha hands off to another mode after 2 of them unless mode is
     * exactly 4.
     */
    private int loadAnimationCount = 0;
    /**
     * Fades done in the current load cycle; two fades end a cycle.
     */
    private int loadAlphaCount = 0;
    /**
     * While true, the UI jobs posted by loadAlpha repaint with the current alpha; cleared when a
     * cycle ends so late jobs paint nothing.
     */
    boolean isAlpha = false;
    private Runnable runnable;
    /**
     * 0 while the flashing thread is starting light animations; -1 asks it to stop after the
     * current light.
     */
    private int flashAnimation = 0;
    /**
     * Step of the load sweep, 0 to 24; it is incremented on the UI thread inside the posted jobs,
     * not on the timer thread.
     */
    private int loadIndex;
    /**
     * 0 when the glimmer thread starts, increased by 2 after each on/off pair; -1 asks the thread
     * to restore full colours and exit.
     */
    private int glimmerAnimation = 0;
    /**
     * refreshView only restarts the animation when this is 1 or 2; within this class it is only
     * ever assigned 1, so after onResume every refresh restarts the animation.
     */
    private int cmd;
    private ThreadPoolExecutor executorPool;
    private TimerTask timerTask;
    TextFiledWindow textFiledWindow;
    /**
     * Completed passes over all colours; with mode other than 1 the rainbow hands off after 2
     * passes.
     */
    int rainbowAnimationCount;

    AlertWindow alertWindow;
    AlertWindow updateWindow;

    /**
     * Screen width in pixels, used to offset theme pages by 10 percent of it; 1080 px gives 108.
     */
    int screentwidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wificontrol);
        // Binding must run before any bound view is used below.
        ButterKnife.bind(this);
        if (DataUtils.group != null) {
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(DataUtils.group.getId());
            titleTV.setText(DataUtils.group.getName());
            iTuyaGroup.registerGroupListener(this);

            // A status cached in DataUtils under the group id wins; otherwise it is decoded from
            // the first member device's datapoints, so the group must hold at least one device.
            status = DataUtils.getCurrentStatus(DataUtils.group.getId());
            if (null == status) {
                getStatusByMap(DataUtils.group.getDeviceBeans().get(0).getDps());
            }

            // Pushes the whole current status to the group as datapoint 102, encoded by
            // CMDManager.sysGroupStatus and sent as a hex string.
            HashMap map = new HashMap();
            byte[] controlBytes = CMDManager.sysGroupStatus(status);
            map.put("102", Utils.toHexString(controlBytes));
            sendControl(map);
        } else {
            // The edit button is made visible only on this device path.
            editTV.setVisibility(View.VISIBLE);
            mDevice = TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId());
            titleTV.setText(DataUtils.device.getName());
            mDevice.registerDevListener(this);
            // status is still null here, so getStatusByMap always builds a new Status, either
            // decoded from datapoint 51 or filled with red when 51 is missing.
            getStatusByMap(DataUtils.device.getDps());

            HashMap map = new HashMap();

            // Sends datapoint 116 with the value "01" once each time the screen is created for a
            // device.
            map.put("116", "01");
            sendControl(map);

            // Asks for firmware upgrade info; failures are ignored, and on success the list is
            // kept in DataUtils.upgrades for other screens.
            TuyaHomeSdk.newOTAInstance(DataUtils.device.devId).getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                    DataUtils.upgrades = upgradeInfoBeanList;
                    String msg = "";

                    boolean isUpdate = false;
                    for (UpgradeInfoBean upgradeInfoBean :
                            upgradeInfoBeanList) {
                        // Only the first entry with upgrade status 1 is used; the break keeps its
                        // description as the whole dialog text.
                        if (upgradeInfoBean.getUpgradeStatus() == 1) {
                            isUpdate = true;
                            msg = upgradeInfoBean.getDesc() + "\n";
                            break;
                        }
                    }

                    if (isUpdate) {
                        updateWindow = new AlertWindow(context, "Update",
                                msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateWindow.dismiss();
                                // Confirming the dialog opens the update screen; dismissing it by
                                // other means only closes it.
                                startActivity(new Intent(context, WifiUpdateActivity.class));
                            }
                        });
                        updateWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
                    }


                }

                @Override
                public void onFailure(String code, String error) {

                }
            });


        }

        // Order matters: the list index is the light number minus one and must line up with
        // status.colors.
        bigLights.add(light1V);
        bigLights.add(light2V);
        bigLights.add(light3V);
        bigLights.add(light4V);
        bigLights.add(light5V);
        bigLights.add(light6V);
        bigLights.add(light7V);
        bigLights.add(light8V);
        bigLights.add(light9V);
        bigLights.add(light10V);
        bigLights.add(light11V);
        bigLights.add(light12V);
        bigLights.add(light13V);
        bigLights.add(light14V);
        bigLights.add(light15V);
        bigLights.add(light16V);
        bigLights.add(light17V);
        bigLights.add(light18V);
        bigLights.add(light19V);
        bigLights.add(light20V);
        bigLights.add(light21V);
        bigLights.add(light22V);
        bigLights.add(light23V);
        bigLights.add(light24V);

        rightIM.setVisibility(View.GONE);


        // mutate gives each button its own drawable state, so hiding one background does not
        // change other views that share the same drawable; viewSelected raises a background to 255
        // while its popup is shown.
        colorIM.getBackground().mutate().setAlpha(0);
        themeIM.getBackground().mutate().setAlpha(0);
        speedIM.getBackground().mutate().setAlpha(0);
        dimIM.getBackground().mutate().setAlpha(0);
        setIM.getBackground().mutate().setAlpha(0);

        // Builds the pager after bigLights is filled; the first paint and animation start happen
        // later, in onResume through refreshView.
        initHeadTheme();
    }


    private void initHeadTheme() {
        viewList = new ArrayList<>();
        // Eleven pages, tagged 0 to 10, matching themes 1 to 11.
        for (int i = 0; i < 11; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_theme_change, null, false);
            v.setTag(i);
            viewList.add(v);

        }
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screentwidth = outMetrics.widthPixels;

        themePage.setPageTransformer(true, new ScrollOffsetTransformer(screentwidth * 0.1f));
        // A limit equal to the page count keeps all 11 pages alive, so refreshView can update any
        // page's name and icon at any time.
        themePage.setOffscreenPageLimit(viewList.size());
        themePageAdapter = new ThemePageAdapter(viewList);
        themePage.setAdapter(themePageAdapter);
        themePage.setPageMargin(DimensionConvert.dip2px(this, 10));
        themePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                themePageAdapter.setCurrentPosition(position);
                // The last page gets the mirrored offset, so its neighbour shows on the other
                // side.
                if (position == 10) {
                    themePage.setPageTransformer(true, new ScrollOffsetTransformer(-screentwidth * 0.1f));
                } else {
                    themePage.setPageTransformer(true, new ScrollOffsetTransformer(screentwidth * 0.1f));

                }
                // Position p selects theme p + 1; when status already has that theme nothing is
                // sent, which breaks the loop with refreshView.
                if (status.theme == position + 1) return;
                status.theme = position + 1;
                if (DataUtils.group != null) {
                    // Looks up the status saved for this group and theme; status becomes null when
                    // none was saved.
                    status = DataUtils.getStatus(DataUtils.group.getId(), status.theme);

                    // No saved status: decode the first device's datapoints (or fall back to all
                    // red), then getColor fills the theme's default palette with load mode 4 and
                    // power 1.
                    if (null == status) {
                        DeviceBean deviceBean = DataUtils.group.getDeviceBeans().get(0);
                        getStatusByMap(deviceBean.getDps());
                        status.mode = 4;
                        status.power = 1;
                        status.themName = themePageAdapter.getNames()[position];
                        status.theme = position + 1;
                        status.themeicon = position;
                        getColor(status);
                    }


                    status.theme = position + 1;
                    // The status is saved per group and theme before sending, so switching back to
                    // this page restores it.
                    DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                    HashMap map = new HashMap();
                    byte[] controlBytes = CMDManager.sysGroupStatus(status);
                    map.put("102", Utils.toHexString(controlBytes));
                    sendControl(map);
                    // cmd = 1 makes refreshView restart the animation with the new palette.
                    cmd = 1;
                    refreshView(status);
                } else {

                    // Device path: local animations are stopped and only the theme number is sent;
                    // the new colours arrive later as datapoint 51 through onDpUpdate.
                    isAnimation = false;

                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    flashAnimation = -1;
                    glimmerAnimation = -1;

                    HashMap map = new HashMap();
                    // The theme goes out as two lowercase hex digits, so theme 11 is sent as "0b".
                    map.put("52", String.format("%02x", status.theme));
                    sendControl(map);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Fills all 24 colours with the built-in palette of status.theme and sets its name, icon and
     * mode 4 (bit 2, the load animation). theme must be at least 1, because theme - 1 indexes the
     * adapter's name array; a theme outside 1 to 11 leaves the colours unchanged.
     */
    private void getColor(Status status) {
        status.themName = themePageAdapter.getNames()[status.theme - 1];
        status.themeicon = status.theme - 1;
        status.mode = 4;
        switch (status.theme) {
            // Six-colour period (red, white, yellow, white, green, white) repeated four times over
            // the 24 lights.
            case 1:

                status.colors[0] = DataUtils.RED;
                status.colors[1] = DataUtils.WHITE;
                status.colors[2] = DataUtils.YELLOW;
                status.colors[3] = DataUtils.WHITE;
                status.colors[4] = DataUtils.GREEN;
                status.colors[5] = DataUtils.WHITE;
                status.colors[6] = DataUtils.RED;
                status.colors[7] = DataUtils.WHITE;
                status.colors[8] = DataUtils.YELLOW;
                status.colors[9] = DataUtils.WHITE;
                status.colors[10] = DataUtils.GREEN;
                status.colors[11] = DataUtils.WHITE;
                status.colors[12] = DataUtils.RED;
                status.colors[13] = DataUtils.WHITE;
                status.colors[14] = DataUtils.YELLOW;
                status.colors[15] = DataUtils.WHITE;
                status.colors[16] = DataUtils.GREEN;
                status.colors[17] = DataUtils.WHITE;
                status.colors[18] = DataUtils.RED;
                status.colors[19] = DataUtils.WHITE;
                status.colors[20] = DataUtils.YELLOW;
                status.colors[21] = DataUtils.WHITE;
                status.colors[22] = DataUtils.GREEN;
                status.colors[23] = DataUtils.WHITE;
                break;
            // Three-colour period repeated eight times.
            case 2:

                status.colors[0] = DataUtils.ORANGE;
                status.colors[1] = DataUtils.NOR_CYAN;
                status.colors[2] = DataUtils.NOR_GREEN;
                status.colors[3] = DataUtils.ORANGE;
                status.colors[4] = DataUtils.NOR_CYAN;
                status.colors[5] = DataUtils.NOR_GREEN;
                status.colors[6] = DataUtils.ORANGE;
                status.colors[7] = DataUtils.NOR_CYAN;
                status.colors[8] = DataUtils.NOR_GREEN;
                status.colors[9] = DataUtils.ORANGE;
                status.colors[10] = DataUtils.NOR_CYAN;
                status.colors[11] = DataUtils.NOR_GREEN;
                status.colors[12] = DataUtils.ORANGE;
                status.colors[13] = DataUtils.NOR_CYAN;
                status.colors[14] = DataUtils.NOR_GREEN;
                status.colors[15] = DataUtils.ORANGE;
                status.colors[16] = DataUtils.NOR_CYAN;
                status.colors[17] = DataUtils.NOR_GREEN;
                status.colors[18] = DataUtils.ORANGE;
                status.colors[19] = DataUtils.NOR_CYAN;
                status.colors[20] = DataUtils.NOR_GREEN;
                status.colors[21] = DataUtils.ORANGE;
                status.colors[22] = DataUtils.NOR_CYAN;
                status.colors[23] = DataUtils.NOR_GREEN;
                break;

            // Six-colour period repeated four times.
            case 3:

                status.colors[0] = DataUtils.YELLOW;
                status.colors[1] = DataUtils.GREEN;
                status.colors[2] = DataUtils.PURPLE;
                status.colors[3] = DataUtils.ORANGE;
                status.colors[4] = DataUtils.NOR_CYAN;
                status.colors[5] = DataUtils.CYAN;
                status.colors[6] = DataUtils.YELLOW;
                status.colors[7] = DataUtils.GREEN;
                status.colors[8] = DataUtils.PURPLE;
                status.colors[9] = DataUtils.ORANGE;
                status.colors[10] = DataUtils.NOR_CYAN;
                status.colors[11] = DataUtils.CYAN;
                status.colors[12] = DataUtils.YELLOW;
                status.colors[13] = DataUtils.GREEN;
                status.colors[14] = DataUtils.PURPLE;
                status.colors[15] = DataUtils.ORANGE;
                status.colors[16] = DataUtils.NOR_CYAN;
                status.colors[17] = DataUtils.CYAN;
                status.colors[18] = DataUtils.YELLOW;
                status.colors[19] = DataUtils.GREEN;
                status.colors[20] = DataUtils.PURPLE;
                status.colors[21] = DataUtils.ORANGE;
                status.colors[22] = DataUtils.NOR_CYAN;
                status.colors[23] = DataUtils.CYAN;
                break;

            // Four-colour period repeated six times; themes 5 to 8 below also use four-colour
            // periods.
            case 4:

                status.colors[0] = DataUtils.GREEN;
                status.colors[1] = DataUtils.ST_GREEN;
                status.colors[2] = DataUtils.YELLOW;
                status.colors[3] = DataUtils.ORANGE;
                status.colors[4] = DataUtils.GREEN;
                status.colors[5] = DataUtils.ST_GREEN;
                status.colors[6] = DataUtils.YELLOW;
                status.colors[7] = DataUtils.ORANGE;
                status.colors[8] = DataUtils.GREEN;
                status.colors[9] = DataUtils.ST_GREEN;
                status.colors[10] = DataUtils.YELLOW;
                status.colors[11] = DataUtils.ORANGE;
                status.colors[12] = DataUtils.GREEN;
                status.colors[13] = DataUtils.ST_GREEN;
                status.colors[14] = DataUtils.YELLOW;
                status.colors[15] = DataUtils.ORANGE;
                status.colors[16] = DataUtils.GREEN;
                status.colors[17] = DataUtils.ST_GREEN;
                status.colors[18] = DataUtils.YELLOW;
                status.colors[19] = DataUtils.ORANGE;
                status.colors[20] = DataUtils.GREEN;
                status.colors[21] = DataUtils.ST_GREEN;
                status.colors[22] = DataUtils.YELLOW;
                status.colors[23] = DataUtils.ORANGE;
                break;

            case 5:


                status.colors[0] = DataUtils.WHITE;
                status.colors[1] = DataUtils.VAL1;
                status.colors[2] = DataUtils.VAL2;
                status.colors[3] = DataUtils.VAL3;
                status.colors[4] = DataUtils.WHITE;
                status.colors[5] = DataUtils.VAL1;
                status.colors[6] = DataUtils.VAL2;
                status.colors[7] = DataUtils.VAL3;
                status.colors[8] = DataUtils.WHITE;
                status.colors[9] = DataUtils.VAL1;
                status.colors[10] = DataUtils.VAL2;
                status.colors[11] = DataUtils.VAL3;
                status.colors[12] = DataUtils.WHITE;
                status.colors[13] = DataUtils.VAL1;
                status.colors[14] = DataUtils.VAL2;
                status.colors[15] = DataUtils.VAL3;
                status.colors[16] = DataUtils.WHITE;
                status.colors[17] = DataUtils.VAL1;
                status.colors[18] = DataUtils.VAL2;
                status.colors[19] = DataUtils.VAL3;
                status.colors[20] = DataUtils.WHITE;
                status.colors[21] = DataUtils.VAL1;
                status.colors[22] = DataUtils.VAL2;
                status.colors[23] = DataUtils.VAL3;
                break;

            case 6:

                status.colors[0] = DataUtils.RED;
                status.colors[1] = DataUtils.WHITE;
                status.colors[2] = DataUtils.NOR_BLUE;
                status.colors[3] = DataUtils.WHITE;
                status.colors[4] = DataUtils.RED;
                status.colors[5] = DataUtils.WHITE;
                status.colors[6] = DataUtils.NOR_BLUE;
                status.colors[7] = DataUtils.WHITE;
                status.colors[8] = DataUtils.RED;
                status.colors[9] = DataUtils.WHITE;
                status.colors[10] = DataUtils.NOR_BLUE;
                status.colors[11] = DataUtils.WHITE;
                status.colors[12] = DataUtils.RED;
                status.colors[13] = DataUtils.WHITE;
                status.colors[14] = DataUtils.NOR_BLUE;
                status.colors[15] = DataUtils.WHITE;
                status.colors[16] = DataUtils.RED;
                status.colors[17] = DataUtils.WHITE;
                status.colors[18] = DataUtils.NOR_BLUE;
                status.colors[19] = DataUtils.WHITE;
                status.colors[20] = DataUtils.RED;
                status.colors[21] = DataUtils.WHITE;
                status.colors[22] = DataUtils.NOR_BLUE;
                status.colors[23] = DataUtils.WHITE;
                break;

            case 7:

                status.colors[0] = DataUtils.NOR_BLUE;
                status.colors[1] = DataUtils.WHITE;
                status.colors[2] = DataUtils.DEEP_BLUE;
                status.colors[3] = DataUtils.WHITE;
                status.colors[4] = DataUtils.NOR_BLUE;
                status.colors[5] = DataUtils.WHITE;
                status.colors[6] = DataUtils.DEEP_BLUE;
                status.colors[7] = DataUtils.WHITE;
                status.colors[8] = DataUtils.NOR_BLUE;
                status.colors[9] = DataUtils.WHITE;
                status.colors[10] = DataUtils.DEEP_BLUE;
                status.colors[11] = DataUtils.WHITE;
                status.colors[12] = DataUtils.NOR_BLUE;
                status.colors[13] = DataUtils.WHITE;
                status.colors[14] = DataUtils.DEEP_BLUE;
                status.colors[15] = DataUtils.WHITE;
                status.colors[16] = DataUtils.NOR_BLUE;
                status.colors[17] = DataUtils.WHITE;
                status.colors[18] = DataUtils.DEEP_BLUE;
                status.colors[19] = DataUtils.WHITE;
                status.colors[20] = DataUtils.NOR_BLUE;
                status.colors[21] = DataUtils.WHITE;
                status.colors[22] = DataUtils.DEEP_BLUE;
                status.colors[23] = DataUtils.WHITE;
                break;

            case 8:

                status.colors[0] = DataUtils.RED;
                status.colors[1] = DataUtils.WHITE;
                status.colors[2] = DataUtils.GREEN;
                status.colors[3] = DataUtils.WHITE;
                status.colors[4] = DataUtils.RED;
                status.colors[5] = DataUtils.WHITE;
                status.colors[6] = DataUtils.GREEN;
                status.colors[7] = DataUtils.WHITE;
                status.colors[8] = DataUtils.RED;
                status.colors[9] = DataUtils.WHITE;
                status.colors[10] = DataUtils.GREEN;
                status.colors[11] = DataUtils.WHITE;
                status.colors[12] = DataUtils.RED;
                status.colors[13] = DataUtils.WHITE;
                status.colors[14] = DataUtils.GREEN;
                status.colors[15] = DataUtils.WHITE;
                status.colors[16] = DataUtils.RED;
                status.colors[17] = DataUtils.WHITE;
                status.colors[18] = DataUtils.GREEN;
                status.colors[19] = DataUtils.WHITE;
                status.colors[20] = DataUtils.RED;
                status.colors[21] = DataUtils.WHITE;
                status.colors[22] = DataUtils.GREEN;
                status.colors[23] = DataUtils.WHITE;
                break;

            // All lights warm white; this is the only theme that also sets every warm value to
            // 255.
            case 9:

                status.colors[0] = DataUtils.WARM_W;
                status.colors[1] = DataUtils.WARM_W;
                status.colors[2] = DataUtils.WARM_W;
                status.colors[3] = DataUtils.WARM_W;
                status.colors[4] = DataUtils.WARM_W;
                status.colors[5] = DataUtils.WARM_W;
                status.colors[6] = DataUtils.WARM_W;
                status.colors[7] = DataUtils.WARM_W;
                status.colors[8] = DataUtils.WARM_W;
                status.colors[9] = DataUtils.WARM_W;
                status.colors[10] = DataUtils.WARM_W;
                status.colors[11] = DataUtils.WARM_W;
                status.colors[12] = DataUtils.WARM_W;
                status.colors[13] = DataUtils.WARM_W;
                status.colors[14] = DataUtils.WARM_W;
                status.colors[15] = DataUtils.WARM_W;
                status.colors[16] = DataUtils.WARM_W;
                status.colors[17] = DataUtils.WARM_W;
                status.colors[18] = DataUtils.WARM_W;
                status.colors[19] = DataUtils.WARM_W;
                status.colors[20] = DataUtils.WARM_W;
                status.colors[21] = DataUtils.WARM_W;
                status.colors[22] = DataUtils.WARM_W;
                status.colors[23] = DataUtils.WARM_W;

                for (int i = 0; i < status.warms.length; i++) {
                    status.warms[i] = 255;
                }
                break;
            // All lights white.
            case 10:

                status.colors[0] = DataUtils.WHITE;
                status.colors[1] = DataUtils.WHITE;
                status.colors[2] = DataUtils.WHITE;
                status.colors[3] = DataUtils.WHITE;
                status.colors[4] = DataUtils.WHITE;
                status.colors[5] = DataUtils.WHITE;
                status.colors[6] = DataUtils.WHITE;
                status.colors[7] = DataUtils.WHITE;
                status.colors[8] = DataUtils.WHITE;
                status.colors[9] = DataUtils.WHITE;
                status.colors[10] = DataUtils.WHITE;
                status.colors[11] = DataUtils.WHITE;
                status.colors[12] = DataUtils.WHITE;
                status.colors[13] = DataUtils.WHITE;
                status.colors[14] = DataUtils.WHITE;
                status.colors[15] = DataUtils.WHITE;
                status.colors[16] = DataUtils.WHITE;
                status.colors[17] = DataUtils.WHITE;
                status.colors[18] = DataUtils.WHITE;
                status.colors[19] = DataUtils.WHITE;
                status.colors[20] = DataUtils.WHITE;
                status.colors[21] = DataUtils.WHITE;
                status.colors[22] = DataUtils.WHITE;
                status.colors[23] = DataUtils.WHITE;
                break;
            // Six-colour period ordered red, yellow, green, cyan, blue, purple, repeated four
            // times.
            case 11:


                status.colors[0] = DataUtils.RED;
                status.colors[1] = DataUtils.YELLOW;
                status.colors[2] = DataUtils.GREEN;
                status.colors[3] = DataUtils.CYAN;
                status.colors[4] = DataUtils.BLUE;
                status.colors[5] = DataUtils.PURPLE;
                status.colors[6] = DataUtils.RED;
                status.colors[7] = DataUtils.YELLOW;
                status.colors[8] = DataUtils.GREEN;
                status.colors[9] = DataUtils.CYAN;
                status.colors[10] = DataUtils.BLUE;
                status.colors[11] = DataUtils.PURPLE;
                status.colors[12] = DataUtils.RED;
                status.colors[13] = DataUtils.YELLOW;
                status.colors[14] = DataUtils.GREEN;
                status.colors[15] = DataUtils.CYAN;
                status.colors[16] = DataUtils.BLUE;
                status.colors[17] = DataUtils.PURPLE;
                status.colors[18] = DataUtils.RED;
                status.colors[19] = DataUtils.YELLOW;
                status.colors[20] = DataUtils.GREEN;
                status.colors[21] = DataUtils.CYAN;
                status.colors[22] = DataUtils.BLUE;
                status.colors[23] = DataUtils.PURPLE;
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the timer tasks and the flashing and glimmer threads stop at
        // their next check.
        isAnimation = false;
        if (null != timer) {
            timer.cancel();
        }
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        if (null != animationHander) {
            animationHander.removeCallbacks(animationRunnable);
        }
        // Unregisters whichever listener onCreate registered, chosen the same way as in
        // sendControl.
        if (null != mDevice) {
            mDevice.unRegisterDevListener();
        } else {
            iTuyaGroup.unRegisterGroupListener();
        }
    }

    /**
     * Restarts the animation from scratch: counters and flags are reset, the timer and pending
     * handler posts are cancelled, and view animations left by flashing mode are cleared before
     * the full-opacity palette is painted.
     */
    private void startAnimation() {
        rainbowAnimationCount = 0;
        isAnimation = true;
        flashAnimation = -1;
        glimmerAnimation = -1;
        rainBowPosition = 0;
        starrryIndex = 0;
        loadAnimationCount = 0;
        loadIndex = 0;

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        if (null != animationHander) {
            animationHander.removeCallbacks(animationRunnable);

        }
        for (int i = 0; i < bigLights.size(); i++) {
            ImageView lightImageView = bigLights.get(i);
            lightImageView.clearAnimation();
            if (status.colors[i] != null) {
                // "#ff" followed by the 6-digit colour is an ARGB string with full alpha, so a
                // colour "00ff00" becomes "#ff00ff00".
                lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));

            }
        }

        // Only the lowest set bit of mode chooses the first animation: 1 rainbow, 2 starry, 4
        // load, 8 flash, 16 glimmer, 32 steady. Mode 6 starts starry and later hands off to load;
        // with none of bits 0 to 5 set, the lights stay static.
        if (Utils.getbit(status.mode, 0) == 1) {
            //彩虹
            rainbowMode();
        } else if (Utils.getbit(status.mode, 1) == 1) {
            //星空
            starryMode();
        } else if (Utils.getbit(status.mode, 2) == 1) {
            //load动画
            loadMode();
        } else if (Utils.getbit(status.mode, 3) == 1) {
            //闪灯动画
            flashingMode();
        } else if (Utils.getbit(status.mode, 4) == 1) {
            //闪烁
            glimmerMode();
        } else if (Utils.getbit(status.mode, 5) == 1) {
            //稳定
            steadyMode();
        }
    }

    /**
     * Paints every light with the colour at rainBowPosition, and does nothing when the position is
     * -1 or past the end.
     */
    private void rainbowLightView() {

        if (rainBowPosition < status.colors.length) {
            if (null != status.colors[rainBowPosition]) {
                int backgroundColor = Color.parseColor("#" + status.colors[rainBowPosition]);
                for (ImageView lightView : bigLights) {
                    lightView.setBackgroundColor(backgroundColor);
                }
            }

        }

    }

    /**
     * Fades the whole strip from colour to colour through status.colors, one fade per call;
     * rainColor calls back here on the UI thread after each fade, and a malformed colour ends the
     * rainbow silently through the IllegalArgumentException catch.
     */
    private void rainbowMode() {
        try {
            isAnimation = true;
            if (null != timer) {
                timer.cancel();
                timer = null;
            }

            // After a skipped duplicate the strip already shows this colour, so it is not
            // repainted.
            if (!isSame) {
                rainbowLightView();
            }
            // The loop breaks at the first colour that differs from its next neighbour, so i only
            // reaches colors.length when all 24 colours are equal; every entry must be non-null
            // here.
            int i = 0;
            for (; i < status.colors.length; i++) {
                String color = status.colors[i];
                if (i < status.colors.length - 1 && !color.equals(status.colors[i + 1])) {
                    break;
                }
            }


            // All colours equal: there is nothing to fade, so after 2000 ms it hands off to the
            // first set bit among 1 to 5; with only the rainbow bit set the strip stays one solid
            // colour.
            if (i == status.colors.length) {

                animationHander = new Handler(getMainLooper());
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.getbit(status.mode, 1) == 1) {
                            //星空
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            starrryIndex = 0;
                            starryMode();
                        } else if (Utils.getbit(status.mode, 2) == 1) {
                            //load动画
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            loadAnimationCount = 0;
                            loadIndex = 0;
                            loadMode();
                        } else if (Utils.getbit(status.mode, 3) == 1) {
                            //闪灯动画
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            flashingMode();
                        } else if (Utils.getbit(status.mode, 4) == 1) {
                            //闪烁
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            glimmerMode();
                        } else if (Utils.getbit(status.mode, 5) == 1) {
                            //稳定
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            steadyMode();
                        }
                    }
                };
                animationHander.postDelayed(animationRunnable, 2000);
                return;
            } else {


                String preColor = status.colors[rainBowPosition];
                if (rainBowPosition < status.colors.length - 1) {
                    // Runs of equal neighbours are skipped by advancing the position and
                    // recursing, so a fade always goes between two different colours.
                    if (preColor.equals(status.colors[rainBowPosition + 1])) {
                        isSame = true;
                        rainBowPosition++;
                        rainbowMode();
                        return;
                    } else {
                        isSame = false;
                    }
                }


                int[] rgb = Utils.hexToBytes(status.colors[rainBowPosition]);

                // At the last colour the position becomes -1, so the next fade runs from
                // colors[23] to colors[0] and the pass restarts at 0 afterwards. Unless mode is
                // exactly 1, the second completed pass hands off to the first set bit among 1 to
                // 5.
                if (rainBowPosition == status.colors.length - 1) {
                    rainBowPosition = -1;
                    if (status.mode != 1) {
                        rainbowAnimationCount++;
                        if (rainbowAnimationCount >= 2) {

                            if (null != timer) {
                                timer.cancel();
                                timer = null;
                            }

                            if (Utils.getbit(status.mode, 1) == 1) {
                                //星空
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                starrryIndex = 0;
                                starryMode();
                                return;
                            } else if (Utils.getbit(status.mode, 2) == 1) {
                                //load动画
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                loadAnimationCount = 0;
                                loadIndex = 0;
                                loadMode();
                                return;
                            } else if (Utils.getbit(status.mode, 3) == 1) {
                                //闪灯动画
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                flashingMode();
                                return;
                            } else if (Utils.getbit(status.mode, 4) == 1) {
                                //闪烁
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                glimmerMode();
                                return;
                            } else if (Utils.getbit(status.mode, 5) == 1) {
                                //稳定
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                steadyMode();
                                return;
                            }
                        }
                    }


                }


                // With the position at -1 after the wrap, position + 1 is 0, the first colour.
                int[] nextRgb = Utils.hexToBytes(status.colors[rainBowPosition + 1]);

                isSame = false;

                rainColor(rgb, nextRgb);
            }
        } catch (IllegalArgumentException e) {
        }


    }

    /**
     * One fade step: each channel moves 1 toward its target, the colour is painted on the UI
     * thread, and the step repeats from the timer until all three channels match. fromInt is
     * changed in place and reused by every timer tick.
     */
    private void rainColor(int[] fromInt, int[] toInt) {

        if (!isAnimation) {
            return;
        }

        isSame = false;

        if (fromInt[0] < toInt[0]) {
            fromInt[0]++;
        }
        if (fromInt[0] > toInt[0]) {
            fromInt[0]--;
        }
        if (fromInt[1] < toInt[1]) {
            fromInt[1]++;
        }
        if (fromInt[1] > toInt[1]) {
            fromInt[1]--;
        }
        if (fromInt[2] < toInt[2]) {
            fromInt[2]++;
        }
        if (fromInt[2] > toInt[2]) {
            fromInt[2]--;
        }

        final int color = Color.rgb(fromInt[0], fromInt[1], fromInt[2]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ImageView lightView : bigLights) {
                    lightView.setBackgroundColor(color);
                }
            }
        });
        // Target reached: the timer is cancelled and nulled so the next fade can schedule a new
        // one, and rainbowMode moves on from the next position.
        if (fromInt[0] == toInt[0]
                && fromInt[1] == toInt[1]
                && fromInt[2] == toInt[2]) {
            if (null != timer) {
                timer.cancel();
            }
            timer = null;
            rainBowPosition++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rainbowMode();
                }
            });
            return;
        }


        // Period in ms is speed * 5 with speed = (int)((51 - status.speed) / 4 + 1): speed 50
        // gives 1 (5 ms per step), speed 1 gives 13 (65 ms). The period stays positive only for
        // status.speed up to 51. A full 0 to 255 channel change takes 255 steps, about 1.3 s at 5
        // ms.
        int speed = (int) (((51 - status.speed) / 4f) + 1);
        // Only the first call from rainbowMode creates the timer; later calls come from its own
        // task and just take one step.
        if (null == timer) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    rainColor(fromInt, toInt);
                }
            };
            timer.schedule(timerTask, 0, speed * 5);
        }
    }

    /**
     * Starts the starry pattern: every light gets colors[0], then the timer paints colours 1 and
     * on one light at a time.
     */
    private void starryMode() {
        try {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            int[] rgb = Utils.hexToBytes(status.colors[0]);

            for (ImageView lightView : bigLights) {
                lightView.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
            }
            starrryIndex = 1;
            sleepAndColorLight();
        } catch (IllegalArgumentException e) {

        }


    }

    /**
     * Each tick paints the light at randomIndexs[randomIndex] with colors[starrryIndex]; after all
     * 24 lights the next colour starts. The period is (52 - status.speed) * 100 ms: speed 50 gives
     * 200 ms, speed 1 gives 5100 ms.
     */
    private void sleepAndColorLight() {
        int speed = 51 - status.speed + 1;
        if (null == timer) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Stops the starry timer once another part of the class has cleared
                    // isAnimation.
                    if (!isAnimation) {
                        if (null != timer) {
                            timer.cancel();
                            timer = null;
                        }
                        return;
                    }
                    final ImageView lightview = bigLights.get(randomIndexs[randomIndex]);

                    // The colour is read on the timer thread and painted on the UI thread.
                    int[] rgb = Utils.hexToBytes(status.colors[starrryIndex]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lightview.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                        }
                    });

                    randomIndex++;
                    if (randomIndex >= randomIndexs.length) {
                        randomIndex = 0;
                        starrryIndex++;
                        // After the last colour the pattern wraps to colour 0; with mode exactly 2
                        // it keeps going, otherwise it hands off to the first set bit in the order
                        // 2, 3, 4, 5, 0. One full round is 24 colours times 24 lights, 576 ticks,
                        // about 115 s at speed 50.
                        if (starrryIndex >= status.colors.length) {
                            starrryIndex = 0;
                            if (status.mode == 2) {
                                return;
                            }
                            if (null != timer) {
                                timer.cancel();
                                timer = null;
                            }
                            if (Utils.getbit(status.mode, 2) == 1) {
                                //load动画
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                loadAnimationCount = 0;
                                loadIndex = 0;
                                loadMode();
                            } else if (Utils.getbit(status.mode, 3) == 1) {
                                //闪灯动画
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                flashingMode();
                            } else if (Utils.getbit(status.mode, 4) == 1) {
                                //闪烁
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                glimmerMode();
                            } else if (Utils.getbit(status.mode, 5) == 1) {
                                //稳定
                                flashAnimation = -1;
                                glimmerAnimation = -1;
                                steadyMode();
                            } else if (Utils.getbit(status.mode, 0) == 1) {
                                //彩虹
                                rainBowPosition = 0;
                                rainbowAnimationCount = 0;
                                rainbowMode();
                            }
                        }
                    }
                }
            };
            timer.schedule(timerTask, 0, speed * 100);
        }
    }


    /**
     * Makes every light fully transparent (alpha 00) and starts the sweep; loadAnimationCount is
     * reset here but not in loadPreColor, so the count survives repeated cycles started from
     * loadAlpha.
     */
    private void loadMode() {
        for (int i = 0; i < bigLights.size(); i++) {
            ImageView lightImageView = bigLights.get(i);
            if (status.colors[i] != null) {
                lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
            }
        }
        loadAnimationCount = 0;
        loadPreColor();
    }

    private void loadPreColor() {


        //根据速度 动态修改延时
        int delay = 51 - status.speed;

        // delay = 51 - status.speed, with 0 raised to 1, then scaled by range: above 40 times 10,
        // 31 to 40 times 15, 21 to 30 times 20, 11 to 20 times 10, 10 or less times 100. Speed 1
        // gives 500 ms, speed 15 gives 540 ms, speed 35 gives 160 ms, speed 45 gives 600 ms.
        if (delay == 0) {
            delay = 1;
        }
        if (delay <= 40) {
            if (delay > 30) {
                delay = delay * 15;
            } else if (delay > 20) {
                delay = delay * 20;
            } else if (delay <= 10) {
                delay = delay * 100;
            } else {
                delay = delay * 10;
            }
        } else {
            delay = delay * 10;
        }

        loadIndex = 0;

        // The sweep only starts when the timer is null; loadAlpha nulls it before calling back
        // here.
        if (null == timer) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isAnimation) {
                        timer.cancel();
                        return;
                    }


                    // Steps 0 to 11 light a pair from both ends toward the middle; step 12 darkens
                    // everything except lights 11 and 12; steps 13 to 23 light pairs again moving
                    // outward from the middle.
                    if (loadIndex < 24) {
                        // Step 12 leaves lights 11 and 12 lit, because the first loop stops before
                        // 11 and the second starts at 13.
                        if (loadIndex == 12) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //黑色前段
                                    for (int i = 0; i < 11; i++) {
                                        ImageView lightImageView = bigLights.get(i);

                                        if (status.colors[i] != null) {
                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
                                        }
                                    }
                                    //黑色后段
                                    for (int k = 13; k < bigLights.size(); k++) {
                                        ImageView lightImageView2 = bigLights.get(k);
                                        if (status.colors[k] != null) {
                                            lightImageView2.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[k]));
                                        }
                                    }

                                    loadIndex++;
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadLastColor();
                                    loadIndex++;
                                }
                            });
                        }


                    }


                    // After step 23 the sweep timer stops and the fade phase starts on the UI
                    // thread.
                    if (loadIndex >= 24) {
                        timer.cancel();
                        loadAlphaCount = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadAlpha();
                            }
                        });
                    }
                }
            };
            timer.schedule(timerTask, 0, delay);
        }
    }

    /**
     * Lights the pair loadIndex and 23 - loadIndex at full opacity: step 0 lights 0 and 23, step
     * 11 lights 11 and 12, step 13 lights 13 and 10. A colour array shorter than 24 is absorbed by
     * the catch.
     */
    private void loadLastColor() {
        int size = bigLights.size();

        try {
            size = size - 1;

            if (loadIndex < bigLights.size()) {

                ImageView lightImageView = bigLights.get(loadIndex);

                if (status.colors[loadIndex] != null) {
                    lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[loadIndex]));
                }
                ImageView lightImageView2 = bigLights.get(size - loadIndex);
                if (status.colors[size - loadIndex] != null) {
                    lightImageView2.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[size - loadIndex]));
                }
            }


        } catch (ArrayIndexOutOfBoundsException e) {

        }


    }

    /**
     * Fades all lights from alpha 255 down to 0 with a 3 ms timer, each tick posting one UI job
     * that paints and decrements alpha. The first call replaces the sweep timer, so it must run
     * after the sweep's timer exists.
     */
    private void loadAlpha() {
        timer.cancel();
        alpha = 255;
        isAlpha = true;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isAnimation) {
                    return;
                }

                // alpha below 0 ends one fade; two fades end a load cycle, after which the next
                // sweep starts or another mode takes over.
                if (alpha < 0) {
                    alpha = 255;
                    loadAlphaCount++;
                    loadIndex = 0;
                    if (loadAlphaCount >= 2) {
                        loadAlphaCount = 0;
                        isAlpha = false;
                        timer.cancel();
                        timer = null;
                        // With mode exactly 4 the load animation repeats forever; otherwise the
                        // second finished cycle hands off to the first set bit in the order 3, 4,
                        // 5, 0, 1.
                        if (status.mode != 4) {
                            loadAnimationCount++;
                            if (loadAnimationCount >= 2) {
                                if (Utils.getbit(status.mode, 3) == 1) {
                                    //闪灯动画
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    flashingMode();
                                    return;
                                } else if (Utils.getbit(status.mode, 4) == 1) {
                                    //闪烁
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    glimmerMode();
                                    return;
                                } else if (Utils.getbit(status.mode, 5) == 1) {
                                    //稳定
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    steadyMode();
                                    return;
                                } else if (Utils.getbit(status.mode, 0) == 1) {
                                    //彩虹
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    rainBowPosition = 0;
                                    rainbowAnimationCount = 0;
                                    rainbowMode();
                                    return;
                                } else if (Utils.getbit(status.mode, 1) == 1) {
                                    //星空
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    starrryIndex = 0;
                                    starryMode();
                                    return;
                                }
                            }
                        }


                        // Restart the sweep; the timer was nulled above, so loadPreColor can
                        // schedule a new one.
                        loadPreColor();
                        return;
                    }
                }
                if (isAlpha) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < bigLights.size(); i++) {
                                ImageView lightImageView = bigLights.get(i);
                                // alpha is changed on the UI thread while the timer thread checks
                                // it, so the range and isAlpha checks skip painting with a value
                                // that already ran past 0 or after the cycle ended.
                                if (status.colors[i] != null &&
                                        status.colors[i].length() == 6 &&
                                        alpha >= 0 && alpha <= 255 &&
                                        isAlpha) {
                                    try {
                                        lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", alpha) + status.colors[i]));
                                    } catch (IllegalArgumentException e) {
                                    }
                                }

                            }
                            alpha--;

                        }
                    });

                }


            }
        };
        int delay = 3;

        timer.schedule(timerTask, 0, delay);
    }

    /**
     * Starts an endless 1-second fade-out on each light in the scattered randomIndexs order, one
     * light at a time from a background thread, then after 8 s restores full colours and hands off
     * to another mode unless mode is exactly 8.
     */
    private void flashingMode() {
        try {
            isAnimation = true;
            flashAnimation = 0;
            for (int i = 0; i < bigLights.size(); i++) {
                ImageView lightImageView = bigLights.get(i);
                if (status.colors[i] != null) {

                    lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                }


            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The gap between lights is delay * 10 ms with delay = (51 - status.speed) *
                    // 5, raised to at least 1: speed 41 gives 500 ms, speed 51 gives 10 ms.
                    int delay = (int) ((51 - status.speed) * 5f);
                    // Same scattered order as the field of the same name.
                    int[] randomIndexs = new int[]{1, 0, 6, 17, 19, 15, 8, 9, 2, 22, 23, 16, 5, 7, 3, 20, 21, 14, 10, 11, 4, 13, 12, 18};

                    for (int i = 0; i < 24; i++) {

                        int j = randomIndexs[i];
                        ImageView lightview = bigLights.get(j);

                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(1000);
                        alphaAnimation.setRepeatCount(Animation.INFINITE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lightview.startAnimation(alphaAnimation);
                            }
                        });


                        // Another mode clearing isAnimation or setting flashAnimation to -1 ends
                        // the thread after the current light.
                        if (!isAnimation) {
                            return;
                        }
                        if (flashAnimation == -1) {
                            return;
                        }


                        delay = delay <= 0 ? 1 : delay;
                        try {
                            Thread.sleep(delay * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The handler is bound to the main looper, so the follow-up runs on the UI
                    // thread even though it is created on this background thread.
                    handler = new Handler(getMainLooper());
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // With mode exactly 8 the blinking is left running indefinitely.
                            if (status.mode == 8) {
                                return;
                            }
                            flashAnimation = -1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < bigLights.size(); i++) {
                                        ImageView lightview = bigLights.get(i);
                                        lightview.clearAnimation();
                                        if (status.colors[i] != null) {
                                            lightview.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                        }
                                    }
                                    // Hands off to the first set bit in the order 4, 5, 0, 1, 2.
                                    if (Utils.getbit(status.mode, 4) == 1) {
                                        //闪烁
                                        glimmerMode();
                                    } else if (Utils.getbit(status.mode, 5) == 1) {
                                        //稳定
                                        steadyMode();
                                    } else if (Utils.getbit(status.mode, 0) == 1) {
                                        //彩虹
                                        rainBowPosition = 0;
                                        rainbowAnimationCount = 0;
                                        rainbowMode();
                                    } else if (Utils.getbit(status.mode, 1) == 1) {
                                        //星空
                                        starrryIndex = 0;
                                        starryMode();
                                    } else if (Utils.getbit(status.mode, 2) == 1) {
                                        //load动画
                                        loadAnimationCount = 0;
                                        loadIndex = 0;
                                        loadMode();
                                    }
                                }
                            });
                        }
                    };
                    handler.postDelayed(runnable, 8000);
                }
            });
            thread.start();
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Alternates even and odd lights between full and zero alpha from a background thread; one
     * on/off pair takes 2 * time ms, and after six pairs it hands off unless mode is exactly 16.
     */
    private void glimmerMode() {

        try {
            //闪烁
            isAnimation = true;
            glimmerAnimation = 0;
            executorPool = new ThreadPoolExecutor(12, 12, 12, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
            for (int i = 0; i < bigLights.size(); i++) {
                ImageView lightImageView = bigLights.get(i);
                if (status.colors[i] != null) {

                    lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                }

            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isAnimation) {
                        // A stop request repaints every light at full opacity before the thread
                        // ends, so no light is left dark.
                        if (glimmerAnimation == -1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < bigLights.size(); i++) {
                                        ImageView lightImageView = bigLights.get(i);
                                        if (status.colors[i] != null) {

                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < bigLights.size(); i++) {
                                    ImageView lightImageView = bigLights.get(i);
                                    if (i % 2 == 0) {
                                        if (status.colors[i] != null) {

                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                        }
                                    } else {
                                        if (status.colors[i] != null) {
                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
                                        }
                                    }


                                }
                            }
                        });
                        // Checked after each half so a stop request arrives within one sleep.
                        if (!isAnimation) {
                            return;
                        }
                        if (glimmerAnimation == -1) {
                            return;
                        }
                        // time = ((101 - speed) / 5 - 5) * 100 with integer division: speed 1
                        // gives (20 - 5) * 100 = 1500 ms, speed 50 gives (10 - 5) * 100 = 500 ms.
                        long time = ((101 - status.speed) / 5 - 5) * 100;
                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < bigLights.size(); i++) {
                                    ImageView lightImageView = bigLights.get(i);
                                    if (i % 2 == 0) {
                                        if (status.colors[i] != null) {
                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
                                        }
                                    } else {
                                        if (status.colors[i] != null) {
                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                        }
                                    }


                                }
                            }
                        });
                        if (!isAnimation) {
                            return;
                        }
                        if (glimmerAnimation == -1) {
                            return;
                        }

                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        // The counter goes 0, 2, 4, ..., 12, so the check below passes after the
                        // sixth pair.
                        glimmerAnimation += 2;
                        if (glimmerAnimation >= 11) {
                            // With mode exactly 16 the counter resets and the glimmer runs
                            // forever.
                            if (status.mode == 16) {
                                glimmerAnimation = 0;
                                continue;
                            }
                            glimmerAnimation = -1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < bigLights.size(); i++) {
                                        ImageView lightImageView = bigLights.get(i);
                                        if (status.colors[i] != null) {
                                            lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                        }
                                    }

                                    // Hands off to the first set bit in the order 5, 0, 1, 2, 3,
                                    // after repainting full colours on the UI thread.
                                    if (Utils.getbit(status.mode, 5) == 1) {
                                        //稳定
                                        glimmerAnimation = -1;
                                        steadyMode();
                                    } else if (Utils.getbit(status.mode, 0) == 1) {
                                        //彩虹
                                        glimmerAnimation = -1;
                                        rainBowPosition = 0;
                                        rainbowAnimationCount = 0;
                                        rainbowMode();
                                    } else if (Utils.getbit(status.mode, 1) == 1) {
                                        //星空
                                        glimmerAnimation = -1;
                                        starrryIndex = 0;
                                        starryMode();
                                    } else if (Utils.getbit(status.mode, 2) == 1) {
                                        //load动画
                                        glimmerAnimation = -1;
                                        loadAnimationCount = 0;
                                        loadIndex = 0;
                                        loadMode();
                                    } else if (Utils.getbit(status.mode, 3) == 1) {
                                        //闪灯
                                        flashAnimation = -1;
                                        flashingMode();
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        } catch (IllegalArgumentException e) {

        }


    }

    /**
     * Blinks one light in a loop on the calling thread: full opacity for 500 ms, transparent for
     * 800 ms, until isAnimation is cleared or glimmerAnimation is -1, when the light is left at
     * full opacity. The loop blocks its thread, so it must not run on the UI thread.
     */
    private void glimerColor(final int index) {
        final ImageView lightView = bigLights.get(index);

        while (isAnimation) {

            if (glimmerAnimation == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.colors[index] != null) {
                            lightView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[index]));
                        }
                    }
                });
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status.colors[index] != null) {
                        lightView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[index]));
                    }
                }
            });

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!isAnimation) {
                return;
            }

            if (glimmerAnimation == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.colors[index] != null) {
                            lightView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[index]));
                        }
                    }
                });
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status.colors[index] != null) {
                        lightView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[index]));
                    }
                }
            });

            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the palette still: clearing isAnimation stops the timer tasks and threads that check
     * it, and view animations are removed before full colours are painted.
     */
    private void steadyMode() {
        isAnimation = false;

        for (int i = 0; i < bigLights.size(); i++) {
            ImageView lightImageView = bigLights.get(i);
            lightImageView.clearAnimation();
            if (status.colors[i] != null) {
                lightImageView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
            }
        }
        try {
            // With mode exactly 32 the strip stays still; otherwise after 4 s the flag is raised
            // again and the first set bit among 0 to 4 starts, which loops the cycle back to the
            // first animation.
            if (status.mode == 32) {
                return;
            } else {
                animationHander = new Handler(getMainLooper());
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isAnimation = true;
                        if (Utils.getbit(status.mode, 0) == 1) {
                            //彩虹
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            rainBowPosition = 0;
                            rainbowAnimationCount = 0;
                            rainbowMode();


                        } else if (Utils.getbit(status.mode, 1) == 1) {
                            //星空
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            starrryIndex = 0;
                            starryMode();
                        } else if (Utils.getbit(status.mode, 2) == 1) {
                            //load动画
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            loadAnimationCount = 0;
                            loadIndex = 0;
                            loadMode();
                        } else if (Utils.getbit(status.mode, 3) == 1) {
                            //闪灯动画
                            glimmerAnimation = -1;
                            flashAnimation = -1;
                            flashingMode();
                        } else if (Utils.getbit(status.mode, 4) == 1) {
                            //闪烁
                            glimmerAnimation = -1;
                            flashAnimation = -1;
                            glimmerMode();
                        }
                    }
                };
                animationHander.postDelayed(animationRunnable, 1000 * 4);
            }
        } catch (IllegalArgumentException e) {

        }


    }

    /**
     * Decodes the hex string of datapoint 51 into status. Layout: hex chars 0 to 9 are five bytes
     * (theme, icon, mode, dim, speed); chars 10 to 33 hold up to 12 name bytes ended by "00";
     * chars 34 to 177 are 24 colours of 6 hex digits each; whatever follows is read as warm
     * values. A non-empty string must hold at least 178 chars or substring throws.
     */
    private void getStatusByMap(Map dps) {
        String hexStatus = (String) dps.get("51");
        if (hexStatus == null || "".equals(hexStatus)) {
            // A missing or empty value only builds the all-red default when there is no status
            // yet; an existing status is kept unchanged.
            if (status == null) {
                // Nothing reported yet: a new status, red on all 24 lights until the light reports.
                status = new Status();
                status.colors = new String[24];
                Arrays.fill(status.colors, DataUtils.RED);
                status.warms = new int[24];
            }
            return;
        }

        int[] preValues = Utils.hexToBytes(hexStatus.substring(0, 10));
        // An existing status is updated in place, so popups holding the same object see the new
        // values.
        if (status == null) {
            status = new Status();
        }

        status.theme = preValues[0];
        status.themeicon = preValues[1];
        status.mode = preValues[2];
        status.dim = preValues[3];
        status.speed = preValues[4];
        int nameLength = 10;
        // Scans name bytes two hex chars at a time until a "00" byte or char 34; a three-byte name
        // stops at 16 and is read from chars 10 to 16. A first byte of 00 stops at 10, so the
        // previous name is kept.
        for (; nameLength < 34; nameLength += 2) {
            if (!hexStatus.substring(nameLength, nameLength + 2).equals("00")) {
                continue;
            }
            break;
        }
        if (nameLength >= 12) {
            status.themName = Utils.asciiToString(hexStatus.substring(10, nameLength));
        }
        // Colours start at char 34, so colour k is colors.substring(6k, 6k + 6).
        String colors = hexStatus.substring(34);
        status.colors = new String[]{colors.substring(0, 6), colors.substring(6, 12),
                colors.substring(12, 18), colors.substring(18, 24), colors.substring(24, 30),
                colors.substring(30, 36), colors.substring(36, 42), colors.substring(42, 48),
                colors.substring(48, 54), colors.substring(54, 60), colors.substring(60, 66),
                colors.substring(66, 72), colors.substring(72, 78), colors.substring(78, 84),
                colors.substring(84, 90), colors.substring(90, 96), colors.substring(96, 102),
                colors.substring(102, 108), colors.substring(108, 114), colors.substring(114, 120),
                colors.substring(120, 126), colors.substring(126, 132), colors.substring(132, 138),
                colors.substring(138, 144),
        };

        status.warms = Utils.hexToBytes(colors.substring(144));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // cmd = 1 makes refreshView restart the animation each time the screen comes to the front,
        // including the first time after onCreate.
        cmd = 1;
        refreshView(status);
    }

    @OnClick({R.id.backIM,
            R.id.colorIM, R.id.dimIM, R.id.editTV, R.id.setIM, R.id.speedIM, R.id.themeIM})
    public void onViewClicked(View view) {
        // Any toolbar tap stops the running animation; popups restart it on dismiss, and returning
        // from the edit screens restarts it through onResume.
        isAnimation = false;
        switch (view.getId()) {
            case R.id.backIM:
                onBackPressed();
                break;
            case R.id.colorIM:
                viewSelected(view);
                break;
            case R.id.dimIM:
                viewSelected(view);
                break;
            case R.id.editTV:

                // A device opens its settings screen; a group opens the group editor with type
                // "1".
                if (DataUtils.device != null) {
                    startActivity(new Intent(context, WifiSetActivity.class));
                } else if (DataUtils.group != null) {

                    Intent intent = new Intent(context, AddGroupActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.setIM:
                viewSelected(view);
                break;
            case R.id.speedIM:
                viewSelected(view);
                break;
            case R.id.themeIM:
                viewSelected(view);
                break;

        }
    }

    /**
     * Selects only the tapped button, dismissing the other popups and hiding their backgrounds.
     * Each popup is built once, refreshed with the current status before showing, and placed at x
     * = barX + barWidth / 2 - popupWidth / 2, y = barY - popupHeight; a 1080 px bar at x 0 and a
     * 900 px popup give x = 90.
     */
    private void viewSelected(View view) {
        isAnimation = false;
        colorIM.setSelected(view == colorIM);
        themeIM.setSelected(view == themeIM);
        speedIM.setSelected(view == speedIM);
        dimIM.setSelected(view == dimIM);
        setIM.setSelected(view == setIM);

        int[] location = new int[2];
        if (colorIM.isSelected()) {
            colorIM.getBackground().mutate().setAlpha(255);
            if (rgbWindow == null) {
                rgbWindow = new RGBWindow(context, null, null, status);
            }
            rgbWindow.refreshView(status);
            themeBtnL.getLocationOnScreen(location);

            rgbWindow.showAtLocation(themeBtnL, Gravity.NO_GRAVITY, location[0] + themeBtnL.getWidth() / 2 - rgbWindow.getWidth() / 2,
                    location[1] - rgbWindow.getHeight());
            // Dismissal hides the button background and restarts the animation, so popup changes
            // to status show on the strip.
            rgbWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAnimation = true;
                    colorIM.getBackground().mutate().setAlpha(0);
                    startAnimation();
                }
            });
        } else {
            colorIM.getBackground().mutate().setAlpha(0);
            if (rgbWindow != null && rgbWindow.isShowing()) {
                rgbWindow.dismiss();
            }
        }

        if (themeIM.isSelected()) {
            themeIM.getBackground().mutate().setAlpha(255);
            if (themeWindow == null) {
                themeWindow = new ThemeWindow(context, null, null, status);
            }
            themeWindow.refreshMode(status);
            themeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAnimation = true;
                    themeIM.getBackground().mutate().setAlpha(0);
                    startAnimation();
                }
            });
            themeBtnL.getLocationOnScreen(location);

            themeWindow.showAtLocation(themeBtnL, Gravity.NO_GRAVITY, location[0] + themeBtnL.getWidth() / 2 - themeWindow.getWidth() / 2,
                    location[1] - themeWindow.getHeight());
        } else {
            themeIM.getBackground().mutate().setAlpha(0);
            if (themeWindow != null && themeWindow.isShowing()) {
                themeWindow.dismiss();
            }


        }

        if (speedIM.isSelected()) {
            speedIM.getBackground().mutate().setAlpha(255);
            // The dim background is cleared here and again in the dim branch below.
            dimIM.getBackground().mutate().setAlpha(0);

            if (speedWindow == null) {
                // The last constructor argument picks the slider: 0 here for speed, 1 below for
                // dim.
                speedWindow = new SliderWindow(context, null, null, status, 0);
            }
            speedWindow.refreshBSpeed(status);
            speedWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAnimation = true;
                    speedIM.getBackground().mutate().setAlpha(0);
                    startAnimation();
                }
            });
            themeBtnL.getLocationOnScreen(location);

            speedWindow.showAtLocation(themeBtnL, Gravity.NO_GRAVITY, location[0] + themeBtnL.getWidth() / 2 - speedWindow.getWidth() / 2,
                    location[1] - speedWindow.getHeight());
        } else {
            speedIM.getBackground().mutate().setAlpha(0);
            if (speedWindow != null && speedWindow.isShowing()) {
                speedWindow.dismiss();
            }


        }

        if (dimIM.isSelected()) {
            dimIM.getBackground().mutate().setAlpha(255);
            if (dimWindow == null) {
                dimWindow = new SliderWindow(context, null, null, status, 1);
            }
            dimWindow.refreshBSpeed(status);
            dimWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAnimation = true;
                    dimIM.getBackground().mutate().setAlpha(0);
                    startAnimation();
                }
            });
            themeBtnL.getLocationOnScreen(location);

            dimWindow.showAtLocation(themeBtnL, Gravity.NO_GRAVITY, location[0] + themeBtnL.getWidth() / 2 - dimWindow.getWidth() / 2,
                    location[1] - dimWindow.getHeight());
        } else {
            dimIM.getBackground().mutate().setAlpha(0);
            if (dimWindow != null && dimWindow.isShowing()) {
                dimWindow.dismiss();
            }
        }

        if (setIM.isSelected()) {
            setIM.getBackground().mutate().setAlpha(255);
            if (setWindow == null) {
                setWindow = new SetWindow(context, null, null, status);
            }
            // The settings popup routes rename to setChangeName and restore to setRetore.
            setWindow.setSetWindowListener(new SetWindow.SetWindowListener() {
                @Override
                public void changeNameListener() {
                    setChangeName();
                }

                @Override
                public void restoreListener() {
                    setRetore();
                }
            });
            setWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isAnimation = true;
                    setIM.getBackground().mutate().setAlpha(0);
                    startAnimation();
                }
            });
            themeBtnL.getLocationOnScreen(location);

            setWindow.showAtLocation(themeBtnL, Gravity.NO_GRAVITY, location[0] + themeBtnL.getWidth() / 2 - setWindow.getWidth() / 2,
                    location[1] - setWindow.getHeight());
        } else {
            setIM.getBackground().mutate().setAlpha(0);
            if (setWindow != null && setWindow.isShowing()) {
                setWindow.dismiss();
            }


        }

    }

    /**
     * Asks for a new theme name and sends it as datapoint 103; for groups the saved status is also
     * updated and the view repainted.
     */
    private void setChangeName() {

        textFiledWindow = new TextFiledWindow(context, "Change Theme Name", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so a rejected name needs the dialog to be
                // opened again.
                textFiledWindow.dismiss();
                // Names of 13 or more characters are rejected, so at most 12 fit after the theme
                // byte in the 13-byte payload.
                if (textFiledWindow.getTextFiledAlertContent().getText().toString().length() >= 13) {
                    Toast.makeText(context, "Name length limited to 13 characters", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (textFiledWindow.getTextFiledAlertContent().getText().toString().length() == 0) {
                    Toast.makeText(context, "Name cannot be null", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Utils.isCorrect(textFiledWindow.getTextFiledAlertContent().getText().toString())) {
                    Toast.makeText(context, "Special symbols and spaces are not supported", Toast.LENGTH_SHORT).show();
                    return;
                }

                status.themName = textFiledWindow.getTextFiledAlertContent().getText().toString();

                HashMap map = new HashMap();
                // Payload: byte 0 is the theme, then the name bytes, then zeros up to 13 bytes;
                // theme 3 with a 5-byte name is sent as 26 hex digits ending in seven "00" pairs,
                // the terminator getStatusByMap scans for.
                byte[] controls = new byte[13];
                controls[0] = (byte) status.theme;
                byte[] bytes = status.themName.getBytes();
                for (int i = 1; i < bytes.length + 1; i++) {
                    controls[i] = bytes[i - 1];
                }
                map.put("103", Utils.toHexString(controls));
                sendControl(map);

                // A device only gets the command here; the new name shows when the device reports
                // datapoint 103 and onDpUpdate repaints.
                if (DataUtils.group != null) {

                    DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                    refreshView(status);
                }
            }
        });
        textFiledWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);

    }

    /**
     * After confirmation sends the current theme as datapoint 54, two hex digits; a group also
     * drops its saved status for that theme and rebuilds the built-in palette locally.
     */
    private void setRetore() {
        String title = "Warn";
        String msg = "";
        if (DataUtils.group != null) {
            msg = "Sure to restore this group?";
        } else {
            msg = "Sure to restore this device?";
        }

        alertWindow = new AlertWindow(context, title, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertWindow.dismiss();
                HashMap map = new HashMap();
                map.put("54", String.format("%02x", status.theme));
                sendControl(map);

                if (DataUtils.group != null) {
                    // Saving null clears the stored status, so the next swipe to this theme
                    // rebuilds defaults in onPageSelected.
                    DataUtils.saveStatus(DataUtils.group.getId(), status.theme, null);
                    getColor(status);
                    refreshView(status);
                }


            }
        });
        alertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);

    }


    /**
     * Returns the colour of a plain ColorDrawable background, or 1 for any other or missing
     * drawable, since the failed cast or call is caught.
     */
    private int getBackgroundColor(View view) {

        Drawable drawable = view.getBackground();
        try {
            return ((ColorDrawable) drawable).getColor();
        } catch (Exception e) {
            return 1;
        }

    }

    /**
     * Same as getBackgroundColor but reads the image drawable instead of the background.
     */
    private int getImgBackgroundColor(ImageView imageView) {

        Drawable drawable = imageView.getDrawable();
        try {
            return ((ColorDrawable) drawable).getColor();
        } catch (Exception e) {
            return 1;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result 1001 is handled; the chosen icon index comes from the
        // extra "index", 0 when absent.
        if (requestCode == 1000 && resultCode == 1001) {

            int iconIndex = data.getIntExtra("index", 0);

            status.themeicon = iconIndex;

            if (DataUtils.group != null) {
                DataUtils.saveStatus(DataUtils.group.getId(), status.theme, status);
                refreshView(status);
            }

            HashMap map = new HashMap();
            // The icon index goes out as datapoint 104 in two hex digits for both devices and
            // groups; only groups also save and repaint locally.
            map.put("104", String.format("%02x", status.themeicon));
            sendControl(map);

        }

    }

    /**
     * 下发控制
     *
     * @param map 目前下发数据格式为Map，详情可根据具体业务设定。
     */
    public void sendControl(HashMap map) {
        // The map is serialised by fastjson, so a theme change becomes {"52":"03"}. Success and
        // error callbacks are empty, so a failed send leaves the local view out of step with the
        // light.
        if (null != mDevice) {
            mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        } else {
            iTuyaGroup.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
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
     * Repaints the 24 colours, moves the pager to the status theme and updates that page's name
     * and icon, then restarts the animation when cmd allows. Each colour must be 6 hex digits,
     * because "#" plus the colour goes to Color.parseColor.
     */
    private void refreshView(Status status) {
        for (int i = 0; i < bigLights.size(); i++) {
            ImageView lightImageView = bigLights.get(i);

            lightImageView.setBackgroundColor(Color.parseColor("#" + status.colors[i]));

        }

        // setCurrentItem fires onPageSelected, which finds the theme unchanged and returns without
        // sending anything.
        if (themePage.getCurrentItem() != status.theme - 1) {
            themePage.setCurrentItem(status.theme - 1);
        }

        // The page for theme t is viewList.get(t - 1), and themeicon indexes the adapter's icon
        // array.
        if (status.theme <= viewList.size()) {
            //更新头部对应值的 效果名称 图标
            View themeItem = viewList.get(status.theme - 1);
            TextView themeNameTV = themeItem.findViewById(R.id.themeNameTV);
            themeNameTV.setText(status.themName);
            ImageView themeIM = themeItem.findViewById(R.id.themeIM);
            themeIM.setImageResource(themePageAdapter.getImgs()[status.themeicon]);
        }


        if (cmd == 1 || cmd == 2) {
            startAnimation();
        }

        // An open theme popup is refreshed so it shows the new mode.
        if (themeWindow != null && themeWindow.isShowing()) {
            themeWindow.refreshMode(status);
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the animation flag and the shared timer as the screen closes.
        isAnimation = false;
        if (null != timer) {
            timer.cancel();
        }
        finish();
    }


    @Override
    public void onDpUpdate(String devId, String dps) {
        Map dpsMap = JSONObject.parseObject(dps);
        if (dpsMap.get("51") != null) {
            getStatusByMap(dpsMap);
            cmd = 1;
            refreshView(status);
        }

        if (dpsMap.get("105") != null) {
            refreshView(status);
        }

        if (dpsMap.get("103") != null) {
            refreshView(status);
        }

        if (dpsMap.get("113") != null) {
            refreshView(status);
        }


    }


    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> map) {

    }

    /**
     * Group datapoint reports are not handled, so in group mode the view changes only through this
     * screen's own actions.
     */
    @Override
    public void onDpUpdate(long groupId, String dps) {

    }

    @Override
    public void onGroupInfoUpdate(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupId) {

    }
}
