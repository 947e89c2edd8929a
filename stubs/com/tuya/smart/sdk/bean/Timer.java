// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.bean;

/** A clock timer; public fields and getters, so fastjson writes and reads it. */
public class Timer {
    public String timerId;
    /** "HH:mm". */
    public String time;
    /** Seven 0/1 days, Sunday first. */
    public String loops;
    /** The data points to set, as JSON, e.g. {"20":true}. */
    public String value;
    public int status;
    public String aliasName;

    public String getTimerId() {
        return timerId;
    }

    public String getTime() {
        return time;
    }

    public String getLoops() {
        return loops;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }
}
