// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import com.tuya.smart.home.sdk.Cloud;

public class WiFiUtil {
    /** The phone's Wi-Fi: the one named in the cloud's settings file. */
    public static String getCurrentSSID(Context context) {
        return Cloud.get().settings.getJSONObject("wifi").getString("ssid");
    }
}
