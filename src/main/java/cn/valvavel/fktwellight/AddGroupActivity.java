/*
 * Lets the user choose devices for a group, then either edits a local group, edits a cloud group
 * or creates a new group. onCreate picks the mode. A cloud group held in the shared
 * DataUtils.group comes first, then a local Group passed as the "group" extra, and otherwise the
 * screen is in create mode; the current members are copied into choices. onViewClicked repeats the
 * same test when next is tapped. Local changes go through DBHelper and are followed by
 * DataUtils.deviceUitlInit, and cloud changes go through the Tuya SDK. Results from SDK callbacks
 * are posted to the main looper before the UI is touched.
 */
package cn.valvavel.fktwellight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.AddGroupAdapter;
import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.GroupDevice;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.window.TextFiledWindow;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends BaseActivity {
    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.addDevicelist)
    RecyclerView addDevicelist;
    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.faildedTV)
    TextView faildedTV;
    /**
     * Holds DeviceBean objects in cloud mode and Device objects in local mode. Each branch of
     * onViewClicked casts every element to its own type, so a mixed list would throw
     * ClassCastException.
     */
    private List choices = new ArrayList();
    private Context context;
    /**
     * The local group from the intent extra, or null when none was passed.
     */
    private Group group;
    private AddGroupAdapter addGroupAdapter;
    /**
     * Created on the first showLoad call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);
        context = this;
        faildedTV.setVisibility(View.INVISIBLE);
        rightIM.setVisibility(View.GONE);
        group = (Group) getIntent().getSerializableExtra("group");
        // Tested before the extra, so a cloud group wins even when a local group was also passed;
        // onViewClicked uses the same order.
        if (DataUtils.group!=null){
            titleTV.setText(DataUtils.group.getName());
            nextTV.setText("Save");
            List<DeviceBean> deviceBeanList = DataUtils.group.getDeviceBeans();
            for (DeviceBean deviceBean : deviceBeanList) {
                choices.add(deviceBean);
            }
        }else if (group!=null){
            titleTV.setText(group.name);
            nextTV.setText("Save");
            // The stored members of the local group are loaded through DataUtils.getGroupDevice.
            List<Device> deviceList = DataUtils.getGroupDevice(group);
            for (Device device : deviceList) {
                choices.add(device);
            }
        }else {
            titleTV.setText("Add Group");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addDevicelist.setLayoutManager(layoutManager);
        // The adapter receives this same choices list object, and the click handler later reads
        // that list.
        addGroupAdapter = new AddGroupAdapter(context,group,choices);
        addDevicelist.setAdapter(addGroupAdapter);

    }

    /**
     * Builds the dialog only once, so repeated calls show the same instance.
     */
    private void showLoad(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }
    /**
     * Does nothing if showLoad has never run.
     */
    private void hideLoad(){
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }
    /**
     * Kept in a field so the confirm listener created inside onViewClicked can dismiss the window
     * and read its text.
     */
    TextFiledWindow textFiledWindow;

    @OnClick({R.id.backIM, R.id.nextTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.nextTV:
                // Local edit: the stored membership is diffed against choices by mac. Deletes run
                // first, then inserts. For example, stored {A,B} and chosen {B,C} deletes A, adds
                // C, and leaves B untouched. A cloud group, as in onCreate, takes precedence.
                if (group!=null && DataUtils.group==null){
                    // Read once, before any delete, so the insert loop below compares against the
                    // membership as it stood when save was tapped.
                    List<Device> deviceList = DataUtils.getGroupDevice(group);
                    for (Device stored : deviceList) {
                        boolean stillChosen = false;
                        for (Object choice : choices) {
                            if (stored.mac.equals(((Device)choice).mac)) {
                                stillChosen = true;
                                break;
                            }
                        }
                        if (!stillChosen){
                            DBHelper.getInstance(this).delGroupDevice(group.Id,stored.mac);
                        }
                    }
                    for (Object choice : choices) {
                        boolean alreadyStored = false;
                        for (Device stored : deviceList) {
                            if (((Device)choice).mac.equals(stored.mac)) {
                                alreadyStored = true;
                                break;
                            }
                        }
                        if (!alreadyStored){
                            GroupDevice groupDevice = new GroupDevice();
                            groupDevice.groupid = group.Id;
                            groupDevice.mac = ((Device)choice).mac;
                            DBHelper.getInstance(this).saveGroupDevice(groupDevice);
                        }
                    }
                    // Runs only after all deletes and inserts have been written.
                    DataUtils.deviceUitlInit();
                    finish();
                }else if (DataUtils.group!=null){
                    // The loader is hidden on update error, on refresh error, or once the
                    // refreshed group is found.
                    showLoad();
                    ITuyaGroup iTuyaGroup = TuyaHomeSdk.newGroupInstance(DataUtils.group.getId());
                    // The full list of chosen ids is sent, not a diff, so updateDeviceList
                    // receives the whole desired membership.
                    List<String> ids = new ArrayList<>();
                    for (Object choice : choices) {
                        ids.add(((DeviceBean)choice).devId);
                    }
                    iTuyaGroup.updateDeviceList(ids, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // Posted to the main looper so the dialog and toast are touched on the
                            // UI thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoad();
                                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void onSuccess() {
                            // After the update, the home detail is fetched again so the new member
                            // list can be read back.
                            TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                                @Override
                                public void onSuccess(HomeBean bean) {
                                    DataUtils.homeBean = bean;
                                    for (GroupBean groupBean : bean.getGroupList()) {
                                        // Matched by id. If no group in the refreshed list has
                                        // this id, nothing is posted, and the loader stays up with
                                        // the screen open.
                                        if (groupBean.getId() == DataUtils.group.getId()){
                                            // Both the shared home and the shared group are
                                            // replaced with the refreshed beans before the screen
                                            // closes.
                                            DataUtils.group = groupBean;
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoad();
                                                    finish();
                                                }
                                            });

                                            break;
                                        }
                                    }

                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    // On a refresh error only the loader is hidden, so the screen
                                    // stays open.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoad();
                                        }
                                    });

                                }
                            });
                        }
                    });

                }else {
                    // Create mode: ask for a name. The type of the first choice then decides
                    // between a local group and a cloud group, so at least one must be chosen.
                    if (choices.isEmpty()){
                        Toast.makeText(context, R.string.choose_device, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The listener runs when the window is confirmed. It reads the typed name and
                    // builds the group.
                    textFiledWindow = new TextFiledWindow(this, "Group Name", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textFiledWindow.dismiss();
                            if (choices.get(0) instanceof Device){
                                Device first = (Device) choices.get(0);
                                Group newGroup = new Group();
                                // The group takes the type of the first device only. For example,
                                // a first device of OLD_BLE_TYPE_7 gives a group of OLD_BLE_TYPE,
                                // and any other type gives DENGCHUAN_TYPE.
                                if (first.deviceType == Ble_Manager.OLD_BLE_TYPE||first.deviceType == Ble_Manager.OLD_BLE_TYPE_7){
                                    newGroup.type = Ble_Manager.OLD_BLE_TYPE;
                                }else {
                                    newGroup.type = Ble_Manager.DENGCHUAN_TYPE;
                                }
                                newGroup.name = textFiledWindow.getTextFiledAlertContent().getText().toString();
                                newGroup.status = new Status();
                                // The memberships below read newGroup.Id, so the group is saved
                                // before them.
                                DBHelper.getInstance(context).saveGroup(newGroup);
                                // Each choice is cast to Device and linked to the new group by its
                                // mac.
                                for (Object choice : choices) {
                                    GroupDevice groupDevice = new GroupDevice();
                                    groupDevice.mac = ((Device)choice).mac;
                                    groupDevice.groupid = newGroup.Id;
                                    DBHelper.getInstance(context).saveGroupDevice(groupDevice);
                                }
                                DataUtils.deviceUitlInit();
                            }else {
                                // Because choices is not empty here, the loop assigns productId at
                                // least once before it is compared.
                                String productId = "";
                                List<String> ids = new ArrayList<>();
                                // productId ends up as the product of the last choice, or of the
                                // first choice of another product, and that value is checked below.
                                for (Object choice : choices) {
                                    DeviceBean deviceBean = (DeviceBean)choice;
                                    productId = deviceBean.productId;
                                    // Stops at the first device of another product. For example,
                                    // with choices [X(p), Y(p)], where p is the accepted id, both
                                    // ids are collected. With [X(p), Z(q)], the loop breaks at Z,
                                    // productId becomes q, and the check below fails.
                                    if (!productId.equals("snktadofiudu1t0q")) break;
                                    ids.add(deviceBean.devId);

                                }
                                // only this product may be grouped in the cloud
                                if (productId.equals("snktadofiudu1t0q")){
                                    // A failure is shown as a toast. The finish() below runs as soon
                                    // as the request is sent, without waiting for the result.
                                    TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).createGroup(productId, textFiledWindow.getTextFiledAlertContent().getText().toString(), ids, new ITuyaResultCallback<Long>() {
                                        @Override
                                        public void onSuccess(Long result) {

                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMsg) {
                                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else {
                                    // The return skips finish(), so the user stays on the screen
                                    // and can change the selection.
                                    Toast.makeText(context, "Illegal device", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                            // Reached after a local save or after the cloud request has been sent.
                            finish();
                        }
                    });
                    // The window is centred, and backIM serves as its parent view.
                    textFiledWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }
}
