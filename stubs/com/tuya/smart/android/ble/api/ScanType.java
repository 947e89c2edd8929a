// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}
