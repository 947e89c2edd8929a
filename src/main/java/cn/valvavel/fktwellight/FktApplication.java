/*
 * Starts the Tuya home SDK once, when the app process is created.
 */
package cn.valvavel.fktwellight;

import android.app.Application;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class FktApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TuyaHomeSdk.init(this);
    }
}
