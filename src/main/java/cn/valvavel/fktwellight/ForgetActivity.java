/*
 * Runs a three-step password reset through the Tuya user API, showing one panel at a time: the
 * email panel (forgetEmailL), the verification-code panel (codeL) and the new-password panel
 * (registerL). Requesting a code sends it by email and starts a once-per-second countdown on a
 * Timer thread, which posts its text updates to the UI thread. The count field holds 60 while idle
 * and blocks repeat requests. Entering all code digits checks the code, and a valid code reveals
 * the password panel, whose submit resets the password, stores the email as the saved username and
 * finishes. The back button steps back one panel per press.
 */
package cn.valvavel.fktwellight;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;
import cn.valvavel.widget.VerifyCodeView;

import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseActivity {
    /**
     * Set when the code view reports complete input, and reused by the reset call, so the reset
     * sends the last code that was entered.
     */
    private String autoCode;
    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.codeL)
    LinearLayout codeL;
    @BindView(R.id.forgetEmailET)
    EditText forgetEmailET;
    @BindView(R.id.forgetEmailL)
    LinearLayout forgetEmailL;
    private LoadingDialog loadingDialog;
    @BindView(R.id.loginIM)
    ImageView loginIM;
    @BindView(R.id.registerL)
    LinearLayout registerL;
    @BindView(R.id.registerPasET)
    EditText registerPasET;
    @BindView(R.id.regsiterIM)
    TextView regsiterIM;
    @BindView(R.id.resendTV)
    TextView resendTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    private Timer timer1s;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    private SharedPreferences sharedPreferences = null;
    /**
     * 60 means no countdown is running; any other value makes code requests be ignored.
     */
    private int count = 60;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        this.titleTV.setText("Light");
        this.rightIM.setVisibility(View.GONE);
        // After a successful reset, the email is written under "username" in this preferences
        // file.
        this.sharedPreferences = getSharedPreferences("fkresiter", MODE_PRIVATE);
        codeListener();
    }

    /**
     * The dialog is created lazily and reused; hideLoad does nothing before the first show.
     */
    private void showLoad() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
        }
        this.loadingDialog.show();
    }

    private void hideLoad() {
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    private void codeListener() {
        this.codeL.setVisibility(View.GONE);
        this.verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                ForgetActivity.this.autoCode = ForgetActivity.this.verifyCodeView.getEditContent();
                ForgetActivity.this.showLoad();
                // Sends the trimmed email, an empty second argument, the country zip code, the
                // entered code and type 3 (the same type getCode sends with); on success it
                // reveals the password panel and stops the countdown.
                TuyaHomeSdk.getUserInstance().checkCodeWithUserName(ForgetActivity.this.forgetEmailET.getText().toString().trim(), "", Utils.getCountryZipCode(ForgetActivity.this.context), ForgetActivity.this.autoCode, 3, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(ForgetActivity.this.context, error, Toast.LENGTH_SHORT).show();
                        ForgetActivity.this.hideLoad();
                    }

                    @Override
                    public void onSuccess() {
                        ForgetActivity.this.hideLoad();
                        ForgetActivity.this.codeL.setVisibility(View.GONE);
                        ForgetActivity.this.registerL.setVisibility(View.VISIBLE);
                        ForgetActivity.this.cancelResendTimer();
                    }
                });
            }

            @Override
            public void invalidContent() {
            }
        });
    }

    @OnClick({R.id.backIM, R.id.loginIM, R.id.regsiterIM, R.id.resendTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                cancelResendTimer();
                // Back unwinds one panel per press: password panel to code panel, code panel to
                // email panel, otherwise the activity closes; any running countdown is stopped
                // first and count returns to 60.
                if (this.registerL.getVisibility() == View.VISIBLE) {
                    this.registerL.setVisibility(View.GONE);
                    this.codeL.setVisibility(View.VISIBLE);
                    return;
                } else if (this.codeL.getVisibility() == View.VISIBLE) {
                    this.codeL.setVisibility(View.GONE);
                    this.forgetEmailL.setVisibility(View.VISIBLE);
                    return;
                } else {
                    finish();
                    return;
                }
            case R.id.loginIM:
                if (!Utils.isEmail(this.forgetEmailET.getText().toString().trim())) {
                    Toast.makeText(this, "Email not correct", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.count != 60) {
                    return;
                } else {
                    this.loginIM.setEnabled(false);
                    getCode();
                    return;
                }
            case R.id.regsiterIM:
                if (this.registerPasET.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Pas can not be null", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoad();
                // The reset reuses autoCode from the code check rather than rereading the code
                // view.
                TuyaHomeSdk.getUserInstance().resetEmailPassword(Utils.getCountryZipCode(this.context), this.forgetEmailET.getText().toString().trim(), this.autoCode, this.registerPasET.getText().toString().trim(), new IResetPasswordCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Toast.makeText(ForgetActivity.this.context, error, Toast.LENGTH_SHORT).show();
                        ForgetActivity.this.hideLoad();
                    }

                    @Override
                    public void onSuccess() {
                        ForgetActivity.this.hideLoad();
                        // commit() writes the username synchronously before the activity finishes.
                        ForgetActivity.this.sharedPreferences.edit().putString("username", ForgetActivity.this.forgetEmailET.getText().toString().trim()).commit();
                        DataUtils.isSignOut = true;
                        ForgetActivity.this.finish();
                    }
                });
                return;
            case R.id.resendTV:
                if (this.count != 60) {
                    return;
                } else {
                    getCode();
                    return;
                }
            default:
                return;
        }
    }

    private void getCode() {
        showLoad();
        // The country comes from the device locale configuration, while the zip code comes from
        // Utils.getCountryZipCode.
        String country = this.context.getResources().getConfiguration().locale.getCountry();
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(this.forgetEmailET.getText().toString().trim(), country, Utils.getCountryZipCode(this.context), 3, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(ForgetActivity.this.context, error, Toast.LENGTH_SHORT).show();
                ForgetActivity.this.hideLoad();
                ForgetActivity.this.loginIM.setEnabled(true);
            }

            @Override
            public void onSuccess() {
                ForgetActivity.this.hideLoad();
                ForgetActivity.this.loginIM.setEnabled(true);
                String email = ForgetActivity.this.forgetEmailET.getText().toString().trim();
                // Until the countdown's first tick replaces it, the text shows the email followed
                // by a Resend link in the accent colour.
                ForgetActivity.this.resendTV.setText(Html.fromHtml("A verification code has been sent to your email " + email + " <font color='#fbb425'>Resend</font>"));
                ForgetActivity.this.verifyCodeView.showSoft();
                ForgetActivity.this.forgetEmailL.setVisibility(View.GONE);
                ForgetActivity.this.codeL.setVisibility(View.VISIBLE);
                ForgetActivity.this.startResendTimer();
            }
        });
    }

    // Counts down once per second until the code may be requested again
    private void startResendTimer() {
        // The null check keeps a second call from starting a second timer while one is running.
        if (this.timer1s == null) {
            this.timer1s = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Locks the same monitor as cancelResendTimer; a tick that runs after cancel
                    // sees timer1s null and returns without decrementing.
                    synchronized (ForgetActivity.this) {
                        if (ForgetActivity.this.timer1s == null) {
                            return;
                        }
                        ForgetActivity.this.count--;
                    }
                    // Example: the task runs at once, taking count from 60 to 59, and the UI shows
                    // 59; after 59 more ticks it shows 0, and the next tick makes count -1, which
                    // cancels, restores 60 and brings back the Resend text.
                    if (ForgetActivity.this.count < 0) {
                        ForgetActivity.this.cancelResendTimer();
                    } else {
                        ForgetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String email = ForgetActivity.this.forgetEmailET.getText().toString().trim();
                                String countText = " <font color='#fbb425'>" + ForgetActivity.this.count + "</font>";
                                ForgetActivity.this.resendTV.setText(Html.fromHtml("A verification code has been sent to your email<br>" + email + countText));
                            }
                        });
                    }
                }
            };
            this.timer1s.schedule(task, 0L, 1000L);
        }
    }

    /**
     * Also called when no timer exists, from the back button and after a successful code check; it
     * still resets count, hides the loading dialog and rewrites resendTV on the UI thread.
     */
    private synchronized void cancelResendTimer() {
        this.count = 60;
        if (this.timer1s != null) {
            this.timer1s.cancel();
            this.timer1s = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ForgetActivity.this.hideLoad();
                String email = ForgetActivity.this.forgetEmailET.getText().toString().trim();
                ForgetActivity.this.resendTV.setText(Html.fromHtml("A verification code has been sent to your email<br>" + email + " <font color='#fbb425'>Resend</font>"));
            }
        });
    }
}
