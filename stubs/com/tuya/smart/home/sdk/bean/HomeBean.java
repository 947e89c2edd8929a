// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** A home; the cloud keeps this object and its lists up to date. */
public class HomeBean {
    public long homeId;
    public String name;
    public double lon;
    public double lat;
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    /** The lights that other accounts share with the home's owner. */
    public List<DeviceBean> sharedDeviceList;

    public HomeBean(long homeId, String name, double lon, double lat, List<DeviceBean> sharedDeviceList) {
        this.homeId = homeId;
        this.name = name;
        this.lon = lon;
        this.lat = lat;
        this.sharedDeviceList = sharedDeviceList;
    }

    public long getHomeId() {
        return homeId;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }
}
