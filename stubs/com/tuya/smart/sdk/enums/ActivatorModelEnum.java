// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ
}
