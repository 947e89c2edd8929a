/*
 * Signs in through the cloud SDK under Robolectric, pairs a waiting Wi-Fi light and opens its
 * control screen from the main list. It then checks the data points that each control change
 * writes into the light's dps map, and what the screens show once the light reports back.
 * openLight handles sign-in and pairing and leaves the light as row 0 of the main screen. opened
 * then waits Cloud.REPORT_DELAY so the light's report has arrived before anything is asserted. The
 * colour, speed, brightness and settings windows are popups reached through window(), so each
 * helper works on whichever popup is showing at that moment. The settings tests follow the control
 * screen into device info, sharing and firmware update, and check the accounts and settings stored
 * in Cloud.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import cn.valvavel.util.DataUtils;

/** Jobs 18 and 19: a paired cloud light's control screen and its settings. */
public class CloudControlTest extends AppTest {
    /**
     * Uuids of waiting lights. WL1 opens WifiControlActivity and WL3 opens ControlActivity; a
     * third uuid, written inline below, is a light with no update on offer.
     */
    private static final String WL1 = "a1f0c2d4e6b80001", WL3 = "a1f0c2d4e6b80003";

    /**
     * Signs in, pairs the waiting light with this uuid as SmartConfigTwoActivity asks the cloud
     * (token, then the multi-mode activator on the home Wi-Fi), opens the main screen that it then
     * starts and taps the light, which is row 0.
     */
    private MainActivity openLight(String email, String uuid) {
        account(email, "secret1");
        logIn(email, "secret1");
        idleFor(300); // the login screen's own notices show first
        // Pairing is nested in the token callback because the activator bean needs that token.
        // Both pairing steps use the home id of the signed-in home.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(DataUtils.homeBean.getHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                MultiModeActivatorBean bean = new MultiModeActivatorBean();
                bean.uuid = uuid;
                bean.ssid = "HomeWiFi";
                bean.pwd = "lights2024";
                bean.token = token;
                bean.homeId = DataUtils.homeBean.getHomeId();
                TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
        // Idling lets the pairing callbacks run first, so the light is already in the home's
        // device list when the main screen starts.
        idle();
        MainActivity main = start(MainActivity.class);
        click(row(main, R.id.list, 0));
        return main;
    }

    /** The control screen that the tap opened, once the light has reported its status. */
    private static <T extends Activity> T opened(MainActivity main, Class<T> screen) {
        T control = next(main, screen);
        // The wait comes after the screen is built, so the status the screen asks for is answered
        // before the caller asserts.
        idleFor(Cloud.REPORT_DELAY);
        return control;
    }

    private static Map<String, Object> dps() {
        // Device 0 is the single paired light. Its dps map is keyed by data point ids written as
        // strings.
        return DataUtils.homeBean.getDeviceList().get(0).dps;
    }

    private static View window() {
        return popup().getContentView();
    }

    /** Picks pure red at the right edge of the RGB wheel of the colour window, for all lights. */
    private static void allRed() {
        // Selects the view tagged 0 in the lightHS row before the colour is picked.
        click(window().findViewById(R.id.lightHS).findViewWithTag(0));
        View wheel = window().findViewById(R.id.rgbPicker);
        // Laying the wheel out at 400x400 puts its centre at (200, 200), so a touch at (400, 200)
        // lands on the right edge at mid-height.
        wheel.layout(0, 0, 400, 400);
        touch(wheel, MotionEvent.ACTION_DOWN, 400, 200);
        touch(wheel, MotionEvent.ACTION_UP, 400, 200);
    }

    /** Slides the speed or brightness window's bar to half its height. */
    private static void halfway() {
        ImageView bar = window().findViewById(R.id.bsPeedIM);
        // Only an ACTION_UP is sent, at half the drawable's natural height; for example, a height
        // of 200 gives y = 100.
        touch(bar, MotionEvent.ACTION_UP, 10, bar.getDrawable().getIntrinsicHeight() / 2f);
    }

