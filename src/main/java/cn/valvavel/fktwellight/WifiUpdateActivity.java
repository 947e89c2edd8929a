/*
 * Runs a firmware update for the current device. onCreate shows the first upgrade entry with
 * status 1, giving its version, size and description. The update button starts the OTA, and this
 * activity, registered as the OTA listener, drives the progress bar and the result popups. After a
 * success, dismissing the popup closes the screen; after a failure or timeout, dismissing it
 * restores the button with a new OTA instance.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.util.DataUtils;
import cn.valvavel.window.OneBAlertWindow;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public class WifiUpdateActivity extends BaseActivity implements IOtaListener {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.versionTV)
    TextView versionTV;
    @BindView(R.id.updatingTV)
    TextView updatingTV;
    @BindView(R.id.progressB)
    ProgressBar progressB;
    @BindView(R.id.sizeTV)
    TextView sizeTV;
    @BindView(R.id.udpateTV)
    TextView udpateTV;
    @BindView(R.id.historyVersionTV)
    TextView historyVersionTV;

    /**
     * Replaced after a failed update, so onDestroy releases whichever instance is current.
     */
    private ITuyaOta iTuyaOta;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_update);
        ButterKnife.bind(this);
        rightIM.setVisibility(View.GONE);
        titleTV.setText("Update");


        iTuyaOta = TuyaHomeSdk.newOTAInstance(DataUtils.device.devId);

        iTuyaOta.setOtaListener(this);
        StringBuffer text = new StringBuffer();

        // The loop stops at the first entry with status 1; if there is none, the version and size
        // keep their layout text and the history is empty.
        for (int i = 0; i < DataUtils.upgrades.size(); i++) {

            UpgradeInfoBean upgradeInfoBean = DataUtils.upgrades.get(i);

            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                versionTV.setText(upgradeInfoBean.getVersion());
                // The file size is divided by 1024 and shown with two decimals, so 2560 gives
                // "2.50MB".
                sizeTV.setText(String.format("%.02fMB", (float) upgradeInfoBean.getFileSize() / 1024));

                text.append(upgradeInfoBean.getDesc() + "\n");

                break;
            }
        }
        historyVersionTV.setText(text.toString());

    }

    @OnClick({R.id.backIM, R.id.udpateTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.udpateTV:
                // Hiding the button before starting keeps it from being tapped again while the OTA
                // runs.
                udpateTV.setVisibility(View.GONE);
                sizeTV.setVisibility(View.GONE);
                progressB.setVisibility(View.VISIBLE);
                updatingTV.setVisibility(View.VISIBLE);
                iTuyaOta.startOta();
                break;
        }
    }

    @Override
    public void onStatusChanged(int type, int status) {

    }

    @Override
    public void onProgress(int type, int progress) {

        // The raw progress value is passed straight to the bar, which clamps it to the bar's
        // range.
        progressB.setProgress(progress);
    }

    @Override
    public void onSuccess(int type) {
        // The instance is released first, and the popup is posted to the main looper so the UI
        // work runs on the main thread whatever thread calls back.
        iTuyaOta.onDestroy();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final OneBAlertWindow oneBAlertWindow = new OneBAlertWindow(context, "Prompt", "Update successful");
                oneBAlertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
                oneBAlertWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the screen only when the popup is dismissed lets the user read
                        // the result first.
                        finish();
                    }
                });
            }
        });


    }

    @Override
    public void onFailure(int code, String errorCode, String errorMsg) {

        // Released here as well; the dismiss listener below creates the replacement instance.
        iTuyaOta.onDestroy();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final OneBAlertWindow oneBAlertWindow = new OneBAlertWindow(context, "Warn", "Update failed");
                oneBAlertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
                oneBAlertWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the pre-update layout so the button is visible again, with a new
                        // OTA instance for the retry as this one is released.
                        iTuyaOta = TuyaHomeSdk.newOTAInstance(DataUtils.device.devId);
                        iTuyaOta.setOtaListener(WifiUpdateActivity.this);
                        progressB.setProgress(0);
                        updatingTV.setVisibility(View.GONE);
                        udpateTV.setVisibility(View.VISIBLE);
                        sizeTV.setVisibility(View.VISIBLE);
                        progressB.setVisibility(View.GONE);

                    }
                });
            }
        });


    }

    @Override
    public void onFailureWithText(int code, String errorCode, OTAErrorMessageBean messageBean) {
        iTuyaOta.onDestroy();
    }

    /**
     * Ends the update as a failure: releases the instance and shows the failure popup.
     */
    @Override
    public void onTimeout(int type) {
        onFailure(type, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current instance even if no update was started.
        iTuyaOta.onDestroy();
    }
}
