// Stand-in for the BLE library (com.inuker.bluetooth), written for this app.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
