// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/** A city near some coordinates. */
public class PlaceFacadeBean implements Serializable {
    public String city;
    public double lon;
    public double lat;

    public PlaceFacadeBean(String city, double lon, double lat) {
        this.city = city;
        this.lon = lon;
        this.lat = lat;
    }

    public String getCity() {
        return city;
    }
}
