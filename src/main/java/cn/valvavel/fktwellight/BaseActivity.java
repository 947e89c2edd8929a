/*
 * Base activity that hides the action bar, obtains the Bluetooth manager and registers itself for
 * BLE events on every resume. It also offers a permission helper that leads to okPermissions or
 * notPermissions. Subclasses override those empty hooks and the empty BLE callbacks to react.
 */
package cn.valvavel.fktwellight;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.valvavel.adapter.OnBleEventListener;
import cn.valvavel.ble.Ble_Manager;

public class BaseActivity extends AppCompatActivity implements OnBleEventListener {
    public Ble_Manager ble_manager;
    Context context;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.context = this;
        this.ble_manager = Ble_Manager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume rather than onCreate re-attaches this activity each time it
        // returns to the foreground.
        this.ble_manager.setOnBleEventListener(this);
        if (!this.ble_manager.bleIsOpen()) {
            Toast.makeText(this, "Bluetooth is not ON!", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestPermission(String[] permissions) {
        // If any one permission is missing, the whole array is requested under request code 1; an
        // empty array skips the loop and goes straight to okPermissions.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        okPermissions();
    }

    public void okPermissions() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first grant result is consulted; an empty result array, as after a
                // cancelled request, counts as denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    notPermissions();
                    return;
                } else {
                    // The success hook is skipped while the activity is finishing, so subclasses
                    // don't start work in an activity that is closing.
                    if (!isFinishing()) {
                        okPermissions();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    public void notPermissions() {
    }

    @Override
    public void onScanResult(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onHasBonded() {
    }

    @Override
    public void onReceiveData(String mac, byte[] data) {
    }

    @Override
    public void onSendSuccess(String mac) {
    }
}
