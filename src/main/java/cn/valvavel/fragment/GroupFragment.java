/*
 * Shows one scrolling list of groups in which saved BLE groups from DataUtils.groups come first
 * and cloud groups from DataUtils.homeBean follow, so every handler maps an adapter position to
 * one of the two sources by comparing it with DataUtils.groups.size(). A tap opens a control
 * screen chosen by group type or by a cloud device value, a long press offers rename or delete,
 * and the "Add Group" text opens AddGroupActivity. Both lists and the chosen device or group live
 * in DataUtils, which must be loaded before the view is shown, and reloadData runs on every resume
 * to pick up changes made elsewhere.
 */
package cn.valvavel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valvavel.adapter.GroupAdapter;
import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.adapter.OnItemLongClickListener;
import cn.valvavel.bean.Group;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.fktwellight.AddGroupActivity;
import cn.valvavel.fktwellight.ControlActivity;
import cn.valvavel.fktwellight.OLDBleControlActivity;
import cn.valvavel.fktwellight.R;
import cn.valvavel.fktwellight.WifiControlActivity;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.window.AlertWindow;
import cn.valvavel.window.ModifyDWindow;
import cn.valvavel.window.TextFiledWindow;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;
    private GroupAdapter groupAdapter;
    @BindView(R.id.addTV)
    TextView addTV;

    @BindView(R.id.noDeviceL)
    LinearLayout noDeviceL;

    @BindView(R.id.nodevicesTV)
    TextView nodevicesTV;
    /**
     * Kept from onAttach so cloud callbacks that arrive later still have a context for their
     * toasts.
     */
    private Activity mActivity;

    public GroupFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    public static GroupFragment newInstance() {
        return new GroupFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The device-list layout is reused here; only its texts are replaced below.
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // Binding must come before any use of list, nodevicesTV or addTV, which are null until
        // then.
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(linearLayoutManager);
        nodevicesTV.setText("No Groups");
        groupAdapter = new GroupAdapter(getActivity());
        list.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Position mapping: with 3 saved groups, positions 0 to 2 are saved groups and
                // position 4 becomes cloud group index 4 - 3 = 1.
                if (pos < DataUtils.groups.size()){
                    // Both selections are cleared first so the control screen does not see a
                    // device or group left from an earlier pick.
                    DataUtils.device = null;
                    DataUtils.group = null;
                    Group group = DataUtils.groups.get(pos);
                    // Old-protocol groups get their own screen; either screen receives the Group
                    // as the "group" extra.
                    if (group.type == Ble_Manager.OLD_BLE_TYPE){
                        Intent intent = new Intent(getActivity(), OLDBleControlActivity.class);
                        intent.putExtra("group", group);
                        getActivity().startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), ControlActivity.class);
                        intent.putExtra("group", group);
                        getActivity().startActivity(intent);
                    }

                }else {
                    int index = pos - DataUtils.groups.size();
                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(index);
                    DataUtils.device = null;
                    // A cloud group is handed to the next screen through DataUtils.group rather
                    // than as an intent extra.
                    DataUtils.group = groupBean;
                    Intent intent = new Intent(getActivity(), WifiControlActivity.class);
                    // A cloud group with no devices opens nothing and only shows a toast.
                    if (groupBean.getDeviceBeans().size() >= 1){
                        DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                        // The routing depends only on the first device's dp "115": "01" or "04"
                        // opens ControlActivity, any other value or none opens WifiControlActivity.
                        if ("01".equals(deviceBean.getDps().get("115")) || "04".equals(deviceBean.getDps().get("115"))){
                            Intent controlIntent = new Intent(getActivity(), ControlActivity.class);
                            getActivity().startActivity(controlIntent);
                        }else {
                            getActivity().startActivity(intent);
                        }
                    }else{
                        Toast.makeText(getActivity(), "Group has no devices", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        addTV.setText("Add Group");
        groupAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
                showModifyDAlert(pos);
            }
        });
        return view;
    }

    /**
     * Kept in a field because the click listener, built before the window exists, reads it to
     * dismiss the window and to tell which view was clicked.
     */
    private ModifyDWindow modifyDWindow;
    private void showModifyDAlert(int pos) {
        modifyDWindow = new ModifyDWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyDWindow.dismiss();
                // Any view other than the delete text leads to renaming.
                if (view == modifyDWindow.getDeleteTV()){
                    deleteAlert(pos);
                }else{
                    setChangeName(pos);
                }
            }
        });
        modifyDWindow.showAtLocation(list, Gravity.CENTER, 0, 0);
    }

    private AlertWindow alertWindow;
    private void deleteAlert(int pos) {
        alertWindow = new AlertWindow(getActivity(), "Warn", "Sure to delete this group?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertWindow.dismiss();
                // Same position mapping as the tap handler: below the saved-group count is a saved
                // group, the rest index the cloud list.
                if (pos < DataUtils.groups.size()) {
                    Group group = DataUtils.groups.get(pos);
                    // The group row and its membership rows are removed, then deviceUitlInit
                    // rereads every list from the database so that reloadData counts and shows the
                    // new lists.
                    DBHelper.getInstance(getActivity()).delGroup(group.Id);
                    DBHelper.getInstance(getActivity()).delGroupDeviceByGroupId(group.Id);
                    DataUtils.deviceUitlInit();
                    // Saved statuses are cleared for themes 1 through 12, each stored under its
                    // own group and theme key.
                    for (int i = 0; i < 12; i++) {
                        DataUtils.saveStatus(group.Id, i + 1, null);
                    }
                    reloadData();
                }else{
                    int index = pos - DataUtils.groups.size();
                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(index);
                    // For a cloud group, only the saved statuses are cleared, and only on success.
                    // An error is shown.
                    TuyaHomeSdk.newGroupInstance(groupBean.getId()).dismissGroup(new IResultCallback() {
                        @Override
                        public void onError(String code, String err) {
                            Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            for (int i = 0; i < 12; i++) {
                                DataUtils.saveStatus(groupBean.getId(), i + 1, null);
                            }
                        }
                    });
                }
            }
        });
        alertWindow.showAtLocation(list, Gravity.CENTER, 0, 0);
    }

    private void setChangeName(int pos) {
        textFiledWindow = new TextFiledWindow(getActivity(), "Change Group Name", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textFiledWindow.dismiss();
                if (pos < DataUtils.groups.size()) {
                    Group group = DataUtils.groups.get(pos);
                    // The name is taken as typed, and only the adapter is reloaded because the
                    // number of groups, and so the empty view, does not change.
                    group.name = textFiledWindow.getTextFiledAlertContent().getText().toString();
                    DBHelper.getInstance(getActivity()).saveGroup(group);
                    groupAdapter.reloadData();
                }else {
                    int index = pos - DataUtils.groups.size();
                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(index);
                    TuyaHomeSdk.newGroupInstance(groupBean.getId()).renameGroup(textFiledWindow.getTextFiledAlertContent().getText().toString(), new IResultCallback() {

                        @Override
                        public void onError(String code, String err) {
                            Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            // After a rename the whole home is fetched again and replaces
                            // DataUtils.homeBean so the list shows the new name; a failed fetch
                            // leaves the old home data in place.
                            TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                                @Override
                                public void onSuccess(HomeBean homeBean) {
                                    DataUtils.homeBean = homeBean;
                                    // The list reloads only while its view is still there.
                                    if (getView() != null) reloadData();
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg) {

                                }
                            });
                        }
                    });
                }
            }
        });
        textFiledWindow.showAtLocation(list, Gravity.CENTER, 0, 0);
    }

    /**
     * Like the other windows, held in a field so its listener can dismiss it and read the typed
     * name.
     */
    TextFiledWindow textFiledWindow;
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so groups added or changed in other activities
        // appear.
        reloadData();
    }

    public void reloadData(){
        // The empty view shows only when saved and cloud groups together number zero; homeBean
        // must be loaded and the views bound before this runs.
        noDeviceL.setVisibility(DataUtils.groups.size() + DataUtils.homeBean.getGroupList().size() == 0?View.VISIBLE:View.GONE);
        groupAdapter.reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; later code must not touch the views, which is why the rename
        // callback checks getView first.
        unbinder.unbind();
    }

    @OnClick(R.id.addTV)
    public void onViewClicked() {

        // Wired to addTV through the binding's debounced click listener.
        startActivity(new Intent(getActivity(), AddGroupActivity.class));
    }
}
