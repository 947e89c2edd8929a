/*
 * Shows a popup of lighting mode toggles and keeps them in sync with a Status object whose mode
 * field holds one bit per toggle. The constructor binds the views and then calls refreshMode,
 * which reads mode and colors to set each toggle's selected and enabled state. A tap flows from
 * onThemeViewClicked into modeOperate. modeOperate flips one bit in the same Status object and
 * redraws through refreshMode. It then stores the change on the device or group passed in, or,
 * when both are null, publishes a single dp value through sendControl.
 */
package cn.valvavel.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fktwellight.R;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

import java.util.HashMap;

public class ThemeWindow extends PopupWindow {

    private Context context;
    private Device device;
    private Group group;
    /**
     * Current mode state; modeOperate changes it in place and assigns this same object to
     * device.status or group.status.
     */
    private Status status;
    /**
     * Alert shown while mode equals 128; it is created on first need and dropped once mode leaves
     * that value.
     */
    OneBAlertWindow trunOffWindow;
    View contentView;
    @BindView(R.id.themeCloseIM)
    ImageView themeCloseIM;
    @BindView(R.id.autoTV)
    TextView autoTV;
    @BindView(R.id.rainBowTV)
    TextView rainBowTV;
    @BindView(R.id.starryTV)
    TextView starryTV;

    @BindView(R.id.loadTV)
    TextView loadTV;
    @BindView(R.id.flashTV)
    TextView flashTV;
    @BindView(R.id.glimmerTV)
    TextView glimmerTV;
    @BindView(R.id.steadyTV)
    TextView steadyTV;

