// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.android.ble.api;

/** A light waiting to be paired, found over BLE. */
public class ScanDeviceBean {
    private final String uuid;
    private final String mac;
    private final int deviceType;

    public ScanDeviceBean(String uuid, String mac, int deviceType) {
        this.uuid = uuid;
        this.mac = mac;
        this.deviceType = deviceType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return mac;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
