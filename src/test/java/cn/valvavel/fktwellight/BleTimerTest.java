/*
 * Drives the timers screen of BLE lights and light groups through Robolectric, and checks what
 * each action leaves in the light's timer bytes, the list rows and the database. openTimers builds
 * the timers screen from the intent that the main screen started and keeps its controller in a
 * field. saveSlot, slot, enabled and delete all use that field, so openTimers must run first in
 * each test. saveSlot pauses the timers screen while the add/edit screen is filled through time
 * picker dialogs, then resumes it so the list reloads. New lights have three start/end slots plus
 * an enabled-bit byte; old lights have a timer switch and edit their times inside the list rows.
 */
package cn.valvavel.fktwellight;

import static cn.valvavel.fktwellight.BleControlTest.NEW1;
import static cn.valvavel.fktwellight.BleControlTest.NEW2;
import static cn.valvavel.fktwellight.BleControlTest.OLD5;
import static cn.valvavel.fktwellight.BleControlTest.OLD7;
import static cn.valvavel.fktwellight.BleControlTest.mainWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.inuker.bluetooth.library.BleLights;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.valvavel.fmdb.DBHelper;

/** Job 17: the timer slots of BLE lights and groups. */
public class BleTimerTest extends AppTest {
    /**
     * Controller of the most recently opened timers screen; each openTimers call replaces it, so
     * the helpers always act on the newest screen.
     */
    private ActivityController<TimersActivity> timers;