    /**
     * Either device or group may be null; modeOperate picks where to store changes by which one is
     * non-null. status must be non-null, since refreshMode reads it at the end of this
     * constructor.
     */
    public ThemeWindow(Context context, Device device, Group group, Status status) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_theme,null,false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED specs gives the content's natural size. getWidth and
        // getHeight report that size instead of the layout constants set above.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Binding must happen before refreshMode below, which writes to the bound TextViews.
        ButterKnife.bind(this,contentView);
        this.context = context;
        this.status = status;
        this.device = device;
        this.group = group;

        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setContentView(contentView);
        refreshMode(status);
    }

    public int getWidth(){
        return contentView.getMeasuredWidth();
    }

    public int getHeight(){
        return contentView.getMeasuredHeight();
    }


    /**
     * Stores the given status and redraws every toggle from it. In the off state it returns early
     * and leaves the toggles as they were.
     */
    public void refreshMode(Status status){
        this.status = status;
        // 128 means the device is turned off
        if (status.mode == 128){
            if (trunOffWindow == null){
                trunOffWindow = new OneBAlertWindow(context,"Warn","Device turned off");
                trunOffWindow.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
            // Anchored below autoTV; this is called again on every refresh that still reports the
            // off state.
            trunOffWindow.showAsDropDown(autoTV);
            return;
        }else{
            // Any other mode dismisses and discards the alert, so a later off state builds a new
            // one.
            if (trunOffWindow!=null){
                trunOffWindow.dismiss();
                trunOffWindow = null;
            }
        }

        //判断是否为单色模式
        boolean singleColor = false;
        // singleColor ends true only when every adjacent pair of colors is equal. An array of zero or
        // one color leaves it false.
        for (int i = 0; i < status.colors.length-1; i ++){
            if (status.colors[i].equals(status.colors[i+1])){
                singleColor = true;
            }else{
                singleColor = false;
                break;
            }
        }

        // With a single color, the rainbow and starry toggles cannot be tapped.
        if (singleColor){
            rainBowTV.setEnabled(false);
            starryTV.setEnabled(false);
        }else{
            rainBowTV.setEnabled(true);
            starryTV.setEnabled(true);
        }




        // 63 means all modes on (auto)
        if (status.mode == 63){
            // 63 is binary 111111, which is bits 0 through 5 all set.
            autoTV.setSelected(true);
        }else{
            autoTV.setSelected(false);
        }

        // A single color shows rainbow and starry as unselected whatever bits 0 and 1 hold;
        // status.mode itself is not changed here.
        if (singleColor){
            rainBowTV.setSelected(false);
            starryTV.setSelected(false);
        }else{
            rainBowTV.setSelected(Utils.getbit(status.mode,0) == 1);
            starryTV.setSelected(Utils.getbit(status.mode,1) == 1);
        }
        // Bits 2 to 5 drive the load, flash, glimmer and steady toggles, as read through
        // Utils.getbit.
        loadTV.setSelected(Utils.getbit(status.mode,2) == 1);
        flashTV.setSelected(Utils.getbit(status.mode,3) == 1);
        glimmerTV.setSelected(Utils.getbit(status.mode,4) == 1);
        steadyTV.setSelected(Utils.getbit(status.mode,5) == 1);

    }

    /**
     * The close icon dismisses the popup; every other view goes through modeOperate.
     */
    @OnClick({R.id.themeCloseIM, R.id.autoTV, R.id.rainBowTV, R.id.starryTV, R.id.loadTV, R.id.flashTV, R.id.glimmerTV, R.id.steadyTV})
    public void onThemeViewClicked(View view) {
        switch (view.getId()) {
            case R.id.themeCloseIM:
                dismiss();
                break;
            case R.id.autoTV:
                autoTV.setSelected(true);
                // Auto sets mode to 63 before modeOperate runs. Trace: modeOperate flips autoTV to
                // unselected, skips the bit edit for auto, and refreshMode then sees 63 and
                // selects autoTV again.
                status.mode = 63;
                modeOperate(view);
                break;
            case R.id.rainBowTV:
                modeOperate(view);
                break;
            case R.id.starryTV:
                modeOperate(view);
                break;
            case R.id.loadTV:
                modeOperate(view);
                break;
            case R.id.flashTV:
                modeOperate(view);
                break;
            case R.id.glimmerTV:
                modeOperate(view);
                break;
            case R.id.steadyTV:
                modeOperate(view);
                break;
        }
    }

    /**
     * Handles one toggle tap: flips its view, updates the matching bit, redraws, then stores or
     * sends the change.
     */
    private void modeOperate(View view){
        // The toggle is flipped first, so the set-or-clear choice below follows its new state.
        view.setSelected(!view.isSelected());
        int bit = 0;
        String dpid = "";

        // Each toggle maps to a bit position and a dp id; the dp id is used only by the fallback
        // branch that calls sendControl.
        if (view.getId() == R.id.rainBowTV){
            bit = 0;
            dpid="107";
        }else if (view.getId() == R.id.starryTV){
            bit = 1;
            dpid="108";
        }else if (view.getId() == R.id.loadTV){
            bit = 2;
            dpid="109";
        }else if (view.getId() == R.id.flashTV){
            bit = 3;
            dpid="110";
        }else if (view.getId() == R.id.glimmerTV){
            bit = 4;
            dpid="111";
        }else if (view.getId() == R.id.steadyTV){
            bit = 5;
            dpid="112";
        }else{
            // Auto keeps bit 0 and the dp id "106"; any other id gets an empty dp id.
            dpid = view.getId() == R.id.autoTV ? "106" : "";
        }

        // Auto skips the bit edit because onThemeViewClicked has already set mode to 63.
        if (view.getId() != R.id.autoTV){
            if (view.isSelected()){
                status.mode = Utils.setBit(status.mode,bit);
            }else{
                status.mode = Utils.clrbit(status.mode,bit);
            }
        }

        // Clearing the last set bit would leave no mode. Example: mode is 4 (load only); tapping
        // load clears bit 2 to give 0, so bit 2 is set again, load is reselected, and nothing is
        // redrawn or sent.
        if (status.mode == 0){
            Toast.makeText(context,"At least one mode!",Toast.LENGTH_SHORT).show();
            status.mode = Utils.setBit(status.mode,bit);
            view.setSelected(true);
            return;
        }

        // Redraw runs before storing, so the auto and single-color states match the new mode.
        refreshMode(status);
        // device takes priority over group; the fallback runs only when both are null.
        if (device!=null){
            device.status = status;
            DataUtils.themeModeDevice(device);
        }else if(group!=null){
            group.status = status;
            DataUtils.saveStatus(group.getId(),status.theme,status);
            DataUtils.themeModeGroup(group);
        }else{
            // The fallback sends just the one changed dp, keyed by dpid and holding the toggle's
            // new selected state. It saves the status under DataUtils.group's id when that group
            // is set.
            HashMap dpsMap = new HashMap();
            dpsMap.put(dpid,view.isSelected());
            sendControl(dpsMap);
            if (DataUtils.group != null) {
                DataUtils.saveStatus(DataUtils.group.getId(),status.theme,status);
            }
        }
    }

    /**
     * Serializes the map to a JSON string and publishes it to DataUtils.device and to
     * DataUtils.group. Each one that is set receives it, so both may.
     */
    public void sendControl(HashMap map){
        if (DataUtils.device != null){
            ITuyaDevice iTuyaDevice = TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId());
            iTuyaDevice.publishDps(JSONObject.toJSONString(map),new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }
                @Override
                public void onSuccess() {

                }
            });
        }
        if (DataUtils.group != null){
            ITuyaGroup iGroup = TuyaHomeSdk.newGroupInstance(DataUtils.group.getId());
            iGroup.publishDps(JSONObject.toJSONString(map), new IResultCallback(){
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
