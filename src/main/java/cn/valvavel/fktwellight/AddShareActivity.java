/*
 * Shares the device held in DataUtils.device with the account typed into emailET. When done is
 * tapped, addShare sends the home id, the country code from Utils.getCountryZipCode, the trimmed
 * input and a one-element device id list to the Tuya share API. On success the screen closes, and
 * on error the SDK message is shown as a toast.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

public class AddShareActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.doneTv)
    TextView doneTv;
    @BindView(R.id.emailET)
    EditText emailET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addshare);
        ButterKnife.bind(this);
        titleTV.setText("Add sharing");
        rightIM.setVisibility(View.GONE);


    }




    @OnClick({R.id.backIM, R.id.doneTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.doneTv:
               addShare();
                break;


        }
    }

    private void addShare() {
        // The share covers only the current device, so the list always has exactly one id.
        List<String> ids = new ArrayList<>();
        ids.add(DataUtils.device.devId);
        // The input is trimmed, so leading or trailing spaces are not sent as part of the account.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(DataUtils.homeBean.getHomeId(), Utils.getCountryZipCode(context)
                , emailET.getText().toString().trim(), ids, new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {




                                // The screen closes only on success. On error it stays open so the
                                // input can be corrected.
                                finish();




                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                        Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();


                    }
                });
    }


}
