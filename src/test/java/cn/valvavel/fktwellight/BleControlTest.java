/*
 * Drives the BLE control screens: ControlActivity for new lights and their groups, and
 * OLDBleControlActivity for old lights and groups. mainWith writes devices, and optionally a
 * group, straight to DBHelper, then starts the main screen and waits out its scan. Tests open a
 * light or group and assert on BleLights records: current theme, theme byte records, power, dim,
 * mode and sent frames. lightTheme writes those records at the offsets BleLights gives, and lamp
 * and name read them back. Helpers such as tool, label and rename reach the right popup or page
 * view, since theme pages reuse the tool buttons' ids.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.inuker.bluetooth.library.BleLights;

import org.junit.Test;

import java.util.List;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.GroupDevice;
import cn.valvavel.bean.Status;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;

/** Jobs 14 to 16: the control screens of BLE lights and groups. */
public class BleControlTest extends AppTest {
    /**
     * NEW1 and NEW2 open on ControlActivity; OLD7 and OLD5 open on OLDBleControlActivity.
     */
    static final String NEW1 = "C0:FF:EE:00:00:01", NEW2 = "C0:FF:EE:00:00:02";
    static final String OLD7 = "C0:FF:EE:00:00:03", OLD5 = "C0:FF:EE:00:00:04";

    /**
     * The main screen of a user whose lights were saved as the add screens save them (and, with a
     * group name, grouped as the group screen saves them), once its 10 s scan is over.
     */
    static MainActivity mainWith(AppTest test, String group, String... macs) {
        account("ann@example.com", "secret1");
        test.logIn("ann@example.com", "secret1");
        DBHelper db = DBHelper.getInstance(test.app);
        int type = 0;
        for (String mac : macs) {
            Device d = new Device();
            d.mac = mac;
            d.name = BleLights.light(mac).name;
            // The type comes from the light's name: "LS_SL…" gives 1, "LED-6-07…" gives 2,
            // anything else gives 4. type keeps the last light's value for the group.
            d.deviceType = type = d.name.startsWith("LS_SL") ? 1 : d.name.startsWith("LED-6-07") ? 2 : 4;
            d.status = new Status();
            db.saveDevice(d);
        }
        if (group != null) {
            Group g = new Group();
            g.name = group;
            // A group is type 1 only when its last light is type 1; otherwise it is 4, even for
            // type 2 lights.
            g.type = type == 1 ? 1 : 4;
            g.status = new Status();
            db.saveGroup(g);
            for (String mac : macs) {
                GroupDevice member = new GroupDevice();
                member.mac = mac;
                // Members point at g.Id as it stands after saveGroup, so the save must have filled
                // it in.
                member.groupid = g.Id;
                db.saveGroupDevice(member);
            }
        }
        // Started after the saves so the screen loads these rows; the 10 s idle lets its scan end
        // before any row is tapped.
        MainActivity main = start(MainActivity.class);
        idleFor(10000);
        return main;
    }

    /** Gives the stand-in light this current theme: steady mode, a name, the colours in turn. */
    static void lightTheme(String mac, int no, String name, String... colours) {
        // Byte 0 holds the theme number and ICON holds the number minus one. MODE 32 is steady,
        // DIM is 200 and SPEED is 10.
        byte[] t = new byte[BleLights.THEME_SIZE];
        t[0] = (byte) no;
        t[BleLights.ICON] = (byte) (no - 1);
        t[BleLights.MODE] = 32;
        t[BleLights.DIM] = (byte) 200;
        t[BleLights.SPEED] = 10;
        System.arraycopy(name.getBytes(), 0, t, BleLights.NAME, name.length());
        for (int i = 0; i < 12; i++) {
            // Colours repeat in turn: with "00FF00" and "0000FF", lamp 0 is green, lamp 1 blue and
            // lamp 11 (odd) blue, which is what job 14 checks.
            int c = Integer.parseInt(colours[i % colours.length], 16);
            t[BleLights.COLORS + 3 * i] = (byte) (c >> 16);
            t[BleLights.COLORS + 3 * i + 1] = (byte) (c >> 8);
            t[BleLights.COLORS + 3 * i + 2] = (byte) c;
        }
        // Records are indexed by theme number, and that theme becomes the current one.
        BleLights.light(mac).themes[no] = t;
        BleLights.light(mac).theme = no;
    }

