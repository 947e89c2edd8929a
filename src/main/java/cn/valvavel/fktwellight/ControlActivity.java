/*
 * Shows twelve light tiles and a theme pager for one controller, which is either a Bluetooth
 * device or group passed as the intent extras "device" and "group", or a TuyaHomeSdk device or
 * group held in DataUtils.device and DataUtils.group. A shared Status holds the theme, icon, mode
 * bits, dim, speed, name, twelve hex colors and warm values; refreshView draws it and, when cmd is
 * 1 or 2, startAnimation plays a preview picked from the mode bits, each mode handing off to the
 * next set bit. User edits go out through DataUtils helpers on the Bluetooth paths, or as JSON dp
 * maps through sendControl on the TuyaHomeSdk paths. For a Bluetooth group the status is split
 * into four frames sent one after another by sendDelay and onSendSuccess behind a loading dialog.
 * The preview state (timer, isAnimation, flashAnimation, glimmerAnimation and the handler
 * callbacks) is shared by the UI thread, Timer threads and worker threads, so every mode switch
 * resets these fields before it starts.
 */
package cn.valvavel.fktwellight;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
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
import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.DimensionConvert;
import cn.valvavel.util.ScrollOffsetTransformer;
import cn.valvavel.util.Utils;
import cn.valvavel.widget.LightView;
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
 * Registered as device listener in onCreate when DataUtils.device is set and as group listener
 * when DataUtils.group is set; both registrations are removed in onDestroy. Only
 * onDpUpdate(String, String) acts on incoming data among the TuyaHomeSdk callbacks.
 */
