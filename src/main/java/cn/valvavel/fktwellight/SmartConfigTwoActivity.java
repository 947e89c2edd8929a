/*
 * Collects a Wi-Fi name and password and uses them to pair a device with the current home through
 * the Tuya SDK. onResume fills the name with the phone's current SSID and the password last saved
 * for that SSID; a click on the config view runs confirm, which saves the pair, shows a progress
 * window and requests an activator token. With the token, type 0 starts EZ-mode pairing in
 * ezconfirm and any other type pairs the scanned device at index pos by multi-mode activation.
 * Success opens MainActivity and finishes, a failure shows a result dialog, and onDestroy
 * dismisses the progress window and stops the activator it can find.
 */
package cn.valvavel.fktwellight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.util.DataUtils;
import cn.valvavel.window.ConfigResultWindow;
import cn.valvavel.window.ConfigingWindow;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class SmartConfigTwoActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.pasET)
    EditText pasET;
    @BindView(R.id.configTV)
    TextView configTV;
    @BindView(R.id.eyeIM)
    ImageView eyeIM;

    /**
     * Set only by ezconfirm, so it stays null on the multi-mode path; onError and onDestroy stop
     * it.
     */
    ITuyaActivator mTuyaActivator;

    /**
     * Read from the "type" extra, default 0: 0 selects EZ mode, any other value pairs the scanned
     * device at pos, and only 1 makes onDestroy stop multi-mode activation.
     */
    int type  = 0;
    /**
     * Index into DataUtils.scanDeviceBeans, read in confirm for a non-zero type and in onDestroy
     * when type is 1, so it must stay within that list.
     */
    int pos = 0;

    /**
     * The "wifi" preferences map each SSID string to the password last entered for it.
     */
    SharedPreferences sharedPreferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartconfig_two);
        ButterKnife.bind(this);

        rightIM.setVisibility(View.GONE);
        type = getIntent().getIntExtra("type",0);
        pos = getIntent().getIntExtra("pos",0);

        sharedPreferences = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        nameET.setText(WiFiUtil.getCurrentSSID(context));
        // Must run after the SSID is set, because the SSID text is the lookup key; an SSID with no
        // saved entry leaves the password empty.
        pasET.setText(sharedPreferences.getString(nameET.getText().toString(),""));


    }

    private ConfigingWindow configingWindow;

    @OnClick({R.id.backIM,R.id.configTV,R.id.eyeIM})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.backIM:
                finish();
                break;

            case R.id.configTV:
                confirm();
                break;

            case R.id.eyeIM:
                // Each tap flips the selected state: selected shows the password as plain text,
                // unselected masks it again.
                eyeIM.setSelected(!eyeIM.isSelected());
                if(eyeIM.isSelected()){
                    pasET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    pasET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void confirm(){
        // commit writes before pairing starts, so the password is kept even if pairing fails;
        // entering the same SSID again overwrites the earlier password.
        sharedPreferences.edit().putString(nameET.getText().toString(),pasET.getText().toString()).commit();
        configingWindow = new ConfigingWindow(context);
        configingWindow.showAtLocation(configTV,Gravity.CENTER,0,0);
        // Both pairing modes need a token for this home id; its failure callback ends in the same
        // failure dialog as a pairing error.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(DataUtils.homeBean.getHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                // Back was pressed while the token was on its way: pair nothing.
                if (isFinishing()) return;
                if(type == 0){
                    ezconfirm(token);
                }else{
                    // Copies the scanned device's identity into the request and adds the typed
                    // Wi-Fi credentials and the token.
                    ScanDeviceBean scanDeviceBean = DataUtils.scanDeviceBeans.get(pos);
                    MultiModeActivatorBean bean = new MultiModeActivatorBean();
                    bean.deviceType = scanDeviceBean.getDeviceType();
                    bean.uuid = scanDeviceBean.getUuid();
                    bean.address = scanDeviceBean.getAddress();
                    bean.mac = scanDeviceBean.getMac();
                    bean.ssid = nameET.getText().toString();
                    bean.pwd = pasET.getText().toString();//需要配网的指定wifi密码
                    bean.token = token;
                    bean.homeId = DataUtils.homeBean.getHomeId();
                    bean.timeout = 100;//配网超时时间
                    TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, new IMultiModeActivatorListener() {
                        @Override
                        public void onSuccess(DeviceBean devResp) {
                            if(configingWindow.isShowing()){
                                configingWindow.dismiss();
                            }
                            startActivity(new Intent(context,MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onFailure(int i, String s, Object o) {
                            configingWindow.dismiss();
                            showConfigFailed();
                        }
                    });
                }
            }

            // A token failure closes the progress window and shows the failure dialog.
            @Override
            public void onFailure(String s, String s1) {
                configingWindow.dismiss();
                showConfigFailed();
            }
        });


    }

    /**
     * Builds an EZ-mode activator from the typed SSID, password and token, and keeps it in
     * mTuyaActivator so that onError and onDestroy can stop it.
     */
    private void ezconfirm(String token){

        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(nameET.getText().toString())
                .setContext(context)
                .setPassword(pasET.getText().toString())
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Stops the activator before closing the progress window and showing the
                        // failure dialog.
                        mTuyaActivator.stop();
                        configingWindow.dismiss();

                        showConfigFailed();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if(configingWindow.isShowing()){
                            configingWindow.dismiss();
                        }
                        startActivity(new Intent(context,MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // Progress steps are only printed; the screen does not change.
                        System.out.println("============"+step);
                    }
                });

        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        mTuyaActivator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configingWindow != null) {
            configingWindow.dismiss();
        }
        if (mTuyaActivator != null){
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        // Multi-mode activation is stopped by the scanned device's uuid, which reads the list at
        // pos again.
        if(type == 1){
            ScanDeviceBean scanDeviceBean = DataUtils.scanDeviceBeans.get(pos);
            TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(scanDeviceBean.getUuid());
        }
    }


    private ConfigResultWindow configResultWindow;
    /**
     * Returns early once the activity is finishing, because SDK callbacks can arrive after finish.
     * The dialog is built on the first failure and reused after that.
     */
    private void showConfigFailed(){
        if (isFinishing()) return;
        if(configResultWindow == null){
            configResultWindow = new ConfigResultWindow(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    configResultWindow.dismiss();
                    // The retry view finishes this screen; any other view in the dialog opens
                    // TurnBlueActivity.
                    if(v == configResultWindow.retryTV){
                        finish();
                    }else{
                        startActivity(new Intent(context,TurnBlueActivity.class));
                    }
                }
            });
        }
        configResultWindow.showAtLocation(configTV, Gravity.CENTER,0,0);

    }
}
