/*
 * Drives a cloud light's timer screens end to end: timers() signs in, pairs one light and opens
 * its timer list, then each test adds, edits and deletes one entry through WifiAddTimeActivity and
 * the screens it starts for a result. Those child screens are closed by hand, and back() delivers
 * each result to its parent before the next step reads the parent's labels. Each outcome is
 * checked twice: in the records the cloud keeps (timers per device, scenes per home), and in the
 * first list row, which rowText refreshes by pausing and resuming the list. Each test uses its own
 * account and shares nothing with the others.
 */
package cn.valvavel.fktwellight;

import static cn.valvavel.fktwellight.CloudControlTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.Timer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.valvavel.util.DataUtils;

/** Job 20: a cloud light's clock timers and sunrise/sunset scenes. */
public class CloudTimerTest extends AppTest {
    /**
     * Signs in with the phone near Sydney (the home takes its place), pairs a light in EZ mode and
     * opens its timers from the main screen's list.
     */
    private ActivityController<WifiTimersActivity> timers(String email) {
        // The last known GPS fix is set before the account exists, so the sun-scene test can
        // expect the add screen's city to read Sydney.
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.9);
        here.setLongitude(151.2);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        account(email, "secret1");
        logIn(email, "secret1");
        idleFor(300); // the login screen's own notices show first
        SmartConfigTwoActivity pair = start(SmartConfigTwoActivity.class);
        type(pair, R.id.pasET, "lights2024");
        click(pair, R.id.configTV);
        // The main screen opened by pairing lists the new light as its first row; the cloud files
        // its timers under wl0001.
        MainActivity main = next(pair, MainActivity.class);
        click(row(main, R.id.list, 0).findViewById(R.id.timeIM));
        // The timers screen comes back as a controller so that rowText can pause and resume it
        // later.
        return open(main, WifiTimersActivity.class);
    }

    /** Hands the result of a screen that {@code from} started for a result back to it. */
    private static void back(Activity from, Activity child) {
        // Robolectric does not deliver results by itself; getNextStartedActivityForResult takes
        // the oldest pending request, so back must be called once per child and in the order the
        // children were started.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs any work that onActivityResult posted before the caller reads labels.
        idle();
    }

    private static String rowText(ActivityController<WifiTimersActivity> list) {
        // Pausing and resuming repeats what happens when a child screen closes, so the row is read
        // after the list's resume path has run rather than from stale text.
        list.pause().resume();
        idle();
        return ((TextView) row(list.get(), R.id.timelist, 0).findViewById(R.id.timerTV)).getText().toString();
    }

    private static void setTime(Activity screen, int hour, int minute) {
        // The picker sits in the time section, so callers click timeTV first to open it.
        TimePicker picker = screen.findViewById(R.id.timePicker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    /** Long-presses the first row and confirms. */
    private static void deleteFirst(WifiTimersActivity list) {
        // A long press opens a confirm window; it only shows after idle, which is why popup() is
        // read afterwards.
        row(list, R.id.timelist, 0).performLongClick();
        idle();
        click(popup().getContentView().findViewById(R.id.alertSure));
    }

    private static void lightSwitch(Activity screen, int choice) {
        click(screen, R.id.lightSwitchTV);
        TimeSwitchActivity sw = next(screen, TimeSwitchActivity.class);
        // choice is turnOnTV or turnOffTV; backIM then closes the screen, and back passes its
        // result to the add screen.
        click(sw, choice);
        click(sw, R.id.backIM);
        back(screen, sw);
    }

    @Test
    public void job20_clockTimerAddEditDelete() {
        ActivityController<WifiTimersActivity> list = timers("ivy@example.com");
        click(list.get(), R.id.addTimerTV);
        WifiAddTimeActivity add = next(list.get(), WifiAddTimeActivity.class);
        click(add, R.id.timeTV);
        setTime(add, 7, 30);
        click(add, R.id.repeatTV);
        LightRepeatActivity repeat = next(add, LightRepeatActivity.class);
        // Mon and Wed give the loops string 0101000 below: seven flags starting from Sunday, so
        // index 1 is Mon and index 3 is Wed.
        click(repeat, R.id.monTV);
        click(repeat, R.id.WedTV);
        click(repeat, R.id.doneTv);
        back(add, repeat);
        lightSwitch(add, R.id.turnOnTV);
        assertEquals("MonWed", text(add, R.id.repeatTV));
        assertEquals("On", text(add, R.id.lightSwitchTV));
        click(add, R.id.addTimerTV);
        assertTrue(add.isFinishing());
        // This Timer object is kept and checked again after the edit, which proves the edit
        // changes it in place rather than adding a second timer.
        Timer timer = Cloud.get().timers.get("wl0001").get(0);
        // The fields are joined into one string so that a failure shows all of them; dp "20" holds
        // the switch, true here for On.
        assertEquals("07:30 0101000 {\"20\":true} 1", timer.time + " " + timer.loops + " " + timer.value + " " + timer.status);
        // The row prints the time, two spaces, the switch, then the days separated by spaces,
        // while the add screen runs them together as MonWed.
        assertEquals("07:30  On\nMon Wed", rowText(list));

        // Tapping a row reopens the add screen, filled in from that timer.
        click(row(list.get(), R.id.timelist, 0));
        WifiAddTimeActivity edit = next(list.get(), WifiAddTimeActivity.class);
        assertEquals("MonWed", text(edit, R.id.repeatTV));
        click(edit, R.id.repeatTV);
        repeat = next(edit, LightRepeatActivity.class);
        // Mend: the repeat screen read the days Saturday-first, showing Wed and Fri here.
        assertTrue(repeat.findViewById(R.id.monTV).isSelected());
        assertTrue(repeat.findViewById(R.id.WedTV).isSelected());
        assertFalse(repeat.findViewById(R.id.friTV).isSelected());
        // Adding Saturday sets the last flag, so loops becomes 0101001.
        click(repeat, R.id.SatTV);
        click(repeat, R.id.doneTv);
        back(edit, repeat);
        lightSwitch(edit, R.id.turnOffTV);
        click(edit, R.id.timeTV);
        setTime(edit, 21, 5);
        click(edit, R.id.addTimerTV);
        assertTrue(edit.isFinishing());
        assertEquals("21:05 0101001 {\"20\":false} 1", timer.time + " " + timer.loops + " " + timer.value + " " + timer.status);
        assertEquals("21:05  Off\nMon Wed Sat", rowText(list));

        // Deleting the only timer empties the cloud list and shows the empty view nosharesL.
        deleteFirst(list.get());
        assertTrue(Cloud.get().timers.get("wl0001").isEmpty());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.nosharesL).getVisibility());
    }

    @Test
    public void job20_sunSceneAddEditDelete() {
        ActivityController<WifiTimersActivity> list = timers("jon@example.com");
        click(list.get(), R.id.addTimerTV);
        WifiAddTimeActivity add = next(list.get(), WifiAddTimeActivity.class);
        assertEquals("Sydney", text(add, R.id.cityTV));
        // sunTV opens the sun section; sunset and off are then picked inside it.
        click(add, R.id.sunTV);
        click(add, R.id.sunSetTV);
        click(add, R.id.turnOffTV);
        click(add, R.id.addTimerTV);
        assertTrue(add.isFinishing());
        // Sun scenes are stored per home id, not per device, so the light is only named inside the
        // action.
        List<SceneBean> scenes = Cloud.get().scenes.get(DataUtils.homeBean.getHomeId());
        SceneBean scene = scenes.get(0);
        assertEquals("Sydney", scene.getConditions().get(0).place.city);
        assertEquals("[[\"$type\",\"==\",\"sunset\"]]", String.valueOf(scene.getConditions().get(0).getExpr()));
        // The action targets the light wl0001 and sets dp 20 to false, matching the off choice.
        assertEquals("wl0001 {20=false}", scene.getActions().get(0).getEntityId() + " " + scene.getActions().get(0).getExecutorProperty());
        // A sun scene row has no second line for days.
        assertEquals("Sunset  Off", rowText(list));

        click(row(list.get(), R.id.timelist, 0));
        WifiAddTimeActivity edit = next(list.get(), WifiAddTimeActivity.class);
        // The edit screen restores both the sunset and the off selections from the stored scene.
        assertTrue(edit.findViewById(R.id.sunSetTV).isSelected());
        assertTrue(edit.findViewById(R.id.turnOffTV).isSelected());
        click(edit, R.id.sunTV);
        click(edit, R.id.sunRiseTV);
        click(edit, R.id.turnOnTV);
        click(edit, R.id.addTimerTV);
        assertTrue(edit.isFinishing());
        assertEquals("Sunrise  On", rowText(list));

        deleteFirst(list.get());
        // The same list object is checked, so deletion removes the scene from the home's list
        // itself.
        assertTrue(scenes.isEmpty());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.nosharesL).getVisibility());
    }

    @Test
    public void rules_timerSectionsAndRepeatLabels() {
        ActivityController<WifiTimersActivity> list = timers("kim@example.com");
        click(list.get(), R.id.addTimerTV);
        WifiAddTimeActivity add = next(list.get(), WifiAddTimeActivity.class);
        View save = add.findViewById(R.id.addTimerTV), sun = add.findViewById(R.id.sunL), time = add.findViewById(R.id.timeL);
        // Until a section is open there is nothing to save, so the save button stays INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, save.getVisibility());
        click(add, R.id.timeTV);
        assertEquals(View.VISIBLE, time.getVisibility());
        click(add, R.id.sunTV); // one section at a time
        assertEquals(View.VISIBLE, sun.getVisibility());
        assertEquals(View.GONE, time.getVisibility());
        assertFalse(add.findViewById(R.id.timeTV).isSelected());
        click(add, R.id.sunTV); // folding the open section leaves nothing to save
        assertEquals(View.GONE, sun.getVisibility());
        assertEquals(View.INVISIBLE, save.getVisibility());

        click(add, R.id.timeTV);
        setTime(add, 6, 0);
        click(add, R.id.repeatTV);
        LightRepeatActivity repeat = next(add, LightRepeatActivity.class);
        // All seven days ticked is labelled Every day instead of as a day list.
        for (int day : new int[]{R.id.sunTV, R.id.monTV, R.id.tueTV, R.id.WedTV, R.id.ThurTV, R.id.friTV, R.id.SatTV}) click(repeat, day);
        click(repeat, R.id.doneTv);
        back(add, repeat);
        assertEquals("Every day", text(add, R.id.repeatTV));
        click(add, R.id.repeatTV); // a new timer's repeat screen starts empty
        repeat = next(add, LightRepeatActivity.class);
        click(repeat, R.id.doneTv);
        back(add, repeat);
        // No day ticked is labelled Once.
        assertEquals("Once", text(add, R.id.repeatTV));
        click(add, R.id.addTimerTV);
        // No switch choice was made, so the timer is saved as Off.
        assertEquals("06:00  Off\nOnce", rowText(list));
    }
}
