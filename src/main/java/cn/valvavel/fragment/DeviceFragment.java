/*
 * Shows one list of local Bluetooth devices followed by the home's own and shared cloud devices
 * from the Tuya home SDK, and handles taps, long presses and the add button. A tap picks a control
 * screen from the device kind and the per-MAC state kept in DataUtils. A long press opens a menu
 * that leads to delete or rename. Every handler maps the adapter position onto the three sources
 * in the same order: local, then own, then shared. So DataUtils.devices and DataUtils.homeBean
 * must match what the adapter drew.
 */
package cn.valvavel.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valvavel.adapter.DeviceAdapter;
import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.adapter.OnItemLongClickListener;
import cn.valvavel.bean.Device;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.cmd.CMDManager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fktwellight.AddDeviceActivity;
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

public class DeviceFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.addTV)
    TextView addTV;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views are
     * usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.noDeviceL)
    LinearLayout noDeviceL;
    @BindView(R.id.nodevicesTV)
    TextView nodevicesTV;
    private DeviceAdapter deviceAdapter;
    TextFiledWindow textFiledWindow;
    private AlertWindow alertWindow;
    private ModifyDWindow modifyDWindow;
    LoadingDialog loadingDialog;


    /**
     * Main-looper handler and runnable that dismiss the loading dialog 5000 ms after a reset is
     * sent to a device that is in range but not connected; hideWindow cancels the pending
     * runnable.
     */
    private Handler deleleteHanler;

    private Runnable deleteRunnable;

    /**
     * Last local device picked for deletion; resetSucces reads its MAC to disconnect it, so it
     * must be set by a delete first.
     */
    private Device delDevice;


    /**
     * Host captured in onAttach and used for the toasts inside SDK callbacks instead of
     * getActivity().
     */
    private Activity mActivity;

    public DeviceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        // Binding must come before any use of list, addTV, noDeviceL or nodevicesTV, which stay
        // null until then.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        nodevicesTV.setText("No Devices");

        deviceAdapter = new DeviceAdapter(getActivity());
        list.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // Positions below the local count are local Bluetooth devices; with 3 local
                // devices, positions 0 to 2 take this branch.
                if (pos < DataUtils.devices.size()) {
                    //单品
                    DataUtils.device = null;
                    DataUtils.group = null;
                    Device device = DataUtils.devices.get(pos);

                    // Bluetooth state is checked first, since the device lookup below cannot find
                    // anything while the adapter is off.
                    if (!Ble_Manager.getInstance(getActivity()).bleIsOpen()) {
                        Toast.makeText(getActivity(), "Bluetooth is not open!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A null result is treated as the device being out of range.
                    BluetoothDevice bluetooth = DataUtils.getBluetooh(device);

                    if (bluetooth == null) {
                        Toast.makeText(getActivity(), "The device is offline,please approach device.", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Old device types open their own screen at once, without the receive01 or
                    // connection checks below.
                    if (device.deviceType == Ble_Manager.OLD_BLE_TYPE || device.deviceType == Ble_Manager.OLD_BLE_TYPE_7) {
                        //旧设备
                        Intent intent = new Intent(getActivity(), OLDBleControlActivity.class);
                        intent.putExtra("device", device);
                        getActivity().startActivity(intent);
                        return;
                    }
                    // Only a true receive01 entry for this MAC opens ControlActivity; a missing or
                    // false entry falls through to the connection check.
                    if (DataUtils.receive01.get(device.mac) != null && DataUtils.receive01.get(device.mac)) {
                        Intent intent = new Intent(getActivity(), ControlActivity.class);
                        intent.putExtra("device", device);
                        getActivity().startActivity(intent);
                    } else {
                        Boolean connected = DataUtils.deviceStatus.get(device.mac);
                        // A missing status counts as disconnected: a connection is started and the
                        // user must tap again later. If already connected but receive01 is not yet
                        // true, the tap does nothing.
                        if (connected == null || !connected) {
                            Toast.makeText(getActivity(), "Device is not connected", Toast.LENGTH_SHORT).show();
                            Ble_Manager.getInstance(getActivity()).connect(device.mac);

                        }

                    }

                } else {
                    //涂鸦
                    DeviceBean deviceBean;
                    // With 3 local and 2 own cloud devices, pos 4 gives index 1, an own device,
                    // and pos 5 gives shared index 5 - (3 + 2) = 0.
                    int index = pos - DataUtils.devices.size();
                    if (index < DataUtils.homeBean.getDeviceList().size()) {
                        deviceBean = DataUtils.homeBean.getDeviceList().get(index);
                    } else {
                        deviceBean = DataUtils.homeBean.getSharedDeviceList().get(pos - (DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size()));
                    }
                    // The cloud device is handed on through DataUtils.device, not through the
                    // intent.
                    DataUtils.device = deviceBean;
                    DataUtils.group = null;
                    // Only this product id is opened. A dps "115" value of "01" or "04" sends it
                    // to ControlActivity instead of WifiControlActivity; a missing "115" opens
                    // WifiControlActivity.
                    if (deviceBean.productId.equals("snktadofiudu1t0q")) {
                        Intent intent = new Intent(getActivity(), WifiControlActivity.class);
                        if ("01".equals(deviceBean.dps.get("115")) || "04".equals(deviceBean.dps.get("115"))) {
                            // ControlActivity is started with no extras here, so the selected
                            // device is only available through DataUtils.device.
                            Intent controlIntent = new Intent(getActivity(), ControlActivity.class);
                            getActivity().startActivity(controlIntent);
                        } else
                            getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Illegal device", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });

        deviceAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
                // The menu keeps the raw adapter position; the delete and rename steps map it onto
                // the three sources again.
                showModifyDAlert(pos);

            }
        });


        addTV.setText("Add Device");


        return view;


    }

    private void showModifyDAlert(final int pos) {
        // The menu closes first; a click on the delete view opens the confirmation, and any other
        // view opens rename.
        modifyDWindow = new ModifyDWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDWindow.dismiss();
                if (v == modifyDWindow.getDeleteTV()) {
                    deleteAlert(pos);
                } else {
                    setChangeName(pos);

                }
            }
        });
        modifyDWindow.showAtLocation(list, Gravity.CENTER, 0, 0);
    }

    private void deleteAlert(final int pos) {
        // Shared positions are refused before the dialog opens; with 3 local and 2 own devices,
        // positions 5 and up are blocked.
        if (pos >= DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size()) {
            Toast.makeText(getActivity(), "Share Device can not be deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        alertWindow = new AlertWindow(getActivity(), "Warn", "Are you sure you want to delete this device?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWindow.dismiss();
                if (pos < DataUtils.devices.size()) {
                    delDevice = DataUtils.devices.get(pos);
                    // The database row and the MAC's group memberships go first, so they are
                    // removed even when no reset can be sent.
                    DBHelper.getInstance(getActivity()).delDevice(delDevice.Id);
                    DBHelper.getInstance(getActivity()).delGroupDevice(delDevice.mac);
                    BluetoothDevice bluetooth = DataUtils.getBluetooh(delDevice);
                    // Devices of type DENGCHUAN_TYPE are sent a reset command when found; other
                    // types are only disconnected.
                    if (delDevice.deviceType == Ble_Manager.DENGCHUAN_TYPE) {
                        // When connected, the reset is sent and no refresh happens here; the list
                        // cleanup is left to resetSucces.
                        if (bluetooth != null && Ble_Manager.getInstance(getActivity()).isConnected(bluetooth.getAddress())) {
                            Ble_Manager.getInstance(getActivity()).sendData(delDevice.mac, CMDManager.resetDevice());
                        } else if (bluetooth != null) {
                            // In range but not connected: the dialog covers the send and closes
                            // after 5000 ms, unless resetSucces or hideWindow closes it first.
                            loadingDialog = new LoadingDialog(getActivity());
                            loadingDialog.show();
                            Ble_Manager.getInstance(getActivity()).sendData(delDevice.mac, CMDManager.resetDevice());
                            deleleteHanler = new Handler(Looper.getMainLooper());
                            deleteRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                }
                            };
                            deleleteHanler.postDelayed(deleteRunnable, 5000);
                        } else {
                            // Out of range: no reset is sent, DataUtils is reinitialised and the
                            // list is redrawn at once.
                            DataUtils.deviceUitlInit();
                            reloadData();
                        }

                    } else {
                        // A live link is dropped before the refresh; an unconnected device is
                        // simply forgotten.
                        if (bluetooth != null && Ble_Manager.getInstance(getActivity()).isConnected(bluetooth.getAddress())) {
                            Ble_Manager.getInstance(getActivity()).disConnect(delDevice.mac);
                        }
                        DataUtils.deviceUitlInit();
                        reloadData();

                    }


                } else {

                    // Own cloud devices are removed from the account; an error shows the SDK
                    // message in a toast through mActivity.
                    int index = pos - DataUtils.devices.size();
                    if (index < DataUtils.homeBean.getDeviceList().size()) {
                        DeviceBean bean = DataUtils.homeBean.getDeviceList().get(index);
                        //删除自有涂鸦设备
                        TuyaHomeSdk.newDeviceInstance(bean.getDevId()).removeDevice(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });

                    } else {
                        //删除分享涂鸦设备
                        DeviceBean deviceBean = DataUtils.homeBean.getSharedDeviceList().get(pos - (DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size()));

                        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(deviceBean.devId, new IResultCallback() {

                            @Override
                            public void onError(String code, String error) {
                                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                }

            }
        });
        alertWindow.showAtLocation(list, Gravity.CENTER, 0, 0);
    }

    private void setChangeName(final int pos) {

        // The text is read only after the window is dismissed, from the field the window still
        // holds.
        textFiledWindow = new TextFiledWindow(getActivity(), "Change Device Name", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFiledWindow.dismiss();
                if (pos < DataUtils.devices.size()) {
                    Device device = DataUtils.devices.get(pos);
                    // The Device object in DataUtils.devices is changed in place and then saved,
                    // so memory and database agree.
                    device.name = textFiledWindow.getTextFiledAlertContent().getText().toString();
                    DBHelper.getInstance(getActivity()).saveDevice(device);
                } else {
                    DeviceBean deviceBean;
                    int index = pos - DataUtils.devices.size();
                    if (index < DataUtils.homeBean.getDeviceList().size()) {
                        deviceBean = DataUtils.homeBean.getDeviceList().get(index);
                    } else {
                        deviceBean = DataUtils.homeBean.getSharedDeviceList().get(pos - (DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size()));
                    }
                    TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId())
                            .renameDevice(textFiledWindow.getTextFiledAlertContent().getText().toString(), new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    // The home detail is fetched again so that DataUtils.homeBean
                                    // carries the new cloud name.
                                    TuyaHomeSdk.newHomeInstance(DataUtils.homeBean.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                                        @Override
                                        public void onSuccess(HomeBean homeBean) {


                                            // The home is replaced before reloading, because the
                                            // adapter positions are counted from
                                            // DataUtils.homeBean. The list reloads only while its
                                            // view is still there.
                                            DataUtils.homeBean = homeBean;
                                            if (getView() != null) reloadData();


                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMsg) {

                                        }
                                    });
                                }
                            });


                }
                // This runs right after the window closes, before any SDK callback; a cloud rename
                // shows only after the reload in the home callback.
                deviceAdapter.reloadData();
            }
        });
        textFiledWindow.showAtLocation(list, Gravity.CENTER, 0, 0);


    }

    /**
     * Finishes a delete of a reset-type device. It closes the dialog, reinitialises DataUtils and
     * redraws, then disconnects delDevice's MAC.
     */
    public void resetSucces() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        DataUtils.deviceUitlInit();
        reloadData();
        Ble_Manager.getInstance(getActivity()).disConnect(delDevice.getMac());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume redraws from DataUtils, so changes made while the fragment was hidden
        // appear on return.
        reloadData();
    }

    public void reloadData() {
        // The empty view shows only when all three sources are empty; 0 local, 0 own and 1 shared
        // device hides it.
        noDeviceL.setVisibility(DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size() + DataUtils.homeBean.getSharedDeviceList().size() == 0 ? View.VISIBLE : View.GONE);
        deviceAdapter.reloadData();


    }

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    /**
     * Closes the loading dialog and adapter windows and cancels the pending 5000 ms dismissal. It
     * then reinitialises DataUtils and redraws the adapter without updating the empty view.
     */
    public void hideWindow() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (deviceAdapter != null)
            deviceAdapter.hideWindow();
        if (deleleteHanler != null)
            deleleteHanler.removeCallbacks(deleteRunnable);
        DataUtils.deviceUitlInit();
        deviceAdapter.reloadData();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so reloadData must not run until the view is
        // created again.
        unbinder.unbind();
    }

    @OnClick(R.id.addTV)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
        startActivity(intent);


    }


}
