/*
 * Shows a power switch, a brightness bar and eight effect buttons for either one light device or a
 * group, taken from the launching intent. Every control writes into one shared Status object, then
 * sends the change with a DataUtils call and usually saves it through DBHelper. refreshView copies
 * that Status back into the widgets. It runs at start, after the all-in-one button, and when a
 * 0x02 packet arrives. Effects are kept as bits of status.mode, one bit per button.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

public class OLDBleControlActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.powerS)
    Switch powerS;
    @BindView(R.id.allinoneTV)
    TextView allinoneTV;
    @BindView(R.id.glimmerTV)
    TextView glimmerTV;
    @BindView(R.id.twinkleTV)
    TextView twinkleTV;
    @BindView(R.id.flashTV)
    TextView flashTV;
    @BindView(R.id.sparkleTV)
    TextView sparkleTV;
    @BindView(R.id.starryTV)
    TextView starryTV;
    @BindView(R.id.steadyTV)
    TextView steadyTV;
    @BindView(R.id.pulseTV)
    TextView pulseTV;
    @BindView(R.id.dimSeek)
    SeekBar dimSeek;
    @BindView(R.id.editTV)
    TextView editTV;

    /**
     * Set from the "device" extra. When it is non-null it takes precedence over group in every
     * branch, and onReceiveData may replace it with the matching entry of DataUtils.devices.
     */
    private Device device;

    /**
     * Used only when device is null, and then it must be non-null, or onCreate fails reading
     * group.status.
     */
    private Group group;

    /**
     * Refers to the same object as device.status or group.status, since Java assigns references.
     * Writes made here are what the DataUtils and DBHelper calls see. mode holds effect bits,
     * power is 1 or 0, and dim is the seek bar progress.
     */
    private Status status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_blecontrol);
        ButterKnife.bind(this);
        // Both extras are read, and which one is null decides single-device or group mode for the
        // whole screen.
        device = (Device) getIntent().getSerializableExtra("device");
        group = (Group) getIntent().getSerializableExtra("group");
        rightIM.setVisibility(View.GONE);
        if (device != null){
            status = device.status;
            // The edit button opens AddGroupActivity with the group, so it is shown only on the
            // group screen.
            editTV.setVisibility(View.GONE);
            titleTV.setText(device.getName());
            // Only single devices request status here; onReceiveData redraws from
            // DataUtils.devices when a 0x02 packet comes in.
            DataUtils.queryOldDeviceStatus(device);
        }else {
            status = group.status;
            editTV.setVisibility(View.VISIBLE);
            titleTV.setText(group.getName());
        }

        // Draws the status carried in the intent before any packet has arrived.
        refreshView();


        dimSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("---------");
            }
        });

        dimSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is taken only when the finger lifts, so a drag sends one dim command
                // instead of one per progress step. Only the group path also saves to the database
                // here.
                status.dim = dimSeek.getProgress();
                if (device != null){
                    DataUtils.modifyThemeDim(device);
                }else {
                    DataUtils.modifyGroupThemeDim(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
            }
        });
    }
    /**
     * Rebuilds every widget state from status and sends nothing. Button-to-bit map: flash 0,
     * glimmer 1, starry 2, twinkle 3, pulse 4, sparkle 5, steady 6, all-in-one 7. These are the
     * same weights (1, 2, 4 … 128) that onClick adds and subtracts.
     */
    private void refreshView(){
        powerS.setChecked(status.power == 1);
        dimSeek.setProgress(status.dim);
        // 127 sets bits 0 to 6, every single effect, and is drawn with all-in-one lit as well even
        // though bit 7 is clear. Example: mode 127 lights all eight buttons, while mode 128 lights
        // only all-in-one.
        if (status.mode == 127){
            glimmerTV.setSelected(true);
            twinkleTV.setSelected(true);
            flashTV.setSelected(true);
            sparkleTV.setSelected(true);
            starryTV.setSelected(true);
            steadyTV.setSelected(true);
            pulseTV.setSelected(true);
            allinoneTV.setSelected(true);
        }else {
            glimmerTV.setSelected(Utils.getbit(status.mode,1) == 1);
            twinkleTV.setSelected(Utils.getbit(status.mode,3) == 1);
            flashTV.setSelected(Utils.getbit(status.mode,0) == 1);
            sparkleTV.setSelected(Utils.getbit(status.mode,5) == 1);
            starryTV.setSelected(Utils.getbit(status.mode,2) == 1);
            steadyTV.setSelected(Utils.getbit(status.mode,6) == 1);
            pulseTV.setSelected(Utils.getbit(status.mode,4) == 1);
            allinoneTV.setSelected(Utils.getbit(status.mode,7) == 1);
        }
    }
    @Override
    public void onReceiveData(final String uuidStr, final byte[] rxValue) {
        super.onReceiveData(uuidStr, rxValue);
        // rxValue[0] is read as the packet type, so rxValue must hold at least one byte. Only type
        // 0x02 is handled, and only on a single-device screen.
        switch (rxValue[0]) {
            case 0x02:
                if(device != null) {
                    // Finds the device by MAC in DataUtils.devices and points both device and
                    // status at that entry, so later edits go to the list's object. If no MAC
                    // matches, the old objects stay and the view is redrawn from them.
                    for (Device device1 : DataUtils.devices){
                        if (device.mac.equals(device1.mac)){
                            device = device1;
                            status = device1.status;
                            break;
                        }
                    }
                    refreshView();
                }
                break;
            default:
                break;
        }
    }
    @OnClick({R.id.allinoneTV, R.id.backIM, R.id.editTV, R.id.glimmerTV, R.id.twinkleTV, R.id.flashTV,
            R.id.sparkleTV, R.id.starryTV, R.id.steadyTV, R.id.pulseTV,R.id.powerS})
    public void onClick(View v) {
        // Each effect button flips its own selected state, then adds or subtracts its bit weight
        // on status.mode. The selected state and the bit must therefore agree before the tap. The
        // new mode is then sent and saved for the device or group the same way for every button.
        switch (v.getId()){
            case R.id.backIM:
                finish();
                break;
            case R.id.editTV:
                // The edit button is visible only on the group screen, so group is non-null here.
                Intent in = new Intent(context, AddGroupActivity.class);
                in.putExtra("group",group);
                startActivity(in);
                break;
            case R.id.powerS:
                // Read after the Switch has toggled itself, so isChecked is already the new state.
                status.power = powerS.isChecked()?1:0;
                if (device != null){
                    DataUtils.switchDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.switchGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.allinoneTV:
                allinoneTV.setSelected(!allinoneTV.isSelected());
                // Selecting sets mode to 127 outright, whatever bit 7 held. For the else branch,
                // mode 127 becomes 0 and mode 130 becomes 2.
                if(allinoneTV.isSelected()){
                    status.mode = 127;
                    refreshView();
                }else {
                    // Leaving all-in-one turns every effect off; a mode with bit 7 only loses that bit.
                    status.mode = status.mode > 127 ? status.mode - 128 : 0;
                    refreshView();
                }

                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.glimmerTV:
                glimmerTV.setSelected(!glimmerTV.isSelected());
                if (glimmerTV.isSelected()){
                    // Example: mode 5 (flash and starry) becomes 7 when glimmer is selected, and
                    // back to 5 when it is deselected.
                    status.mode = status.mode + 2;
                }else {
                    status.mode = status.mode - 2;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.twinkleTV:
                twinkleTV.setSelected(!twinkleTV.isSelected());
                if (twinkleTV.isSelected()){
                    status.mode = status.mode + 8;
                }else {
                    status.mode = status.mode - 8;
                }

                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.flashTV:
                flashTV.setSelected(!flashTV.isSelected());
                if (flashTV.isSelected()){
                    status.mode = status.mode + 1;
                }else {
                    status.mode = status.mode - 1;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.sparkleTV:
                sparkleTV.setSelected(!sparkleTV.isSelected());
                if (sparkleTV.isSelected()){
                    status.mode = status.mode + 32;
                }else {
                    status.mode = status.mode - 32;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.starryTV:
                starryTV.setSelected(!starryTV.isSelected());
                if (starryTV.isSelected()){
                    status.mode = status.mode + 4;
                }else {
                    status.mode = status.mode - 4;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            // Weight 64 is bit 6, the bit refreshView reads for steady; mode 1 with steady
            // selected becomes 65.
            case R.id.steadyTV:
                steadyTV.setSelected(!steadyTV.isSelected());
                if (steadyTV.isSelected()){
                    status.mode = status.mode + 64;
                }else {
                    status.mode = status.mode - 64;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
            case R.id.pulseTV:
                pulseTV.setSelected(!pulseTV.isSelected());
                // Weight 16 is bit 4 in refreshView; mode 0 with pulse selected becomes 16.
                if (pulseTV.isSelected()){
                    status.mode = status.mode + 16;
                }else {
                    status.mode = status.mode - 16;
                }
                if (device != null){
                    DataUtils.themeModeDevice(device);
                    DBHelper.getInstance(context).saveDevice(device);
                }else {
                    DataUtils.themeModeGroup(group);
                    DBHelper.getInstance(context).saveGroup(group);
                }
                break;
        }
    }
}
