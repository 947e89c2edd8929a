/*
 * Edits one of three timer slots, each with a start and end time, in the Status of a local device
 * or group. onCreate reads the device, group, pos and devID extras. initHour loads slot pos into
 * the working fields, and the time pickers overwrite them. save checks the times, writes them back
 * into the slot and calls Utils.setBit on timerPower. It then hands the object to DataUtils and
 * saves it through DBHelper. A group closes right after saving, while a device closes only when
 * onReceiveData gets a packet whose first byte is 4.
 */
package cn.valvavel.fktwellight;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

public class AddTimeActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.startTimeTV)
    TextView startTimeTV;
    @BindView(R.id.endTimeTV)
    TextView endTimeTV;
    @BindView(R.id.timeSaveTV)
    TextView timeSaveTV;
    /**
     * These are 0 until initHour or a picker sets them. A loaded hour of 255 blocks display in
     * initHour and blocks saving in save.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;
    private String devID;
    private Status status;
    /**
     * The slot index: 0 is slot 1, 1 is slot 2, and anything else is treated as slot 3 by save. It
     * defaults to 0 when the extra is missing.
     */
    int pos;
    Device device;
    Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_timer);
        ButterKnife.bind(this);
        rightIM.setVisibility(View.GONE);
        titleTV.setText("Add Time");
        device = (Device) getIntent().getSerializableExtra("device");
        group = (Group) getIntent().getSerializableExtra("group");
        pos = getIntent().getIntExtra("pos", 0);
        devID = getIntent().getStringExtra("devID");
        if (device != null) {
            status = device.status;
        }
        // This is checked after the device, so when both extras are present the group's status is
        // the one edited.
        if (group != null) {
            status = group.status;
        }
        initHour();
    }

    private void initHour() {
        // Without a non-empty devID nothing is loaded, and all four fields stay 0.
        if (devID != null && !"".equals(devID)) {
            // The switch has no default. A pos of 3 or more loads nothing, yet save still writes
            // to slot 3.
            if (pos != 0) {
                switch (pos) {
                    case 1:
                        startHour = status.startHour2;
                        startMinute = status.startMinute2;
                        endMinute = status.endMinute2;
                        endHour = status.endHour2;
                        break;
                    case 2:
                        startHour = status.startHour3;
                        startMinute = status.startMinute3;
                        endMinute = status.endMinute3;
                        endHour = status.endHour3;
                        break;
                }
            } else {
                startHour = status.startHour1;
                startMinute = status.startMinute1;
                endMinute = status.endMinute1;
                endHour = status.endHour1;
            }
            // Only the start hour is tested. A slot stored with startHour 255 leaves both text
            // views unchanged.
            if (startHour != 255) {
                startTimeTV.setText(Utils.getTimeBy(startHour, startMinute));
                endTimeTV.setText(Utils.getTimeBy(endHour, endMinute));
            }
        }
    }


    @OnClick({R.id.backIM, R.id.startTimeTV, R.id.endTimeTV, R.id.timeSaveTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.startTimeTV:
                showTimeDialog(true);
                break;
            case R.id.endTimeTV:
                showTimeDialog(false);
                break;
            case R.id.timeSaveTV:
                save();
                break;
        }
    }

    private void save() {
        // If a loaded hour is still 255 and was not picked again, save returns without any
        // message.
        if (startHour != 255) {
            if (endHour != 255) {
                // Equal start and end times are rejected, for example 08:30 to 08:30.
                if (startHour == endHour && endMinute == startMinute) {
                    Toast.makeText(this, "Time can not be same", Toast.LENGTH_SHORT).show();
                    return;
                }
                // timerPower is passed to Utils.setBit together with pos, and the result is stored
                // back in the shared status.
                status.timerPower = Utils.setBit(status.timerPower, pos);
                if (pos == 0) {
                    status.startHour1 = startHour;
                    status.startMinute1 = startMinute;
                    status.endHour1 = endHour;
                    status.endMinute1 = endMinute;
                } else if (pos == 1) {
                    status.startHour2 = startHour;
                    status.startMinute2 = startMinute;
                    status.endHour2 = endHour;
                    status.endMinute2 = endMinute;
                } else {
                    status.startHour3 = startHour;
                    status.startMinute3 = startMinute;
                    status.endHour3 = endHour;
                    status.endMinute3 = endMinute;
                }
                // The device path does not call finish here; onReceiveData closes the screen.
                if (device != null) {
                    DataUtils.timerDevice(device);
                    DBHelper.getInstance(this).saveDevice(device);
                } else {
                    DataUtils.timerGroup(group);
                    DBHelper.getInstance(this).saveGroup(group);
                    finish();
                }
            }
        }
    }

    private void showTimeDialog(boolean isStart) {
        // The picker opens at 0:00 in 12-hour mode (is24HourView false) with the holo light theme.
        new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // isStart decides which pair of fields and which text view the chosen time
                // updates.
                if (isStart) {
                    startHour = hour;
                    startMinute = minute;
                    startTimeTV.setText(Utils.getTimeBy(startHour, startMinute));
                } else {
                    endHour = hour;
                    endMinute = minute;
                    endTimeTV.setText(Utils.getTimeBy(endHour, endMinute));
                }
            }
        }, 0, 0, false).show();
    }

    @Override
    public void onReceiveData(String mac, byte[] bytes) {
        super.onReceiveData(mac, bytes);
        // Only a device screen reacts. A packet whose first byte is 4 closes it, and a group
        // screen ignores packets here.
        if (device != null && bytes[0] == 4)
            finish();
    }
}
