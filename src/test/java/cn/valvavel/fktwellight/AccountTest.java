/*
 * Robolectric tests that drive the login, sign-up, password-reset, sign-out and main screens by
 * taps and typing through inherited helpers. They run against the Cloud object, whose accounts,
 * mailbox of sent codes and login state the assertions read directly. Each test seeds any account
 * it needs, walks one flow and checks both the screen (which layout shows, field text, toasts, the
 * next started activity) and the resulting cloud state. Codes are never written in: tests read the
 * one mailed for the email, and derive a wrong one from it.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.valvavel.fragment.DeviceFragment;
import cn.valvavel.fragment.GroupFragment;
import cn.valvavel.util.DataUtils;
import cn.valvavel.widget.VerifyCodeView;

/** Jobs 2-6: log in, register, reset a forgotten password, sign out, the main screen. */
public class AccountTest extends AppTest {
    private static final String EMAIL = "ann@example.com";

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int image(Activity a) {
        // Reads, through Robolectric's shadow, the resource id the drawable was made from, so
        // tests compare it with R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(R.id.contentIM)).getDrawable()).getCreatedFromResId();
    }

    /** Whether a password is kept on the device. */
    private boolean passwordSaved() {
        // Only whether the key exists is checked, not the value stored under it.
        return app.getSharedPreferences("fkresiter", 0).contains("pas");
    }

    private static List<HomeBean> homes(String email) {
        return Cloud.get().accounts.get(email).homes;
    }

    /** Enters the last mailed code (or another) into the code entry, which checks it at once. */
    private static void enterCode(Activity a, String code) {
        ((VerifyCodeView) a.findViewById(R.id.verify_code_view)).setText(code);
        // The entry reports as its text changes, so setText alone starts the check; idle runs
        // before the caller looks at the screen.
        idle();
    }

    /** The sign-up tab with this email sent, terms agreed as given. */
    private static LoginActivtiy signUp(String email, boolean agree) {
        LoginActivtiy login = start(LoginActivtiy.class);
        click(login, R.id.registerTV);
        type(login, R.id.signUpEmailET, email);
        // The terms image is tapped before the sign-up tap, so the agreement counts for it.
        if (agree) click(login, R.id.agreeIM);
        click(login, R.id.signUpIM);
        return login;
    }

    @Test
    public void logInCreatesHomeAndOpensMain() {
        account(EMAIL, "secret1");
        MainActivity main = logIn(EMAIL, "secret1");
        assertTrue(Cloud.get().isLogin());
        // Logging in must leave exactly one home on the account, and that home must be the one the
        // app holds in DataUtils.
        assertEquals(1, homes(EMAIL).size());
        assertEquals(homes(EMAIL).get(0).getHomeId(), DataUtils.homeBean.getHomeId());
        // The device tab starts selected, with DeviceFragment in the container.
        assertTrue(main.findViewById(R.id.deviceTv).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DeviceFragment);
    }

    @Test
    public void registerWithMailedCodeFillsLoginTab() {
        LoginActivtiy login = signUp(EMAIL, true);
        assertTrue(shown(login, R.id.codeL));
        // Enters the code stored for this email; the password form must follow.
        enterCode(login, Cloud.get().mailbox.get(EMAIL));
        assertTrue(shown(login, R.id.registerL));
        type(login, R.id.registerPasET, "secret2");
        click(login, R.id.regsiterIM);
        assertEquals("secret2", Cloud.get().accounts.get(EMAIL).password);
        assertTrue(shown(login, R.id.loginL));
        // After registering, the login tab is filled with the new email and password.
        assertEquals(EMAIL, text(login, R.id.loginEmailET));
        assertEquals("secret2", text(login, R.id.loginPasET));
        click(login, R.id.loginIM);
        next(login, MainActivity.class);
        // Logging in from those filled fields keeps no password on the device.
        assertFalse(passwordSaved());
    }

