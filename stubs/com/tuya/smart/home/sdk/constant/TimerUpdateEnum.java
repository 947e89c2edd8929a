// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    DELETE
}
