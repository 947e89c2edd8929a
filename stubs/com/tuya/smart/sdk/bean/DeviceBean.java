// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.bean;

import java.util.Map;

/** A Wi-Fi light; the cloud keeps this object up to date. */
public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public Map<String, Object> dps;
    public Boolean isOnline = true;
    public String mac;
    /** The light's LAN address. */
    public String ip;
    public String timezoneId;

    public DeviceBean(String devId, String name, String productId, Map<String, Object> dps) {
        this.devId = devId;
        this.name = name;
        this.productId = productId;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getTimezoneId() {
        return timezoneId;
    }
}
