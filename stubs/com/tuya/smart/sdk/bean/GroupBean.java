// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/** A group of lights of one product in a home; the cloud keeps this object up to date. */
public class GroupBean {
    public long id;
    public String name;
    public String productId;
    public List<DeviceBean> deviceBeans;
    public Map<String, Object> dps;

    public GroupBean(long id, String name, String productId, List<DeviceBean> deviceBeans, Map<String, Object> dps) {
        this.id = id;
        this.name = name;
        this.productId = productId;
        this.deviceBeans = deviceBeans;
        this.dps = dps;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