public class ControlActivity extends BaseActivity implements IDevListener,IGroupListener {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.editTV)
    ImageView editTV;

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
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.colorIM)
    ImageView colorIM;
    @BindView(R.id.dimIM)
    ImageView dimIM;
    @BindView(R.id.setIM)
    ImageView setIM;
    @BindView(R.id.themeIM)
    ImageView themeIM;
    @BindView(R.id.speedIM)
    ImageView speedIM;
    @BindView(R.id.themePage)
    ViewPager themePage;
    /**
     * Serves the eleven page views in viewList and supplies the theme names and icon images that
     * getColor and refreshView read by index.
     */
    private ThemePageAdapter themePageAdapter;
    /**
     * Page i shows theme i + 1, so status.theme, which is 1-based, maps to page status.theme - 1
     * everywhere in this class.
     */
    private List<View> viewList;
    /**
     * Pixel width of the display, used to set the pager's scroll offset to ten percent of the
     * screen.
     */
    int screentwidth;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.themeBtnL)
    LinearLayout themeBtnL;


    private Group group;
    private Device device;
    /**
     * Filled in onCreate in order light1V to light12V, so index i always shows status.colors[i];
     * every mode paints these views.
     */
    private List<ImageView> bigLights= new ArrayList<>();
    private LoadingDialog loadingDialog;
    TextFiledWindow textFiledWindow; //change name
    private Status status;
    private RGBWindow rgbWindow; //change RGB
    private ThemeWindow themeWindow; //change theme
    private SliderWindow speedWindow,dimWindow;
    private SetWindow setWindow; //set
    /**
     * Index of the color the rainbow fade is leaving; it is set to -1 at the last color so that
     * rainColor's increment after the fade brings it back to 0.
     */
    int rainBowPosition = 0 ;
    /**
     * Run flag read by timer tasks and worker threads; setting it false makes them stop or skip
     * painting. Every button click clears it, and the popup dismiss listeners set it again before
     * restarting the preview.
     */
    boolean isAnimation = true;
    /**
     * Set when rainbowMode steps over a run of equal colors, so the recursive call does not
     * repaint the strip again before the next fade begins.
     */
    boolean isSame=false;
    /**
     * One Timer shared by the rainbow, starry and load modes. Each mode only creates a timer when
     * this field is null, so the field must be cancelled and set to null before another mode can
     * start its own.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Next color index that the starry mode paints across the lights.
     */
    private int starrryIndex = 0;
    /**
     * Order in which the starry mode repaints lights; each index from 0 to 11 appears exactly
     * once, so twelve ticks cover every light.
     */
    private int[] randomIndexs = new int[]{0,11,5,7,8,1,4,6,2,9,10,3};
    /**
     * Position in randomIndexs; it is reset to 0 at the end of each full pass, not by starryMode,
     * so a pass cut short resumes mid-order.
     */
    private int randomIndex = 0;
    /**
     * Alpha used by loadAlpha, counted down from 255 on the UI thread; going below 0 ends one
     * fade.
     */
    private int alpha = 255;
    /**
     * Counts complete load sequences (fill plus two fades); once two are done and other bits are
     * set, loadAlpha hands off.
     */
    private int loadAnimationCount = 0;
    /**
     * Counts fades inside one load sequence; two fades end a sequence.
     */
    private int loadAlphaCount = 0;
    /**
     * Parses the hex string in dp "51" into status, creating a Status if none exists yet.
     * Characters 0 to 9 are five bytes: theme, icon, mode, dim and speed. Characters 10 to 33 hold
     * up to twelve ASCII name bytes ended by "00". Characters 34 to 105 hold twelve six-digit
     * colors, and the rest are warm values. A missing or empty value returns with status
     * untouched; a string shorter than 106 characters makes substring throw.
     */
    private void getStatusByMap(Map dps){
        int len;
        String hexStatus= (String) dps.get("51");
        if(hexStatus==null|| "".equals(hexStatus))
            return;
        // Only the first ten hex characters are turned into bytes here, giving bytes[0] to
        // bytes[4].
        int[] bytes=Utils.hexToBytes(hexStatus.substring(0,10));
        if(status==null)
            status  = new Status();
        status.theme=bytes[0];
        status.themeicon=bytes[1];
        status.mode=bytes[2];
        status.dim=bytes[3];
        status.speed = bytes[4];
        // Scans the name two characters at a time and stops at the first "00" byte; with no
        // terminator len ends at 34, so twelve bytes are read. Example: "41 42 00 ..." stops at
        // len 14.
        for(len=10;len<34;len+=2){
            if(hexStatus.substring(len,len+2).equals("00"))
                break;
        }
        // len of 10 means the first name byte was "00", and in that case the previous name is
        // kept; otherwise characters 10 to len - 1 are decoded, so in the example above two
        // characters are read.
        if(len>=12){
            status.themName= Utils.asciiToString(hexStatus.substring(10,len));
        }
        // Each color is six hex digits with no alpha, for example "ff8000", and the painting code
        // puts "#ff" or "#00" in front of it to make an opaque or transparent ARGB value.
        status.colors=new String[]{
                hexStatus.substring(34,34+6),
                hexStatus.substring(40,40+6),
                hexStatus.substring(46,46+6),
                hexStatus.substring(52,52+6),
                hexStatus.substring(58,58+6),
                hexStatus.substring(64,64+6),
                hexStatus.substring(70,70+6),
                hexStatus.substring(76,76+6),
                hexStatus.substring(82,82+6),
                hexStatus.substring(88,88+6),
                hexStatus.substring(94,94+6),
                hexStatus.substring(100,100+6),
        };
        // Everything after the twelfth color is treated as warm values; getBytesByStatus later
        // reads twelve of them into the fourth Bluetooth frame.
        status.warms=Utils.hexToBytes(hexStatus.substring(106));
    }
    /**
     * Created only when DataUtils.device is set; sendControl sends through it if present and
     * otherwise through iTuyaGroup.
     */
    ITuyaDevice mDevice;
    ITuyaGroup iTuyaGroup;
    /**
     * Flashing mode state: 0 while its worker is starting animations, -1 as a stop request that
     * its worker checks between lights.
     */
    private int flashAnimation = 0;
    /**
     * Glimmer cycle counter: it goes up by 2 per on/off cycle, and -1 asks the glimmer thread to
     * repaint all lights opaque and exit.
     */
    private int glimmerAnimation = 0;
    /**
     * The running glimmer thread. A thread that finds another one here has been replaced by a
     * restart and ends.
     */
    private volatile Thread glimmerThread;
    /**
     * Four frames for a Bluetooth group, rebuilt by getBytesByStatus: name and settings, colors 0
     * to 5, colors 6 to 11, and warm values.
     */
    private byte[] firsts=new byte[20];
    private byte[] sendConds = new byte[20];
    private byte[] threes = new byte[20];
    private byte[] fours = new byte[14];
    /**
     * Serialises the dp map to JSON with fastjson and publishes it to the TuyaHomeSdk device if
     * one was created, otherwise to the group instance. Both result callbacks are empty, so a
     * failed publish leaves the local status and screen unchanged.
     */
    public void sendControl(HashMap map){
        if(mDevice!=null)
        mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }
            @Override
            public void onSuccess() {
            }
        });
        else{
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
     * Number of completed passes through the color list in rainbow mode; two passes trigger the
     * hand-off when other mode bits are set.
     */
    int rainbowAnimationCount = 0;
    /**
     * Power flag copied from the stored status when the screen opens, set to 1 when Bluetooth data
     * arrives, and written back to the database in onBackPressed.
     */
    int power;
    /**如果是设备传了就是设备 组传了就是组*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        ButterKnife.bind(this);


        device = (Device) getIntent().getSerializableExtra("device");
        group = (Group) getIntent().getSerializableExtra("group");
        editTV.setVisibility(View.VISIBLE);
        // The loading dialog exists only for a Bluetooth group, where it covers the four-frame
        // send and is dismissed when the last frame goes out or onHasBonded fires.
        if(group!=null)
            loadingDialog = new LoadingDialog(this);
        if(device!=null){
            editTV.setVisibility(View.GONE);
        }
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

        rightIM.setVisibility(View.GONE);
        // mutate gives each button its own drawable state, so hiding the highlight by setting
        // alpha 0 does not change other views that share the same background resource.
        colorIM.getBackground().mutate().setAlpha(0);
        themeIM.getBackground().mutate().setAlpha(0);
        speedIM.getBackground().mutate().setAlpha(0);
        dimIM.getBackground().mutate().setAlpha(0);
        setIM.getBackground().mutate().setAlpha(0);
        // ViewPager
        viewList = new ArrayList<>();
        // One page per theme 1 to 11, matching the eleven cases in getColor; the tag stores the
        // page index.
        for (int i = 0; i < 11; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_theme_change, null, false);
            view.setTag(i);
            viewList.add(view);
        }
        // 获取屏幕分辨率
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screentwidth = outMetrics.widthPixels;

        // A positive offset of ten percent of the width is used on every page but the last;
        // onPageSelected switches to the negative offset on page 10.
        themePage.setPageTransformer(true, new ScrollOffsetTransformer(screentwidth * 0.10f));
        // Keeping all eleven pages alive lets refreshView reach any page through viewList to
        // update its name and icon.
        themePage.setOffscreenPageLimit(11);
        themePageAdapter = new ThemePageAdapter(viewList);
        themePage.setAdapter(themePageAdapter);
        themePage.setPageMargin(DimensionConvert.dip2px(this, 10));

        themePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int current_Index) {
                themePageAdapter.setCurrentPosition(current_Index);
                if (current_Index == 10) {
                    themePage.setPageTransformer(true, new ScrollOffsetTransformer(-screentwidth * 0.10f));
                } else {
                    themePage.setPageTransformer(true, new ScrollOffsetTransformer(screentwidth * 0.10f));
                }

                // When refreshView has just moved the pager to the theme that status already
                // holds, this returns at once, so a programmatic page change sends nothing.
                if(status.theme==current_Index+1)
                    return;

                status.theme = current_Index+1;

                // On a Bluetooth device status is the device's own Status, so the new theme is
                // already in device.status before themeChangeDevice sends it; the preview is
                // stopped first.
                if(device!=null){
                    isAnimation = false;
                    if(timer != null)
                        timer .cancel();
                    timer = null;
                    flashAnimation = -1;
                    glimmerAnimation = -1;
                    DataUtils.themeChangeDevice(device);
                }
                // Loads the saved status for this group and theme, or builds the theme's defaults
                // with getColor. It then rebuilds the four frames, sends the first one and starts
                // the 150 ms chain that sends the other three.
                if(group!=null){
                    status = DataUtils.getStatus(group.Id,status.theme);
                    if(status==null){
                        status = new Status();
                        status.theme = current_Index+1;
                        getColor(status);
                    }
                    group.status = status;
                    getBytesByStatus(group.status);
                    sendPos = 0;
                    DataUtils.saveStatus(group.Id,status.theme,status);
                    DataUtils.themeChangeGroup(group,firsts);
                    sendDelay();
                }

                // The TuyaHomeSdk group path keeps one saved status per theme and sends the whole
                // status as dp "102". The device path only sends the theme number as dp "52",
                // written as two hex digits (theme 3 becomes "03").
                if(DataUtils.device!=null || DataUtils.group!=null){
                    if(DataUtils.group!=null){
                       status = DataUtils.getStatus(DataUtils.group.getId(),status.theme);
                       if(status==null) {
                           // With nothing saved for this theme, the status is seeded from the
                           // first group member's dp "51", then given the page's name and icon and
                           // the theme's default colors, with mode 4.
                           DeviceBean deviceBean = DataUtils.group.getDeviceBeans().get(0);
                           getStatusByMap(deviceBean.getDps());
                           status.mode = 4;
                           status.power=1;
                           status.themName=themePageAdapter.getNames()[current_Index];
                           status.themeicon=current_Index;
                           status.theme=current_Index+1;
                           getColor(status);
                       }
                       status.theme = current_Index+1;
                       DataUtils.saveStatus(DataUtils.group.getId(),status.theme,status);
                       HashMap map = new HashMap();
                       map.put("102", Utils.toHexString(CMDManager.sysGroupStatus(status)));
                       sendControl(map);
                       // Setting cmd to 1 makes refreshView restart the preview with the new
                       // theme's colors.
                       cmd =1;
                       refreshView(status);
                    }else{
                        isAnimation = false;
                        if(timer != null)
                            timer .cancel();
                        timer = null;
                        flashAnimation = -1;
                        glimmerAnimation = -1;
                        HashMap map = new HashMap();
                        map.put("52",String.format("%02x",status.theme));
                        sendControl(map);
                    }
                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // status is the same object as device.status, so later edits on the Bluetooth device path
        // change the device's stored status directly.
        if(device!=null){
            status = device.status;
            power=status.power;
            titleTV.setText(device.getName());
            DataUtils.queryDeviceStatus(device);
        }


        if(group!=null){
            // power is read from the stored group status before status is replaced by the saved
            // current status for the group.
            power=group.status.power;
            status= DataUtils.getCurrentStatus(group.Id);
            if(status==null){
                status = group.status;
                getColor(status);
            }
            group.status = status;
            getBytesByStatus(group.status);
            sendPos = 0;
            loadingDialog.show();
            DataUtils.themeChangeGroup(group,firsts);
            // The remaining frames are chained straight away only if every group member with a
            // known Bluetooth device is connected. Otherwise the chain waits until onReceiveData
            // gets a reply starting with 1 and allConnected sees every member connected.
            List<Device> deviceList = DataUtils.getGroupDevice(group);
            boolean allLive = true;
            for (Device device : deviceList){
                BluetoothDevice ble_device = DataUtils.getBluetooh(device);
                if(ble_device!=null && !ble_manager.isConnected(ble_device.getAddress())){
                    allLive = false;
                    break;
                }
            }
            if(allLive)
                sendDelay();

            titleTV.setText(group.getName());
        }

        if(DataUtils.device!=null){
            mDevice= TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId());
            titleTV.setText(DataUtils.device.getName());
            mDevice.registerDevListener(this);
            getStatusByMap(DataUtils.device.dps);
            HashMap map = new HashMap();
            // Sends dp "116" with "01" when the screen opens for a TuyaHomeSdk device.
            map.put("116","01");
            sendControl(map);
            TuyaHomeSdk.newOTAInstance(DataUtils.device.devId).getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> list) {
                    // Stores the full upgrade list in DataUtils.upgrades and checks for an entry
                    // whose upgrade status is 1.
                    DataUtils.upgrades=list;
                    String content="";
                    boolean isNeedUpdate=false;
                    for(UpgradeInfoBean upgradeInfoBean:list){
                        if(upgradeInfoBean.getUpgradeStatus()==1){
                            isNeedUpdate=true;
                            // The loop breaks at the first entry with status 1, so the alert shows
                            // only that entry's description; the button opens WifiUpdateActivity.
                            content=upgradeInfoBean.getDesc()+"\n";
                            break;
                        }
                    }
                    if(isNeedUpdate){
                        updateAlert = new AlertWindow(context, "Update", content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateAlert.dismiss();
                                startActivity(new Intent(context,WifiUpdateActivity.class));
                            }
                        });
                        updateAlert.showAtLocation(backIM, Gravity.CENTER,0,0);
                    }


                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                }
            });
        }
        if(DataUtils.group!=null){
            iTuyaGroup = TuyaHomeSdk.newGroupInstance(DataUtils.group.getId());
            iTuyaGroup.registerGroupListener(this);
            titleTV.setText(DataUtils.group.getName());
            // Uses the saved current status for the group. When there is none, status is null at
            // this point, so getStatusByMap builds a new Status from the first member's dp "51".
            status= DataUtils.getCurrentStatus(DataUtils.group.getId());
            if(status==null){
                DeviceBean deviceBean = DataUtils.group.getDeviceBeans().get(0);
                getStatusByMap(deviceBean.getDps());
            }
            // cmd is set before refreshView so the preview starts, and the whole status is then
            // sent to the group as dp "102".
            cmd=1;
            refreshView(status);
            HashMap map = new HashMap();
            map.put("102", Utils.toHexString(CMDManager.sysGroupStatus(status)));
            sendControl(map);
        }

    }

    AlertWindow updateAlert;

    /**
     * Stops the preview loops and the shared timer and removes the TuyaHomeSdk listeners; posted
     * handler callbacks are not removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAnimation = false;
        if(timer != null)
            timer .cancel();
        if(mDevice != null)
            mDevice.unRegisterDevListener();
        if(iTuyaGroup != null)
            iTuyaGroup.unRegisterGroupListener();
    }

    /**
     * Restarts the preview from the beginning. It zeroes all counters, sets both stop markers to
     * -1 so any running flash or glimmer worker exits, cancels the timer and pending hand-offs,
     * and repaints every light opaque. It then starts the mode for the lowest set bit from 0 to 5.
     * With none of those bits set the lights simply stay painted.
     */
    private void startAnimation() {
        rainbowAnimationCount = 0;
        isAnimation=true;
        flashAnimation = -1;
        glimmerAnimation =-1;
        rainBowPosition = 0 ;
        starrryIndex = 0;
        loadAnimationCount = 0;
        loadIndex = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if(handler!=null)
            handler.removeCallbacks(runnable);
        if(animationHander!=null)
            animationHander.removeCallbacks(animationRunnable);

        for (int i=0; i < bigLights.size(); i++){
            ImageView v = bigLights.get(i);
            v.clearAnimation();
            if(status.colors[i]!=null)
            v.setBackgroundColor(Color.parseColor("#"+String.format("%02x",255)+status.colors[i]));
        }
        if(Utils.getbit(status.mode, 0)==1) {
           rainbowMode();

        }else if(Utils.getbit(status.mode, 1)==1){
            starryMode();
        }else if(Utils.getbit(status.mode, 2)==1){
            loadMode();
        }else if(Utils.getbit(status.mode, 3)==1){
            flashingMode();
        }else if(Utils.getbit(status.mode, 4)==1){
            glimmerMode();
        }else if(Utils.getbit(status.mode, 5)==1) {
            steadyMode();
        }

    }

    /**
     * Paints every light with the color at rainBowPosition. Out-of-range positions and null colors
     * do nothing, and the color is parsed on the calling thread before the UI post.
     */
    private void rainbowLightView() {
        if (rainBowPosition >= status.colors.length)
            return;
        if(status.colors[rainBowPosition]==null)
            return;
        int color = Color.parseColor("#"+status.colors[rainBowPosition]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ImageView imageView : bigLights) {
                    imageView.setBackgroundColor(color);
                }
            }
        });
    }
    /**
     * Holds the delayed hand-off posted by rainbowMode (when all colors match) and by steadyMode;
     * startAnimation removes its runnable.
     */
    private Handler animationHander;
    private Runnable animationRunnable;

    /**
     * Holds the flashing mode's eight-second hand-off; startAnimation removes its runnable.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Fades the whole strip from one color to the next, one pair at a time, with rainColor running
     * each fade and calling back here when it finishes. A color string that the parser rejects
     * with IllegalArgumentException ends the rainbow without further steps.
     */
    private void rainbowMode() {
        try {
            isAnimation = true;
            if(timer!=null){
                timer.cancel();
                timer = null;
            }
            if(!isSame){
                rainbowLightView();
            }
            int rainbowIndex;
            // Finds the first color that differs from the next one. If none differs the loop runs
            // off the end, leaving rainbowIndex equal to the color count.
            for (rainbowIndex = 0; rainbowIndex < status.colors.length; rainbowIndex++) {
                String color = status.colors[rainbowIndex];
                if (rainbowIndex < status.colors.length - 1)
                if(!color.equals(status.colors[rainbowIndex + 1])) {
                    break;
                }
            }
            // all twelve colors are the same: skip the fade and move on to the next mode
            if(rainbowIndex == 12) {
                // Bit 0 is not checked in this hand-off, so with the rainbow bit alone and twelve
                // equal colors nothing more runs after the single repaint.
                animationHander = new Handler(getMainLooper());
                animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(Utils.getbit(status.mode, 1)==1){
                            flashAnimation = -1;
                            glimmerAnimation =-1;
                            starrryIndex = 0;
                            starryMode();
                        }else if(Utils.getbit(status.mode, 2)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            loadAnimationCount = 0;
                            loadIndex = 0;
                            loadMode();
                        }else if(Utils.getbit(status.mode, 3)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            flashingMode();
                        }else if(Utils.getbit(status.mode, 4)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            glimmerMode();
                        }else if(Utils.getbit(status.mode, 5)==1) {
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            steadyMode();
                        }
                    }
                };
                animationHander.postDelayed(animationRunnable,2000);
                return;
            }
            final String cuttentColor = status.colors[rainBowPosition];
            // Runs of equal colors are skipped by recursing with the next position, so one fade
            // covers the whole run. Example: colors A, A, B moves from position 0 to 1, then fades
            // A to B.
            if (rainBowPosition < status.colors.length - 1 ) {
                if (cuttentColor.equals(status.colors[rainBowPosition +1])){
                        isSame = true;
                        rainBowPosition ++;
                        rainbowMode();
                        return;
                    }else{
                    isSame=false;
                    }
            }



            int[] current = Utils.hexToBytes(status.colors[rainBowPosition ]);
            // At the last color the target wraps to colors[0] through position -1. Unless mode is
            // exactly 1 (rainbow alone), each wrap counts a pass, and the second wrap starts the
            // next set bit in the order 1, 2, 3, 4, 5.
            if(rainBowPosition ==status.colors.length-1){
                rainBowPosition =-1;

                if(status.mode!=1){
                    rainbowAnimationCount++;
                    if(rainbowAnimationCount>=2){
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if(Utils.getbit(status.mode, 1)==1){
                            flashAnimation = -1;
                            glimmerAnimation =-1;
                            starrryIndex = 0;
                            starryMode();
                            return;
                        }else if(Utils.getbit(status.mode, 2)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            loadAnimationCount = 0;
                            loadIndex = 0;
                            loadMode();
                            return;
                        }else if(Utils.getbit(status.mode, 3)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            flashingMode();
                            return;
                        }else if(Utils.getbit(status.mode, 4)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            glimmerMode();
                            return;
                        }else if(Utils.getbit(status.mode, 5)==1){
                            flashAnimation = -1;
                            glimmerAnimation = -1;
                            steadyMode();
                            return;
                        }
                    }


                }
            }
            // With rainBowPosition set to -1 above, the target is colors[0], which closes the loop
            // from the last color back to the first.
            int[] target = Utils.hexToBytes(status.colors[rainBowPosition + 1]);

            isSame = false;
            rainColor(current, target);
        }catch (IllegalArgumentException e){

        }
    }

    /**
     * Moves each RGB channel one step toward the target and paints all lights. The first call
     * creates the timer, which calls this method again with the same arrays, so current changes in
     * place on every tick. When all three channels match, the timer is dropped and rainbowMode
     * moves to the next pair.
     */
    private void rainColor(final int[] current, final int[] target) {
        if(!isAnimation){
            return;
        }
        isSame = false;
        if (current[0] < target[0])
            current[0]++;

        if (current[0] > target[0])
            current[0]--;



        if (current[1] < target[1])
            current[1]++;

        if (current[1] > target[1])
            current[1]--;



        if (current[2] < target[2])
            current[2]++;

        if (current[2] > target[2])
            current[2]--;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ImageView imageView : bigLights){
                    imageView.setBackgroundColor(Color.rgb(current[0], current[1], current[2]));
                }
            }
        });

        // Channels move by one per tick, so a fade from 0 to 255 in any channel takes 255 ticks.
        if (current[0] == target[0] && current[1] == target[1] && current[2] == target[2]) {
            if(timer!= null){
                timer.cancel();
            }
            timer = null;
            rainBowPosition ++;
            rainbowMode();
            return;
        }
        // Tick period is (int)((51 - speed) / 4 + 1) * 5 ms. Speed 50 gives slowness 1, factor 1,
        // 5 ms; speed 1 gives slowness 50, factor 13, 65 ms.
        int slowness = 51-status.speed;
        int speed =(int) (slowness/4f + 1f);

        // Only the first call of a fade schedules the timer; later calls come from that timer and
        // find it already set.
        if(timer==null){
            timer=new Timer();
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    rainColor(current,target);
                }
            };
            timer.schedule(timerTask, 0,speed*5);
        }
    }

    /**
     * Paints every light with colors[0], then starts sleepAndColorLight at color 1, which repaints
     * the lights one by one with each following color.
     */
    private void starryMode() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            int[] current = Utils.hexToBytes(status.colors[0]);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (ImageView imageView : bigLights) {
                        imageView.setBackgroundColor(Color.rgb(current[0], current[1], current[2]));
                    }
                }
            });
            starrryIndex =1;
            sleepAndColorLight();
        }catch (IllegalArgumentException e){

        }
    }

    /**
     * Each tick repaints one light, chosen through randomIndexs, with colors[starrryIndex]. After
     * twelve ticks every light shows that color and the index moves on. The period is (52 - speed)
     * * 100 ms, so speed 50 gives 200 ms and speed 1 gives 5100 ms.
     */
    private void sleepAndColorLight() {
        int slowness = 51-status.speed;
        int speed =1;
        speed+=slowness;
        if(timer==null) {
            timer=new Timer();
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    // A cleared run flag cancels this timer from inside its own task, which lets
                    // steadyMode and button clicks stop the starry mode.
                    if (!isAnimation){
                        if(timer!=null) {
                            timer.cancel();
                            timer=null;
                        }
                        return;
                    }
                    ImageView view = bigLights.get(randomIndexs[randomIndex]);
                    int[] target = Utils.hexToBytes(status.colors[starrryIndex]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackgroundColor(Color.rgb(target[0],target[1],target[2]));
                        }
                    });
                    randomIndex++;
                    if (randomIndex >= randomIndexs.length) {
                        randomIndex = 0;
                        starrryIndex++;
                        // Starting at color 1 with twelve colors, one pass paints colors 1 to 11,
                        // twelve ticks each (132 ticks), and then wraps to 0.
                        if (starrryIndex >= status.colors.length) {
                            starrryIndex = 0;

                            // Unless mode is exactly 2 (starry alone), the first wrap stops the
                            // timer and starts the next set bit in the order 2, 3, 4, 5, 0.
                            if(status.mode!=2){
                                if(timer!=null) {
                                    timer.cancel();
                                    timer=null;
                                }
                                if(Utils.getbit(status.mode, 2)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    loadAnimationCount = 0;
                                    loadIndex = 0;
                                    loadMode();
                                }else if(Utils.getbit(status.mode, 3)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    flashingMode();
                                }else if(Utils.getbit(status.mode, 4)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    glimmerMode();
                                }else if(Utils.getbit(status.mode, 5)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    steadyMode();
                                }else if(Utils.getbit(status.mode, 0)==1){
                                    rainBowPosition = 0 ;
                                    rainbowAnimationCount = 0;
                                    rainbowMode();
                                }

                            }

                        }
                    }
                }
            };
            timer.schedule(timerTask, 0,speed*100);
        }
    }


    /**
     * Makes every light transparent by putting alpha "00" in front of its color, then starts the
     * fill sequence in loadPreColor.
     */
    private void loadMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bigLights.size(); i++) {
                    ImageView v = bigLights.get(i);
                    if(status.colors[i]!=null)
                    v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
                }
            }
        });
        loadAnimationCount = 0;
        loadPreColor();

    }

    /**
     * Step delay in ms, from slowness = 51 - status.speed: up to 10 it is slowness times 100,
     * 11 to 20 times 10, 21 to 30 times 20, 31 to 40 times 15, and above 40 times 10. Examples:
     * slowness 10 gives 1000, 20 gives 200, 30 gives 600, 40 gives 600, 50 gives 500.
     */
    private void loadPreColor() {
        int slowness = 51-status.speed;
        int speed;
        if(slowness<=40){
            if(slowness<=30){

                if(slowness<=20){

                    if(slowness<=10)
                        speed = slowness*100;
                    else
                        speed = slowness*10;
                }else
                    speed = slowness*20;
            }else
                speed = slowness*15;
        }else
            speed = slowness*10;
        // Each tick advances loadIndex. Ticks 0 to 11 light lights 0 to 11 in turn, tick 12 makes
        // lights 0 to 10 transparent again, and ticks 13 to 23 relight lights 11 down to 1 through
        // 24 - loadIndex. Light 0 therefore stays transparent going into the fade.
        loadIndex = 0;
        // Timer rejects a period of zero or less, so the computed delay is clamped to 1 ms.
        if(speed<=0)
            speed =1;
        if(timer==null) {
            timer=new Timer();
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    if (!isAnimation)
                        return;

                    if (loadIndex == 12) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 11; i++) {
                                    ImageView v = bigLights.get(i);
                                    if(status.colors[i]!=null)
                                    v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0 ) + status.colors[i]));
                                }
                            }
                        });
                        loadIndex++;
                    }else if (loadIndex < 13) {
                        loadLastColor(loadIndex);
                        loadIndex++;
                    } else  {
                        loadLastColor(24-loadIndex);
                        loadIndex++;
                    }
                    // After tick 23 the fill is done: the timer stops and loadAlpha starts on the
                    // UI thread, where it replaces the timer.
                    if(loadIndex>=24){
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
            timer.schedule(timerTask, 0,speed);
        }
    }

    private int loadIndex = 0;

    private void loadLastColor(int position) {
        try{
            if (position >= bigLights.size() || position <0)
                return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView v = bigLights.get(position);
                    if(status.colors[position]!=null)
                    v.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[position]));
                }
            });
        }catch (ArrayIndexOutOfBoundsException e){

        }

    }

    /**
     * Fades all lights from alpha 255 down to 0 on a 3 ms timer, with alpha counted down inside
     * the UI post. Two fades make one load sequence. Unless mode is exactly 4 (load alone), a
     * second finished sequence starts the next set bit in the order 3, 4, 5, 0, 1. Otherwise
     * loadPreColor runs the fill again.
     */
    private void loadAlpha() {
        timer.cancel();
        alpha = 255;
        isAlpha = true;
        timer = new Timer();
        timerTask=new TimerTask() {
            @Override
            public void run() {
               if(!isAnimation)
                   return;
                // The first tick after alpha goes below 0 resets it and counts a fade; that tick
                // paints nothing, and the next fade starts from 255.
                if(alpha<0){
                    alpha=255;
                    loadAlphaCount++;
                    loadIndex = 0;
                    if(loadAlphaCount>=2){

                        loadAlphaCount = 0;
                        isAlpha = false;
                        timer.cancel();
                        timer = null;
                        // When loadAnimationCount reaches 2 but no other bit from 0 to 5 is set,
                        // control falls through to loadPreColor and the load mode keeps looping.
                        if(status.mode!=4){
                            loadAnimationCount++;
                            if(loadAnimationCount>=2){
                                if(Utils.getbit(status.mode, 3)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    flashingMode();
                                    return;
                                }else if(Utils.getbit(status.mode, 4)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    glimmerMode();
                                    return;
                                }else if(Utils.getbit(status.mode, 5)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    steadyMode();
                                    return;
                                }else if(Utils.getbit(status.mode, 0)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    rainBowPosition = 0 ;
                                    rainbowAnimationCount = 0;
                                    rainbowMode();
                                    return;
                                }else if(Utils.getbit(status.mode, 1)==1){
                                    flashAnimation = -1;
                                    glimmerAnimation = -1;
                                    starrryIndex = 0;
                                    starryMode();
                                    return;
                                }
                            }
                        }
                        loadPreColor();
                        return;
                    }
                }

                if(isAlpha)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < bigLights.size(); i++) {
                                ImageView v = bigLights.get(i);

                                // The timer can queue several posts before one runs, and each post
                                // lowers alpha, so alpha is checked again here to keep it inside 0
                                // to 255 for the format string.
                                if(status.colors[i]!=null&&status.colors[i].length()==6&&alpha>=0&&alpha<=255&&isAlpha){
                                    try{
                                        v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", alpha) + status.colors[i]));
                                    }catch (IllegalArgumentException e){}

                                }

                            }
                            alpha--;
                        }
                    });

            }
        };
        timer.schedule(timerTask, 0,3);
    }

    /**
     * True while loadAlpha is fading; it is cleared at the end of a sequence so posts still queued
     * stop painting.
     */
    boolean isAlpha = false;

    /**
     * Paints all lights opaque, then a worker thread starts an endless one-second fade-out
     * animation on each light in a fixed order, with a pause between lights. The worker stops
     * early if the run flag is cleared or flashAnimation becomes -1. After the last light it posts
     * the eight-second hand-off on the main looper.
     */
    private void flashingMode() {

        try {
            isAnimation =true;
            flashAnimation=0;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < bigLights.size(); i++) {
                        ImageView v = bigLights.get(i);
                        if(status.colors[i]!=null)
                        v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {


                    // Start order of the blinking lights; each index from 0 to 11 appears once.
                    final int[] lightIndexs = new int[]{0,5,9,4,8,6,2,1,7,10,3,11};
                    // Pause between lights is (51 - speed) * 5 * 10 ms: speed 50 gives 50 ms,
                    // speed 41 gives 500 ms, speed 1 gives 2500 ms.
                    int speed =(int) ((51-status.speed)*5f);
                    for (int i= 0;i<12;i++) {
                        int position = lightIndexs[i];
                        final ImageView v = bigLights.get(position);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(1000);
                        alphaAnimation.setRepeatCount(Animation.INFINITE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.startAnimation(alphaAnimation);
                            }
                        });
                        if(!isAnimation)
                            return;
                        if(flashAnimation==-1)
                            return;
                        if(speed<=0)
                            speed =1;
                        try {
                            Thread.sleep(speed*10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                }
                    // The Handler is bound to the main looper, so the hand-off runs on the UI
                    // thread even though it is created on the worker thread.
                    handler = new Handler(getMainLooper());
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // With mode exactly 8 (flashing alone) nothing happens here and the
                            // lights keep blinking. Otherwise all animations are cleared, the
                            // lights repainted, and the next set bit started in the order 4, 5, 0,
                            // 1, 2.
                            if(status.mode!=8){
                                flashAnimation =-1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < bigLights.size(); i++) {
                                            ImageView v = bigLights.get(i);
                                            v.clearAnimation();
                                            if(status.colors[i]!=null)
                                            v.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[i]));
                                        }
                                        if(Utils.getbit(status.mode, 4)==1){
                                            glimmerMode();
                                        }else if(Utils.getbit(status.mode, 5)==1){
                                            steadyMode();
                                        }else if(Utils.getbit(status.mode, 0)==1){
                                            rainBowPosition = 0 ;
                                            rainbowAnimationCount = 0;
                                            rainbowMode();
                                        }else if(Utils.getbit(status.mode, 1)==1){

                                            starrryIndex = 0;
                                            starryMode();
                                        }else if(Utils.getbit(status.mode, 2)==1){

                                            loadAnimationCount = 0;
                                            loadIndex = 0;
                                            loadMode();
                                        }
                                    }
                                });
                            }
                        }
                    };
                    handler.postDelayed(runnable,8000);
                }
            }).start();
        }catch (IllegalArgumentException e){}
    }

    private ThreadPoolExecutor executorPool ;

    /**
     * A background thread toggles the even and odd lights between opaque and transparent. Each
     * full cycle adds 2 to glimmerAnimation, so after six cycles (0 to 12) it hands off to the
     * next set bit. When glimmer is the only mode, the count goes back to 0, and the loop runs
     * until isAnimation turns false, the count is set to -1 or a newer glimmer thread replaces it.
     */
    private void glimmerMode() {
       try {

           // Setting the counter to 0 clears a -1 left by the previous mode; otherwise the new
           // thread would exit on its first check.
           isAnimation=true;
           glimmerAnimation =0;
           executorPool = new ThreadPoolExecutor(
                   12,
                   12,
                   12,
                   TimeUnit.SECONDS,
                   new LinkedBlockingQueue<Runnable>(),
                   Executors.defaultThreadFactory(),
                   new ThreadPoolExecutor.AbortPolicy());

           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   for (int i = 0; i < bigLights.size(); i++) {
                       ImageView v = bigLights.get(i);
                       if(status.colors[i]!=null)
                       v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                   }
               }
           });
           // Each pass lights the even lights and hides the odd ones, sleeps, swaps them, sleeps
           // again, then adds 2 to the cycle counter. The run flag, the -1 marker and thread
           // identity are checked between steps so the thread ends soon after a stop or a restart.
           glimmerThread = new Thread(new Runnable() {
               @Override
               public void run() {
                   while (true) {
                       if(!isAnimation || glimmerThread != Thread.currentThread())
                           return;
                       if(glimmerAnimation ==-1){
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   for (int i = 0; i < bigLights.size(); i++) {
                                       ImageView v = bigLights.get(i);
                                       if(status.colors[i]!=null)
                                       v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                   }
                               }
                           });
                           return;
                       }
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               for (int i = 0; i < bigLights.size(); i++) {
                                   final ImageView currentView = bigLights.get(i);
                                   if (i % 2 == 0) {
                                        if(status.colors[i]!=null)
                                         currentView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                   } else {
                                       if(status.colors[i]!=null)
                                           currentView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));

                                   }

                               }
                           }
                       });
                       if (!isAnimation || glimmerThread != Thread.currentThread())
                           return;
                       if(glimmerAnimation ==-1){
                           return;
                       }
                       // Integer arithmetic: speed 50 gives (51 / 5 - 5) * 100 = 500 ms per half
                       // cycle, and speed 1 gives (100 / 5 - 5) * 100 = 1500 ms.
                       long speed = ((101 - status.speed) / 5 - 5) * 100;

                       try {
                           Thread.sleep(speed);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }

                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               for (int i = 0; i < bigLights.size(); i++) {
                                   final ImageView currentView = bigLights.get(i);
                                   if (i % 2 == 0) {

                                        if(status.colors[i]!=null)
                                            currentView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 0) + status.colors[i]));
                                   } else {


                                       if(status.colors[i]!=null)
                                            currentView.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));

                                   }

                               }
                           }
                       });
                       if (!isAnimation || glimmerThread != Thread.currentThread())
                           return;
                       if(glimmerAnimation ==-1)
                           return;
                       try {
                           Thread.sleep(speed);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                       if(glimmerAnimation ==-1 || glimmerThread != Thread.currentThread())
                           return;

                       glimmerAnimation =glimmerAnimation+2;

                       // Unless mode is exactly 16 (glimmer alone), the counter is set to -1
                       // before the UI post. On its next loop check this thread then repaints and
                       // exits, and the post starts the next set bit in the order 5, 0, 1, 2, 3.
                       if(glimmerAnimation >=11)
                           if (status.mode != 16) {
                               glimmerAnimation = -1;
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {

                                       for (int i = 0; i < bigLights.size(); i++) {
                                           ImageView v = bigLights.get(i);
                                           if(status.colors[i]!=null)
                                               v.setBackgroundColor(Color.parseColor("#" + String.format("%02x", 255) + status.colors[i]));
                                       }
                                        if(Utils.getbit(status.mode, 5)==1){
                                            glimmerAnimation=-1;
                                            steadyMode();
                                        }else if(Utils.getbit(status.mode, 0)==1){
                                            glimmerAnimation=-1;
                                            rainBowPosition = 0;
                                            rainbowAnimationCount = 0;
                                            rainbowMode();
                                        }else if(Utils.getbit(status.mode, 1)==1){
                                            glimmerAnimation=-1;
                                            starrryIndex = 0;
                                            starryMode();
                                        }else if(Utils.getbit(status.mode, 2)==1){
                                            glimmerAnimation=-1;
                                            loadAnimationCount = 0;
                                            loadIndex = 0;
                                            loadMode();
                                        }else if(Utils.getbit(status.mode, 3)==1){
                                            flashAnimation = -1;
                                            flashingMode();
                                        }

                                   }
                               });

                           } else
                               glimmerAnimation=0;
                   }
               }
           });
           glimmerThread.start();
       }catch (IllegalArgumentException e){

       }
    }
    private List<TextView> rgbLightTVs = new ArrayList<>();
    private List<LightView> rgbLightViews = new ArrayList<>();
    private void glimerColor(final int index) {
        final ImageView light = bigLights.get(index);
        while (isAnimation) {
            if(glimmerAnimation==-1){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(status.colors[index]!=null)
                            light.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[index]));
                    }
                });
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(status.colors[index]!=null)
                    light.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[index]));
                }
            });
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(!isAnimation)
                return;
            if(glimmerAnimation==-1){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(status.colors[index]!=null)
                            light.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[index]));
                    }
                });
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(status.colors[index]!=null)
                    light.setBackgroundColor(Color.parseColor("#" + String.format("%02x",0) + status.colors[index]));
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
     * Clears the run flag so timer tasks and worker threads stop, clears view animations and
     * paints every light opaque. Unless mode is exactly 32 (steady alone), it posts a four-second
     * hand-off that sets the flag again and starts the lowest set bit from 0 to 4.
     */
    private void steadyMode() {
        isAnimation=false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bigLights.size(); i++) {
                    ImageView v = bigLights.get(i);
                    v.clearAnimation();
                    if(status.colors[i]!=null)
                    v.setBackgroundColor(Color.parseColor("#" + String.format("%02x",255) + status.colors[i]));
                }
            }
        });
        try {
           if(status.mode!=32) {
               animationHander = new Handler(getMainLooper());
               animationRunnable = new Runnable() {
                   @Override
                   public void run() {
                        isAnimation=true;
                       if(Utils.getbit(status.mode, 0)==1){
                           flashAnimation = -1;
                           glimmerAnimation =-1;
                           rainBowPosition = 0 ;
                           rainbowAnimationCount = 0;
                           rainbowMode();
                       }else if(Utils.getbit(status.mode, 1)==1){
                           flashAnimation = -1;
                           glimmerAnimation =-1;
                           starrryIndex = 0;
                           starryMode();
                       }else if(Utils.getbit(status.mode, 2)==1){
                           flashAnimation = -1;
                           glimmerAnimation = -1;
                           loadAnimationCount = 0;
                           loadIndex = 0;
                           loadMode();
                       }else if(Utils.getbit(status.mode, 3)==1){
                           glimmerAnimation = -1;
                           flashAnimation = -1;
                           flashingMode();
                       }else if(Utils.getbit(status.mode, 4)==1){
                           glimmerAnimation = -1;
                           flashAnimation = -1;
                           glimmerMode();
                       }
                   }
               };
               animationHander.postDelayed(animationRunnable,4000);
           }
        }catch (IllegalArgumentException e){}
    }

    /**
     * How many of the four Bluetooth frames have gone out after the first one: 0 means only firsts
     * was sent, and onSendSuccess moves it through 1, 2 and 3.
     */
    private int sendPos = 0;

    /**
     * Splits status into four Bluetooth frames. Each starts with byte 0x0d and its sequence number
     * 1 to 4, and each color takes three bytes (red, green, blue).
     */
    private void getBytesByStatus(Status status) {
        firsts = new byte[20];
        sendConds = new byte[20];
        threes = new byte[20];
        fours = new byte[14];
        // Byte 2 of the first frame is fixed at 0x02; the theme, icon, mode, dim and speed bytes
        // follow at indexes 3 to 7.
        firsts[0] = 0x0d;
        firsts[1] = 0x01;
        firsts[2] = 0x02;
        firsts[3] = (byte) status.theme;
        firsts[4]= (byte) status.themeicon;
        firsts[5]= (byte) status.mode;
        firsts[6] = (byte)status.dim;
        firsts[7]= (byte) status.speed;
        // The name starts at index 8, so at most twelve ASCII bytes fit in the 20-byte frame.
        // setChangeName rejects names of 13 or more characters.
        byte[] value = CMDManager.hexToByte(CMDManager.stringToAscii(status.themName));
        for(int i = 8; i< value.length+8; i++)
            firsts[i] = value[i-8];

        sendConds[0] = 0x0d;
        sendConds[1] = 0x02;
        int x=2;
        int color_pos=0;
        // x runs 2, 5, 8, 11, 14, 17, so six colors (0 to 5) fill bytes 2 to 19. color_pos carries
        // on into the next loop at 6.
        while (x<20){
            // Example: "ff8000" parses to 0xff8000 and gives the bytes 0xff, 0x80, 0x00.
            int color = (int) Long.parseLong(status.colors[color_pos],16);
            sendConds[x] = (byte) ((color >> 16)&0x0ff);
            sendConds[x+1] = (byte) ((color >> 8)&0x0ff);
            sendConds[x+2] = (byte)  (color&0x0ff);
            x+=3;
            color_pos++;
        }

        threes[0] = 0x0d;
        threes[1] = 0x03;
        x=2;
        // Same layout for colors 6 to 11; the byte cast keeps only the low eight bits of each
        // shift.
        while (x<20){
            int color = (int) Long.parseLong(status.colors[color_pos],16);
            threes[x] = (byte) (color>>16);
            threes[x+1] = (byte) (color>>8);
            threes[x+2] = (byte)  (color>>0);
            x+=3;
            color_pos++;
        }

        fours[0] = 0x0d;
        fours[1] = 0x04;
        // Warm values 0 to 11 fill bytes 2 to 13 of the 14-byte fourth frame.
        for (int i= 2;i<14;i++){
            fours[i] = (byte) status.warms[i-2];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // A Bluetooth group reloads its saved current status, or theme defaults, and refreshes
        // after 100 ms without setting cmd. The preview restarts only if cmd is already 1 or 2.
        if(group!=null) {
            status = DataUtils.getCurrentStatus(group.Id);
            if (status == null) {
                status = group.status;
                getColor(status);
            }
            group.status=status;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   refreshView(status);
                }
            },100);

        }else{
            // Every other path forces cmd to 1, so coming back to the screen restarts the preview.
            cmd=1;
            refreshView(status);
        }
    }

    @OnClick({R.id.backIM, R.id.colorIM, R.id.themeIM, R.id.speedIM, R.id.dimIM, R.id.setIM, R.id.editTV})
    public void onViewClicked(View view) {
        // Clearing the run flag first stops the preview loops while a popup is open; each popup's
        // dismiss listener sets it again and calls startAnimation.
        isAnimation=false;
        switch (view.getId()) {
            case R.id.backIM:
                onBackPressed();
                break;
            case R.id.colorIM:
                viewSelected(view);
                break;
            case R.id.themeIM:
                viewSelected(view);
                break;
            case R.id.speedIM:
                viewSelected(view);
                break;
            case R.id.dimIM:
                viewSelected(view);
                break;
            case R.id.setIM:
                viewSelected(view);
                break;
            case R.id.editTV:
                // edit the current device or group
                if(DataUtils.device!=null){
                    startActivity(new Intent(context,WifiSetActivity.class));
                    return;
                }
                // A TuyaHomeSdk group opens the group editor with type "1"; the Bluetooth group
                // case below passes type "2" together with the group.
                if(DataUtils.group!=null){
                    Intent intent = new Intent(context,AddGroupActivity.class);
                    intent.putExtra("type","1");
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(this, AddGroupActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("group",group);
                startActivity(intent);
                break;
        }

    }

    private void viewSelected(View view) {
        // Exactly one of the five buttons ends up selected. It gets an opaque background and shows
        // its popup, while the others lose the highlight and close their popups if open.
        isAnimation=false;
        //设置选中状态
        colorIM.setSelected(view == colorIM);
        themeIM.setSelected(view == themeIM);
        speedIM.setSelected(view == speedIM);
        dimIM.setSelected(view == dimIM);
        setIM.setSelected(view == setIM);

        //点击弹出windows
        int[] location = new int[2];
        if (colorIM.isSelected()) {
            colorIM.getBackground().mutate().setAlpha(255);
            // Popups are created once and reused; each is refreshed with the current status before
            // it is shown, because status may have been replaced by a newer object.
            if(rgbWindow==null)
            rgbWindow = new RGBWindow(context,device,group,status);
            rgbWindow.refreshView(status);
            themeBtnL.getLocationOnScreen(location);
            // Centres the popup over themeBtnL and places it just above it. Example: a bar at x 0
            // with width 1080 and a popup 900 wide gives x = 540 - 450 = 90.
            rgbWindow.showAtLocation(themeBtnL,Gravity.NO_GRAVITY,
                    location[0] + themeBtnL.getWidth() / 2 - rgbWindow.getWidth() / 2,
                    location[1] - rgbWindow.getHeight());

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
            if(rgbWindow!=null)
            if (rgbWindow.isShowing()) {
                rgbWindow.dismiss();
            }
        }


        if (themeIM.isSelected()) {
            themeIM.getBackground().mutate().setAlpha(255);
            if(themeWindow==null)
            themeWindow = new ThemeWindow(context,device,group,status);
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
            themeWindow.showAtLocation(themeBtnL,Gravity.NO_GRAVITY,
                    location[0] + themeBtnL.getWidth() / 2 - themeWindow.getWidth() / 2,
                    location[1] - themeWindow.getHeight());
        } else {
            themeIM.getBackground().mutate().setAlpha(0);
            if(themeWindow!=null)
            if (themeWindow.isShowing()) {
                themeWindow.dismiss();
            }
        }


        if (speedIM.isSelected()) {
            speedIM.getBackground().mutate().setAlpha(255);
            dimIM.getBackground().mutate().setAlpha(0);
            if(speedWindow==null)
            speedWindow = new SliderWindow(context,device,group,status,0);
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
            speedWindow.showAtLocation(themeBtnL,Gravity.NO_GRAVITY,
                    location[0] + themeBtnL.getWidth() / 2 - speedWindow.getWidth() / 2,
                    location[1] - speedWindow.getHeight());
        } else {
            speedIM.getBackground().mutate().setAlpha(0);
            if(speedWindow!=null)
            if (speedWindow.isShowing()) {
                speedWindow.dismiss();
            }
        }
        if (dimIM.isSelected()) {
            dimIM.getBackground().mutate().setAlpha(255);
            if(dimWindow==null)
            dimWindow = new SliderWindow(context,device,group,status,1);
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
            dimWindow.showAtLocation(themeBtnL,Gravity.NO_GRAVITY,
                    location[0] + themeBtnL.getWidth() / 2 - dimWindow.getWidth() / 2,
                    location[1] - dimWindow.getHeight());
        } else {
            dimIM.getBackground().mutate().setAlpha(0);
            if(dimWindow!=null)
            if (dimWindow.isShowing()) {
                dimWindow.dismiss();

            }
        }

        if (setIM.isSelected()) {
            setIM.getBackground().mutate().setAlpha(255);
            if(setWindow==null)
            setWindow = new SetWindow(context,device,group,status);
            // The settings popup forwards its rename and restore actions to setChangeName and
            // setRetore.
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
            setWindow.showAtLocation(themeBtnL,Gravity.NO_GRAVITY,
                    location[0] + themeBtnL.getWidth() / 2 - setWindow.getWidth() / 2,
                    location[1] - setWindow.getHeight());
        } else {
            setIM.getBackground().mutate().setAlpha(0);
            if(setWindow!=null)
            if (setWindow.isShowing()) {
                setWindow.dismiss();
            }
        }

    }




    private void setChangeName() {
        // Asks for a new theme name, then stores it on the path in use: Bluetooth device,
        // Bluetooth group, or TuyaHomeSdk dp "103". The dialog is dismissed before validation, so
        // a rejected name closes it with only a toast.
        textFiledWindow = new TextFiledWindow(context, "Change Theme Name", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFiledWindow.dismiss();
                // Names of 13 or more characters are refused, which keeps the name within the
                // twelve bytes available in the first Bluetooth frame and in the dp "103" value.
                if(textFiledWindow.getTextFiledAlertContent().getText().toString().length()>=13){
                    Toast.makeText(context,"Name length limited to 13 characters",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(textFiledWindow.getTextFiledAlertContent().getText().toString().length()==0){
                    Toast.makeText(context,"Name cannot be null",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!Utils.isCorrect(textFiledWindow.getTextFiledAlertContent().getText().toString())){
                    Toast.makeText(context,"Special symbols and spaces are not supported",Toast.LENGTH_SHORT).show();
                    return;
                }
                status.themName = textFiledWindow.getTextFiledAlertContent().getText().toString();

                if (device != null) {
                    DataUtils.modifyThemeName(device);
                    refreshView(status);
                } else {
                    if (group != null) {
                        DataUtils.saveStatus(group.getId(),status.theme,status);
                        DataUtils.modifyGroupThemeName(group);
                        refreshView(status);
                    } else {
                        // Builds a 13-byte value with the theme in byte 0 and the name bytes after
                        // it, zero-filled to the end. Example: theme 2 and "AB" give 02 41 42
                        // followed by ten zero bytes.
                        HashMap map = new HashMap();
                        byte[] value = new byte[13];
                        value[0] = (byte) status.theme;
                        byte[] nameBytes = status.themName.getBytes();
                        for (int i = 1; i < nameBytes.length + 1; i++) {
                            value[i] = nameBytes[i - 1];
                        }
                        map.put("103", Utils.toHexString(value));
                        sendControl(map);
                        // Only a TuyaHomeSdk group saves the renamed status locally and refreshes;
                        // for a TuyaHomeSdk device the new name is sent but not redrawn here.
                        if (DataUtils.group != null) {
                            DataUtils.saveStatus(DataUtils.group.getId(),status.theme,status);
                            refreshView(status);
                        }
                    }
                }

            }
        });
        textFiledWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);

    }

    AlertWindow alertWindow;

    /**
     * Asks for confirmation, then resets the current theme on the path in use. Afterwards getColor
     * puts the theme defaults back into the local status for groups.
     */
    private void setRetore() {
        String content = "Sure to restore this device?";
        if(group!=null||DataUtils.group!=null)
            content = "Sure to restore this group?";
        alertWindow = new AlertWindow(context, "Warn", content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWindow.dismiss();
                if(device!=null){
                    DataUtils.restoreDevice(device);
                }else if(group!=null){
                    DataUtils.restoreGroup(group);
                    getColor(status);
                    refreshView(status);
                }else{
                    // A TuyaHomeSdk device or group gets dp "54" with the theme as two hex digits.
                    // A group also saves null for this theme, so the next page change rebuilds the
                    // status from defaults.
                    HashMap map = new HashMap();
                    map.put("54",String.format("%02x",status.theme));
                    sendControl(map);
                    if(DataUtils.group!=null){
                        DataUtils.saveStatus(DataUtils.group.getId(),status.theme,null);
                        getColor(status);
                            refreshView(status);
                   }

                }
            }
        });
        alertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Receives the chosen icon index from the activity started for request 1000 when it
        // returns result 1001. The index is also used directly to look up an adapter image in
        // refreshView.
        if (requestCode == 1000 && resultCode == 1001) {
            int position = data.getIntExtra("index", 0);

            if(device!=null) {
                device.status.themeicon = position;
                DataUtils.modifyThemeIcon(device);
            }

            if(group!=null) {
                group.status.themeicon = position;
                status.themeicon=position;
                DataUtils.saveStatus(group.Id,status.theme,status);
                DataUtils.modifyGroupThemeIcon(group);
                refreshView(status);
            }

            // TuyaHomeSdk paths send the icon as dp "104" with two hex digits (icon 7 becomes
            // "07"); only the group path also saves and redraws.
            if(DataUtils.device!=null){
                status.themeicon = position;
                HashMap map = new HashMap();
                map.put("104",String.format("%02x",status.themeicon));
                sendControl(map);
            }

            if(DataUtils.group!=null){
                status.themeicon = position;
                DataUtils.saveStatus(DataUtils.group.getId(),status.theme,status);
                HashMap map = new HashMap();
                map.put("104",String.format("%02x",status.themeicon));
                sendControl(map);
                refreshView(status);
            }


        }
    }
    /**
     * Counts connection checks made by allConnected; after ten it stops polling.
     */
    private int repeatCount =0;
    /**
     * Checks once a second whether every group member with a known Bluetooth device is connected,
     * giving up after ten tries. When all are connected it waits one more second and calls
     * onSendSuccess to send the next queued frame.
     */
    private void allConnected() {
        repeatCount++;
        if(repeatCount>10){
            return;
        }
        boolean isConnected = true;
        List<Device> deviceList = DataUtils.getGroupDevice(group);
        for (Device device1 : deviceList){
            BluetoothDevice ble_device = DataUtils.getBluetooh(device1);
            if(ble_device!=null && !ble_manager.isConnected(ble_device.getAddress())){
                isConnected = false;
                break;
            }
        }
        if(!isConnected){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    allConnected();
                }
            },1000);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSendSuccess();
                }
            },1000);
        }
    }
    private boolean hasSuccess = false;
    /**
     * Handles a Bluetooth reply by its first byte. For a device that byte becomes cmd, so
     * refreshView restarts the preview only for replies 1 and 2. Replies 1, 2 and 12 set power to
     * 1, and on a device they swap in the matching entry from DataUtils.devices by MAC address. A
     * first reply of 1 on a group starts allConnected once, and 15 is ignored.
     */
    @Override
    public void onReceiveData(String address, byte[] value) {
        super.onReceiveData(address, value);


            if(device!=null)
                 cmd = value[0];
        switch (value[0]){
            case 1:
            case 2:
            case 12:
                power=1;
                if(group!=null){
                    if(value[0] == 1){
                        if(!hasSuccess){
                            hasSuccess =true;
                            allConnected();
                        }
                    }
                }
                if(device!=null){
                    // Re-reads device and status from the shared device list so the screen shows
                    // the state stored there after the reply.
                    for(Device device1 : DataUtils.devices){
                        if(device.mac.equals(device1.mac)){
                            device=device1;
                            status=device1.status;
                            break;
                        }
                    }
                    refreshView(status);
                }
                break;
            case 15:
                break;
            default:
                power=1;
                if(device!=null){
                    refreshView(status);
                }
                break;
        }
    }

    /**
     * Moves the pager to the status theme, then writes the name and icon onto that theme's page.
     * It restarts the preview only when cmd is 1 or 2, and passes the status to the theme popup if
     * it is showing.
     */
    private void refreshView(Status status) {
        for (int i = 1; i < rgbLightTVs.size(); i++){
            rgbLightViews.get(i).setCurrentColor(Color.parseColor("#"+status.colors[i-1]));
        }
        if(themePage.getCurrentItem()!=status.theme-1)
            themePage.setCurrentItem(status.theme-1);
        // Theme values above the page count skip the page update; status.theme is 1-based, so it
        // is checked against the size before subtracting one.
        if(status.theme<=viewList.size()) {
            View view = viewList.get(status.theme-1);
            TextView textView = view.findViewById(R.id.themeNameTV);
            textView.setText(status.themName);
            ImageView imageView = view.findViewById(R.id.themeIM);
            imageView.setImageResource(themePageAdapter.getImgs()[status.themeicon]);
        }
        if(cmd==1||cmd==2)
            startAnimation();
        if(themeWindow!=null&&themeWindow.isShowing()){
            themeWindow.refreshMode(status);
        }
    }

    private void getColor(Status status) {
        // Fills status with the defaults for its theme: the adapter's name and icon at theme - 1,
        // mode 4, and twelve colors from DataUtils constants. Themes outside 1 to 11 keep their
        // existing colors.
        status.themName = themePageAdapter.getNames()[status.theme-1];
        status.themeicon = status.theme-1;
        status.mode=4;
        switch (status.theme){
            case 1:
                status.colors[0]=DataUtils.RED;
                status.colors[1]=DataUtils.WHITE;
                status.colors[2]=DataUtils.YELLOW;
                status.colors[3]=DataUtils.WHITE;
                status.colors[4]=DataUtils.GREEN;
                status.colors[5]=DataUtils.WHITE;
                status.colors[6]=DataUtils.RED;
                status.colors[7]=DataUtils.WHITE;
                status.colors[8]=DataUtils.YELLOW;
                status.colors[9]=DataUtils.WHITE;
                status.colors[10]=DataUtils.GREEN;
                status.colors[11]=DataUtils.WHITE;
                break;

            case 2:
                status.colors[0]=DataUtils.ORANGE;
                status.colors[1]=DataUtils.NOR_CYAN;
                status.colors[2]=DataUtils.NOR_GREEN;
                status.colors[3]=DataUtils.ORANGE;
                status.colors[4]=DataUtils.NOR_CYAN;
                status.colors[5]=DataUtils.NOR_GREEN;
                status.colors[6]=DataUtils.ORANGE;
                status.colors[7]=DataUtils.NOR_CYAN;
                status.colors[8]=DataUtils.NOR_GREEN;
                status.colors[9]=DataUtils.ORANGE;
                status.colors[10]=DataUtils.NOR_CYAN;
                status.colors[11]=DataUtils.NOR_GREEN;
                break;

            case 3:
                status.colors[0]=DataUtils.YELLOW;
                status.colors[1]=DataUtils.GREEN;
                status.colors[2]=DataUtils.PURPLE;
                status.colors[3]=DataUtils.ORANGE;
                status.colors[4]=DataUtils.NOR_CYAN;
                status.colors[5]=DataUtils.CYAN;
                status.colors[6]=DataUtils.YELLOW;
                status.colors[7]=DataUtils.GREEN;
                status.colors[8]=DataUtils.PURPLE;
                status.colors[9]=DataUtils.ORANGE;
                status.colors[10]=DataUtils.NOR_CYAN;
                status.colors[11]=DataUtils.CYAN;
                break;

            case 4:
                status.colors[0]=DataUtils.GREEN;
                status.colors[1]=DataUtils.ST_GREEN;
                status.colors[2]=DataUtils.YELLOW;
                status.colors[3]=DataUtils.ORANGE;
                status.colors[4]=DataUtils.GREEN;
                status.colors[5]=DataUtils.ST_GREEN;
                status.colors[6]=DataUtils.YELLOW;
                status.colors[7]=DataUtils.ORANGE;
                status.colors[8]=DataUtils.GREEN;
                status.colors[9]=DataUtils.ST_GREEN;
                status.colors[10]=DataUtils.YELLOW;
                status.colors[11]=DataUtils.ORANGE;
                break;

            case 5:
                status.colors[0]=DataUtils.WHITE;
                status.colors[1]=DataUtils.VAL1;
                status.colors[2]=DataUtils.VAL2;
                status.colors[3]=DataUtils.VAL3;
                status.colors[4]=DataUtils.WHITE;
                status.colors[5]=DataUtils.VAL1;
                status.colors[6]=DataUtils.VAL2;
                status.colors[7]=DataUtils.VAL3;
                status.colors[8]=DataUtils.WHITE;
                status.colors[9]=DataUtils.VAL1;
                status.colors[10]=DataUtils.VAL2;
                status.colors[11]=DataUtils.VAL3;
                break;

            case 6:
                status.colors[0]=DataUtils.RED;
                status.colors[1]=DataUtils.WHITE;
                status.colors[2]=DataUtils.NOR_BLUE;
                status.colors[3]=DataUtils.WHITE;

                status.colors[4]=DataUtils.RED;
                status.colors[5]=DataUtils.WHITE;
                status.colors[6]=DataUtils.NOR_BLUE;
                status.colors[7]=DataUtils.WHITE;
                status.colors[8]=DataUtils.RED;
                status.colors[9]=DataUtils.WHITE;
                status.colors[10]=DataUtils.NOR_BLUE;
                status.colors[11]=DataUtils.WHITE;
                break;

            case 7:
                status.colors[0]=DataUtils.NOR_BLUE;
                status.colors[1]=DataUtils.WHITE;
                status.colors[2]=DataUtils.DEEP_BLUE;
                status.colors[3]=DataUtils.WHITE;
                status.colors[4]=DataUtils.NOR_BLUE;
                status.colors[5]=DataUtils.WHITE;
                status.colors[6]=DataUtils.DEEP_BLUE;
                status.colors[7]=DataUtils.WHITE;
                status.colors[8]=DataUtils.NOR_BLUE;
                status.colors[9]=DataUtils.WHITE;
                status.colors[10]=DataUtils.DEEP_BLUE;
                status.colors[11]=DataUtils.WHITE;
                break;

            case 8:
                status.colors[0]=DataUtils.RED;
                status.colors[1]=DataUtils.WHITE;
                status.colors[2]=DataUtils.GREEN;
                status.colors[3]=DataUtils.WHITE;
                status.colors[4]=DataUtils.RED;
                status.colors[5]=DataUtils.WHITE;
                status.colors[6]=DataUtils.GREEN;
                status.colors[7]=DataUtils.WHITE;
                status.colors[8]=DataUtils.RED;
                status.colors[9]=DataUtils.WHITE;
                status.colors[10]=DataUtils.GREEN;
                status.colors[11]=DataUtils.WHITE;
                break;

            // Themes 9 and 10 give twelve equal colors, which rainbowMode detects so that it
            // repaints once and skips the fade; theme 9 also sets every warm value to 255.
            case 9:
                status.colors[0]=DataUtils.WARM_W;
                status.colors[1]=DataUtils.WARM_W;
                status.colors[2]=DataUtils.WARM_W;
                status.colors[3]=DataUtils.WARM_W;
                status.colors[4]=DataUtils.WARM_W;
                status.colors[5]=DataUtils.WARM_W;
                status.colors[6]=DataUtils.WARM_W;
                status.colors[7]=DataUtils.WARM_W;
                status.colors[8]=DataUtils.WARM_W;
                status.colors[9]=DataUtils.WARM_W;
                status.colors[10]=DataUtils.WARM_W;
                status.colors[11]=DataUtils.WARM_W;
                for(int i=0;i<status.warms.length;i++)
                   status.warms[i]=255;
                break;

            case 10:
                status.colors[0]=DataUtils.WHITE;
                status.colors[1]=DataUtils.WHITE;
                status.colors[2]=DataUtils.WHITE;
                status.colors[3]=DataUtils.WHITE;
                status.colors[4]=DataUtils.WHITE;
                status.colors[5]=DataUtils.WHITE;
                status.colors[6]=DataUtils.WHITE;
                status.colors[7]=DataUtils.WHITE;
                status.colors[8]=DataUtils.WHITE;
                status.colors[9]=DataUtils.WHITE;
                status.colors[10]=DataUtils.WHITE;
                status.colors[11]=DataUtils.WHITE;


                break;
            // Theme 11 repeats six colors twice, so its lights 0 to 5 and 6 to 11 match.
            case 11:
                status.colors[0]=DataUtils.RED;
                status.colors[1]=DataUtils.YELLOW;
                status.colors[2]=DataUtils.GREEN;
                status.colors[3]=DataUtils.CYAN;
                status.colors[4]=DataUtils.BLUE;
                status.colors[5]=DataUtils.PURPLE;
                status.colors[6]=DataUtils.RED;
                status.colors[7]=DataUtils.YELLOW;
                status.colors[8]=DataUtils.GREEN;
                status.colors[9]=DataUtils.CYAN;
                status.colors[10]=DataUtils.BLUE;
                status.colors[11]=DataUtils.PURPLE;

                break;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isAnimation=false;
        if(timer!=null)
            timer.cancel();

        // Saves the power flag: a Bluetooth device stores it in its status and saves the whole
        // device, and a Bluetooth group stores it by group id.
        if(device!=null){
            device.status.power=power;
            DBHelper.getInstance(this).saveDevice(device);
        }

        if(group!=null){
            DBHelper.getInstance(this).saveGroupStatus(group.Id,power);
        }

        finish();
    }

    /**
     * Sends the next queued frame each time it is called, 150 ms apart through sendDelay. With
     * sendPos 0 after firsts, the frames go out at 0, 150, 300 and 450 ms. The third call stops
     * the preview, dismisses the dialog, sends the warm frame, resets sendPos and restarts the
     * preview through refreshView with cmd 1.
     */
    private void onSendSuccess() {
        sendPos++;
        if(sendPos==1){
            DataUtils.themeChangeGroup(group,sendConds);
            sendDelay();
        }else if(sendPos==2){
            DataUtils.themeChangeGroup(group,threes);
            sendDelay();

        }else if(sendPos==3){
            isAnimation=false;
            flashAnimation=-1;
            glimmerAnimation=-1;
            if(timer!=null){
                timer.cancel();
                timer=null;
            }
            loadingDialog.dismiss();
            DataUtils.themeChangeGroup(group,fours);
            sendPos=0;
            cmd=1;
            refreshView(status);
        }
    }

    private void sendDelay() {
        // new Handler() binds to the calling thread's looper; the calls here come from the UI
        // thread, so onSendSuccess runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSendSuccess();
            }
        },150);
    }

    @Override
    public void onHasBonded() {
        super.onHasBonded();
        // Any bond callback closes the loading dialog, even if frames are still being sent.
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }
    /**
     * Gate for refreshView: only the values 1 and 2 restart the preview. It is set by the
     * TuyaHomeSdk paths, onSendSuccess and onResume, and by the first byte of Bluetooth device
     * replies.
     */
    private int cmd;
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Only dp "51" is parsed into status, and it also sets cmd so the preview restarts.
        // Updates to dps "105", "103" and "113" only redraw from the current status without
        // reading their values.
        Map map = JSONObject.parseObject(dpStr);

        if(map.get("51")!=null){
            getStatusByMap(map);
            cmd=1;
            refreshView(status);
        }

        if(map.get("105")!=null){
            refreshView(status);
        }

        if(map.get("103")!=null){
            refreshView(status);
        }

        if(map.get("113")!=null){
            refreshView(status);
        }

    }

    /**
     * The remaining TuyaHomeSdk callbacks do nothing, so status and removal events for the device
     * or group leave this screen unchanged.
     */
    @Override
    public void onStatusChanged(String s, boolean b) {

    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onRemoved(String s) {

    }

    @Override
    public void onGroupInfoUpdate(long l) {

    }

    @Override
    public void onGroupRemoved(long l) {

    }

    /**
     * Group dp updates are not read here, so a TuyaHomeSdk group's screen state comes from the
     * saved status and what this activity sends.
     */
    @Override
    public void onDpUpdate(long groupId, String dps) {

    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> map) {

    }

    /**
     * This String overload is a separate listener callback and does nothing; the frame chain uses
     * the private onSendSuccess() with no arguments.
     */
    @Override
    public void onSendSuccess(String s) {

    }
}
