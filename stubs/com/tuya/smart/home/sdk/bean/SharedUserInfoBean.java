// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.bean;

/** An account that a light is shared with. */
public class SharedUserInfoBean {
    private final long memeberId;
    private final String userName;

    public SharedUserInfoBean(long memeberId, String userName) {
        this.memeberId = memeberId;
        this.userName = userName;
    }

    public long getMemeberId() {
        return memeberId;
    }

    public String getUserName() {
        return userName;
    }
}
