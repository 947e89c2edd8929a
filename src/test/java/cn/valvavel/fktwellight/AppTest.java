/*
 * Base for the UI tests: a Robolectric runner, a reset of the app's static state before each test,
 * and helpers that drive screens as a user would. Screens are built with
 * Robolectric.buildActivity(...).setup(), and next() follows the intent the previous screen
 * started. Every click and touch idles the main looper, so posted work has run before the caller
 * asserts. account and logIn go through the Tuya user API and the login screen, so a test starts
 * from a registered, logged-in user. idleFor advances the looper's clock for delayed work such as
 * scans; idle runs only what is already due.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.valvavel.util.DataUtils;

/** Runs the app as its launcher does, on the stand-ins of stubs/; each test is a new process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set in newProcess; subclasses use it for DBHelper.getInstance.
     */
    protected Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app keeps its singletons in static fields, which outlive one test in the same JVM.
        clear("cn.valvavel.ble.Ble_Manager", "instance");
        clear("cn.valvavel.fmdb.DBHelper", "instance");
        clear("com.inuker.bluetooth.library.BleLights", "lights");
        // DataUtils fields are reset one by one; a new static field there also needs a reset line
        // here, or its state carries into the next test.
        DataUtils.homeBean = null;
        DataUtils.device = null;
        DataUtils.group = null;
        DataUtils.devices = null;
        DataUtils.deviceStatus.clear();
        DataUtils.receive01.clear();
        DataUtils.upgrades = new java.util.ArrayList<>(); // the app keeps the cloud's list
        // Bluetooth is switched on and both location permissions are granted before any screen
        // starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        // The null target only works because each field is static.
        f.set(null, null);
    }

    protected static void idle() {
        // Runs tasks already due without moving the clock; delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible; the idle then runs
        // what those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Opens the screen that {@code from} asked for last, which must be {@code screen}. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so one start can be followed only
        // once. If nothing was started it returns null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A new instance is built from the same intent, so its extras reach it; the calling screen
        // stays as it was.
        return start(screen, intent);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row {@code position} of a list, laid out. */
    protected static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // The 1000 by 5000 layout makes the list bind its rows. A row outside that area has no
        // holder, and reading its view throws.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now with no meta state, enough for the app's touch
        // handlers that read position and action.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    protected static PopupWindow popup() {
        // The latest popup shown anywhere in the app, whether or not it is still showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown text views under {@code view}, one a line. */
    protected static String texts(View view) {
        // A hidden or gone view skips its whole subtree. Empty texts are skipped, and the rest
        // come depth first, each ending in a newline, e.g. "LS_SL-01A\nLS_SL-01B\n".
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            s.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** An account made through the cloud's own code check, as the register screen does. */
    protected static void account(String email, String password) {
        // Both callbacks are empty, so a failed step shows up only later, when the mailbox has no
        // code or the login fails.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(email, "", "1", 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // The idle lets the code reach Cloud.get().mailbox before it is read on the next line.
        idle();
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", email, password, Cloud.get().mailbox.get(email), new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    /** Logs in from the login screen and opens the main screen that it starts. */
    protected MainActivity logIn(String email, String password) {
        LoginActivtiy login = start(LoginActivtiy.class);
        type(login, R.id.loginEmailET, email);
        type(login, R.id.loginPasET, password);
        click(login, R.id.loginIM);
        // The login tap must start the main screen, or next fails its class check.
        return next(login, MainActivity.class);
    }
}
