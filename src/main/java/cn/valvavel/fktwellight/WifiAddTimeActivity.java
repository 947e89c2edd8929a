/*
 * Lets the user create or edit either a clock-time timer for a device or group, or a
 * sunrise/sunset scene that switches a device on or off. onCreate prefills the form from an
 * optional "timer" JSON extra or "scene" extra. When DataUtils.group is null, it also asks the
 * Tuya scene manager for the home's city and keeps the answer in placeFacadeBean. onClick keeps
 * each pair of choices exclusive and opens the repeat and switch pickers, whose answers come back
 * through onActivityResult into loops and isOn. saveTime builds a scene or a timer from the chosen
 * mode and closes the screen only from an SDK success callback.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.WifiTime;
import cn.valvavel.util.DataUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.SunSetRiseRule;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiAddTimeActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.sunTV)
    TextView sunTV;
    @BindView(R.id.cityTV)
    TextView cityTV;
    @BindView(R.id.sunRiseTV)
    TextView sunRiseTV;
    @BindView(R.id.sunSetTV)
    TextView sunSetTV;
    @BindView(R.id.turnOnTV)
    TextView turnOnTV;
    @BindView(R.id.turnOffTV)
    TextView turnOffTV;
    @BindView(R.id.sunL)
    LinearLayout sunL;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    @BindView(R.id.repeatTV)
    TextView repeatTV;
    @BindView(R.id.lightSwitchTV)
    TextView lightSwitchTV;
    /**
     * Timer being edited, parsed from the "timer" extra; while null, saveTime adds a new timer
     * instead of updating one.
     */
    Timer timer;
    /**
     * Scene being edited, read from the "scene" extra only when DataUtils.group is null; when set,
     * saveTime modifies it instead of creating a scene.
     */
    SceneBean sceneBean;
    /**
     * Seven-character repeat mask, one character per day from Sunday to Saturday, shown by
     * initTime; all zeros, the default for a new timer, reads "Once".
     */
    String loops = "0000000";
    /**
     * On/off flag that saveTime writes under key "20" in the timer's dps; it comes from the edited
     * timer or from the TimeSwitchActivity result.
     */
    boolean isOn = false;
    /**
     * City found by the asynchronous look-up in onCreate; it stays null until that succeeds, and
     * saveTime will not build a sun scene without it.
     */
    PlaceFacadeBean placeFacadeBean;
    @BindView(R.id.timeL)
    LinearLayout timeL;
    @BindView(R.id.addTimerTV)
    TextView addTimerTV;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_add_time);
        ButterKnife.bind(this);
        // A null result here marks the screen as adding rather than editing a timer, and every
        // later null check on timer relies on that.
        timer = JSONObject.parseObject(getIntent().getStringExtra("timer"),Timer.class);

        titleTV.setText("Add Time");
        rightIM.setVisibility(View.GONE);
        timePicker.setIs24HourView(false);// 设置时间格式
        // Editing a timer prefills loops, isOn and the picker, and hides the sun controls so only
        // the clock-time form is offered.
        if(timer != null){
            loops = timer.getLoops();
            // The timer value is JSON whose "20" entry must hold a Boolean, which becomes the
            // initial isOn.
            Map map = JSONObject.parseObject(timer.getValue(), Map.class);
            isOn = (Boolean) map.get("20");
            // The time is split at the colon, so "07:30" sets the picker to hour 7 and minute 30;
            // this matches the "%02d:%02d" format saveTime writes.
            String[] split = timer.getTime().split(":");
            int h = Integer.parseInt(split[0]);
            int m = Integer.parseInt(split[1]);

            timePicker.setCurrentHour(h);
            timePicker.setCurrentMinute(m);
            sunL.setVisibility(View.GONE);
            sunTV.setVisibility(View.GONE);
            initTime();
        }
        // A group gets only the clock-time form, so the sun controls stay hidden and no scene
        // prefill or city look-up happens.
        if(DataUtils.group != null){
            sunL.setVisibility(View.GONE);
            sunTV.setVisibility(View.GONE);
        }else {
            sceneBean = (SceneBean) getIntent().getSerializableExtra("scene");
            if(sceneBean != null){
                // An existing scene is edited in sun mode, so the clock-time form is hidden.
                timeL.setVisibility(View.GONE);
                timeTV.setVisibility(View.GONE);
                SceneCondition sceneCondition = sceneBean.getConditions().get(0);
                // The sun type is read from the first expression of the first condition. It may be
                // a JSONObject with a "type" field, a JSONArray holding a nested array, or a flat
                // array. In both array forms the type string sits at index 2, and any value other
                // than "sunrise" selects sunset.
                if(sceneCondition.getExpr().get(0) instanceof JSONObject){
                    if(((JSONObject) sceneCondition.getExpr().get(0)).get("type").equals("sunrise")){
                        sunRiseTV.setSelected(true);
                        sunSetTV.setSelected(false);
                    }else {
                        sunRiseTV.setSelected(false);
                        sunSetTV.setSelected(true);
                    }
                }else {
                    JSONArray jsonArray = (JSONArray) sceneCondition.getExpr().get(0);
                    if(jsonArray.get(0) instanceof JSONArray){
                        JSONArray js = (JSONArray) jsonArray.get(0);
                        if(((String) js.get(2)).equals("sunrise")){
                            sunRiseTV.setSelected(true);
                            sunSetTV.setSelected(false);
                        }else {
                            sunRiseTV.setSelected(false);
                            sunSetTV.setSelected(true);
                        }
                    }else {
                        if(((String) jsonArray.get(2)).equals("sunrise")){
                            sunRiseTV.setSelected(true);
                            sunSetTV.setSelected(false);
                        }else {
                            sunRiseTV.setSelected(false);
                            sunSetTV.setSelected(true);
                        }
                    }
                }

                // Only the first action is read; its "20" property must be a Boolean and decides
                // whether turn-on or turn-off is selected.
                SceneTask sceneTask = sceneBean.getActions().get(0);
                Map executorProperty = sceneTask.getExecutorProperty();
                boolean ison = (Boolean)executorProperty.get("20");
                if(ison){
                    turnOnTV.setSelected(true);
                    turnOffTV.setSelected(false);
                }else {
                    turnOnTV.setSelected(false);
                    turnOffTV.setSelected(true);
                }
            }else {
                // A new sun scene defaults to sunrise and turn on.
                turnOnTV.setSelected(true);
                sunRiseTV.setSelected(true);
            }
            // The answer arrives asynchronously and fills cityTV and placeFacadeBean. On error
            // only a toast appears and placeFacadeBean stays null, so saving in sun mode stops
            // with the no-city message.
            TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng("" + DataUtils.homeBean.getLon(), "" + DataUtils.homeBean.getLat(), new ITuyaResultCallback<PlaceFacadeBean>() {


                @Override
                public void onSuccess(PlaceFacadeBean result) {
                    placeFacadeBean = result;
                    cityTV.setText(result.getCity());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Single handler for every clickable view listed here; the view binding forwards each of their
     * clicks to this method.
     */
    @OnClick({R.id.backIM,R.id.sunRiseTV,R.id.sunSetTV,R.id.sunTV,R.id.timeTV,R.id.turnOnTV,R.id.turnOffTV,R.id.repeatTV,R.id.lightSwitchTV,R.id.addTimerTV})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.backIM:
                finish();
                break;
            case R.id.sunRiseTV:
                sunRiseTV.setSelected(true);
                sunSetTV.setSelected(false);
                break;
            case R.id.sunSetTV:
                sunRiseTV.setSelected(false);
                sunSetTV.setSelected(true);
                break;
            case R.id.turnOnTV:
                turnOnTV.setSelected(true);
                turnOffTV.setSelected(false);
                break;
            case R.id.turnOffTV:
                turnOffTV.setSelected(true);
                turnOnTV.setSelected(false);
                break;
            case R.id.sunTV:
                // Toggling sun mode clears time mode and hides the time form. When neither mode is
                // selected, addTimerTV becomes INVISIBLE rather than GONE, so its space in the
                // layout is kept.
                sunTV.setSelected(sunTV.isSelected() ? false : true);
                timeTV.setSelected(false);
                timeL.setVisibility(View.GONE);
                if(sunTV.isSelected()){
                    sunL.setVisibility(View.VISIBLE);
                    addTimerTV.setVisibility(View.VISIBLE);
                }else {
                    sunL.setVisibility(View.GONE);
                    addTimerTV.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.timeTV:
                // Same toggle as the sunTV case with the two forms swapped.
                timeTV.setSelected(timeTV.isSelected() ? false : true);
                sunTV.setSelected(false);
                sunL.setVisibility(View.GONE);
                if(timeTV.isSelected()){
                    timeL.setVisibility(View.VISIBLE);
                    addTimerTV.setVisibility(View.VISIBLE);
                }else {
                    timeL.setVisibility(View.GONE);
                    addTimerTV.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.repeatTV:
                // Both pickers share request code 1000; onActivityResult tells their answers apart
                // by result code.
                Intent repeatIntent = new Intent(context,LightRepeatActivity.class);
                // When editing, the picker is seeded with the timer's stored loops.
                if(timer!= null){
                    repeatIntent.putExtra("loops",timer.getLoops());
                }
                startActivityForResult(repeatIntent,1000);
                break;
            case R.id.lightSwitchTV:
                Intent intent = new Intent(context,TimeSwitchActivity.class);
                // The isOn flag is passed to the switch picker only when a timer is being edited.
                if(timer != null){
                    intent.putExtra("ison",isOn);
                }

                startActivityForResult(intent,1000);
                break;
            case R.id.addTimerTV:
                saveTime();
                break;
        }
    }

    /**
     * The branch is chosen by whether sunTV is selected, not by whether a scene or timer was
     * passed in. Every SDK call shows the SDK's error message in a toast on failure and finishes
     * the activity only on success.
     */
    private void saveTime() {


        HashMap<String, Object> sceneDps = new HashMap<>();

        if(sunTV.isSelected()){
            // Without the home's city, whose look-up may have failed, there is no sun time to use.
            if(placeFacadeBean == null){
                Toast.makeText(context,R.string.no_city,Toast.LENGTH_SHORT).show();
                return;
            }
            // The scene action takes key "20" from the turn-on/turn-off selection rather than from
            // isOn. It targets DataUtils.device, so this branch needs a device, which matches
            // onCreate hiding sun mode for groups.
            sceneDps.put("20", turnOnTV.isSelected());
            SceneTask sceneTaskTemp = TuyaHomeSdk.getSceneManagerInstance().createDpTask(DataUtils.device.devId, sceneDps);
            List<SceneTask> actions = new ArrayList<>();
            actions.add(sceneTaskTemp);
            SunSetRiseRule.SunType sunType = SunSetRiseRule.SunType.SUNRISE;
            if(sunSetTV.isSelected()){
                sunType = SunSetRiseRule.SunType.SUNSET;
            }

            SunSetRiseRule sunSetRiseRule = SunSetRiseRule.newInstance(placeFacadeBean,sunType, 1);
            SceneCondition sceneConditionTemp = SceneCondition.createSunRiseSetCondition(placeFacadeBean, sunSetRiseRule);
            List<SceneCondition> conditions = new ArrayList<>();
            conditions.add(sceneConditionTemp);
            // Editing swaps the scene's conditions and actions in place and sends the whole bean
            // to modifyScene; otherwise a new scene is created in the DataUtils.homeBean home.
            if(sceneBean != null){
                sceneBean.setConditions(Collections.singletonList(sceneConditionTemp));
                sceneBean.setActions(actions);
                TuyaHomeSdk.newSceneInstance(sceneBean.getId()).modifyScene(sceneBean,new ITuyaResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean sceneBean) {
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                TuyaHomeSdk.getSceneManagerInstance().createScene(DataUtils.homeBean.getHomeId(), "scene", true, "", conditions, actions, 2, new ITuyaResultCallback<SceneBean>() {

                    @Override
                    public void onSuccess(SceneBean result) {
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }else {


            // A device id is used when DataUtils.device is set. Otherwise the group's id is turned
            // into a string and the timer type switches to GROUP.
            TimerDeviceTypeEnum timerDeviceTypeEnum = TimerDeviceTypeEnum.DEVICE;
            String devId;
            if(DataUtils.device != null){
                devId = DataUtils.device.devId;
            }else {
                devId = "" + DataUtils.group.getId();
                timerDeviceTypeEnum = TimerDeviceTypeEnum.GROUP;
            }

            // The timer action holds isOn under key "20" and the picker time padded to two digits,
            // so 7 and 5 become "07:05". The WifiTime is then serialised to JSON for the builder.
            HashMap<String, Object> timerDps = new HashMap<>();
            timerDps.put("20", isOn);
            WifiTime wifiTime = new WifiTime();
            wifiTime.dps = timerDps;
            wifiTime.time = String.format("%02d:%02d",timePicker.getCurrentHour(),timePicker.getCurrentMinute());
            // A new timer is added with status 1 and the current loops.
            if(timer == null){
                TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                        .taskName("lightTimer")
                        .devId(devId)
                        .deviceType(timerDeviceTypeEnum)
                        .actions(JSONObject.toJSONString(wifiTime))
                        .loops(loops)
                        .aliasName("timer")
                        .status(1)
                        .appPush(true).build();
                TuyaHomeSdk.getTimerInstance().addTimer(tuyaTimerBuilder, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
            }else {

                // An edit keeps the existing timer's id, which must be a numeric string for
                // Long.parseLong, and keeps its status.
                TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                        .timerId(Long.parseLong(timer.getTimerId()))
                        .devId(devId)
                        .deviceType(timerDeviceTypeEnum)
                        .actions(JSONObject.toJSONString(wifiTime))
                        .loops(loops)
                        .aliasName("timer")
                        .status(timer.getStatus())
                        .appPush(true).build();
                TuyaHomeSdk.getTimerInstance().updateTimer(tuyaTimerBuilder, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 brings a new "loops" mask and 1002 a new "ison" flag, and either one
        // refreshes the labels. Any other result code, such as a cancelled picker, leaves the
        // state unchanged.
        if(requestCode == 1000){
            if(resultCode == 1001){
                loops = data.getStringExtra("loops");
                initTime();
            }
            if(resultCode == 1002){
                isOn = data.getBooleanExtra("ison",false);
                initTime();
            }
        }
    }

    /**
     * Shows loops and isOn in the two labels. All zeros reads "Once" and all ones "Every day".
     * Otherwise each '1' appends a day name, from Sunday at index 0 to Saturday at index 6, with
     * no separator; "0100010" gives "MonFri". loops needs at least seven characters for the
     * substrings.
     */
    private void initTime(){
        String repeat = "";
        if(loops.equals("0000000")){
            repeatTV.setText("Once");
        }else if(loops.equals("1111111")){
            repeatTV.setText("Every day");
        }else {
            if(loops.substring(0,1).equals("1")){
                repeat += "Sun";
            }
            if(loops.substring(1,2).equals("1")){
                repeat += "Mon";
            }
            if(loops.substring(2,3).equals("1")){
                repeat += "Tue";
            }
            if(loops.substring(3,4).equals("1")){
                repeat += "Wed";
            }
            if(loops.substring(4,5).equals("1")){
                repeat += "Thu";
            }
            if(loops.substring(5,6).equals("1")){
                repeat += "Fri";
            }
            if(loops.substring(6,7).equals("1")){
                repeat += "Sat";
            }
            repeatTV.setText(repeat);
        }

        // The switch label follows isOn, which is only refreshed here, so this method must run
        // after isOn changes.
        if(isOn){
            lightSwitchTV.setText("On");
        }else {
            lightSwitchTV.setText("Off");
        }
    }

}
