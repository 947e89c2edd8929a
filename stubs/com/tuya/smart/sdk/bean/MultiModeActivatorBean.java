// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.bean;

/** What pairing a light found over BLE needs. */
public class MultiModeActivatorBean {
    public int deviceType;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    public long timeout;
}
