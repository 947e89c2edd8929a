/*
 * Drives the add-light flows from the main screen's add button down to the saved result. Each test
 * registers a fresh cloud account, logs in and follows every screen the app starts through next().
 * It then checks three places: the BleLights record of a light (frames sent, owner), the DBHelper
 * device table (through saved) and the account's cloud device list (through cloudLights). BLE
 * tests idle the looper 1.5 s so the add screen's scan has filled its list before rows are read.
 * Wi-Fi tests go through the two SmartConfig screens and end on the main screen's light list.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.BleLights;
import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.valvavel.bean.Device;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.widget.CompletedView;
import cn.valvavel.window.ConfigingWindow;

/** Jobs 7 to 10: adding BLE lights and Wi-Fi lights, from the main screen's add button. */
public class AddLightTest extends AppTest {
    /**
     * A and B are two lights of one kind, since job 8 lists them together in one sub-list. OLD5 is
     * saved with device type 4.
     */
    private static final String A = "C0:FF:EE:00:00:01", B = "C0:FF:EE:00:00:02", OLD5 = "C0:FF:EE:00:00:04";

    /** Logs in and opens the add screen from the main screen; its scans run for a second. */
    private AddDeviceActivity addScreen(String email) {
        account(email, "secret1");
        MainActivity main = logIn(email, "secret1");
        click(main, R.id.addIM);
        AddDeviceActivity add = next(main, AddDeviceActivity.class);
        // The main looper's clock moves 1.5 s, past the one-second scan, so the list holds its
        // results before any row is read.
        idleFor(1500);
        return add;
    }

    private static View row(Activity screen, int position) {
        return row(screen, R.id.addDevicelist, position);
    }

    /** Names the light in the name window that is showing and confirms. */
    private static void name(String name) {
        // popup() returns whichever popup was shown last, so this must run right after the click
        // that opened the name window; the title check fails if another popup came later.
        View window = popup().getContentView();
        assertEquals("Device Name", ((TextView) window.findViewById(R.id.textFiledAlertTitle)).getText().toString());
        ((EditText) window.findViewById(R.id.textFiledAlertContent)).setText(name);
        // click idles the looper, so the handshake and save triggered by confirming have run
        // before this returns.
        click(window.findViewById(R.id.textFiledAlertSure));
    }

    /**
     * Linear search by MAC over every saved device; null means nothing was saved for that MAC,
     * which the refused and multi-light tests assert.
     */
    private static Device saved(Activity screen, String mac) {
        for (Device d : DBHelper.getInstance(screen).getDevices()) {
            if (d.mac.equals(mac)) return d;
        }
        return null;
    }

    /** The user has this BLE light already, as the main screen's list of it shows on return. */
    private static void owned(Activity screen, String mac) {
        // Saves a type 1 device straight to the database and rebuilds DataUtils from it. With A
        // owned, job 7 sees row 1 count "1", and tapping that row adds B directly; without A, job
        // 8's same tap opens a list of both lights.
        Device d = new Device();
        d.name = "Mine";
        d.mac = mac;
        d.deviceType = 1;
        d.status = new cn.valvavel.bean.Status();
        DBHelper.getInstance(screen).saveDevice(d);
        DataUtils.deviceUitlInit();
    }

    private static List<String> cloudLights(String email) {
        List<String> ids = new ArrayList<>();
        // Reads only the account's first home; ids keep the cloud list's order, which the tests
        // compare with List.of.
        for (DeviceBean d : Cloud.get().accounts.get(email).homes.get(0).deviceList) ids.add(d.getDevId());
        return ids;
    }

