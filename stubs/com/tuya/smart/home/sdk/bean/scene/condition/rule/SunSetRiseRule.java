// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;

import java.io.Serializable;

/** Sunrise or sunset at a place. */
public class SunSetRiseRule implements Serializable {
    public enum SunType { SUNRISE, SUNSET }

    public PlaceFacadeBean place;
    public SunType sunType;
    public int minutes;

    public static SunSetRiseRule newInstance(PlaceFacadeBean place, SunType sunType, int minutes) {
        SunSetRiseRule rule = new SunSetRiseRule();
        rule.place = place;
        rule.sunType = sunType;
        rule.minutes = minutes;
        return rule;
    }
}