    /** Lamp i (0..11) of a theme record of the stand-in light, as "RRGGBB". */
    static String lamp(String mac, int theme, int i) {
        byte[] t = BleLights.light(mac).themes[theme];
        int at = BleLights.COLORS + 3 * i;
        // & 0xff turns each signed byte into 0..255 before formatting, so byte -1 prints as "FF".
        return String.format("%02X%02X%02X", t[at] & 0xff, t[at + 1] & 0xff, t[at + 2] & 0xff);
    }

    static String name(String mac, int theme) {
        // Twelve bytes are read from NAME; trim also removes the zero bytes after a short name.
        return new String(BleLights.light(mac).themes[theme], BleLights.NAME, 12).trim();
    }

    /** Opens the first light of the list: the first tap connects, the second opens its screen. */
    static ControlActivity openLight(MainActivity main) {
        // The first tap only connects and shows the toast; the second opens the control screen.
        click(row(main, R.id.list, 0));
        assertEquals("Device is not connected", toast());
        click(row(main, R.id.list, 0));
        return next(main, ControlActivity.class);
    }

    static int colour(Activity screen, int id) {
        // Throws ClassCastException unless the lamp's background is a plain colour.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    /** The tool button (the theme pages hold views with the same ids). */
    static void tool(ControlActivity control, int id) {
        click(control.findViewById(R.id.themeBtnL).findViewById(id));
    }

    static String label(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // Only pages the pager currently holds as children are found; otherwise this returns
            // null. Each tag must be the page's Integer index.
            if ((int) p.getTag() == page) return ((TextView) p.findViewById(R.id.themeNameTV)).getText().toString();
        }
        return null;
    }

    /** Renames the theme through the settings window's rename field. */
    static void rename(View settings, String name) {
        click(settings.findViewById(R.id.changeThemeNameTV));
        // popup() here is the rename field that the tap just opened.
        View field = popup().getContentView();
        ((TextView) field.findViewById(R.id.textFiledAlertContent)).setText(name);
        click(field.findViewById(R.id.textFiledAlertSure));
    }

    @Test
    public void job14_openingLightReadsItsStatusAndPreviewsIt() {
        lightTheme(NEW1, 3, "Garden", "00FF00", "0000FF");
        ControlActivity control = openLight(mainWith(this, null, NEW1));

        List<String> frames = BleLights.light(NEW1).frames;
        // The first frame must start with "0F08" and the last with "010501".
        assertTrue(frames.get(0).startsWith("0F08"));
        assertTrue(frames.get(frames.size() - 1).startsWith("010501"));
        // Current theme 3 shows as page index 2; the page is the theme number minus one.
        assertEquals(2, ((ViewPager) control.findViewById(R.id.themePage)).getCurrentItem());
        assertEquals(0xFF00FF00, colour(control, R.id.light1V));
        assertEquals(0xFF0000FF, colour(control, R.id.light2V));
        assertEquals(0xFF0000FF, colour(control, R.id.light12V));
        click(control, R.id.backIM);
    }