    @Test
    public void job7_addOneBleLightFoundByScan() {
        account("one@example.com", "secret1");
        MainActivity main = logIn("one@example.com", "secret1");
        owned(main, A);
        click(main, R.id.addIM);
        AddDeviceActivity add = next(main, AddDeviceActivity.class);
        idleFor(1500);
        assertEquals("1", ((TextView) row(add, 1).findViewById(R.id.stringLightNumTV)).getText().toString());
        // The grid hands a cell that showed tile 3 to tile 1.
        RecyclerView tiles = add.findViewById(R.id.addDevicelist);
        // A new cell is bound to tile 3, then to tile 1. The count must be visible afterwards, so
        // tile 1's binding has to set the visibility itself rather than keep whatever tile 3 left.
        RecyclerView.ViewHolder cell = tiles.getAdapter().createViewHolder(tiles, 0);
        ((RecyclerView.Adapter) tiles.getAdapter()).bindViewHolder(cell, 3);
        ((RecyclerView.Adapter) tiles.getAdapter()).bindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.stringLightNumTV).getVisibility());

        click(row(add, 1));
        name("Porch");
        // The first frame written to B must start with "0F", and B must then record an owner.
        assertTrue(BleLights.light(B).frames.get(0).startsWith("0F"));
        assertNotNull(BleLights.light(B).owner);
        Device d = saved(add, B);
        assertEquals("Porch", d.name);
        assertEquals(1, d.deviceType);
        // A successful add closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void job7_refusedOwnerHandshakeShowsHelpLink() {
        account("two@example.com", "secret1");
        MainActivity main = logIn("two@example.com", "secret1");
        owned(main, A);
        BleLights.light(B).owner = "313233343536"; // added before by another account
        click(main, R.id.addIM);
        AddDeviceActivity add = next(main, AddDeviceActivity.class);
        idleFor(1500);
        TextView failed = add.findViewById(R.id.faildedTV);
        // The help link stays hidden until a handshake is refused.
        assertEquals(View.INVISIBLE, failed.getVisibility());

        click(row(add, 1));
        name("Porch");
        // A refused handshake leaves the other account's owner, saves nothing and keeps the add
        // screen open with the link shown.
        assertEquals("313233343536", BleLights.light(B).owner);
        assertNull(saved(add, B));
        assertFalse(add.isFinishing());
        assertEquals(View.VISIBLE, failed.getVisibility());
        click(failed);
        assertEquals("Help", ((TextView) next(add, ResetActivity.class).findViewById(R.id.titleTV)).getText().toString());
    }

    @Test
    public void job7_oldLedLightsAreSavedAtOnceByKind() {
        AddDeviceActivity add = addScreen("three@example.com");
        // Row 2 is the old LED light: it is saved with type 4 as soon as it is named, and no frame
        // is sent to it.
        click(row(add, 2));
        name("Desk");
        assertEquals(4, saved(add, OLD5).deviceType);
        assertTrue(BleLights.light(OLD5).frames.isEmpty());
        assertTrue(add.isFinishing());
    }

    @Test
    public void job8_addOneOfSeveralBleLightsOfOneKind() {
        AddDeviceActivity add = addScreen("four@example.com");
        click(row(add, 1));
        MoreDeviceAddActivity more = next(add, MoreDeviceAddActivity.class);
        // Both lights of the kind are listed, one name a line, in list order.
        assertEquals("LS_SL-01A\nLS_SL-01B\n", texts(more.findViewById(R.id.addDevicelist)));

        click(row(more, 1));
        name("Cafe");
        Device d = saved(more, B);
        assertEquals("Cafe", d.name);
        assertEquals(1, d.deviceType);
        // Only the light that was tapped is saved.
        assertNull(saved(more, A));
        assertTrue(more.isFinishing());
        // The sub-list returns result code 1001 to the add screen.
        assertEquals(1001, shadowOf(more).getResultCode());
    }

    @Test
    public void job9_addWifiLightInEzMode() {
        AddDeviceActivity add = addScreen("five@example.com");
        // Row 3 starts the Wi-Fi pairing path rather than a BLE handshake.
        click(row(add, 3));
        SmartConfigOneActivity one = next(add, SmartConfigOneActivity.class);
        click(one, R.id.howTV);
        assertEquals("To use Quick-Connect mode", ((TextView) next(one, TurnBlueActivity.class).findViewById(R.id.titleTV)).getText().toString());
        click(one, R.id.confirmTV);
        SmartConfigTwoActivity two = next(one, SmartConfigTwoActivity.class);
        // The network name field comes pre-filled; the tests type only the password.
        assertEquals("HomeWiFi", ((EditText) two.findViewById(R.id.nameET)).getText().toString());
        type(two, R.id.pasET, "lights2024");

        // performClick without idling, so the progress window can be seen before pairing runs.
        two.findViewById(R.id.configTV).performClick();
        PopupWindow progress = popup();
        assertTrue(progress instanceof cn.valvavel.window.ConfigingWindow && progress.isShowing());
        // Idling runs the pairing: the progress window closes, the cloud gains wl0001 and the main
        // screen lists the new light by name.
        idle();
        assertFalse(progress.isShowing());
        assertEquals(List.of("wl0001"), cloudLights("five@example.com"));
        MainActivity main = next(two, MainActivity.class);
        assertTrue(texts(main.findViewById(R.id.container)).contains("Porch Lights"));
    }

    @Test
    public void pairingProgressFillsFromWhenItShows() throws Exception {
        LoginActivtiy screen = start(LoginActivtiy.class);
        ConfigingWindow window = new ConfigingWindow(screen);
        // This sleep comes before showing, so the window's build time must not count towards its
        // progress.
        Thread.sleep(100);
        window.showAtLocation(screen.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Thread.sleep(1500);
        // Reads the ring's private field by name; renaming that field in CompletedView breaks this
        // test at run time.
        Field ring = CompletedView.class.getDeclaredField("progress");
        ring.setAccessible(true);
        // Only real time passes through Thread.sleep and the looper is never idled, so this holds
        // only if progress advances without the main looper.
        assertTrue(ring.getInt(window.getContentView().findViewById(R.id.tasks_view)) >= 2);
        window.dismiss();
    }

    @Test
    public void job9_wrongWifiPasswordFailsPairing() {
        account("six@example.com", "secret1");
        logIn("six@example.com", "secret1");
        SmartConfigTwoActivity two = start(SmartConfigTwoActivity.class);
        // "lights2023" differs from "lights2024", the password that pairs in the other tests, so
        // pairing fails.
        type(two, R.id.pasET, "lights2023");
        click(two, R.id.configTV);
        PopupWindow result = popup();
        assertTrue(result instanceof cn.valvavel.window.ConfigResultWindow && result.isShowing());
        assertTrue(cloudLights("six@example.com").isEmpty());
        // "View help" opens TurnBlueActivity while the pairing screen stays behind it.
        click(result.getContentView().findViewById(R.id.viewHelpTV));
        next(two, TurnBlueActivity.class);
        click(two, R.id.configTV);
        // A second config tap shows the same result window object again rather than a new one.
        assertTrue(popup() == result && result.isShowing());
        // Retry closes the pairing screen.
        click(result.getContentView().findViewById(R.id.retryTV));
        assertTrue(two.isFinishing());
    }

    @Test
    public void job9_backWhileTokenIsComingPairsNothing() {
        account("eight@example.com", "secret1");
        logIn("eight@example.com", "secret1");
        // The controller is kept so the screen can be destroyed while pairing is still in flight.
        ActivityController<SmartConfigTwoActivity> screen = Robolectric.buildActivity(SmartConfigTwoActivity.class).setup();
        SmartConfigTwoActivity two = screen.get();
        type(two, R.id.pasET, "lights2024");
        two.findViewById(R.id.configTV).performClick();
        PopupWindow progress = popup();
        two.onBackPressed();
        screen.destroy();
        // Idling after the destroy runs the pending pairing work, which must close the progress
        // window and add nothing to the cloud.
        idle();
        assertFalse(progress.isShowing());
        assertTrue(cloudLights("eight@example.com").isEmpty());
    }

    @Test
    public void systemPropertyIsStoredAndReadBack() {
        DBHelper db = DBHelper.getInstance(app);
        // An unknown key reads back as null.
        assertNull(db.getSystemProperty("lastSsid"));
        db.saveSystemProperty("lastSsid", "HomeWiFi");
        assertEquals("HomeWiFi", db.getSystemProperty("lastSsid"));
    }

    @Test
    public void job10_addWifiLightFoundOverBle() {
        AddDeviceActivity add = addScreen("seven@example.com");
        View found = popup().getContentView();
        // The scan's popup text is checked exactly, with no space between the count and "new".
        assertEquals("Found 3new devices", ((TextView) found.findViewById(R.id.fondBleTV)).getText().toString());
        click(found.findViewById(R.id.addTV));
        WifiBleAddActivity list = next(add, WifiBleAddActivity.class);
        click(row(list, 1));
        SmartConfigTwoActivity two = next(list, SmartConfigTwoActivity.class);
        type(two, R.id.pasET, "lights2024");
        click(two, R.id.configTV);
        // Here click idles, so pairing completes within the config tap.
        assertEquals(List.of("wl0002"), cloudLights("seven@example.com"));
        MainActivity main = next(two, MainActivity.class);
        assertTrue(texts(main.findViewById(R.id.container)).contains("Garden Lights"));
    }
}
