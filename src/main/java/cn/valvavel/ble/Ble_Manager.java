/*
 * Wraps one BluetoothClient to find, connect to and exchange bytes with two families of LED
 * controllers, which are told apart by a name prefix. startScan collects matching devices, and a
 * successful connect enables notifications. The notify callback then sends an opening command,
 * decodes each reply into the Device status found through DataUtils, and forwards data to the
 * OnBleEventListener. sendData writes at once when the link is up; otherwise it parks the bytes in
 * sendMap and connects, and the parked bytes are written once a full status reply has arrived.
 * Per-device parsing state lives in maps keyed by a prefix plus the MAC address.
 */
package cn.valvavel.ble;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import cn.valvavel.adapter.OnBleEventListener;
import cn.valvavel.bean.Device;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Ble_Manager {
    private BluetoothClient mClient;
    private boolean isSearch;
    private List<BluetoothDevice> bluetoothDevices;
    private OnBleEventListener onBleEventListener;
    private static Ble_Manager instance;
    /**
     * The scan keeps names starting with either prefix, and OLD_BLE_NAME also selects the older
     * protocol in notify.
     */
    public static final String BLE_NAME = "LS_SL";
    public static final String OLD_BLE_NAME = "LED-";
    public static final String OLD_BLE_7_NAME = "LED-6-07";
    public static final int DENGCHUAN_TYPE = 1;
    public static final int OLD_BLE_TYPE = 4;
    public static final int OLD_BLE_TYPE_7 = 2;
    /**
     * Notifications are enabled on charUUID under serviceUUID, and writes go to writeUUID under
     * the same service.
     */
    private static final UUID serviceUUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID charUUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final UUID writeUUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");


    /**
     * One listener is shared by every connected device. On a disconnect it clears that MAC's flags
     * in DataUtils, drops the subscription and unregisters itself, so connect must register it
     * again for the next link.
     */
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == STATUS_CONNECTED) {
            } else if (status == STATUS_DISCONNECTED) {
                DataUtils.deviceStatus.put(mac, false);
                DataUtils.receive01.put(mac, false);
                unNotify(mac);
                mClient.unregisterConnectStatusListener(mac, mBleConnectStatusListener);
            }
        }
    };
    /**
     * Holds true per MAC after a 0x0F reply has led to DataUtils.timerDevice, so that a later 0x04
     * reply triggers a full status query; any other reply resets it to false.
     */
    HashMap<String, Boolean> isConnectToSetTimer = new HashMap<>();

    /**
     * Only the first caller's context is used to build the client, and contexts passed on later
     * calls are ignored.
     */
    public static synchronized Ble_Manager getInstance(Context context) {
        if (instance == null) {
            instance = new Ble_Manager(context);
        }
        return instance;
    }

    private Ble_Manager(Context context) {
        mClient = new BluetoothClient(context);
    }

    public void setOnBleEventListener(OnBleEventListener onBleEventListener) {
        this.onBleEventListener = onBleEventListener;
    }

    /**
     * Returns null until the first startScan; after that the same list persists across scans.
     */
    public List<BluetoothDevice> getBluetoothDevices() {
        return bluetoothDevices;
    }

    /**
     * Runs one LE scan of 10000 ms without clearing the device list, so a device found by an
     * earlier scan is not reported to the listener again.
     */
    public void startScan() {
        isSearch = true;
        if (bluetoothDevices == null)
            bluetoothDevices = new ArrayList<>();
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(10000, 1).build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Unnamed advertisers cannot be matched by prefix, so they are skipped.
                if (device.device.getName() == null) {
                    return;
                }
                if (device.device.getName().startsWith(BLE_NAME) || device.device.getName().startsWith(OLD_BLE_NAME)) {
                    // 以 LED- 开头的设备只保留 LED-6-07 和名称含 05 的
                    if (!device.device.getName().startsWith(OLD_BLE_7_NAME) && device.device.getName().startsWith(OLD_BLE_NAME) && !device.device.getName().contains("05")) {
                        return;
                    }
                    boolean has = false;
                    // Duplicates are detected by address, so a device that advertises repeatedly
                    // is added and reported only once.
                    for (BluetoothDevice known : bluetoothDevices) {
                        if (known.getAddress().equals(device.device.getAddress())){
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        bluetoothDevices.add(device.device);
                        if (onBleEventListener != null)
                            onBleEventListener.onScanResult(device.device);
                    }
                }

            }

            @Override
            public void onSearchStopped() {
                // isSearch is cleared both on a normal stop and on cancellation.
                isSearch = false;
            }

            @Override
            public void onSearchCanceled() {
                isSearch = false;
            }


        });
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean bleIsOpen() {
        return mClient.isBluetoothOpened();
    }

    public void stopSearch() {
        mClient.stopSearch();
    }

    public void connect(String mac) {
        // The device is marked active before the link exists; the status listener or disConnect
        // clears the flag again. receive01 stays false until a full status reply has been parsed.
        DataUtils.deviceStatus.put(mac, true);
        DataUtils.receive01.put(mac, false);

        // Allows 3 connect retries with a 30 s timeout and 3 service-discovery retries with a 20 s
        // timeout.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(30000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(20000).build();
        mClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == REQUEST_SUCCESS) {
                    // Notifications are enabled only after a successful connect, and the opening
                    // command is sent from the notify response.
                    Ble_Manager.this.notify(mac);
                }
            }
        });
        // The listener is registered again on every call.
        mClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
    }

    private void unNotify(String mac) {
        mClient.unnotify(mac, serviceUUID, charUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
    }

    /**
     * Both device families use the same characteristic, and the branch taken is chosen by the name
     * of the device returned by DataUtils.getBluetooh.
     */
    private void notify(final String mac) {
        mClient.notify(mac, serviceUUID, charUUID, new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
                // Once subscribed, old devices are asked for all status at once, while newer ones
                // are sent CMDManager.checkCanConnect, whose 0x0F reply is handled further down.
                if (code == REQUEST_SUCCESS) {
                    BluetoothDevice bluetoothDevice = DataUtils.getBluetooh(mac);
                    if (bluetoothDevice.getName().startsWith(OLD_BLE_NAME)) {//如果为旧设备
                        sendData(mac, CMDManager.queryAllStatus(bluetoothDevice));
                    } else {
                        sendData(mac, CMDManager.checkCanConnect());
                    }
                }
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                // Empty notifications carry nothing to parse, so they are ignored.
                if (value == null || value.length == 0) {
                    return;
                }
                BluetoothDevice bluetoothDevice = DataUtils.getBluetooh(mac);
                if (bluetoothDevice.getName().startsWith(OLD_BLE_NAME)) {//如果为旧设备
                    Device temp = DataUtils.getDevice(mac);

                    DataUtils.deviceStatus.put(mac, true);
                    // In an old-protocol status packet, value[3] holds power in bit 0 and
                    // timerPower in bit 1. So 0x02 gives power 0 and timerPower 1, 0x03 sets both
                    // to 1, and any other value leaves both unchanged.
                    if (value[0] == 0x00 && value.length > 3) {
                        if (value[3] == 0x00) {
                            temp.status.power = 0;
                            temp.status.timerPower = 0;
                        }
                        if (value[3] == 0x01) {
                            temp.status.power = 1;
                            temp.status.timerPower = 0;
                        }
                        if (value[3] == 0x02) {
                            temp.status.power = 0;
                            temp.status.timerPower = 1;
                        }
                        if (value[3] == 0x03) {
                            temp.status.power = 1;
                            temp.status.timerPower = 1;
                        }

                        // A command parked by sendData while disconnected is written now and then
                        // cleared, so it goes out only once.
                        byte[] sendData = sendMap.get("senddata" + mac);
                        if (sendData != null) {
                            sendData(mac, sendData);
                            sendMap.put("senddata" + mac, null);
                        }
                    }
                    // A timer packet needs at least 18 bytes so that value[17] exists. It carries
                    // dim at 3, three start/end hour and minute groups at 4 to 15, and mode at 17;
                    // byte 16 is not read.
                    if (value.length > 17 && value[0] == 0x02 && value[2] == 0x0F) {
                        temp.status.dim = value[3];
                        temp.status.startHour1 = value[4];
                        temp.status.startMinute1 = value[5];
                        temp.status.endHour1 = value[6];
                        temp.status.endMinute1 = value[7];
                        temp.status.startHour2 = value[8];
                        temp.status.startMinute2 = value[9];
                        temp.status.endHour2 = value[10];
                        temp.status.endMinute2 = value[11];
                        temp.status.startHour3 = value[12];
                        temp.status.startMinute3 = value[13];
                        temp.status.endHour3 = value[14];
                        temp.status.endMinute3 = value[15];
                        temp.status.mode = value[17];
                    }
                    // Every old-device notification resets the timer flag and goes to the
                    // listener, whatever packet type it was.
                    isConnectToSetTimer.put(mac, false);
                    if (onBleEventListener != null)
                        onBleEventListener.onReceiveData(mac, value);

                } else {
                    // This is the reply to the connection check, and its last byte selects the
                    // outcome.
                    if (value[0] == 0x0F) {
                        // A last byte of 0x02 drops the link, clears all flags for this MAC and
                        // reports onHasBonded without any further parsing.
                        if (value[value.length - 1] == 0x02) {
                            disConnect(mac);
                            DataUtils.deviceStatus.put(mac, false);
                            DataUtils.receive01.put(mac, false);
                            isConnectToSetTimer.put(mac, false);
                            if (onBleEventListener != null)
                                onBleEventListener.onHasBonded();
                            return;
                        } else if (value[value.length - 1] == 0x01) {
                            if (onBleEventListener != null)
                                onBleEventListener.onReceiveData(mac, value);
                            Device temp = DataUtils.getDevice(mac);
                            // A startHour1 of 0xff, read unsigned, means no timer is stored, so a
                            // full status query is sent instead of calling DataUtils.timerDevice.
                            if (temp != null && (temp.status.startHour1 & 0xff) != 0xff) {
                                isConnectToSetTimer.put(mac, true);
                                DataUtils.timerDevice(temp);
                            } else {
                                sendData(mac, CMDManager.queryAllStatus(bluetoothDevice));
                            }
                            return;
                        }
                    }
                    // A status reply arrives as four packets per device. At count 0 the packet is
                    // the header; at counts 1 to 3 it carries colours (value[1] 0x13) or warm
                    // levels (value[1] 0x0D).
                    if (value[0] == 0x01 || value[0] == 0x02 || value[0] == 0x0C) {
                        isConnectToSetTimer.put(mac, false);
                        Device temp = DataUtils.getDevice(mac);
                        System.out.println("=========" + value[0]);
                        if (temp != null) {
                            int count = receiveCountMap.get("count" + mac) == null ? 0 : receiveCountMap.get("count" + mac);
                            // A theme of 0 or above 12 restarts reassembly, so this packet is read
                            // as a header. If the header itself yields such a theme, the next
                            // packet is read as a header again.
                            if (temp.status.theme == 0 || temp.status.theme > 12) {
                                count = 0;
                                receiveCountMap.put("count" + mac, 0);
                                warmMap.put("warm" + mac, 0);
                                colorMap.put("color" + mac, 0);
                            }
                            if (count == 0) {
                                // A header shorter than 8 bytes is dropped without advancing
                                // count.
                                if (value.length < 8)
                                    return;
                                temp.status.theme = value[3] & 0xff;
                                temp.status.themeicon = value[4] & 0xff;
                                temp.status.mode = value[5] & 0xff;
                                temp.status.dim = value[6] & 0xff;
                                temp.status.speed = value[7] & 0xff;
                                StringBuffer names = new StringBuffer();
                                // Zero bytes are skipped and the rest form a hex string, so bytes
                                // 41 42 become "4142", which is handed to Utils.asciiToString for
                                // the theme name.
                                for (int i = 8; i < value.length; i++) {
                                    if (value[i] == 0x00)
                                        continue;
                                    names.append(String.format("%02X", value[i] & 0xFF));
                                }
                                if (names.length() >= 1)
                                    temp.status.themName = Utils.asciiToString(names.toString());
                                // Colours and warm levels are reset to twelve defaults before the
                                // data packets fill them in.
                                temp.status.colors = new String[]{"ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000", "ff0000"};
                                temp.status.warms = new int[12];
                                count++;
                                receiveCountMap.put("count" + mac, count);
                            } else {
                                if (value.length > 1 && value[1] == 0x13) {
                                    // Reads RGB triplets from index 2, so an 11-byte packet gives
                                    // colours at 2, 5 and 8, and trailing bytes short of a triplet
                                    // are ignored. The colour index stops at 12, so any extra
                                    // triplets are dropped.
                                    for (int i = 2; i + 2 < value.length; i = i + 3) {
                                        String color = String.format("%02X%02X%02X", value[i] & 0xFF, value[i + 1] & 0xFF, value[i + 2] & 0xFF);
                                        int index = colorMap.get("color" + mac) == null ? 0 : colorMap.get("color" + mac);
                                        if (index < 12) {
                                            temp.status.colors[index] = color;
                                            colorMap.put("color" + mac, index + 1);
                                        }
                                    }
                                }
                                if (value.length > 1 && value[1] == 0x0D) {
                                    // Each byte from index 2 fills the next of twelve warm slots,
                                    // and bytes beyond the twelfth slot are dropped.
                                    for (int i = 2; i < value.length; i++) {
                                        int index = warmMap.get("warm" + mac) == null ? 0 : warmMap.get("warm" + mac);
                                        if (index < 12) {
                                            temp.status.warms[index] = (value[i] & 0xff);
                                            warmMap.put("warm" + mac, index + 1);
                                        }
                                    }
                                }
                                count++;
                                receiveCountMap.put("count" + mac, count);
                                // After the fourth packet the device is marked as received and the
                                // counters are reset for the next reply. The listener gets only
                                // this last packet, and any parked command is written.
                                if (count >= 4) {//4个报文接受完成
                                    DataUtils.deviceStatus.put(mac, true);
                                    DataUtils.receive01.put(mac, true);
                                    receiveCountMap.put("count" + mac, 0);
                                    warmMap.put("warm" + mac, 0);
                                    colorMap.put("color" + mac, 0);
                                    if (onBleEventListener != null)
                                        onBleEventListener.onReceiveData(mac, value);
                                    byte[] sendData = sendMap.get("senddata" + mac);
                                    if (sendData != null) {
                                        sendData(mac, sendData);
                                        sendMap.put("senddata" + mac, null);
                                    }
                                }
                            }
                        }
                    } else if (value[0] == 0x04 && isConnectToSetTimer.get(mac) != null && isConnectToSetTimer.get(mac)) {
                        // A 0x04 reply is acted on only while the flag set after
                        // DataUtils.timerDevice is on, and it then asks for all status.
                        isConnectToSetTimer.put(mac, false);
                        sendData(mac, CMDManager.queryAllStatus(bluetoothDevice));
                    } else {
                        // Any other packet ends the timer wait and goes straight to the listener.
                        isConnectToSetTimer.put(mac, false);
                        if (onBleEventListener != null)
                            onBleEventListener.onReceiveData(mac, value);
                    }
                }
            }
        });
    }

    /**
     * Clears only deviceStatus here; receive01 and the flag map entries are cleared by the status
     * listener when the link drops.
     */
    public void disConnect(String mac) {
        mClient.disconnect(mac);
        DataUtils.deviceStatus.put(mac, false);
    }

    public boolean isConnected(String mac) {
        return mClient.getConnectStatus(mac) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The reassembly counters are keyed "count", "warm" or "color" plus the MAC. sendMap, keyed
     * "senddata" plus the MAC, holds at most one parked command per device, and a later command
     * replaces an earlier one.
     */
    private Map<String, Integer> warmMap = new HashMap<>(), colorMap = new HashMap<>(), receiveCountMap = new HashMap<>();
    private Map<String, byte[]> sendMap = new HashMap<>();

    public void sendData(String mac, byte[] data) {
        // Commands starting 0x01 or 0x02 reset reassembly so the next notification is parsed as a
        // header. data must have at least one byte.
        if (data[0] == 0x02 || data[0] == 0x01) {
            receiveCountMap.put("count" + mac, 0);
            warmMap.put("warm" + mac, 0);
            colorMap.put("color" + mac, 0);
        }
        // The result code of the write is ignored.
        if (isConnected(mac))
            mClient.write(mac, serviceUUID, writeUUID, data, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                }
            });
        else {
            // When not connected, the command is kept and a connect is started. It is written
            // after the first status reply arrives: the 0x00 packet for old devices, or the fourth
            // status packet for the others.
            sendMap.put("senddata" + mac, data);
            connect(mac);
        }
    }
}
