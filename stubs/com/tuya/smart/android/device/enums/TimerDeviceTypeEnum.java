// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
