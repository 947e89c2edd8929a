/*
 * Drives the sign-in and e-mail sign-up screen in front of the smart-home SDK, then opens
 * MainActivity once the user has a home. Four panels share one layout: login, sign-up e-mail,
 * verification code and new password, and the click handler plus the SDK callbacks switch their
 * visibility. Sign-up runs in a fixed order: getCode sends a code and starts a 60-second resend
 * countdown, the code view's completion listener checks the code and keeps it in autoCode, and
 * registerIM uses that code to create the account before returning to the login panel. A
 * successful login or an existing session leads to createHome, which picks or creates a home using
 * coordinates gathered by the location listener after permissions are granted.
 */
package cn.valvavel.fktwellight;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.ble.Location;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;
import cn.valvavel.widget.VerifyCodeView;
import cn.valvavel.window.AlertFirstWindow;
import cn.valvavel.window.AlertWindow;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the view bindings, the preferences that remember the user name and user id, the latest
 * coordinates, and the resend countdown state shared between the UI thread and the timer thread.
 */
public class LoginActivtiy extends BaseActivity implements LocationListener {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.registerTV)
    TextView registerTV;
    @BindView(R.id.loginTV)
    TextView loginTV;

    @BindView(R.id.loginL)
    LinearLayout loginL;
    @BindView(R.id.loginEmailET)
    EditText loginEmailET;
    @BindView(R.id.loginPasET)
    EditText loginPasET;
    @BindView(R.id.eyeIM)
    ImageView eyeIM;
    @BindView(R.id.forgetTV)
    TextView forgetTV;
    @BindView(R.id.loginIM)
    ImageView loginIM;

    @BindView(R.id.signUpL)
    LinearLayout signUpL;
    @BindView(R.id.signUpEmailET)
    EditText signUpEmailET;
    @BindView(R.id.errorEmailIM)
    ImageView errorEmailIM;
    @BindView(R.id.accountIsExitTV)
    TextView accountIsExitTV;
    @BindView(R.id.agreeIM)
    ImageView agreeIM;
    @BindView(R.id.xieyiTV)
    TextView xieyiTV;
    @BindView(R.id.signUpIM)
    ImageView signUpIM;

    @BindView(R.id.codeL)
    LinearLayout codeL;

    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.resendTV)
    TextView resendTV;

    @BindView(R.id.registerL)
    LinearLayout registerL;
    @BindView(R.id.regsiterIM)
    TextView regsiterIM;
    @BindView(R.id.registerPasET)
    EditText registerPasET;
    /**
     * Verification code captured when the code view reports complete input; registerIM sends it
     * with the new account, so it stays null until a code has been entered.
     */
    private String autoCode;
    AlertWindow alertWindow;

    private SharedPreferences sharedPreferences;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Latitude and longitude written by showLocation; they stay 0 until a fix arrives, so a home
     * created before then is placed at 0,0.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Reuses the tab handler to put the screen into its starting state: login panel shown, the
        // sign-up, code and password panels hidden.
        onViewClicked(loginTV);
        titleTV.setText("LS Holiday");
        backIM.setVisibility(View.GONE);
        rightIM.setVisibility(View.GONE);
        // Preferences file holding the remembered user name and the user id saved after login.
        sharedPreferences = getSharedPreferences("fkresiter", MODE_PRIVATE);
        // The flag defaults to false, so the first-use window appears whenever the key is missing
        // or false; nothing in this class writes it.
        boolean firstLogin = sharedPreferences.getBoolean("firstlogin", false);
        if (!firstLogin) {
            // The popup is posted with a delay because showAtLocation needs the anchor view
            // attached to a window, which is not yet the case inside onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AlertFirstWindow(context).showAtLocation(loginEmailET, Gravity.CENTER, 0, 0);
                }
            }, 200);
        }

        xieyiTV.setText(Html.fromHtml("I agree to the <font color='#fbb425'>Terms</font> and <font color='#fbb425'>Condition</font> of <br> the app"));
        // The completion listener has to be in place before the user can reach the code panel.
        codeListener();
        getLocation();
    }

    /**
     * On Android 10 and later, warns when the system location service is off and offers to open
     * its settings; on every version it then asks for coarse and fine location, whose outcome
     * arrives in okPermissions or notPermissions.
     */
    private void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean enable = Location.isLocationEnable(this);
            if (!enable) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertWindow = new AlertWindow(LoginActivtiy.this, "Warn", "Bluetooth need to open location", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Location.requestLocationService(LoginActivtiy.this);
                                alertWindow.dismiss();
                            }
                        });
                      alertWindow.showAtLocation(loginEmailET,Gravity.CENTER,0,0);
                    }
                },100);

            }
        }
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }


    /**
     * Hides the code panel and registers the completion callback: once every digit is entered, the
     * code is checked against the sign-up e-mail with the same type 1 that getCode uses, and only
     * on success does the flow move on to the password panel.
     */
    private void codeListener() {
        codeL.setVisibility(View.GONE);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                autoCode = verifyCodeView.getEditContent();
                showLoad();
                // Each callback posts its work with runOnUiThread, so the dialog and view changes
                // happen on the main thread whatever thread the SDK reports on.
                TuyaHomeSdk.getUserInstance().checkCodeWithUserName(signUpEmailET.getText().toString().trim(),
                        "", Utils.getCountryZipCode(context), autoCode, 1, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoad();
                                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoad();
                                        codeL.setVisibility(View.GONE);
                                        registerL.setVisibility(View.VISIBLE);
                                        // Stopping the countdown resets count to 60, which reopens
                                        // the guard used by the sign-up and resend taps.
                                        cancelResendTimer();
                                    }
                                });
                            }
                        });
            }

            @Override
            public void invalidContent() {

            }
        });
    }

    /**
     * Runs on first display and on each return, for example from ForgetActivity, refilling the
     * login fields from preferences; a missing key gives null, which leaves the field empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginEmailET.setText(sharedPreferences.getString("username", null));
        loginPasET.setText(sharedPreferences.getString("pas", null));

        // When the SDK already holds a session, the login step is skipped and createHome goes
        // straight on to MainActivity.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            createHome();
        }
    }

    /**
     * Single handler for every tappable view; onCreate and registerIM also call it with loginTV to
     * reset the panels to the login tab.
     */
    @OnClick({R.id.loginTV, R.id.registerTV, R.id.backIM, R.id.eyeIM, R.id.forgetTV, R.id.loginIM, R.id.errorEmailIM, R.id.agreeIM, R.id.signUpIM, R.id.xieyiTV,R.id.resendTV,R.id.regsiterIM})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regsiterIM:
                registerIM();
                break;
            case R.id.xieyiTV:
                Uri uri = Uri.parse("https://www.vendor-site.example/privacypolicy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.agreeIM:
                agreeIM.setSelected(!agreeIM.isSelected());
                break;
            case R.id.loginIM:
                // Emptiness is tested on the untrimmed text, so a field holding only spaces passes
                // here and is then sent as an empty string after trim.
                if (loginEmailET.getText().toString().length() == 0) {
                    Toast.makeText(this, "User name can not be null", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (loginPasET.getText().toString().length() == 0) {
                    Toast.makeText(this, "Password can not be null", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is stored before the request, so it is remembered even when the login
                // fails.
                sharedPreferences.edit().putString("username", loginEmailET.getText().toString().trim()).commit();
                showLoad();
                TuyaHomeSdk.getUserInstance()
                        .loginWithEmail(Utils.getCountryZipCode(context), loginEmailET.getText().toString().trim(), loginPasET.getText().toString().trim(),
                                new ILoginCallback() {
                                    @Override
                                    public void onSuccess(User user) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoad();
                                                sharedPreferences.edit().putString("userid", user.getUid()).commit();
                                                // createHome sets DataUtils.mac again from the id
                                                // saved one line earlier, so both assignments agree.
                                                DataUtils.mac = user.getUid();
                                                createHome();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoad();
                                                Toast.makeText(LoginActivtiy.this, error, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                break;
            case R.id.signUpIM:
                if (!Utils.isEmail(signUpEmailET.getText().toString().trim())) {
                    Toast.makeText(this, "Email not correct", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!agreeIM.isSelected()) {
                    Toast.makeText(this, "Please agree the terms", Toast.LENGTH_SHORT).show();
                    return;
                }
                // count equals 60 only while no countdown runs, so taps during the roughly 60
                // seconds after a code was sent are ignored.
                if (count != 60) {
                    return;
                }
                // Stays disabled until getCode's callback re-enables it, so a second request
                // cannot start while one is pending.
                signUpIM.setEnabled(false);
                getCode();
                break;
            case R.id.resendTV:
                // Same countdown guard as sign-up: a resend is allowed only after the timer has
                // finished and reset count.
                if (count != 60) {
                    return;
                }
                getCode();
                break;
            // Clears the e-mail and hides the error icon and message that getCode shows when
            // sending fails.
            case R.id.errorEmailIM:
                errorEmailIM.setVisibility(View.INVISIBLE);
                signUpEmailET.setText("");
                accountIsExitTV.setVisibility(View.INVISIBLE);
                break;
            case R.id.loginTV:
                loginTV.setSelected(true);
                registerTV.setSelected(false);
                loginL.setVisibility(View.VISIBLE);
                signUpL.setVisibility(View.GONE);
                backIM.setVisibility(View.GONE);
                codeL.setVisibility(View.GONE);
                registerL.setVisibility(View.GONE);
                break;
            case R.id.registerTV:
                loginTV.setSelected(false);
                registerTV.setSelected(true);
                backIM.setVisibility(View.GONE);
                loginL.setVisibility(View.GONE);
                registerL.setVisibility(View.GONE);
                codeL.setVisibility(View.GONE);
                signUpL.setVisibility(View.VISIBLE);
                break;
            // Selected means the password is shown as plain text; unselected masks it again.
            case R.id.eyeIM:
                eyeIM.setSelected(!eyeIM.isSelected());
                if (!eyeIM.isSelected()) {
                    loginPasET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    loginPasET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.forgetTV:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            // Back walks one step up the sign-up flow: from the password panel to the code panel,
            // otherwise from the code panel to the e-mail panel, where the back icon hides itself.
            case R.id.backIM:
                if (registerL.getVisibility() == View.VISIBLE) {
                    registerL.setVisibility(View.GONE);
                    codeL.setVisibility(View.VISIBLE);
                } else {
                    backIM.setVisibility(View.GONE);
                    registerL.setVisibility(View.GONE);
                    codeL.setVisibility(View.GONE);
                    signUpL.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the loading dialog lazily and reuses the same instance for every request; hideLoad
     * cancels it.
     */
    private void showLoad() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }


    /**
     * Makes sure the signed-in user has a home before entering the app: the first home in the list
     * is used, or a new one is created when the list is empty, and either way it is stored in
     * DataUtils.homeBean before loginIm.
     */
    private void createHome() {
        DataUtils.mac = sharedPreferences.getString("userid", "");
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans.size() < 1) {
                    // The new home gets a fixed name, the current coordinates (0,0 without a
                    // location fix) and an empty room list.
                    TuyaHomeSdk.getHomeManagerInstance().createHome(
                            "Lumora",
                            mLongitude,
                            mLatitude,
                            "shen",
                            new ArrayList<String>(),
                            new ITuyaHomeResultCallback() {
                                @Override
                                public void onSuccess(HomeBean bean) {
                                    DataUtils.homeBean = bean;
                                    loginIm();
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    // On failure the user stays on this screen with only a toast.
                                    Toast.makeText(LoginActivtiy.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    DataUtils.homeBean = homeBeans.get(0);
                    loginIm();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                Toast.makeText(LoginActivtiy.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private LoadingDialog loadingDialog;

    private void hideLoad() {
        if (loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    /**
     * Requests a sign-up code for the entered e-mail, passing the device locale's country and the
     * dialing code from Utils, with type 1 matching the check in codeListener.
     */
    private void getCode() {
        showLoad();
        String country = context.getResources().getConfiguration().locale.getCountry();
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(signUpEmailET.getText().toString().trim(),
                country, Utils.getCountryZipCode(this), 1, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoad();
                            Toast.makeText(LoginActivtiy.this, error, Toast.LENGTH_SHORT).show();
                            signUpIM.setEnabled(true);
                            // The e-mail field is flagged with the error icon and the account
                            // message, which a tap on errorEmailIM clears.
                            errorEmailIM.setVisibility(View.VISIBLE);
                            errorEmailIM.setImageResource(R.mipmap.xx);
                            accountIsExitTV.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoad();
                            signUpIM.setEnabled(true);
                            String email = signUpEmailET.getText().toString().trim();
                            // This text lasts only until the first timer tick replaces it with the
                            // countdown.
                            resendTV.setText(Html.fromHtml("A verification code has been sent to your email " + email + " <font color='#fbb425'>Resend</font>"));
                            // Back becomes visible only here, together with the code panel, so the
                            // back handler is never reached from the login panel.
                            backIM.setVisibility(View.VISIBLE);
                            codeL.setVisibility(View.VISIBLE);
                            verifyCodeView.showSoft();
                            registerL.setVisibility(View.GONE);
                            signUpL.setVisibility(View.GONE);
                            // Starting the timer drops count below 60 and locks the sign-up and
                            // resend taps until it finishes.
                            startResendTimer();
                            }
                        });
                    }
                });
    }

    /**
     * Replaces this screen with MainActivity and finishes it so that back does not return to
     * login.
     */
    private void loginIm() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Creates the account from the sign-up e-mail, the trimmed password and the code kept by
     * codeListener; on success the name is saved and both login fields are filled, but the user
     * still has to press login.
     */
    private void registerIM() {
        if (registerPasET.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Pas can not be null", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoad();
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(Utils.getCountryZipCode(context), signUpEmailET.getText().toString().trim(),
                registerPasET.getText().toString().trim(),
                autoCode, new IRegisterCallback() {
                    @Override
                    public void onSuccess(User user) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoad();
                        sharedPreferences.edit().putString("username", signUpEmailET.getText().toString().trim()).commit();

                        loginEmailET.setText(sharedPreferences.getString("username", null));
                        loginPasET.setText(registerPasET.getText().toString().trim());
                        DataUtils.isSignOut = true;
                        // Switches back to the login tab, hiding the code and password panels.
                        onViewClicked(loginTV);
                        }
                    });

                    }

                    @Override
                    public void onError(String code, String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoad();
                        Toast.makeText(LoginActivtiy.this, error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    }
                });
    }

    /**
     * timer1s is non-null exactly while a countdown runs; count holds the seconds left, and 60
     * means idle.
     */
    private Timer timer1s;
    private int count = 60;

    /**
     * Starts one countdown at most: a call while timer1s exists does nothing. Ticks run every 1000
     * ms starting at once, so the first tick shows 59, tick 60 shows 0 at about 59 s, and tick 61
     * takes count to -1 and calls cancelResendTimer, roughly 60 seconds after the start.
     */
    private void startResendTimer() {
        if (timer1s == null) {
            timer1s = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Locks on the activity, as the synchronized cancelResendTimer does, so a tick
                    // that starts after cancellation sees timer1s null and returns without
                    // changing count.
                    synchronized (LoginActivtiy.this) {
                        if (timer1s == null) {
                            return;
                        }
                        count--;
                    }
                    if (count < 0) {
                        cancelResendTimer();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String email = signUpEmailET.getText().toString().trim();
                            String countText = " <font color='#fbb425'>" + count + "</font>";
                            resendTV.setText(Html.fromHtml("A verification code has been sent to your email<br>" + email + countText));
                        }
                    });
                }
            };
            timer1s.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Stops the countdown, puts count back to 60 so sign-up and resend taps work again, and
     * restores the Resend link; it may run on the timer thread, so the text update is posted to
     * the UI thread.
     */
    private synchronized void cancelResendTimer() {
        count = 60;
        if (timer1s != null) {
            timer1s.cancel();
            timer1s = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String email = signUpEmailET.getText().toString().trim();
                resendTV.setText(Html.fromHtml("A verification code has been sent to your email<br>" + email + " <font color='#fbb425'>Resend</font>"));
            }
        });
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        showLocation(location);
    }

    @Override
    public void okPermissions() {
        super.okPermissions();
        // 获取所有可用的位置提供器

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // 当前没有可用的位置提供器时，弹出Toast提示用户
            Toast.makeText(this, "Can not get location", Toast.LENGTH_SHORT).show();
            // Without a provider no updates are requested, so the coordinates stay at their
            // previous values, 0 unless a fix came earlier.
            return;
        }
        // getLastKnownLocation returns null when the provider has no cached fix, hence the check
        // before reading it.
        android.location.Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            // 记录当前设备的位置信息
            showLocation(location);
        }
        // 设置监听器，自动更新的最小时间间隔为1秒或最小位移变化超过1米
        locationManager.requestLocationUpdates(locationProvider, 1000, 1, this);


    }

    /**
     * Only records the values; createHome reads them when it has to create a new home.
     */
    private void showLocation(android.location.Location location) {
        // 纬度
        double latitude = location.getLatitude();
        // 经度
        double longitude = location.getLongitude();
        // 更新当前经纬度
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is set only in okPermissions, so it is null when permission was never
        // granted and there are no updates to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        finish();
    }
}