    @Test
    public void job15_themeColourEffectsSpeedDimNameIconAndRestoreReachTheLight() {
        lightTheme(NEW1, 2, "Spooky", "FF8000");
        lightTheme(NEW1, 1, "Noel", "FF0000");
        ControlActivity control = openLight(mainWith(this, null, NEW1));
        BleLights.Light light = BleLights.light(NEW1);

        // a swipe to the second theme page: the light changes theme and the page previews it
        ViewPager pager = control.findViewById(R.id.themePage);
        // Page 1 is theme 2, which the light must switch to.
        pager.setCurrentItem(1);
        idle();
        assertEquals(2, light.theme);
        assertEquals("Spooky", label(pager, 1));
        assertEquals(0xFFFF8000, colour(control, R.id.light3V));
        // the other pages keep their own names
        assertEquals("Christmas", label(pager, 0));
        assertEquals("Easter", label(pager, 2));

        // colour for lights 1 and 2: pick red on the wheel
        tool(control, R.id.colorIM);
        View rgb = popup().getContentView();
        click(((ViewGroup) rgb.findViewById(R.id.lightHS)).getChildAt(2).findViewById(R.id.lightCirlceTV));
        View wheel = rgb.findViewById(R.id.rgbPicker);
        // Down and up at the wheel's right edge, half way down, must pick pure red for lamps 0 and
        // 1 only; lamp 2 keeps its orange.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        assertEquals("FF0000", lamp(NEW1, 2, 0));
        assertEquals("FF0000", lamp(NEW1, 2, 1));
        assertEquals("FF8000", lamp(NEW1, 2, 2));

        // effects: flash on, then off again
        tool(control, R.id.themeIM);
        View effects = popup().getContentView();
        click(effects.findViewById(R.id.flashTV));
        // Flash on adds 8 to steady's 32, giving 40; a second tap takes it back to 32.
        assertEquals(40, light.themes[2][BleLights.MODE]);
        click(effects.findViewById(R.id.flashTV));
        assertEquals(32, light.themes[2][BleLights.MODE]);

        // speed and brightness: lift the finger a tenth down the bar
        tool(control, R.id.speedIM);
        View bar = popup().getContentView().findViewById(R.id.bsPeedIM);
        // Lifting a tenth down the bar gives speed 45, and lifting at the bottom edge gives 0.
        touch(bar, MotionEvent.ACTION_UP, 10, bar.getHeight() / 10f);
        assertEquals(45, light.themes[2][BleLights.SPEED]);
        // lifted at the bottom edge: speed 0, and the bar is drawn again (empty), not left as it was
        Bitmap shown = ((BitmapDrawable) ((ImageView) bar).getDrawable()).getBitmap();
        touch(bar, MotionEvent.ACTION_UP, 10, bar.getHeight());
        assertEquals(0, light.themes[2][BleLights.SPEED]);
        assertNotSame(shown, ((BitmapDrawable) ((ImageView) bar).getDrawable()).getBitmap());
        tool(control, R.id.dimIM);
        bar = popup().getContentView().findViewById(R.id.bsPeedIM);
        touch(bar, MotionEvent.ACTION_UP, 10, bar.getHeight() / 10f);
        // The same tenth on the brightness bar gives 255 - 22, that is 233.
        assertEquals(255 - 22, light.themes[2][BleLights.DIM] & 0xff);

        // settings: rename the theme, change its picture, restore it
        tool(control, R.id.setIM);
        View settings = popup().getContentView();
        rename(settings, "Dusk");
        assertEquals("Dusk", name(NEW1, 2));
        assertEquals("Dusk", label(pager, 1));


        click(settings.findViewById(R.id.restoreTV));
        click(popup().getContentView().findViewById(R.id.alertSure));
        // Restoring must send "0C030102" as the last frame, bring back the name "Halloween" and
        // update the first colour in DataUtils.
        assertEquals("0C030102", light.frames.get(light.frames.size() - 1));
        assertEquals("Halloween", label(pager, 1));
        assertEquals("FF4605", DataUtils.devices.get(0).status.colors[0]);

        click(settings.findViewById(R.id.changeThemePictureTV));
        // The for-result intent is peeked before next() removes it, so the picture screen's result
        // can be handed back with receiveResult.
        Intent asked = shadowOf(control).peekNextStartedActivityForResult().intent;
        PictureActivity pictures = next(control, PictureActivity.class);
        click(row(pictures, R.id.addDevicelist, 2));
        click(pictures, R.id.nextTV);
        shadowOf(control).receiveResult(asked, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        idle();
        // Picture row 2 must set the theme's icon byte to 13.
        assertEquals(13, light.themes[2][BleLights.ICON]);
        click(control, R.id.backIM);
    }

    @Test
    public void job14and15_groupOpenThemeEffectsAndNameReachEveryLight() {
        MainActivity main = mainWith(this, "Patio", NEW1, NEW2);
        click(main, R.id.groupTv);
        click(row(main, R.id.list, 0));
        ControlActivity control = next(main, ControlActivity.class);
        // Three seconds let the group's theme reach both lights.
        idleFor(3000);
        // opened: the group's theme, at full brightness and medium speed, goes to each light in four packets
        for (String mac : new String[]{NEW1, NEW2}) {
            assertEquals(1, BleLights.light(mac).theme);
            assertEquals(255, BleLights.light(mac).themes[1][BleLights.DIM] & 0xff);
            assertEquals(25, BleLights.light(mac).themes[1][BleLights.SPEED]);
            assertEquals("Christmas", name(mac, 1));
            assertEquals("FF0000", lamp(mac, 1, 0));
            assertEquals("FFFFFF", lamp(mac, 1, 1));
        }

        ViewPager pager = control.findViewById(R.id.themePage);
        // Page 2 is theme 3.
        pager.setCurrentItem(2);
        idleFor(3000);
        tool(control, R.id.themeIM);
        click(popup().getContentView().findViewById(R.id.steadyTV));
        tool(control, R.id.setIM);
        View settings = popup().getContentView();
        rename(settings, "Dusk");
        assertEquals("Dusk", label(pager, 2));
        for (String mac : new String[]{NEW1, NEW2}) {
            BleLights.Light light = BleLights.light(mac);
            assertEquals(3, light.theme);
            assertEquals("FFFF00", lamp(mac, 3, 0));
            // After the steady tap both lights have mode 36, that is 4 + 32.
            assertEquals(4 + 32, light.themes[3][BleLights.MODE]);
            assertEquals("Dusk", name(mac, 3));
        }
        click(settings.findViewById(R.id.restoreTV));
        click(popup().getContentView().findViewById(R.id.alertSure));
        assertEquals("Easter", label(pager, 2));
        click(control, R.id.backIM);
    }

    @Test
    public void job16_oldLightAndGroupPowerBrightnessAndEffects() {
        MainActivity main = mainWith(this, "Porch", OLD7, OLD5);
        click(row(main, R.id.list, 0));
        OLDBleControlActivity old = next(main, OLDBleControlActivity.class);
        BleLights.Light light = BleLights.light(OLD7);
        // the light's state is read and shown: on, dim 100, every effect
        assertTrue(((Switch) old.findViewById(R.id.powerS)).isChecked());
        SeekBar dim = old.findViewById(R.id.dimSeek);
        assertEquals(100, dim.getProgress());
        assertTrue(old.findViewById(R.id.glimmerTV).isSelected());

        click(old, R.id.powerS);
        assertEquals(0, light.power);
        touch(dim, MotionEvent.ACTION_DOWN, dim.getWidth() / 4f, dim.getHeight() / 2f);
        touch(dim, MotionEvent.ACTION_UP, dim.getWidth() / 4f, dim.getHeight() / 2f);
        assertTrue(dim.getProgress() < 100);
        // The bar's position after a quarter-width touch is sent to the light as its dim.
        assertEquals(dim.getProgress(), light.dim);
        click(old, R.id.glimmerTV);
        click(old, R.id.twinkleTV);
        // Mode is treated as a bit mask: 127 is every effect, and turning glimmer and twinkle off
        // removes 2 and 8, giving 117.
        assertEquals(127 - 2 - 8, light.mode);
        // all-in-one off leaves no effect; on and off again, the same
        click(old, R.id.allinoneTV);
        assertEquals(0, light.mode);
        assertFalse(old.findViewById(R.id.glimmerTV).isSelected());
        click(old, R.id.allinoneTV);
        assertEquals(127, light.mode);
        click(old, R.id.allinoneTV);
        assertEquals(0, light.mode);

        // the group of both old lights, new and so on: switched off, then on
        click(main, R.id.groupTv);
        click(row(main, R.id.list, 0));
        OLDBleControlActivity group = next(main, OLDBleControlActivity.class);
        // The light is already off from above; the group tap keeps it off and also turns OLD5 off,
        // and the next tap turns it on again.
        click(group, R.id.powerS);
        assertEquals(0, light.power);
        assertEquals(0, BleLights.light(OLD5).power);
        click(group, R.id.powerS);
        assertEquals(1, light.power);
    }

    @Test
    public void themeNameIsOneToTwelveLettersOrDigits_andOneEffectMustStay() {
        lightTheme(NEW1, 1, "Noel", "FF0000");
        ControlActivity control = openLight(mainWith(this, null, NEW1));
        tool(control, R.id.setIM);
        View settings = popup().getContentView();
        // Thirteen letters are refused, as are an empty name and a space; the stored name stays
        // "Noel" until twelve letters are given.
        rename(settings, "ThirteenChars");
        assertEquals("Name length limited to 13 characters", toast());
        rename(settings, "");
        assertEquals("Name cannot be null", toast());
        rename(settings, "Dusk Sky");
        assertEquals("Special symbols and spaces are not supported", toast());
        assertEquals("Noel", name(NEW1, 1));
        rename(settings, "TwelveLetter");
        assertEquals("TwelveLetter", name(NEW1, 1));

        // steady is the only effect: turning it off is refused and nothing is sent
        tool(control, R.id.themeIM);
        View steady = popup().getContentView().findViewById(R.id.steadyTV);
        // The frame count is taken before the tap so the refusal can be shown to send nothing.
        int sent = BleLights.light(NEW1).frames.size();
        click(steady);
        assertEquals("At least one mode!", toast());
        assertTrue(steady.isSelected());
        assertEquals(sent, BleLights.light(NEW1).frames.size());
        click(control, R.id.backIM);
    }

    @Test
    public void themeNamesLongerThanTheirFieldAreCut() {
        Device d = new Device();
        d.status = new Status();
        d.status.themName = "SeventeenLetterss";
        // modifyThemeName holds the name in bytes 4 to 19, so seventeen letters are cut to
        // sixteen; sysGroupStatus holds it in bytes 5 to 16, twelve letters.
        assertEquals("SeventeenLetters", new String(CMDManager.modifyThemeName(d), 4, 16));
        assertEquals("SeventeenLet", new String(CMDManager.sysGroupStatus(d.status), 5, 12));
    }

    /** Threads that the control screens started for their previews and that still run. */
    private static int previewThreads() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            // Counts a thread when the frame just above its bottom frame belongs to an inner class
            // of ControlActivity; previews started some other way are not counted.
            if (stack.length > 1 && stack[stack.length - 2].getClassName().startsWith(ControlActivity.class.getName() + "$")) n++;
        }
        return n;
    }

    @Test
    public void glimmerPreviewDrawsOnTheUiThreadAndARestartKeepsOneThread() throws Exception {
        lightTheme(NEW1, 1, "Noel", "FF0000", "00FF00");
        // Mode 16 and speed 50 are set for the glimmer preview.
        BleLights.light(NEW1).themes[1][BleLights.MODE] = 16;
        BleLights.light(NEW1).themes[1][BleLights.SPEED] = 50;
        ControlActivity control = openLight(mainWith(this, null, NEW1));
        // the glimmer thread swaps the lamps every 500 ms; they change only on the UI thread
        int one = colour(control, R.id.light1V), two = colour(control, R.id.light2V);
        // Six 100 ms sleeps span more than one 500 ms swap without idling the looper, so the lamps
        // must stay put unless a swap runs on the UI thread.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(100);
            assertEquals(one, colour(control, R.id.light1V));
            assertEquals(two, colour(control, R.id.light2V));
        }

        // three restarts within one swap: the replaced threads end
        int threads = previewThreads();
        for (int i = 0; i < 3; i++) {
            tool(control, R.id.themeIM);
            popup().dismiss();
            idle();
        }
        // 1200 ms is enough for the threads replaced by the three restarts to end.
        Thread.sleep(1200);
        assertTrue(previewThreads() <= threads);
        click(control, R.id.backIM);
    }

    @Test
    public void lightOwnedByAnotherAccountRefusesAndDoesNotOpen() {
        BleLights.light(NEW1).owner = "000000000000";
        MainActivity main = mainWith(this, null, NEW1);
        for (int tap = 0; tap < 2; tap++) {
            click(row(main, R.id.list, 0));
            // Both taps are refused with the same toast and no screen opens.
            assertEquals("Device has been bonded", toast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // Every frame sent to the light must start with "0F08".
        for (String frame : BleLights.light(NEW1).frames) assertTrue(frame.startsWith("0F08"));
    }
}
