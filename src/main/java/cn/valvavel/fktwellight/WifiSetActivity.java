/*
 * Settings screen that links to the device info, sharing and update screens. onCreate scans
 * DataUtils.upgrades once to set hasUdpate. That flag picks the update row's text and later
 * decides whether tapping the row opens WifiUpdateActivity. The flag is not recomputed while the
 * screen is alive.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.util.DataUtils;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/**
 * 设置页
 */
public class WifiSetActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.deviceInfoTV)
    TextView deviceInfoTV;
    @BindView(R.id.devieSharingTV)
    TextView devieSharingTV;
    @BindView(R.id.devieUpdateTV)
    TextView devieUpdateTV;
    @BindView(R.id.devieUpdateL)
    LinearLayout devieUpdateL;
    /**
     * Set only in onCreate, and read again on each tap of the update row.
     */
    boolean hasUdpate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_set);
        ButterKnife.bind(this);
        titleTV.setText("Set");
        rightIM.setVisibility(View.GONE);
        // DataUtils.upgrades must be non-null. An empty list leaves the flag false and shows the
        // no-update text. The scan stops at the first entry with status 1: for statuses [0, 1, 2]
        // the flag becomes true at the second entry.
        for (UpgradeInfoBean info : DataUtils.upgrades){
            if(info.getUpgradeStatus()==1){
                hasUdpate = true;
                break;
            }
        }
        if(!hasUdpate){
            devieUpdateTV.setText("No updates avaliable");
        }else{
            devieUpdateTV.setText("Has updates avaliable");
        }
    }

    /**
     * One handler serves four ids and picks the action by switching on the tapped view's id.
     */
    @OnClick({R.id.backIM, R.id.deviceInfoTV, R.id.devieUpdateL,R.id.devieSharingTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.deviceInfoTV:
                startActivity(new Intent(this, WifiInfoActivity.class));
                break;
            case R.id.devieSharingTV:
                startActivity(new Intent(this, ShareListActivity.class));
                break;
            case R.id.devieUpdateL:
                // When no entry had status 1, tapping the update row does nothing.
                if(hasUdpate) {
                    startActivity(new Intent(this, WifiUpdateActivity.class));
                }
                break;
        }
    }
}