    /** Taps the timer icon of a row of the list shown on the main screen. */
    private TimersActivity openTimers(MainActivity main, int pos) {
        click(row(main, R.id.list, pos).findViewById(R.id.timeIM));
        // Building from the started intent passes the extras that the main screen put in it on to
        // TimersActivity; setup takes the screen through create, start and resume.
        timers = Robolectric.buildActivity(TimersActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return timers.get();
    }

    private static void pickTime(int hour, int minute) {
        // The cast assumes the tap just before this call opened a TimePickerDialog, because it
        // reads whichever dialog was shown last.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills the add/edit screen that the timers screen opened, saves, and returns to the timers. */
    private void saveSlot(int startHour, int startMinute, int endHour, int endMinute) {
        // Pausing copies the lifecycle of the add screen covering the timers; the resume
        // afterwards makes the list reload, which slot() then reads.
        timers.pause();
        AddTimeActivity add = next(timers.get(), AddTimeActivity.class);
        click(add, R.id.startTimeTV);
        pickTime(startHour, startMinute);
        click(add, R.id.endTimeTV);
        pickTime(endHour, endMinute);
        click(add, R.id.timeSaveTV);
        // A refused save keeps the add screen open (see the last test), so finishing shows that
        // the slot was accepted.
        assertTrue(add.isFinishing());
        timers.resume();
        idle();
    }

    private String slot(int pos) {
        return ((TextView) row(timers.get(), R.id.timelist, pos).findViewById(R.id.timerTV)).getText().toString();
    }

    private Switch enabled(int pos) {
        return row(timers.get(), R.id.timelist, pos).findViewById(R.id.timeS);
    }

    private void delete(int pos) {
        // A long press opens a confirmation popup; alertSure confirms the delete.
        row(timers.get(), R.id.timelist, pos).performLongClick();
        click(popup().getContentView().findViewById(R.id.alertSure));
    }

    /** The light's timer bytes: three start/end times (hour, minute), then the enabled bits. */
    private static byte[] timersOf(String mac) {
        return BleLights.light(mac).timers;
    }

    @Test
    public void job17_addEditEnableAndDeleteTimersOfNewLight() {
        TimersActivity screen = openTimers(mainWith(this, null, NEW1), 0);
        click(screen, R.id.addTimerTV);
        saveSlot(19, 0, 23, 0);
        click(screen, R.id.addTimerTV);
        saveSlot(6, 30, 7, 0);
        assertEquals("07:00 PM-11:00 PM", slot(0));
        assertEquals("06:30 AM-07:00 AM", slot(1));
        // Slot one is 19:00-23:00 and slot two 06:30-07:00. The unused third slot holds -1 in each
        // byte. The last byte, 3, sets bits 0 and 1, one bit for each enabled slot.
        assertArrayEquals(new byte[]{19, 0, 23, 0, 6, 30, 7, 0, -1, -1, -1, -1, 3}, timersOf(NEW1));

        // edit the first slot
        click(row(screen, R.id.timelist, 0));
        // Tapping a row opens the same add/edit screen for that slot, so saveSlot also serves to
        // edit.
        saveSlot(20, 0, 22, 30);
        assertEquals("08:00 PM-10:30 PM", slot(0));

        // turn the second off; it stays off when the list is shown again
        enabled(1).performClick();
        idle();
        // Switching off the second slot clears bit 1, so 3 becomes 1.
        assertEquals(1, timersOf(NEW1)[12]);
        // Pausing and resuming reloads the list, which shows that the switch state comes from the
        // stored bits and not from the view.
        timers.pause().resume();
        idle();
        assertFalse(enabled(1).isChecked());
        assertEquals(1, timersOf(NEW1)[12]);
        enabled(1).performClick();
        idle();
        assertEquals(3, timersOf(NEW1)[12]);

        // delete the second: its slot is emptied and switched off
        delete(1);
        // Deleting empties the second slot's four bytes to -1 and clears its bit, leaving 1.
        assertArrayEquals(new byte[]{20, 0, 22, 30, -1, -1, -1, -1, -1, -1, -1, -1, 1}, timersOf(NEW1));
        // The emptied hour byte of -1 reads back from the database as 255, its unsigned value.
        assertEquals(255, DBHelper.getInstance(app).getDevices(NEW1).status.startHour2);
    }

    @Test
    public void job17_groupOfNewLightsKeepsEnabledBitsWhenLastTimerIsDeleted() {
        MainActivity main = mainWith(this, "Patio", NEW1, NEW2);
        // Switches the main list to groups, so row 0 is the group made of both new lights.
        click(main, R.id.groupTv);
        TimersActivity screen = openTimers(main, 0);
        // Adds 18:00-18:30, 19:00-19:30 and 20:00-20:30, which fills all three slots.
        for (int hour = 18; hour < 21; hour++) {
            click(screen, R.id.addTimerTV);
            saveSlot(hour, 0, hour, 30);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.addTimerTV).getVisibility());
        // 7 sets bits 0 to 2. It is read from NEW2 to show that group changes reach the second
        // light too.
        assertEquals(7, timersOf(NEW2)[12]);

        delete(2);
        for (String mac : new String[]{NEW1, NEW2}) {
            // After the third slot is deleted, both lights keep 3 in the enabled byte.
            assertArrayEquals(new byte[]{18, 0, 18, 30, 19, 0, 19, 30, -1, -1, -1, -1, 3}, timersOf(mac));
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addTimerTV).getVisibility());
    }

    @Test
    public void job17_oldLightTimerSwitchAndTimes() {
        TimersActivity screen = openTimers(mainWith(this, null, OLD5), 0);
        BleLights.Light light = BleLights.light(OLD5);
        // Old lights have a timer power switch (powerS) in the timePowerL layout, which starts
        // switched off.
        Switch timerSwitch = screen.findViewById(R.id.powerS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timePowerL).getVisibility());
        assertFalse(timerSwitch.isChecked());

        click(timerSwitch);
        assertEquals(1, light.timerPower);
        assertEquals(1, light.power);
        click(screen, R.id.addTimerTV);
        // Old lights set their times straight in the list row through startTV and endTV, with no
        // add screen.
        click(row(screen, R.id.timelist, 0).findViewById(R.id.startTV));
        pickTime(18, 30);
        click(row(screen, R.id.timelist, 0).findViewById(R.id.endTV));
        pickTime(22, 15);
        assertArrayEquals(new byte[]{18, 30, 22, 15}, java.util.Arrays.copyOf(light.timers, 4));
        assertEquals("06:30 PM", ((TextView) row(screen, R.id.timelist, 0).findViewById(R.id.startTV)).getText().toString());

