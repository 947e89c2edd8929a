/*
 * Shows and edits up to three on/off timer slots for one light or one group, kept in a Status
 * object. onCreate takes the device or group from the intent extras and wires the adapter with its
 * click and long-click handlers. onResume reloads the record from DBHelper, refreshes the list,
 * and sends or queries timers through DataUtils. onReceiveData applies status frames from the
 * light, and delteTimeIndex shifts the remaining slots, then sends, saves and redraws. Old BLE
 * types are handled apart: their timers never open AddTimeActivity, and timerPower acts as one
 * on/off flag shown by powerS, while other types treat it as per-slot bits.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.adapter.OnItemLongClickListener;
import cn.valvavel.adapter.TimerAdapter;
import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;
import cn.valvavel.window.AlertWindow;

public class TimersActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.timelist)
    RecyclerView timelist;
    @BindView(R.id.addTimerTV)
    TextView addTimerTV;
    @BindView(R.id.powerS)
    Switch powerS;
    @BindView(R.id.timePowerL)
    LinearLayout timePowerL;
    @BindView(R.id.nosharesL)
    LinearLayout nosharesL;

    /**
     * Both are set from the intent extras; the code below checks each for null and takes the
     * device path or the group path.
     */
    Device device;
    Group group;

    private TimerAdapter timerAdapter;

    /**
     * Shared timer state. onCreate and onResume point it at the device's or group's status, and
     * onReceiveData may replace it. delteTimeIndex and the power switch change it in place before
     * it is sent and saved.
     */
    private Status status;

    /**
     * Kept in a field so the confirm listener built with it can dismiss the same window.
     */
    private AlertWindow alertWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timers);
        ButterKnife.bind(this);

        rightIM.setVisibility(View.GONE);
        // If both extras are present, the group block below runs last, so status ends up being the
        // group's.
        group = (Group) getIntent().getSerializableExtra("group");
        device = (Device) getIntent().getSerializableExtra("device");
        if (device != null) {
            status = device.status;

            // Only old device types show the timer power switch; its state is timerPower read as a
            // plain flag equal to 1.
            if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7){
                timePowerL.setVisibility(View.VISIBLE);
                nosharesL.setVisibility(View.GONE);

                powerS.setChecked(status.timerPower == 1);
            }
        }
        if (group != null) {
            status = group.status;

            if (group.type == Ble_Manager.OLD_BLE_TYPE  ){
                nosharesL.setVisibility(View.GONE);
                timePowerL.setVisibility(View.VISIBLE);

                powerS.setChecked(status.timerPower == 1);
            }
        }
        titleTV.setText("Timers");
        // The adapter gets both owners and the status. Its getTimeCount drives whether the empty
        // panel and the add button are shown throughout this class.
        timerAdapter = new TimerAdapter(context, device, group,status);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        timelist.setLayoutManager(linearLayoutManager);

        timelist.setAdapter(timerAdapter);

        timerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Old device and old group types return here, so tapping a row never opens the
                // editor for them.
                if (device != null) {
                    if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7){
                        return;
                    }
                }
                if (group!=null) {
                    if (group.type == Ble_Manager.OLD_BLE_TYPE) {
                        return;
                    }
                }
                Intent intent = new Intent(TimersActivity.this, AddTimeActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("group", group);
                // pos is the adapter position, which is the timer slot index, 0 to 2, that
                // AddTimeActivity receives.
                intent.putExtra("pos", position);
                startActivity(intent);

            }
        });
        timerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final View view, final int position) {
                // Deletion runs only after the user confirms in the alert; position is final so
                // the inner listener can use it.
                alertWindow = new AlertWindow(TimersActivity.this, "Warn", "Sure to delete this timer?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertWindow.dismiss();
                        delteTimeIndex(position);
                    }
                });
                alertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (device!= null) {
            // Reloads the record by mac (or by group Id below) each time the screen returns, so
            // the list shows stored values rather than the object passed in the intent.
            device = DBHelper.getInstance(this).getDevices(device.mac);
            status = device.status;
            timerAdapter.reload(status);
            if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7) {
                // Old devices get a status query instead of a timer send; frames starting 0x02 or
                // 0x00, handled in onReceiveData, refresh their list.
                DataUtils.queryOldDeviceStatus(device);
            }else{
                nosharesL.setVisibility(timerAdapter.getTimeCount()>=1?View.INVISIBLE:View.VISIBLE);
                if (timerAdapter.getTimeCount()>=1){
                    DataUtils.timerDevice(device);
                }else{
                    // With no timers nothing is sent; a connect starts only when
                    // DataUtils.deviceStatus has no true entry for this mac.
                    if (DataUtils.deviceStatus.get(device.mac)==null || !DataUtils.deviceStatus.get(device.mac)) {
                        Ble_Manager.getInstance(context).connect(device.mac);
                    }
                }


            }


        }
        if (group != null) {
            group = DBHelper.getInstance(this).getGroup(group.Id);
            status = group.status;
            timerAdapter.reload(status);
            // Old groups skip both the empty-panel update and the timer send.
            if (group.type != Ble_Manager.OLD_BLE_TYPE){
                 nosharesL.setVisibility(timerAdapter.getTimeCount()<1?View.VISIBLE:View.INVISIBLE);
                if (timerAdapter.getTimeCount()>=1) {
                    DataUtils.timerGroup(group);
                }
            }
        }
        // Status has three slots, so at a count of 3 the add button is hidden.
        addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.backIM, R.id.addTimerTV, R.id.powerS})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.addTimerTV:
                if (device != null) {
                    if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7){
                        // Old types add a row locally by raising the adapter count by one; no
                        // editor opens and nothing is sent here.
                        timerAdapter.setTimeCount(timerAdapter.getItemCount() + 1);
                        nosharesL.setVisibility(timerAdapter.getTimeCount()>=1?View.INVISIBLE:View.VISIBLE);
                        addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.INVISIBLE : View.VISIBLE);
                        return;
                    }
                }
                if (group != null){
                    if (group.type == Ble_Manager.OLD_BLE_TYPE){

                        timerAdapter.setTimeCount(timerAdapter.getItemCount() + 1);
                        nosharesL.setVisibility(timerAdapter.getTimeCount()>=1?View.INVISIBLE:View.VISIBLE);
                        addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.INVISIBLE : View.VISIBLE);
                        return;
                    }
                }

                Intent intent = new Intent(TimersActivity.this, AddTimeActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("group", group);
                // The new timer goes to the next free slot: with two timers stored, pos is 2, the
                // third slot.
                intent.putExtra("pos", timerAdapter.getTimeCount());
                startActivity(intent);
                break;
            case R.id.powerS:
                // The switch has already toggled when its click arrives, so isChecked is the new
                // state.
                if (powerS.isChecked()){
                    status.timerPower = 1;
                }else{
                    status.timerPower = 0;
                }


                if (device != null){
                    device.status = status;
                    // The new flag is sent through DataUtils before the record is saved to the
                    // database.
                    DataUtils.switchDevice(device);

                    DBHelper.getInstance(context).saveDevice(device);
                }
                if (group != null){
                    group.status = status;
                    DataUtils.switchGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
        }
    }

    @Override
    public void onReceiveData(String mac, byte[] datas) {
        super.onReceiveData(mac, datas);
        // Old devices act only on frames whose first byte is 0x02 or 0x00; any other frame is
        // dropped.
        if (device != null) {
            if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7) {

                if (datas[0] == 0x02 || datas[0] == 0x00) {

                    // Takes the status of the DataUtils.devices entry with the same id; if none
                    // matches, status keeps its previous value.
                    for (Device device1 : DataUtils.devices){
                        if (device1.getId() == device.getId()){
                            status = device1.status;
                            break;
                        }
                    }
                    powerS.setChecked(status.timerPower == 1);
                    timerAdapter.reload(status);
                    addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.GONE : View.VISIBLE);
                    return;
                }
                return;
            }
        }
        // Old groups ignore every frame that reaches this point.
        if (group != null){
            if (group.type == Ble_Manager.OLD_BLE_TYPE) {
                return;
            }
        }
        // When device is set, a 0x03 frame with second byte 0x0f carries three slots of four bytes
        // each from index 3: start hour, start minute, end hour, end minute. timerPower is at
        // index 15, so the frame needs at least 16 bytes.
        if (datas[0] == 0x03) {
            if (datas[1] == 0x0f && device != null) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a byte 0xFF reads as
                // 255, the value this class uses to mark an empty slot.
                status.startHour1 = datas[3] & 0xff;
                status.startMinute1 = datas[4] & 0xff;
                status.endHour1 = datas[5] & 0xff;
                status.endMinute1 = datas[6] & 0xff;
                status.startHour2 = datas[7] & 0xff;
                status.startMinute2 = datas[8] & 0xff;
                status.endHour2 = datas[9] & 0xff;
                status.endMinute2 = datas[10] & 0xff;
                status.startHour3 = datas[11] & 0xff;
                status.startMinute3 = datas[12] & 0xff;
                status.endHour3 = datas[13] & 0xff;
                status.endMinute3 = datas[14] & 0xff;
                status.timerPower = datas[15] & 0xff;
                timerAdapter.reload(status);
                nosharesL.setVisibility(timerAdapter.getTimeCount()<1?View.VISIBLE:View.INVISIBLE);
                addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Removes the timer at index 0, 1 or 2 by moving later slots up one place and marking the last
     * slot empty with 255. Any other index changes nothing, but the status is still sent and
     * saved.
     */
    private void delteTimeIndex(int index) {
        switch (index) {
            case 0:
                // Example: slots A, B, C become B, C, empty.
                status.startHour1 = status.startHour2;
                status.startMinute1 = status.startMinute2;
                status.endHour1 = status.endHour2;
                status.endMinute1 = status.endMinute2;
                status.startHour2 = status.startHour3;
                status.startMinute2 = status.startMinute3;
                status.endHour2 = status.endHour3;
                status.endMinute2 = status.endMinute3;
                status.startMinute3 = 255;
                status.endHour3 = 255;
                status.startHour3 = 255;
                status.endMinute3 = 255;

                // timerPower holds one bit per timer slot; shift the bits along with the slots
                if ((device != null && device.deviceType != Ble_Manager.OLD_BLE_TYPE && device.deviceType != Ble_Manager.OLD_BLE_TYPE_7) || (group != null && group.type == Ble_Manager.DENGCHUAN_TYPE)){
                    if (Utils.getbit(status.timerPower,1) == 1){
                        status.timerPower = Utils.setBit(status.timerPower,0);
                    }else{
                        status.timerPower = Utils.clrbit(status.timerPower,0);
                    }
                    if (Utils.getbit(status.timerPower,2) == 1){
                        status.timerPower = Utils.setBit(status.timerPower,1);
                    }else{
                        status.timerPower = Utils.clrbit(status.timerPower,1);
                    }
                    // If the shifted first slot is empty, no timers remain, so all three bits are
                    // cleared.
                    if (status.startHour1 == 255){
                        status.timerPower = Utils.clrbit(status.timerPower,0);
                        status.timerPower = Utils.clrbit(status.timerPower,1);
                        status.timerPower = Utils.clrbit(status.timerPower,2);
                    }
                }
                break;
            case 1:
                // Example: slots A, B, C become A, C, empty; slot 1 is untouched.
                status.startHour2 = status.startHour3;
                status.startMinute2 = status.startMinute3;
                status.endHour2 = status.endHour3;
                status.endMinute2 = status.endMinute3;
                status.startHour3 = 255;
                status.startMinute3 = 255;
                status.endHour3 = 255;
                status.endMinute3 = 255;

                if ((device != null && device.deviceType != Ble_Manager.OLD_BLE_TYPE && device.deviceType != Ble_Manager.OLD_BLE_TYPE_7) || (group != null && group.type == Ble_Manager.DENGCHUAN_TYPE)){
                    if (Utils.getbit(status.timerPower,2) == 1){
                        status.timerPower = Utils.setBit(status.timerPower,1);
                    }else{
                        status.timerPower = Utils.clrbit(status.timerPower,1);
                    }
                    // An empty second slot after the shift leaves bits 1 and 2 cleared.
                    if (status.startHour2 == 255){
                        status.timerPower = Utils.clrbit(status.timerPower,1);
                        status.timerPower = Utils.clrbit(status.timerPower,2);
                    }
                }
                break;
            case 2:
                // The last slot has nothing after it to move up, so it is only cleared.
                status.startHour3 = 255;
                status.startMinute3 = 255;
                status.endHour3 = 255;
                status.endMinute3 = 255;
                if ((device != null && device.deviceType != Ble_Manager.OLD_BLE_TYPE && device.deviceType != Ble_Manager.OLD_BLE_TYPE_7) || (group != null && group.type == Ble_Manager.DENGCHUAN_TYPE)){
                    status.timerPower = Utils.clrbit(status.timerPower,2);
                }
                break;
        }

        // With no device, group is assumed non-null here. The change is sent before it is saved.
        // An empty first slot means no timer is left.
        if (device != null) {
            // Only DENGCHUAN devices update the empty panel here, and they do it from the status
            // rather than the adapter count.
            if (device.deviceType == Ble_Manager.DENGCHUAN_TYPE) {
                nosharesL.setVisibility(status.startHour1 == 255?View.VISIBLE:View.INVISIBLE);
            }
            // A status frame may have replaced status with the light's own copy.
            device.status = status;
            DataUtils.timerDevice(device);

            DBHelper.getInstance(this).saveDevice(device);
        } else {
            if (group.type == Ble_Manager.DENGCHUAN_TYPE){
                nosharesL.setVisibility(status.startHour1 == 255?View.VISIBLE:View.INVISIBLE);
            }
            DataUtils.timerGroup(group);

            DBHelper.getInstance(this).saveGroup(group);
        }

        // The list is redrawn from the changed status last, so the add button shows again once a
        // slot is free.
        timerAdapter.reload(status);
        addTimerTV.setVisibility(timerAdapter.getTimeCount() == 3 ? View.GONE : View.VISIBLE);
    }
}
