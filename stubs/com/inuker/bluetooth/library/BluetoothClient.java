// Stand-in for the BLE library (com.inuker.bluetooth), written for this app: it reaches the lights of BleLights.
package com.inuker.bluetooth.library;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every callback is posted to the main looper.
 */
public class BluetoothClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new HashSet<>();
    private final Map<String, Set<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
    private final Map<String, UUID> notifyCharacters = new HashMap<>();
    private SearchResponse searching;
    private Runnable searchEnd;

    /**
     * The context is ignored in this stub; the library's client uses it to reach the system's
     * Bluetooth services.
     */
    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Reports every light of the settings file (none while Bluetooth is off), and stops when the
     * request's time is over.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        searching = response;
        // Only the request's duration is used here, and no radio scan runs; each result carries
        // just the device, without the signal strength and advertising data that the library's
        // results hold.
        handler.post(() -> {
            if (searching != response)
                return;
            response.onSearchStarted();
            if (!isBluetoothOpened())
                return;
            for (BleLights.Light light : BleLights.all().values()) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.mac);
                setName(device, light.name);
                response.onDeviceFounded(new SearchResult(device));
            }
        });
        searchEnd = () -> {
            searching = null;
            response.onSearchStopped();
        };
        handler.postDelayed(searchEnd, request.getDuration());
    }

    /**
     * Under Robolectric a remote device's name comes from its shadow; elsewhere the system knows it.
     */
    private static void setName(BluetoothDevice device, String name) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException e) {
            // not under Robolectric
        }
    }

    public void stopSearch() {
        final SearchResponse response = searching;
        if (response == null)
            return;
        searching = null;
        handler.removeCallbacks(searchEnd);
        handler.post(() -> response.onSearchCanceled());
    }

    /**
     * Succeeds for a light of the settings file while Bluetooth is on.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        if (!isBluetoothOpened() || !BleLights.all().containsKey(mac)) {
            handler.post(() -> response.onResponse(REQUEST_FAILED, null));
            return;
        }
        connected.add(mac);
        handler.post(() -> {
            // The profile is empty in this stub, while the library's holds the services found on
            // the device.
            response.onResponse(REQUEST_SUCCESS, new BleGattProfile());
            tellStatus(mac, STATUS_CONNECTED);
        });
    }

    public void disconnect(final String mac) {
        if (!connected.remove(mac))
            return;
        notifyResponses.remove(mac);
        handler.post(() -> tellStatus(mac, STATUS_DISCONNECTED));
    }

    private void tellStatus(String mac, int status) {
        Set<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners == null)
            return;
        // A copy, as listeners may unregister while being told.
        for (BleConnectStatusListener listener : new ArrayList<>(listeners))
            listener.onConnectStatusChanged(mac, status);
    }

    /**
     * 2 = connected, 0 = disconnected.
     */
    public int getConnectStatus(String mac) {
        return connected.contains(mac) ? 2 : 0;
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        Set<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners == null)
            statusListeners.put(mac, listeners = new LinkedHashSet<>());
        listeners.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        Set<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners != null)
            listeners.remove(listener);
    }

    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final boolean ok = connected.contains(mac);
        if (ok) {
            notifyResponses.put(mac, response);
            notifyCharacters.put(mac, character);
        }
        handler.post(() -> response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED));
    }

    public void unnotify(String mac, UUID service, UUID character, final BleUnnotifyResponse response) {
        notifyResponses.remove(mac);
        handler.post(() -> response.onResponse(REQUEST_SUCCESS));
    }

    /**
     * The light takes the frame at once; its replies come through the notify response.
     */
    public void write(String mac, final UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        if (!connected.contains(mac)) {
            handler.post(() -> response.onResponse(REQUEST_FAILED));
            return;
        }
        final BleNotifyResponse notify = notifyResponses.get(mac);
        final UUID notifyCharacter = notifyCharacters.get(mac);
        // Service and characteristic are ignored here: the frame reaches the light whatever they
        // name, and replies carry the characteristic given to notify, unlike the library, which
        // writes to that GATT characteristic.
        final ArrayList<byte[]> replies = BleLights.receive(mac, value);
        handler.post(() -> {
            response.onResponse(REQUEST_SUCCESS);
            if (notify != null)
                for (byte[] reply : replies)
                    notify.onNotify(service, notifyCharacter, reply);
        });
    }
}
