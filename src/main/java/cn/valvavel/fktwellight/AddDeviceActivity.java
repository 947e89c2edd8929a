/*
 * Lets the user add a light by product type: it shows five tiles, scans with both the app's BLE
 * manager and the Tuya SDK, and saves the chosen light through DBHelper. The first three tiles
 * count scanned devices by name prefix ("LED-6-07", "LS_SL", other "LED-"), and onScanResult
 * recomputes those counts on every result. Tapping a tile with one match asks for a name, then
 * either saves at once or, for "LS_SL", connects and saves only when onReceiveData gets a reply
 * starting with 0x0f. Several matches open MoreDeviceAddActivity, and the last two tiles open
 * SmartConfigOneActivity. Either screen returning 1001 closes this one.
 */
package cn.valvavel.fktwellight;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.AddDeviceAdapter;
import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.bean.AddDevice;
import cn.valvavel.bean.Device;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.window.FoundBleWindow;
import cn.valvavel.window.TextFiledWindow;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity {
    private AddDeviceAdapter addDeviceAdapter;
    private List<AddDevice> addDevices;
    /**
     * Holds the latest list of newly found devices. It starts empty and is replaced by
     * DataUtils.getNewBles() on each scan result, so a tap before the first result finds no match.
     */
    ArrayList<BluetoothDevice> newBles = new ArrayList<>();
    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.addDevicelist)
    RecyclerView addDevicelist;
    @BindView(R.id.nextTV)
    TextView nextTV;
    /**
     * Created only on the "LS_SL" path in showAlert; onReceiveData and onHasBonded dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Keeps the typed name because the "LS_SL" device is saved later, in onReceiveData, rather
     * than when the name is entered.
     */
    private String name;
    private String mac;
    private TextFiledWindow textFiledWindow;
    FoundBleWindow foundBleWindow;
    /**
     * Posts the delayed scan start; onStop removes its pending callbacks.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);
        nextTV.setVisibility(View.GONE);

        titleTV.setText("Add Device");

        // Each device the BLE manager holds is disconnected before this screen starts scanning.
        for (BluetoothDevice ble : ble_manager.getBluetoothDevices()) {
            ble_manager.disConnect(ble.getAddress());
        }
        // This window appears when the Tuya scan finds devices, and its button opens
        // WifiBleAddActivity.
        foundBleWindow = new FoundBleWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WifiBleAddActivity.class));
            }
        });
        faildedTV.setText(Html.fromHtml("This device add failed  <font color='#45D3D5'>View the solution.</font>"));
        // Stays invisible until onHasBonded reports a failed "LS_SL" connection.
        faildedTV.setVisibility(View.INVISIBLE);
        addDevices = new ArrayList<>();
        // The tile order is fixed because the click handler, onScanResult and the refresh button
        // all address tiles 0 to 2 by index. Indices 3 and 4 are the Wi-Fi and Bluetooth products.
        for (int i = 0; i < 5; i++) {
            AddDevice device = new AddDevice();
            switch (i) {
                case 0:
                    device.imgId = R.mipmap.icicle_string_light_icon;
                    device.name = "Icicle String Lights\n(Bluetooth)";
                    break;
                case 1:
                    device.imgId = R.mipmap.cafe_light_icon;
                    device.name = "Café Lights\n(Bluetooth)";
                    break;
                case 2:
                    device.imgId = R.mipmap.string_light_icon;
                    device.name = "Mini Cloble Lights\n(Bluetooth)";
                    break;
                case 3:
                    device.imgId = R.mipmap.list_c9;
                    device.name = "C9 Lights \n (Wifi & Bluetooth)";
                    break;
                case 4:
                    device.imgId = R.mipmap.cafe_light_icon;
                    device.name = "String Light \n (Wifi & Bluetooth)";
                    break;
            }

            addDevices.add(device);
        }
        addDeviceAdapter = new AddDeviceAdapter(addDevices);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        addDevicelist.setLayoutManager(gridLayoutManager);
        addDevicelist.setAdapter(addDeviceAdapter);
        addDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                AddDevice device = addDevices.get(position);

                // Tiles 0 to 2 act only when their count is at least one, so a count of zero
                // ignores the tap.
                if (position < 3) {
                    if(device.num>=1) {
                        // Exactly one match asks for a name. Two or more pass the matching
                        // devices, filtered by the same prefixes as onScanResult, to
                        // MoreDeviceAddActivity.
                        if (device.num == 1){
                            showAlert(position);
                        }else{
                            ArrayList<BluetoothDevice> searchs = new ArrayList<>();
                            if (position == 0) {
                                for (BluetoothDevice ble : newBles) {
                                    if (ble.getName().startsWith("LED-6-07")) {
                                        searchs.add(ble);
                                    }
                                }
                            } else if (position == 1) {
                                for (BluetoothDevice ble : newBles) {
                                    if (ble.getName().startsWith("LS_SL")) {
                                        searchs.add(ble);
                                    }
                                }
                            } else {
                                for (BluetoothDevice ble : newBles) {
                                    if (ble.getName().startsWith("LED-") && !ble.getName().startsWith("LED-6-07")) {
                                        searchs.add(ble);
                                    }
                                }
                            }
                            Intent intent = new Intent(AddDeviceActivity.this,MoreDeviceAddActivity.class);
                            intent.putParcelableArrayListExtra("searchs", searchs);
                            // Request code 1000 pairs with the check in onActivityResult.
                            startActivityForResult(intent,1000);
                        }
                    }
                } else {
                    Intent intent = new Intent(AddDeviceActivity.this,SmartConfigOneActivity.class);
                    startActivityForResult(intent,1000);
                }
            }
        });
        // Scanning starts one second after creation. The manager's device list is cleared first,
        // so earlier results are not counted again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ble_manager.getBluetoothDevices().clear();
                ble_manager.startScan();
                startTuyaSearch();
            }
        },1000);
    }
    private void startTuyaSearch(){
        DataUtils.scanDeviceBeans = new ArrayList<>();
        // Runs a Tuya scan for SINGLE devices that ends after 60000 ms (60 s). Each call resets
        // the shared result list.
        LeScanSetting setting = new LeScanSetting.Builder()
                .setTimeout(60000)
                .addScanType(ScanType.SINGLE)
                .build();
        TuyaHomeSdk.getBleOperator().startLeScan(setting, new TyBleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean device) {
                DataUtils.scanDeviceBeans.add(device);
                // The count shown is the size of the shared list, which grows by one on every
                // callback. The window is shown only once, and later results only update its
                // title.
                foundBleWindow.setTitle("Found "+DataUtils.scanDeviceBeans.size()+"new devices");
                if (!foundBleWindow.isShowing()) {
                    foundBleWindow.showAtLocation(backIM, Gravity.BOTTOM, 0, 0);
                }

            }
        });
    }
    private void showAlert(int position) {
        textFiledWindow = new TextFiledWindow(this, "Device Name", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = textFiledWindow.getTextFiledAlertContent().getText().toString();
                textFiledWindow.dismiss();
                // Tile 1 connects to the first "LS_SL" device and waits. Saving happens in
                // onReceiveData, and a failure shows through onHasBonded.
                if(position==1){
                    for (BluetoothDevice device : newBles) {
                        if (device.getName().startsWith("LS_SL")) {
                            loadingDialog = new LoadingDialog(context);
                            loadingDialog.show();
                            ble_manager.stopSearch();
                            mac = device.getAddress();
                            ble_manager.connect(mac);
                            break;
                        }
                    }
                }else {
                    // Tiles 0 and 2 save the first matching device at once with a new Status and
                    // close the screen. "LED-6-07" names become OLD_BLE_TYPE_7 and other "LED-"
                    // names become OLD_BLE_TYPE. If nothing matches, nothing is saved and the
                    // screen stays open.
                    for (BluetoothDevice device : newBles) {
                        if (position == 0) {
                            if (device.getName().startsWith("LED-6-07")) {
                                Device dev = new Device();
                                dev.name = name;
                                dev.mac = device.getAddress();
                                dev.deviceType = Ble_Manager.OLD_BLE_TYPE_7;
                                dev.status = new Status();
                                DBHelper.getInstance(AddDeviceActivity.this).saveDevice(dev);
                                finish();
                                break;
                            }
                        } else {
                            if (device.getName().startsWith("LED-") && !device.getName().startsWith("LED-6-07")) {
                                Device dev = new Device();
                                dev.name = name;
                                dev.mac = device.getAddress();
                                dev.deviceType = Ble_Manager.OLD_BLE_TYPE;
                                dev.status = new Status();
                                DBHelper.getInstance(AddDeviceActivity.this).saveDevice(dev);
                                finish();
                                break;
                            }
                        }
                    }

                }
            }
        });
        textFiledWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Also drops the delayed start, so leaving within the first second starts no scan.
        handler.removeCallbacksAndMessages(null);
        ble_manager.stopSearch();
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textFiledWindow != null) {
            textFiledWindow.dismiss();
            textFiledWindow = null;
        }
        foundBleWindow.dismiss();
    }

    @OnClick({R.id.backIM, R.id.rightIM, R.id.faildedTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            // Refresh: the counts of tiles 0 to 2 are zeroed and shown, and the scan restarts with
            // an empty device list.
            case R.id.rightIM:
                addDevices.get(0).num = 0;
                addDevices.get(1).num = 0;
                addDevices.get(2).num = 0;
                addDeviceAdapter.reload(addDevices);
                ble_manager.stopSearch();
                ble_manager.getBluetoothDevices().clear();
                ble_manager.startScan();
                break;
            case R.id.faildedTV:
                startActivity(new Intent(this, ResetActivity.class));
                break;
        }
    }

    @Override
    public void onScanResult(BluetoothDevice device) {
        super.onScanResult(device);

        // Counts are zeroed and rebuilt from the whole list each time, so they reflect the full
        // result rather than adding up across callbacks. For example, names "LED-6-07A",
        // "LED-3-01" and "LS_SL2" give 1, 1 and 1. Names matching no prefix count toward no tile.
        newBles = DataUtils.getNewBles();
        addDevices.get(0).num = 0;
        addDevices.get(1).num = 0;
        addDevices.get(2).num = 0;
        for (BluetoothDevice ble : newBles) {
            if (ble.getName().startsWith("LED-6-07")) {
                addDevices.get(0).num++;
                addDeviceAdapter.reload(addDevices);
            } else if (ble.getName().startsWith("LS_SL")) {
                addDevices.get(1).num++;
                addDeviceAdapter.reload(addDevices);
            } else {
                if (ble.getName().startsWith("LED-") && !ble.getName().startsWith("LED-6-07")) {
                    addDevices.get(2).num++;
                    addDeviceAdapter.reload(addDevices);
                }
            }
        }
    }

    @Override
    public void onReceiveData(String address, byte[] data) {
        super.onReceiveData(address, data);

        // A reply whose first byte is 0x0f, the command id that CMDManager.checkCanConnect uses,
        // saves the device as DENGCHUAN_TYPE under the typed name and the replying address.
        if (data[0] == 0x0f) {
            loadingDialog.dismiss();
            Device dev = new Device();
            dev.name = name;
            dev.mac = address;
            dev.deviceType = Ble_Manager.DENGCHUAN_TYPE;
            dev.status = new Status();
            DBHelper.getInstance(AddDeviceActivity.this).saveDevice(dev);
            finish();
        }
    }

    @Override
    public void onHasBonded() {
        super.onHasBonded();
        loadingDialog.dismiss();
        faildedTV.setVisibility(View.VISIBLE);
    }
    @BindView(R.id.faildedTV)
    TextView faildedTV;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 1001 result from either screen started with request code 1000 closes this screen too.
        if(requestCode==1000 && resultCode==1001){
            finish();
        }
    }
}
