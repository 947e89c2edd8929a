// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;

/** The SDK's entry point: init starts a fresh in-memory cloud (see Cloud), the rest hands it out. */
public class TuyaHomeSdk {
    /**
     * The application argument is ignored in this stub, unlike the real SDK, whose init needs the
     * application context to set itself up.
     */
    public static void init(Application application) {
        Cloud.start();
    }

    public static Cloud getUserInstance() {
        return Cloud.get();
    }

    public static Cloud getHomeManagerInstance() {
        return Cloud.get();
    }

    public static Cloud.Home newHomeInstance(long homeId) {
        return Cloud.get().newHomeInstance(homeId);
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return Cloud.get().newDeviceInstance(devId);
    }

    public static ITuyaGroup newGroupInstance(long groupId) {
        return Cloud.get().newGroupInstance(groupId);
    }

    public static Cloud getActivatorInstance() {
        return Cloud.get();
    }

    public static Cloud getActivator() {
        return Cloud.get();
    }

    public static Cloud getBleOperator() {
        return Cloud.get();
    }

    public static Cloud getTimerInstance() {
        return Cloud.get();
    }

    public static Cloud getSceneManagerInstance() {
        return Cloud.get();
    }

    public static Cloud.Scene newSceneInstance(String sceneId) {
        return Cloud.get().newSceneInstance(sceneId);
    }

    public static Cloud getDeviceShareInstance() {
        return Cloud.get();
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return Cloud.get().newOTAInstance(devId);
    }
}
