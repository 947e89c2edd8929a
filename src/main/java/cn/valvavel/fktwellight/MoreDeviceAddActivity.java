/*
 * Lists Bluetooth devices handed over in the "searchs" extra, lets the user pick one and name it,
 * and saves it as a Device through DBHelper. Tapping a row replaces the single-entry choices list
 * shared with the adapter and opens a name prompt. Confirming saves at once for names beginning
 * "LED-". For any other name it shows a loading dialog and connects through the inherited
 * ble_manager, then saves in onReceiveData or shows the failure link in onHasBonded. Each save
 * sets result 1001 and closes the screen.
 */
package cn.valvavel.fktwellight;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.MoreDeviceAddAdapter;
import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.bean.Device;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.window.TextFiledWindow;

import java.util.ArrayList;
import java.util.List;

public class MoreDeviceAddActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.addDevicelist)
    RecyclerView addDevicelist;
    private ArrayList<BluetoothDevice> bluetoothDevices;
    private Context context;
    private MoreDeviceAddAdapter moreDeviceAddAdapter;
    /**
     * The adapter receives this same list; it holds at most one device, the last one tapped, and
     * the name prompt reads its first entry.
     */
    private List<BluetoothDevice> choices = new ArrayList<>();
    private TextFiledWindow textFiledWindow;
    private String name, mac;
    private LoadingDialog loadingDialog;

    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.faildedTV)
    TextView faildedTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);
        this.context = this;
        faildedTV.setVisibility(View.GONE);
        rightIM.setVisibility(View.GONE);
        nextTV.setVisibility(View.GONE);
        titleTV.setText("Add Device");
        // INVISIBLE rather than the earlier GONE keeps the link's space reserved until onHasBonded
        // makes it visible.
        faildedTV.setText(Html.fromHtml("This device add failed <font color='#45D3D5'>View the solution.</font>"));
        faildedTV.setVisibility(View.INVISIBLE);
        bluetoothDevices = getIntent().getParcelableArrayListExtra("searchs");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addDevicelist.setLayoutManager(layoutManager);
        moreDeviceAddAdapter = new MoreDeviceAddAdapter(bluetoothDevices, choices);
        addDevicelist.setAdapter(moreDeviceAddAdapter);

        moreDeviceAddAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Clearing before adding keeps the choice to exactly the tapped device when the
                // adapter reloads.
                choices.clear();
                choices.add(bluetoothDevices.get(position));
                moreDeviceAddAdapter.reload(bluetoothDevices, choices);


                showAlert(bluetoothDevices.get(position).getAddress());

            }
        });


    }


    private void showAlert(String mac) {
        this.mac = mac;
        textFiledWindow = new TextFiledWindow(this, "Device Name", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = textFiledWindow.getTextFiledAlertContent().getText().toString();
                textFiledWindow.dismiss();

                BluetoothDevice bluetoothDevice = choices.get(0);

                // Names starting with "LED-" are saved without connecting. "LED-6-07" narrows that
                // prefix, so it is tested inside: "LED-6-07A" gets OLD_BLE_TYPE_7 and "LED-5" gets
                // OLD_BLE_TYPE.
                if (bluetoothDevice.getName().startsWith("LED-")) {//light
                    Device device = new Device();
                    device.name = name;
                    device.mac = bluetoothDevice.getAddress();
                    if (bluetoothDevice.getName().startsWith("LED-6-07")){
                        device.deviceType = Ble_Manager.OLD_BLE_TYPE_7;
                    }else {
                        device.deviceType = Ble_Manager.OLD_BLE_TYPE;
                    }

                    device.status = new Status();
                    DBHelper.getInstance(MoreDeviceAddActivity.this).saveDevice(device);
                    setResult(1001);
                    finish();
                }else {
                    // Other devices stay unsaved until they answer. Searching stops before the
                    // connect call, and the dialog stays up until onReceiveData or onHasBonded
                    // dismisses it.
                    loadingDialog = new LoadingDialog(MoreDeviceAddActivity.this);
                    loadingDialog.show();
                    ble_manager.stopSearch();
                    ble_manager.connect(mac);
                }
            }
        });
        textFiledWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
    }


    @OnClick({R.id.backIM, R.id.nextTV, R.id.faildedTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.faildedTV:
                Intent intent = new Intent(this, ResetActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onReceiveData(String mac, byte[] bytes) {
        super.onReceiveData(mac, bytes);
        // Only a reply whose first byte is 0x0f completes the add. The device is stored under the
        // reporting mac with DENGCHUAN_TYPE and the name typed in the prompt.
        if (bytes[0] == 0x0f) {
            loadingDialog.dismiss();
            Device device = new Device();
            device.name = name;
            device.mac = mac;
            device.deviceType = Ble_Manager.DENGCHUAN_TYPE;

            device.status = new Status();

            DBHelper.getInstance(this).saveDevice(device);
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onHasBonded() {
        super.onHasBonded();
        // A bonded-device callback ends the wait and shows the link that opens ResetActivity.
        loadingDialog.dismiss();
        faildedTV.setVisibility(View.VISIBLE);
    }

}