        // deleted after the light's status came in again: the light and the database lose it
        timers.pause().resume();
        idle();
        delete(0);
        // An old light's deleted slot is zeroed, where a new light's slot is set to -1.
        assertArrayEquals(new byte[]{0, 0, 0, 0}, java.util.Arrays.copyOf(light.timers, 4));
        assertEquals(0, DBHelper.getInstance(app).getDevices(OLD5).status.startHour1);
    }

    @Test
    public void job17_groupOfOldLightsKeepsTimerSwitchWhenATimerIsDeleted() {
        MainActivity main = mainWith(this, "Porch", OLD7, OLD5);
        click(main, R.id.groupTv);
        TimersActivity screen = openTimers(main, 0);
        click(screen, R.id.powerS);
        click(screen, R.id.addTimerTV);
        click(row(screen, R.id.timelist, 0).findViewById(R.id.startTV));
        pickTime(18, 30);
        delete(0);
        // The group's saved status keeps timerPower at 1 after its only timer is deleted.
        assertEquals(1, DBHelper.getInstance(app).getGroups().get(0).status.timerPower);
    }

    @Test
    public void editScreenWithDeviceIdShowsAndSavesTheSlot() {
        openTimers(mainWith(this, null, NEW1), 0);
        click(timers.get(), R.id.addTimerTV);
        saveSlot(19, 0, 23, 0);
        timers.pause();
        // Opens the edit screen directly with the device and devID extras, the same way the list
        // opens it for a saved slot.
        Intent intent = new Intent(app, AddTimeActivity.class);
        intent.putExtra("device", DBHelper.getInstance(app).getDevices(NEW1));
        intent.putExtra("devID", NEW1);
        AddTimeActivity edit = start(AddTimeActivity.class, intent);
        assertEquals("07:00 PM", text(edit, R.id.startTimeTV));
        click(edit, R.id.endTimeTV);
        pickTime(22, 0);
        click(edit, R.id.timeSaveTV);
        assertTrue(edit.isFinishing());
        // Only the end time changed, so the slot becomes 19:00-22:00.
        assertArrayEquals(new byte[]{19, 0, 22, 0}, java.util.Arrays.copyOf(timersOf(NEW1), 4));
    }

    @Test
    public void timerTimes_sameStartAndEndAndOldLightsMidnightAreRefused() {
        MainActivity main = mainWith(this, null, NEW1, OLD5);
        TimersActivity screen = openTimers(main, 0);
        // Counts the frames already sent, so the asserts below can show that a refused save sends
        // nothing.
        int sent = BleLights.light(NEW1).frames.size();
        click(screen, R.id.addTimerTV);
        timers.pause();
        AddTimeActivity add = next(screen, AddTimeActivity.class);
        click(add, R.id.startTimeTV);
        pickTime(8, 15);
        click(add, R.id.endTimeTV);
        pickTime(8, 15);
        click(add, R.id.timeSaveTV);
        assertEquals("Time can not be same", toast());
        assertFalse(add.isFinishing());
        assertEquals(sent, BleLights.light(NEW1).frames.size());
        // startHour1 still reads 255, the empty-slot value, so nothing was stored.
        assertEquals(255, DBHelper.getInstance(app).getDevices(NEW1).status.startHour1);

        // an old light's slot can't be set to 00:00
        TimersActivity old = openTimers(main, 1);
        click(old, R.id.addTimerTV);
        sent = BleLights.light(OLD5).frames.size();
        click(row(old, R.id.timelist, 0).findViewById(R.id.startTV));
        pickTime(0, 0);
        assertEquals("Can not set time 00:00", toast());
        // The 00:00 time is refused as soon as it is picked, and no frame is sent.
        assertEquals(sent, BleLights.light(OLD5).frames.size());
    }
}
