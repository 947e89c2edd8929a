/*
 * Callbacks for Bluetooth bonding, scan results, confirmed sends and received bytes, keyed by MAC.
 */
package cn.valvavel.adapter;

import android.bluetooth.BluetoothDevice;

public interface OnBleEventListener {
    void onHasBonded();

    void onScanResult(BluetoothDevice device);

    void onSendSuccess(String mac);

    void onReceiveData(String mac, byte[] data);
}
