/*
 * Runs the main screen: one container switches between a device list fragment and a group list
 * fragment, and both lists are kept current from home SDK callbacks and from data passed to
 * onReceiveData. onCreate binds views, shows the device tab and registers a home-change listener.
 * Each onResume restarts scanning, fetches the home detail, registers a listener per device and
 * per group, replaces the shared DataUtils.homeBean and reloads the visible fragment. onStop
 * undoes the scan and the per-item listeners, and onDestroy removes the home listener. Every
 * callback reads which tab is current from deviceTv's selected state.
 */
package cn.valvavel.fktwellight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.fragment.DeviceFragment;
import cn.valvavel.fragment.GroupFragment;
import cn.valvavel.util.DataUtils;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * Relies on context and ble_manager, which it inherits from BaseActivity and does not declare
 * here.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.deviceTv)
    TextView deviceTv;
    @BindView(R.id.groupTv)
    TextView groupTv;
    @BindView(R.id.menuIM)
    ImageView menuIM;
    @BindView(R.id.addIM)
    ImageView addIM;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.leftR)
    LinearLayout leftR;
    @BindView(R.id.faqTV)
    TextView faqTV;
    @BindView(R.id.shopnovoTV)
    TextView shopnovoTV;
    @BindView(R.id.googleTV)
    TextView googleTV;
    @BindView(R.id.alexaTV)
    TextView alexaTV;
    @BindView(R.id.rightR)
    LinearLayout rightR;
    @BindView(R.id.versionTV)
    TextView versionTV;
    @BindView(R.id.deviegroupTV)
    TextView deviegroupTV;
    @BindView(R.id.signOutTV)
    TextView signOutTV;
    /**
     * Each tab click puts a new instance here. The field for the tab not shown keeps pointing at
     * an old fragment, or at null, which is why callbacks check the tab before reloading.
     */
    DeviceFragment deviceFragment;
    GroupFragment groupFragment;
    /**
     * Here the "fkresiter" file is only written to: firstlogin on create, and pas on sign-out.
     */
    private SharedPreferences sharedPreferences;
    private ITuyaHomeChangeListener homeChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Stores the application context in a static field for DataUtils, so this screen is not
        // kept reachable after it finishes.
        DataUtils.context = getApplicationContext();
        sharedPreferences = getSharedPreferences("fkresiter", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the fragments are set up.
        sharedPreferences.edit().putBoolean("firstlogin", true).commit();
        deviceFragment = DeviceFragment.newInstance();
        // The fragment added here with tag "f1" is replaced at once by the fresh instance that
        // onClick(deviceTv) creates. deviceFragment ends up pointing at that second instance.
        getSupportFragmentManager().beginTransaction().add(R.id.container, deviceFragment, "f1").commit();
        // Calling onClick directly selects the device tab, so deviceTv.isSelected() is true from
        // the start; every callback branches on it.
        onClick(deviceTv);
        // Clears the flag that the sign-out branch below sets to true.
        DataUtils.isSignOut = false;
        // A new listener is registered on each onCreate and unregistered in onDestroy. Only the
        // shared device list is acted on, and only when the device tab is shown.
        homeChangeListener = new ITuyaHomeChangeListener() {

            @Override
            public void onHomeInfoChanged(long l) {

            }

            @Override
            public void onHomeAdded(long l) {

            }

            @Override
            public void onHomeInvite(long l, String s) {

            }

            @Override
            public void onHomeRemoved(long l) {

            }

            @Override
            public void onSharedDeviceList(List<DeviceBean> list) {
                if (MainActivity.this.deviceTv.isSelected()) {
                    if (deviceFragment != null) deviceFragment.reloadData();
                }
            }

            @Override
            public void onSharedGroupList(List<GroupBean> list) {
            }

            @Override
            public void onServerConnectSuccess() {

            }
        };
        // The listener is kept in a field so that onDestroy can unregister the same object.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(homeChangeListener);
        versionTV.setText(getVersion());
    }

    /**
     * Returns the package's versionName, read through the inherited context. If the package lookup
     * throws NameNotFoundException, it logs the error and returns "".
     */
    private String getVersion() {
        String appVersion = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersion;

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts on every resume and is paired with stopSearch in onStop.
        ble_manager.startScan();
        // Clears DataUtils.device and DataUtils.group before the home data is refreshed.
        DataUtils.device = null;
        DataUtils.group = null;
        DataUtils.deviceUitlInit();
        // Reads the home id from the current DataUtils.homeBean, which must already be non-null
        // here. onError does nothing, so on failure the shared bean and the registered listeners
        // stay as they were.
        TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {

                // Listeners are registered from the freshly fetched bean before DataUtils.homeBean
                // is replaced below. Their callbacks read DataUtils.homeBean only when they fire,
                // so they act on whichever bean is shared at that time.
                for (DeviceBean deviceBean : bean.getDeviceList()
                ) {
                    TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).registerDevListener(new IDevListener() {
                        @Override
                        public void onDpUpdate(String devId, String dpStr) {

                        }

                        @Override
                        public void onRemoved(String devId) {
                            // On the device tab, the first device whose id matches (compared with
                            // TextUtils.equals) is removed from the shared list and the device
                            // list reloads. On the group tab, the shared list is left as is and
                            // only the group fragment reloads.
                            if (MainActivity.this.deviceTv.isSelected()) {
                                for (int i = 0; i < DataUtils.homeBean.getDeviceList().size(); i++
                                ) {
                                    DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(i);
                                    if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                                        // Removing the element inside the index loop is followed
                                        // at once by break, so the loop never continues over the
                                        // shifted list.
                                        DataUtils.homeBean.getDeviceList().remove(deviceBean);
                                        break;
                                    }
                                }
                                if (MainActivity.this.deviceFragment != null) {
                                    MainActivity.this.deviceFragment.reloadData();
                                }
                            } else {
                                if (MainActivity.this.groupFragment != null) {
                                    MainActivity.this.groupFragment.reloadData();
                                }
                            }
                        }

                        @Override
                        public void onStatusChanged(String devId, boolean online) {
                            if (MainActivity.this.deviceTv.isSelected()) {

                                if (MainActivity.this.deviceFragment != null) {
                                    MainActivity.this.deviceFragment.reloadData();
                                }
                            } else {
                                if (MainActivity.this.groupFragment != null) {
                                    MainActivity.this.groupFragment.reloadData();
                                }
                            }
                        }

                        @Override
                        public void onNetworkStatusChanged(String devId, boolean status) {

                        }

                        @Override
                        public void onDevInfoUpdate(String devId) {

                        }
                    });
                }
                for (GroupBean groupBean : bean.getGroupList()
                ) {
                    TuyaHomeSdk.newGroupInstance(groupBean.getId()).registerGroupListener(new IGroupListener() {
                        @Override
                        public void onDpUpdate(long groupId, String dpStr) {
                        }

                        @Override
                        public void onGroupInfoUpdate(long groupId) {
                        }

                        @Override
                        public void onGroupRemoved(long groupId) {
                            // Mirrors onRemoved with the tabs swapped: the group is removed from
                            // the shared list only while the group tab is shown. Otherwise the
                            // device fragment just reloads.
                            if (!MainActivity.this.deviceTv.isSelected()) {
                                for (int i = 0; i < DataUtils.homeBean.getGroupList().size(); i++
                                ) {
                                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(i);
                                    if (groupBean.getId() == groupId) {
                                        DataUtils.homeBean.getGroupList().remove(groupBean);
                                        break;
                                    }
                                }
                                if (MainActivity.this.groupFragment != null) {
                                    MainActivity.this.groupFragment.reloadData();
                                }
                            }else {
                                if (MainActivity.this.deviceFragment != null) {
                                    MainActivity.this.deviceFragment.reloadData();
                                }
                            }
                        }

                        @Override
                        public void onDpCodeUpdate(long groupId, Map<String, Object> map) {
                        }
                    });
                }
                // Replaces the shared bean only after all listeners are registered, so the reload
                // below shows the fetched lists.
                DataUtils.homeBean = bean;

                // Only the fragment for the visible tab reloads. The other field may hold a stale
                // fragment or null.
                if (MainActivity.this.deviceTv.isSelected()) {

                    if (MainActivity.this.deviceFragment != null) {
                        MainActivity.this.deviceFragment.reloadData();
                    }
                } else {
                    if (MainActivity.this.groupFragment != null) {
                        MainActivity.this.groupFragment.reloadData();
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        ble_manager.stopSearch();
        // Unregisters by iterating DataUtils.homeBean, which is the bean stored by the last
        // successful fetch. The next onResume registers listeners again.
        for (DeviceBean deviceBean : DataUtils.homeBean.getDeviceList()
        ) {
            TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).unRegisterDevListener();
        }
        for (GroupBean groupBean : DataUtils.homeBean.getGroupList()
        ) {
            TuyaHomeSdk.newGroupInstance(groupBean.getId()).unRegisterGroupListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener object that was registered in onCreate.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(homeChangeListener);
    }

    @Override
    public void onReceiveData(String mac, byte[] data) {
        super.onReceiveData(mac, data);
        // data must hold at least one byte, or this index throws. A first byte of 16 calls
        // resetSucces; 0 or 1 hides the device fragment's window.
        if (data[0] == 16) {
            if (deviceFragment != null) deviceFragment.resetSucces();
        }

        // A first byte of 0 or 1 calls hideWindow without a null check. This relies on
        // deviceFragment always being assigned whenever the device tab is selected.
        if (data[0] == 1 || data[0] == 0) {
            if (deviceTv.isSelected()) {
                deviceFragment.hideWindow();
            }
        }
    }

    @Override
    public void onHasBonded() {
        super.onHasBonded();
        Toast.makeText(context, "Device has been bonded", Toast.LENGTH_SHORT).show();
        // Hides the device fragment's window only on the device tab, after the toast is shown.
        if (deviceTv.isSelected()) {
            deviceFragment.hideWindow();
        }
    }

    @OnClick({R.id.deviceTv, R.id.groupTv, R.id.menuIM, R.id.addIM, R.id.faqTV, R.id.shopnovoTV, R.id.googleTV, R.id.alexaTV, R.id.deviegroupTV, R.id.signOutTV})
    public void onClick(View view) {
        // Each id listed in @OnClick is handled by one case below; the direct call from onCreate
        // goes through the same path.
        switch (view.getId()) {
            case R.id.deviceTv:
                deviceTv.setSelected(true);
                deviceTv.setTextColor(getResources().getColor(R.color.sColor));
                groupTv.setSelected(false);
                groupTv.setTextColor(getResources().getColor(R.color.normalClor));
                // Makes a new fragment even if the device tab is already selected; replace drops
                // the previous one.
                deviceFragment = DeviceFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, deviceFragment).commit();
                break;
            case R.id.groupTv:
                groupTv.setSelected(true);
                groupTv.setTextColor(getResources().getColor(R.color.sColor));
                deviceTv.setSelected(false);
                deviceTv.setTextColor(getResources().getColor(R.color.normalClor));
                groupFragment = GroupFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, groupFragment).commit();
                break;
            case R.id.menuIM:
                // Each click flips the selection, but only opening changes the layout. Clicking
                // again to close only clears the selection without hiding leftR; deviegroupTV
                // hides it.
                menuIM.setSelected(!menuIM.isSelected());
                if (menuIM.isSelected()) {
                    leftR.setVisibility(View.VISIBLE);
                    // keep the content pane at full screen width while the side menu is shown
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightR.getLayoutParams();
                    linearParams.width = getWindowManager().getDefaultDisplay().getWidth();
                    rightR.setLayoutParams(linearParams);
                }
                break;
            case R.id.addIM:
                // What gets added depends on the current tab: devices on the device tab, groups on
                // the group tab.
                if (deviceTv.isSelected()) {
                    startActivity(new Intent(this, AddDeviceActivity.class));
                } else {
                    startActivity(new Intent(this, AddGroupActivity.class));
                }
                break;
            case R.id.faqTV:
                // Opens an external page with ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if no app can handle the URI.
                Uri uri = Uri.parse("https://www.lighting-vendor.example/faq");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.shopnovoTV:
                Uri uri1 = Uri.parse("https://shop.lighting-vendor.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;
            case R.id.googleTV:
                Intent google_intent = new Intent(this, SetUpGoogleActivity.class);
                // The extra "type" (0 here, 1 for the next entry) is what tells the two menu
                // entries apart, since both open the same activity.
                google_intent.putExtra("type", 0);
                startActivity(google_intent);
                break;
            case R.id.alexaTV:
                Intent alexa_intent = new Intent(this, SetUpGoogleActivity.class);
                alexa_intent.putExtra("type", 1);
                startActivity(alexa_intent);
                break;
            case R.id.deviegroupTV:
                leftR.setVisibility(View.GONE);
                menuIM.setSelected(false);
                break;
            case R.id.signOutTV:

                // Sign-out sets the flag, stores "" under "pas", and starts an asynchronous logout
                // whose results are ignored. It then opens the login screen and finishes this
                // activity without waiting for the logout to complete.
                DataUtils.isSignOut = true;
                sharedPreferences.edit().putString("pas", "").commit();
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
                startActivity(new Intent(this, LoginActivtiy.class));
                finish();
                break;
        }
    }
}