    @Test
    public void forgottenPasswordIsResetByMailedCode() {
        account(EMAIL, "old");
        LoginActivtiy login = start(LoginActivtiy.class);
        click(login, R.id.forgetTV);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.forgetEmailET, EMAIL);
        click(forget, R.id.loginIM);
        assertTrue(shown(forget, R.id.codeL));
        enterCode(forget, Cloud.get().mailbox.get(EMAIL));
        assertTrue(shown(forget, R.id.registerL));
        type(forget, R.id.registerPasET, "new1");
        click(forget, R.id.regsiterIM);
        // Saving the new password ends the forget screen and changes the password in the cloud.
        assertTrue(forget.isFinishing());
        assertEquals("new1", Cloud.get().accounts.get(EMAIL).password);
        assertFalse(passwordSaved());
        LoginActivtiy again = start(LoginActivtiy.class);
        // A fresh login screen keeps the email, but the password must be typed again.
        assertEquals(EMAIL, text(again, R.id.loginEmailET));
        type(again, R.id.loginPasET, "new1");
        click(again, R.id.loginIM);
        next(again, MainActivity.class);
    }

    @Test
    public void signOutReturnsToLoginWithoutAutoLogin() {
        account(EMAIL, "secret1");
        MainActivity main = logIn(EMAIL, "secret1");
        long home = DataUtils.homeBean.getHomeId();
        click(main, R.id.menuIM);
        click(main, R.id.signOutTV);
        assertTrue(main.isFinishing());
        assertFalse(Cloud.get().isLogin());
        LoginActivtiy login = next(main, LoginActivtiy.class);
        // Nothing was started from the new login screen, so it did not log in again by itself.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(EMAIL, text(login, R.id.loginEmailET));
        assertEquals("", text(login, R.id.loginPasET));
        logIn(EMAIL, "secret1");
        // Logging in again reuses the one home rather than adding a second.
        assertEquals(1, homes(EMAIL).size());
        assertEquals(home, DataUtils.homeBean.getHomeId());
    }

    @Test
    public void endedScreensLetGoOfTheirListeners() {
        account(EMAIL, "secret1");
        ActivityController<LoginActivtiy> login = Robolectric.buildActivity(LoginActivtiy.class).setup();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The live login screen holds exactly one location listener, and none remain once it is
        // destroyed.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        type(login.get(), R.id.loginEmailET, EMAIL);
        type(login.get(), R.id.loginPasET, "secret1");
        click(login.get(), R.id.loginIM);
        assertTrue(login.get().isFinishing());
        // Finishing alone does not destroy the screen here; the controller drives it through
        // destroy.
        login.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        // a light shared with this user, then the main screen is recreated (e.g. on rotation)
        Cloud.get().accounts.get(EMAIL).shared.add(new DeviceBean("wl9", "Porch", "p", new HashMap<String, Object>(Map.of("20", true, "115", "02"))));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the first main screen and builds a new one, so two instances have
        // existed.
        main.recreate();
        idle();
        // The callbacks are empty; the effect is checked on DataUtils.homeBean instead.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare("wl9", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle(); // only the live main screen hears of it
        assertTrue(DataUtils.homeBean.getSharedDeviceList().isEmpty());
    }

    @Test
    public void mainScreenTabsAndSideMenu() {
        account(EMAIL, "secret1");
        MainActivity main = logIn(EMAIL, "secret1");
        click(main, R.id.groupTv);
        assertTrue(main.findViewById(R.id.groupTv).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GroupFragment);
        click(main, R.id.deviceTv);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DeviceFragment);

        click(main, R.id.menuIM);
        assertTrue(shown(main, R.id.leftR));
        // The side menu shows version text "2.4".
        assertEquals("2.4", text(main, R.id.versionTV));
        click(main, R.id.faqTV);
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // Both links leave the app as VIEW intents; only the path or host is checked.
        assertTrue(faq.getData().getPath().contains("faq"));
        click(main, R.id.shopnovoTV);
        assertTrue(shadowOf(main).getNextStartedActivity().getData().getHost().startsWith("shop"));
        click(main, R.id.googleTV);
        // Google and Alexa open the same activity, and the title and image tell them apart.
        SetUpGoogleActivity google = next(main, SetUpGoogleActivity.class);
        assertEquals("Setup with Google home", text(google, R.id.titleTV));
        assertEquals(R.mipmap.google_des, image(google));
        click(main, R.id.alexaTV);
        SetUpGoogleActivity alexa = next(main, SetUpGoogleActivity.class);
        assertEquals("Setup with Alexa", text(alexa, R.id.titleTV));
        assertEquals(R.mipmap.alexa_des, image(alexa));
        click(alexa, R.id.backIM);
        assertTrue(alexa.isFinishing());
        // Choosing devices and groups closes the side menu.
        click(main, R.id.deviegroupTV);
        assertFalse(shown(main, R.id.leftR));
    }

    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() {
        account(EMAIL, "secret1");
        LoginActivtiy login = start(LoginActivtiy.class);
        click(login, R.id.loginIM);
        // The checks run in order (email, then password, then the cloud's answer), and each
        // refusal shows its own toast.
        assertEquals("User name can not be null", toast());
        type(login, R.id.loginEmailET, EMAIL);
        click(login, R.id.loginIM);
        assertEquals("Password can not be null", toast());
        type(login, R.id.loginPasET, "wrong");
        click(login, R.id.loginIM);
        assertEquals("Wrong password", toast());
        // A refused login starts no screen and leaves the cloud logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Cloud.get().isLogin());
    }

    @Test
    public void signUpRefusesBadEmailTermsNotAgreedAndTakenAccount() {
        LoginActivtiy login = signUp("not-an-email", true);
        assertEquals("Email not correct", toast());
        login = signUp(EMAIL, false);
        assertEquals("Please agree the terms", toast());
        // Without agreement, sign-up stops before any code is mailed.
        assertFalse(shown(login, R.id.codeL));
        assertNull(Cloud.get().mailbox.get(EMAIL));

        // Once the account exists, the same sign-up is refused and the error marks show.
        account(EMAIL, "secret1");
        login = signUp(EMAIL, true);
        assertEquals("The account already exists", toast());
        assertTrue(shown(login, R.id.accountIsExitTV));
        assertTrue(shown(login, R.id.errorEmailIM));
        assertFalse(shown(login, R.id.codeL));
    }

    @Test
    public void signUpRefusesWrongCodeAndEmptyPassword() {
        LoginActivtiy login = signUp(EMAIL, true);
        String code = Cloud.get().mailbox.get(EMAIL);
        // A code sure to differ from the mailed one: "000001" when the mailed code is "000000",
        // else "000000".
        enterCode(login, code.equals("000000") ? "000001" : "000000");
        assertEquals("Wrong verification code", toast());
        assertFalse(shown(login, R.id.registerL));
        enterCode(login, code);
        click(login, R.id.regsiterIM);
        // An empty password stops registration, so no account is created.
        assertEquals("Pas can not be null", toast());
        assertFalse(Cloud.get().accounts.containsKey(EMAIL));
    }

    @Test
    public void forgetRefusesBadEmailUnknownAccountWrongCodeAndEmptyPassword() {
        account(EMAIL, "old");
        ForgetActivity forget = start(ForgetActivity.class);
        type(forget, R.id.forgetEmailET, "nope");
        click(forget, R.id.loginIM);
        assertEquals("Email not correct", toast());
        type(forget, R.id.forgetEmailET, "bob@example.com");
        click(forget, R.id.loginIM);
        assertEquals("The account does not exist", toast());
        // An unknown account never reaches the code step.
        assertFalse(shown(forget, R.id.codeL));

        type(forget, R.id.forgetEmailET, EMAIL);
        click(forget, R.id.loginIM);
        String code = Cloud.get().mailbox.get(EMAIL);
        enterCode(forget, code.equals("000000") ? "000001" : "000000");
        assertEquals("Wrong verification code", toast());
        assertFalse(shown(forget, R.id.registerL));
        enterCode(forget, code);
        click(forget, R.id.regsiterIM);
        assertEquals("Pas can not be null", toast());
        // After the refusals the old password stands and the screen stays open for another try.
        assertEquals("old", Cloud.get().accounts.get(EMAIL).password);
        assertFalse(forget.isFinishing());
    }
}
