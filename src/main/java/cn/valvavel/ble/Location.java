/*
 * Checks whether location is switched on and opens the system location settings screen.
 */
package cn.valvavel.ble;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class Location {
    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // With no location service available, location counts as switched off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isLocationEnabled();
    }

    /**
     * 打开系统定位设置页面
     */
    public static void requestLocationService(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
