/*
 * Shows the current device's id, MAC, IP and time zone, read from DataUtils.device. The right
 * header icon is hidden, and the back icon closes the screen.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.util.DataUtils;

/**
 * 设备信息
 */

public class WifiInfoActivity extends BaseActivity {
    /**
     * This field and the ones below are filled when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.deviceIDTV)
    TextView deviceIDTV;
    @BindView(R.id.devieMacTV)
    TextView devieMacTV;
    @BindView(R.id.devieIpTV)
    TextView devieIpTV;
    @BindView(R.id.timeZoneTV)
    TextView timeZoneTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        // Must follow setContentView, because binding searches the inflated layout. It must also
        // come before any field is used.
        ButterKnife.bind(this);
        titleTV.setText("Device info");
        rightIM.setVisibility(View.GONE);
        // DataUtils.device must already be set before this screen opens, because its getters are
        // called here with no null check.
        deviceIDTV.setText("Device ID："+ DataUtils.device.getDevId());
        devieMacTV.setText("Mac："+ DataUtils.device.getMac());
        devieIpTV.setText("IP："+ DataUtils.device.getIp());
        timeZoneTV.setText("Time zone："+ DataUtils.device.getTimezoneId());


    }


    /**
     * The handler takes no View, so the binding calls onClick() with no arguments.
     */
    @OnClick(R.id.backIM)
    public void onClick() {
        finish();
    }
}
