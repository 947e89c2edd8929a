/*
 * Shows the schedule entries for the current device or group in one list: home scenes whose first
 * action targets the device, followed by the device's timers. onResume reloads both from the Tuya
 * SDK each time the screen comes back, so entries saved in WifiAddTimeActivity show up on return.
 * A tap opens the editor with the chosen entry, and a long press asks for confirmation and then
 * deletes it remotely. The click handlers split an adapter position at sceneBeans.size(): lower
 * positions are scenes, and the rest are timers at position minus that count. An empty-state
 * layout is shown whenever both lists together are empty.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.adapter.OnItemLongClickListener;
import cn.valvavel.adapter.WifiTimerAdapter;
import cn.valvavel.util.DataUtils;
import cn.valvavel.window.AlertWindow;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

public class WifiTimersActivity extends BaseActivity {


    /**
     * Replaced by the fetched list in onResume; after that, only a confirmed delete changes it.
     */
    private List<Timer> timers = new ArrayList<>();
    private AlertWindow alertWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timers);
        ButterKnife.bind(this);

        rightIM.setVisibility(View.GONE);
        titleTV.setText("Timers");
        wifiTimerAdapter = new WifiTimerAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        timelist.setLayoutManager(manager);
        timelist.setAdapter(wifiTimerAdapter);
        wifiTimerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, WifiAddTimeActivity.class);

                // Position split example: with 2 scenes and 3 timers, position 1 opens scene 1 and
                // position 3 opens timers.get(3 - 2), the second timer.
                if (position < sceneBeans.size()) {
                    intent.putExtra("scene", sceneBeans.get(position));

                } else {
                    // The timer is handed over as a fastjson JSON string, while a scene goes in as
                    // the bean itself.
                    intent.putExtra("timer", JSONObject.toJSONString(timers.get(position - sceneBeans.size())));
                }
                startActivity(intent);
            }
        });
        wifiTimerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The popup is kept in a field so that its confirm listener can dismiss it;
                // position is captured for the delete.
                alertWindow = new AlertWindow(context, "Warn", "Sure to delete this timer?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertWindow.dismiss();
                        delteTimeIndex(position);
                    }
                });
                alertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * @param index 需要删除的数据位置
     *              删除定时器
     */
    private void delteTimeIndex(int index) {
        // Uses the same scene/timer split by sceneBeans.size() as the tap handler.
        if (index < sceneBeans.size()) {
            SceneBean sceneBean = sceneBeans.get(index);

            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {

                @Override
                public void onSuccess() {
                    // Local removal happens only after the server confirms; on error the list
                    // stays as it was and the SDK message is toasted.
                    sceneBeans.remove(sceneBean);
                    // For example, deleting the only remaining entry gives 0 + 0 < 1, so the
                    // empty-state layout becomes VISIBLE.
                    nosharesL.setVisibility(sceneBeans.size() + timers.size() < 1 ? View.VISIBLE : View.INVISIBLE);

                    wifiTimerAdapter.reloadSceneBean(sceneBeans);
                }

                @Override
                public void onError(String s, String s1) {
                    Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                }
            });
        } else {


            List<String> timerIds = new ArrayList<>();
            Timer timer = timers.get(index - sceneBeans.size());
            timerIds.add(timer.getTimerId());
            // Group versus device is chosen the same way as in onResume, so the type matches the
            // devID set there.
            TimerDeviceTypeEnum type = DataUtils.group != null ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
            TuyaHomeSdk.getTimerInstance().updateTimerStatus(devID, type, timerIds, TimerUpdateEnum.DELETE, new IResultCallback() {
                @Override
                public void onSuccess() {

                    timers.remove(timer);
                    nosharesL.setVisibility(sceneBeans.size() + timers.size() < 1 ? View.VISIBLE : View.INVISIBLE);

                    wifiTimerAdapter.reloadTimers(timers);
                }

                @Override
                public void onError(String s, String s1) {
                    Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Set on every onResume to the group id as a string when a group is selected, otherwise to the
     * device id; deletes reuse it.
     */
    String devID;

    @Override
    protected void onResume() {
        super.onResume();

        TimerDeviceTypeEnum typeEnum = TimerDeviceTypeEnum.DEVICE;
        if (DataUtils.group != null) {
            devID = DataUtils.group.getId() + "";
            typeEnum = TimerDeviceTypeEnum.GROUP;
        } else {
            devID = DataUtils.device.getDevId();

        }
        // Scenes are fetched only when a device is set, and a scene is kept only if it has at
        // least one action whose first entity id equals that device id.
        if (DataUtils.device != null) {

            TuyaHomeSdk.getSceneManagerInstance().getSceneList(DataUtils.homeBean.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {

                @Override
                public void onSuccess(List<SceneBean> result) {
                    // A fresh list per fetch keeps repeated resumes from duplicating scenes.
                    sceneBeans = new ArrayList<>();

                    for (SceneBean sceneBean : result) {
                        if (sceneBean.getActions() != null && sceneBean.getActions().size() >= 1 && sceneBean.getActions().get(0).getEntityId().equals(DataUtils.device.getDevId())) {
                            sceneBeans.add(sceneBean);
                        }
                    }
                    nosharesL.setVisibility(sceneBeans.size() + timers.size() < 1 ? View.VISIBLE : View.INVISIBLE);

                    wifiTimerAdapter.reloadSceneBean(sceneBeans);
                }

                // Errors are ignored, so the previous scene list stays on screen.
                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }


        // Timers are fetched for devID under the "lightTimer" name, and the result replaces the
        // whole list.
        TuyaHomeSdk.getTimerInstance().getTimerList("lightTimer", devID, typeEnum, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(final TimerTask result) {



                timers = result.getTimerList();
                // The scene and timer callbacks can arrive in either order, so each one recomputes
                // visibility from both lists' current sizes.
                nosharesL.setVisibility(sceneBeans.size() + timers.size() < 1 ? View.VISIBLE : View.INVISIBLE);

                wifiTimerAdapter.reloadTimers(timers);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.powerS)
    Switch powerS;
    @BindView(R.id.timePowerL)
    LinearLayout timePowerL;
    @BindView(R.id.timelist)
    RecyclerView timelist;

    private WifiTimerAdapter wifiTimerAdapter;

    /**
     * Starts empty so the timer callback and click handlers can read its size before scenes load.
     */
    List<SceneBean> sceneBeans = new ArrayList<>();


    @OnClick({R.id.backIM, R.id.addTimerTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            // Opening the editor with no extras starts a new entry rather than editing one.
            case R.id.addTimerTV:
                startActivity(new Intent(context, WifiAddTimeActivity.class));
                break;
        }
    }

    @BindView(R.id.addTimerTV)
    TextView addTimerTV;
    @BindView(R.id.nosharesL)
    LinearLayout nosharesL;
}
