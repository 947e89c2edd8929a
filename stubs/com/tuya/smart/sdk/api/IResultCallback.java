// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