    private static void themeName(String name) {
        ((EditText) window().findViewById(R.id.textFiledAlertContent)).setText(name);
        // Confirming submits the name; a refused name produces a toast instead (see
        // rules_themeNameLimits).
        click(window().findViewById(R.id.textFiledAlertSure));
    }

    /** In the settings window: renames the theme, then picks another icon; gives the window back. */
    private static View renameAndIcon(Activity control, View setIM, String name) {
        click(setIM);
        View set = window();
        click(set.findViewById(R.id.changeThemeNameTV));
        themeName(name);
        click(set.findViewById(R.id.changeThemePictureTV));
        pickIcon(control);
        return set;
    }

    private static void restore(View set) {
        click(set.findViewById(R.id.restoreTV));
        click(window().findViewById(R.id.alertSure));
    }

    /** Picks the second picture (icon 12) on the picture screen and hands the result back. */
    private static void pickIcon(Activity control) {
        PictureActivity picture = next(control, PictureActivity.class);
        click(row(picture, R.id.addDevicelist, 1));
        click(picture, R.id.nextTV);
        // Robolectric does not pass results back on its own. This hands the picture screen's
        // result code and intent to the control screen, together with the intent that the control
        // screen started for a result.
        shadowOf(control).receiveResult(shadowOf(control).getNextStartedActivityForResult().intent,
                shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        idle();
    }

    @Test
    public void job18_wifiControlSendsEachChangeAsDataPointAndShowsWhatTheLightReports() {
        MainActivity main = openLight("ann@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        assertEquals("01", dps().get("116"));

        // a swipe: the light reports the theme that it changed to
        ViewPager pager = control.findViewById(R.id.themePage);
        // Setting page 2 and then waiting lets the light's report supply the label and colours
        // asserted next. Masking with 0xFFFFFF drops the alpha byte.
        pager.setCurrentItem(2);
        idleFor(Cloud.REPORT_DELAY);
        assertEquals("Easter", BleControlTest.label(pager, 2));
        assertEquals(0xFFFF00, 0xFFFFFF & BleControlTest.colour(control, R.id.light1V));
        click(control.themeIM);
        click(window().findViewById(R.id.rainBowTV));
        click(control.colorIM);
        allRed();
        click(control.speedIM);
        halfway();
        click(control.dimIM);
        halfway();
        renameAndIcon(control, control.setIM, "Party");
        click(control.backIM);

        Map<String, Object> dps = dps();
        // The theme number is the page index plus one, as two digits: page 2 gives "03". The
        // twelve-light test's page 4 gives "05".
        assertEquals("03", dps.get("52"));
        assertEquals(true, dps.get("107"));
        // The spaces only make the expected value easier to read; replace strips them before
        // comparing.
        assertEquals("0300ff0000 00 ffffff".replace(" ", ""), dps.get("105"));
        assertEquals("19", dps.get("101"));
        assertEquals(144, dps.get("22"));
        assertEquals("03" + "5061727479" + "00000000000000", dps.get("103"));
        assertEquals("0c", dps.get("104"));

        // reopened: the light shows what was set; a restore gives its factory theme back
        click(row(main, R.id.list, 0));
        control = opened(main, WifiControlActivity.class);
        pager = control.findViewById(R.id.themePage);
        // The reopened screen starts on the page that was set before, with the new name, and
        // light24V in red shows the colour reached all 24 lights.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Party", BleControlTest.label(pager, 2));
        assertEquals(0xFF0000, 0xFFFFFF & BleControlTest.colour(control, R.id.light24V));
        click(control.setIM);
        restore(window());
        idleFor(Cloud.REPORT_DELAY);
        // Restoring writes dp 54 with the current theme's number and brings back the factory name
        // and colours.
        assertEquals("03", dps().get("54"));
        assertEquals("Easter", BleControlTest.label(pager, 2));
        assertEquals(0xFFFF00, 0xFFFFFF & BleControlTest.colour(control, R.id.light1V));
        click(control.backIM);
    }

    @Test
    public void job18_twelveLightCloudControlSendsDataPoints() {
        MainActivity main = openLight("cat@example.com", WL3);
        ControlActivity control = opened(main, ControlActivity.class);
        assertEquals("01", dps().get("116"));

        ((ViewPager) control.findViewById(R.id.themePage)).setCurrentItem(4);
        idle();
        click(control.colorIM);
        allRed();
        restore(renameAndIcon(control, control.setIM, "Glow"));
        click(control.backIM);

        Map<String, Object> dps = dps();
        assertEquals("05", dps.get("52"));
        // The twelve-light value ends differently from the 24-light form in the first test, though
        // both start with the theme number.
        assertEquals("0500ff0000 00 0f ff".replace(" ", ""), dps.get("105"));
        assertEquals("05" + "476c6f77" + "0000000000000000", dps.get("103"));
        assertEquals("0c", dps.get("104"));
        assertEquals("05", dps.get("54"));
    }

    /** Mend: with all 24 colours equal, rainbow-only mode recursed without end (tested 12 lights). */
    @Test
    public void job18_rainbowOnlyWithOneColourForAll24Lights() {
        MainActivity main = openLight("dan@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control.themeIM);
        click(window().findViewById(R.id.rainBowTV));
        click(window().findViewById(R.id.loadTV));
        click(control.colorIM);
        allRed();
        // After close, three seconds of idling let the restarted preview run in rainbow-only mode
        // with a single colour.
        click(window().findViewById(R.id.closeIM)); // restarts the preview: rainbow only, one colour
        idleFor(3000);

        assertEquals(false, dps().get("109"));
        assertEquals("0100ff0000 00 ffffff".replace(" ", ""), dps().get("105"));
        // Lights 1, 12 and 24 are sampled to cover both ends and the middle of the 24.
        for (int id : new int[]{R.id.light1V, R.id.light12V, R.id.light24V}) {
            assertEquals(Color.RED, ((ColorDrawable) control.findViewById(id).getBackground()).getColor());
        }
        click(control.backIM);
    }

    /** Mend: a group with no saved status whose first light had not reported dp 51 crashed. */
    @Test
    public void job18_groupOpensBeforeItsLightReportsItsStatus() {
        openLight("ivy@example.com", WL1);
        DeviceBean light = DataUtils.homeBean.getDeviceList().get(0);
        // Removing dp 51 makes the group open while its only light has reported no such status.
        light.dps.remove("51");
        TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).createGroup(light.productId, "Porch",
                Collections.singletonList(light.devId), new ITuyaResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        idle();
        // Setting DataUtils.group directly makes WifiControlActivity start in group mode without
        // going through the main screen.
        DataUtils.group = DataUtils.homeBean.getGroupList().get(0);
        WifiControlActivity control = start(WifiControlActivity.class);
        // Compared unmasked with Color.RED, so the colour shown must also be fully opaque.
        assertEquals(Color.RED, BleControlTest.colour(control, R.id.light24V));
        ((ViewPager) control.findViewById(R.id.themePage)).setCurrentItem(2);
        idle();
        assertEquals(0xFFFF00, 0xFFFFFF & BleControlTest.colour(control, R.id.light1V));
        click(control.backIM);
    }

    /**
     * Mend: the screen kept the light's and its own delayed callbacks once left; with rainbow and
     * steady on and one colour for all, steady mode restarted the preview after the screen was gone.
     */
    @Test
    public void job18_leavingTheScreenStopsItsPreviewAndUpdates() {
        MainActivity main = openLight("joe@example.com", WL1);
        // open keeps the controller, so the test can later drive this screen to destroy.
        ActivityController<WifiControlActivity> c = open(main, WifiControlActivity.class);
        WifiControlActivity control = c.get();
        idleFor(Cloud.REPORT_DELAY);
        click(control.themeIM);
        click(window().findViewById(R.id.rainBowTV));
        click(window().findViewById(R.id.steadyTV));
        click(window().findViewById(R.id.loadTV));
        click(control.colorIM);
        allRed();
        click(window().findViewById(R.id.closeIM));
        idleFor(2500); // rainbow with one colour hands over to steady mode
        assertFalse(control.isAnimation);
        // Four seconds of idling after destroy is longer than the 2500 ms handover above, so any
        // delayed callback still queued would have run.
        c.pause().stop().destroy();
        idleFor(4000);
        assertFalse(control.isAnimation);

        // a theme picked on the screen opened next is no longer shown on the closed one
        click(row(main, R.id.list, 0));
        WifiControlActivity again = opened(main, WifiControlActivity.class);
        ((ViewPager) again.findViewById(R.id.themePage)).setCurrentItem(2);
        idleFor(Cloud.REPORT_DELAY);
        // The closed screen stays on page 0 while the new screen changes theme, which shows that
        // updates no longer reach it.
        assertEquals(0, ((ViewPager) control.findViewById(R.id.themePage)).getCurrentItem());
        click(again.backIM);
    }

    /** Mend: flash mode started the lights' animations on a worker thread, which died at the first. */
    @Test
    public void job18_flashModeBlinksTheLightsInTurn() throws InterruptedException {
        MainActivity main = openLight("lea@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control.themeIM);
        click(window().findViewById(R.id.flashTV));
        click(window().findViewById(R.id.loadTV));
        click(window().findViewById(R.id.themeCloseIM)); // flash only: light 2 blinks, then light 1
        // Polls in real time, up to 50 rounds of 100 ms, idling the main looper each round so
        // posted work runs, until light1V has an animation.
        for (int i = 0; i < 50 && control.light1V.getAnimation() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(control.light1V.getAnimation());
        click(control.backIM);
    }

    /** Opens a screen as {@code from} started it, keeping its controller to resume it later. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // The screen is built from the intent the other screen started, the same way openTimers
        // does, and its controller is returned.
        ActivityController<T> c = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    @Test
    public void job19_settingsInfoSharingAndFirmwareUpdate() {
        // A second account is registered so that sharing has a registered target; the test signs
        // in as that account at the end.
        account("fay@example.com", "secret1");
        MainActivity main = openLight("eve@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control, R.id.editTV);
        WifiSetActivity set = next(control, WifiSetActivity.class);
        assertEquals("Has updates avaliable", ((TextView) set.findViewById(R.id.devieUpdateTV)).getText().toString());

        click(set, R.id.deviceInfoTV);
        String info = texts(next(set, WifiInfoActivity.class).getWindow().getDecorView());
        assertTrue(info, info.contains("Device ID\uff1awl0001\nMac\uff1aDC:4F:22:10:00:01\n"));
        assertTrue(info, info.contains("Time zone\uff1a" + TimeZone.getDefault().getID()));
        assertTrue(info, info.contains("IP\uff1a192.168.1.101"));

        click(set, R.id.devieSharingTV);
        ActivityController<ShareListActivity> shares = open(set, ShareListActivity.class);
        click(shares.get(), R.id.addTimerTV);
        AddShareActivity add = next(shares.get(), AddShareActivity.class);
        // The spaces around the email are left in to show that the share list row shows it
        // trimmed.
        type(add, R.id.emailET, " fay@example.com ");
        click(add, R.id.doneTv);
        assertTrue(add.isFinishing());
        // Pausing and resuming reloads the share list so the new share appears.
        shares.pause().resume();
        idle();
        assertEquals("fay@example.com", ((TextView) row(shares.get(), R.id.timelist, 0).findViewById(R.id.deviceNameTV)).getText().toString());

        click(set, R.id.devieUpdateL);
        WifiUpdateActivity update = next(set, WifiUpdateActivity.class);
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.versionTV)).getText().toString());
        assertEquals("2.50MB", ((TextView) update.findViewById(R.id.sizeTV)).getText().toString());
        click(update, R.id.udpateTV);
        // Progress already reads 100 right after the tap, and the success popup is showing.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressB)).getProgress());
        assertTrue(texts(window()).contains("Update successful"));
        // The cloud's stored settings record the new firmware version for the light.
        assertEquals("1.1.0", Cloud.get().settings.getJSONArray("lights").getJSONObject(0).getString("version"));

        click(main, R.id.signOutTV);
        MainActivity other = logIn("fay@example.com", "secret1");
        // After signing out, the account the light was shared with sees it in its own main list.
        assertEquals("Porch Lights", ((TextView) row(other, R.id.list, 0).findViewById(R.id.deviceNameTV)).getText().toString());
    }

    /** Mend: leaving during an update left its callbacks on the closed screen; a failed one had no retry. */
    @Test
    public void job19_updateLeftFailedAndRetried() {
        MainActivity main = openLight("kim@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control, R.id.editTV);
        WifiSetActivity set = next(control, WifiSetActivity.class);
        click(set, R.id.devieUpdateL);
        ActivityController<WifiUpdateActivity> left = open(set, WifiUpdateActivity.class);
        left.get().findViewById(R.id.udpateTV).performClick();
        // The update is started and the screen destroyed at once. Progress stays 0 while the cloud
        // still records 1.1.0, which shows the update finished without touching the closed screen.
        left.pause().stop().destroy();
        idle();
        assertEquals(0, ((ProgressBar) left.get().findViewById(R.id.progressB)).getProgress());
        assertEquals("1.1.0", Cloud.get().settings.getJSONArray("lights").getJSONObject(0).getString("version"));

        // the light has this version now, so another update fails; the button tries again
        click(set, R.id.devieUpdateL);
        WifiUpdateActivity update = next(set, WifiUpdateActivity.class);
        // Two rounds show that after each failure, once the popup is dismissed, the update button
        // is visible again for a retry.
        for (int i = 0; i < 2; i++) {
            click(update, R.id.udpateTV);
            assertTrue(popup().isShowing());
            assertTrue(texts(window()).contains("Update failed"));
            popup().dismiss();
            idle();
            assertEquals(View.VISIBLE, update.findViewById(R.id.udpateTV).getVisibility());
        }
    }

    @Test
    public void rules_themeNameLimits() {
        MainActivity main = openLight("gus@example.com", WL1);
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control.setIM);
        View set = window();
        // Each pair holds a name and the toast it should get. The first name is 13 characters long
        // and still gets the length toast.
        String[][] names = {{"Thirteen13abc", "Name length limited to 13 characters"}, {"", "Name cannot be null"},
                {"Two words", "Special symbols and spaces are not supported"}};
        for (String[] name : names) {
            click(set.findViewById(R.id.changeThemeNameTV));
            themeName(name[0]);
            assertEquals(name[1], toast());
        }
        // Every name was refused, so dp 103 was never written.
        assertFalse(dps().containsKey("103"));
        click(control.backIM);
    }

    @Test
    public void rules_shareNeedsAnotherRegisteredEmailAndUpdateNeedsAnOffer() {
        MainActivity main = openLight("hal@example.com", "a1f0c2d4e6b80002");
        WifiControlActivity control = opened(main, WifiControlActivity.class);
        click(control, R.id.editTV);
        WifiSetActivity set = next(control, WifiSetActivity.class);
        assertEquals("No updates avaliable", ((TextView) set.findViewById(R.id.devieUpdateTV)).getText().toString());
        click(set, R.id.devieUpdateL);
        // With no update on offer, tapping the update row starts no screen.
        assertNull(shadowOf(set).getNextStartedActivity());

        click(set, R.id.devieSharingTV);
        ShareListActivity shares = next(set, ShareListActivity.class);
        click(shares, R.id.addTimerTV);
        AddShareActivity add = next(shares, AddShareActivity.class);
        type(add, R.id.emailET, "nobody@example.com");
        click(add, R.id.doneTv);
        assertEquals("No other account with this email", toast());
        assertFalse(add.isFinishing());
        // The refused share leaves this account's shared list empty in the cloud.
        assertTrue(Cloud.get().accounts.get("hal@example.com").shared.isEmpty());
    }
}
