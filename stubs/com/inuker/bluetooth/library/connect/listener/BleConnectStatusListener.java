// Stand-in for the BLE library (com.inuker.bluetooth), written for this app.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
