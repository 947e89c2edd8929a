/*
 * Shows one list of lights from three sources in a fixed order: local Bluetooth devices from
 * DataUtils.devices, then the cloud home's own devices, then devices shared with that home. All
 * three are read live from DataUtils, so counts and rows follow that shared state.
 * onBindViewHolder fills each row and stores its position as a tag on the row, the switch and the
 * timer icon, and every click handler reads that tag back to find the same entry. Switching a
 * local device saves its power and sends it through DataUtils, while a cloud device gets a dp
 * publish through the SDK. The timer icon opens the Bluetooth or the Wi-Fi timer screen.
 */
package cn.valvavel.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.bean.Device;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.dialog.LoadingDialog;
import cn.valvavel.fktwellight.R;
import cn.valvavel.fktwellight.TimersActivity;
import cn.valvavel.fktwellight.WifiTimersActivity;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the single listener for row taps and long presses, forwarding the tagged position to the
 * callbacks set from outside.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;
    /**
     * Holds the most recently shown loading dialog, created in the switch handler when a local
     * device is not yet connected; hideWindow dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag is the adapter position written in onBindViewHolder, so the int cast depends
            // on that bind having run for this row.
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public boolean onLongClick(View view) {
      if (onItemLongClickListener != null){
          onItemLongClickListener.onItemLongClick(view,(int) view.getTag());
      }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every row; needed after any of the three DataUtils lists change, because the adapter
     * keeps no copy of them.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tags and listeners are set on every bind because a recycled holder still carries the tag
        // of its previous row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        // Positions below the local count are local devices; with 2 local devices, positions 0 and
        // 1 land here.
        if (DataUtils.devices.size()>position){//本地
            Device device = DataUtils.devices.get(position);
            holder.deviceNameTV.setText(device.getName());
            holder.swithIM.setSelected(device.status.power==1);
            // A null result is shown as Offline below, and the same lookup gates the switch and
            // timer handlers.
            BluetoothDevice bluetoothDevice = DataUtils.getBluetooh(device);
            // The icon follows the local deviceType; any type not listed falls back to the list_c9
            // image.
            if (device.deviceType==Ble_Manager.DENGCHUAN_TYPE){
                holder.deviceIM.setImageResource(R.mipmap.list_cafe_light);
            }else if (device.deviceType==Ble_Manager.OLD_BLE_TYPE_7){
                holder.deviceIM.setImageResource(R.mipmap.list_icicle_string_light);
            }else if (device.deviceType==Ble_Manager.OLD_BLE_TYPE){
                holder.deviceIM.setImageResource(R.mipmap.list_string_light);
            }else{
                holder.deviceIM.setImageResource(R.mipmap.list_c9);
            }
            if (bluetoothDevice==null) {
                holder.deviceStatusTV.setText("Offline");
            }else{
                holder.deviceStatusTV.setText("Online");
            }
        }else{
            // Past the local rows the index runs first through the home's device list, then
            // through the shared list. With 2 local, 3 home and 1 shared device, position 5 gives
            // index 3, which is not below 3, so offset 2 + 3 = 5 picks shared entry 0.
            int index = position-DataUtils.devices.size();
            DeviceBean deviceBean;
            if (index < DataUtils.homeBean.getDeviceList().size()){
                deviceBean = DataUtils.homeBean.getDeviceList().get(index);
            }else{
                int offset = DataUtils.devices.size()+DataUtils.homeBean.getDeviceList().size();
                deviceBean = DataUtils.homeBean.getSharedDeviceList().get(position-offset);
            }
            // Dp "115" values "01" and "02" both get the cafe-light icon; any other value, or a
            // missing dp, gets list_c9.
            if ("01".equals(deviceBean.dps.get("115"))){
                holder.deviceIM.setImageResource(R.mipmap.list_cafe_light);
            }else if ("02".equals(deviceBean.dps.get("115"))){
                holder.deviceIM.setImageResource(R.mipmap.list_cafe_light);
            }
            else {
                holder.deviceIM.setImageResource(R.mipmap.list_c9);
            }
            holder.deviceNameTV.setText(deviceBean.getName());
            // Dp "20" holds the power state that the switch below writes. A missing dp "20"
            // shows as switched off.
            Boolean power = (Boolean) deviceBean.getDps().get("20");
            holder.swithIM.setSelected(power != null && power);
            // Cloud rows take their online state from the SDK bean, not from a Bluetooth lookup.
            holder.deviceStatusTV.setText(deviceBean.getIsOnline()?"Online":"Offline");
        }

        // The handlers below read these tags at click time to locate the row.
        holder.swithIM.setTag(position);
        holder.timeIM.setTag(position);

        holder.swithIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips before any check, so from here on v.isSelected() is the
                // requested new power state.
                v.setSelected(!v.isSelected());
                int tag = (int) v.getTag();
                if (DataUtils.devices.size()>tag){
                    Device device = DataUtils.devices.get(tag);
                    // For local devices nothing is saved or sent, and the switch flips back, unless
                    // Bluetooth is on and the device is found.
                    if (!Ble_Manager.getInstance(context).bleIsOpen()){
                        v.setSelected(!v.isSelected());
                        Toast.makeText(context,"Bluetooth is not open!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BluetoothDevice bluetoothDevice = DataUtils.getBluetooh(device);
                    if (bluetoothDevice==null){
                        v.setSelected(!v.isSelected());
                        Toast.makeText(context,"The device is offline,please approach device.", Toast.LENGTH_SHORT).show();
                        // A scan is started only if none is running, so repeated taps do not
                        // restart it.
                        if (!Ble_Manager.getInstance(context).isSearch()) {
                            Ble_Manager.getInstance(context).startScan();
                        }
                        return;
                    }
                    // The dialog appears only when a connection is still needed, and stays until
                    // hideWindow is called.
                    if (!Ble_Manager.getInstance(context).isConnected(device.mac)) {
                        loadingDialog = new LoadingDialog(context);
                        loadingDialog.show();
                    }
                    // Power is stored as 1 or 0 and written to the database before
                    // DataUtils.switchDevice sends it.
                    device.status.power=v.isSelected()?1:0;
                    DBHelper.getInstance(context).saveDevice(device);
                    DataUtils.switchDevice(device);
                }else{
                    // Same split as in binding: home devices first, then shared devices past the
                    // offset.
                    int index = tag-DataUtils.devices.size();
                    DeviceBean deviceBean;
                    if (index < DataUtils.homeBean.getDeviceList().size()){
                        deviceBean = DataUtils.homeBean.getDeviceList().get(index);
                    }else{
                        int offset = DataUtils.devices.size()+DataUtils.homeBean.getDeviceList().size();
                        deviceBean = DataUtils.homeBean.getSharedDeviceList().get(tag-offset);
                    }
                    // Only cloud devices with this one product id are controlled; any other is
                    // refused with a toast.
                    if (!deviceBean.productId.equals("snktadofiudu1t0q")){
                        Toast.makeText(context,"Illegal device",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.devId);
                    Map map = new HashMap();
                    // The payload is a one-key map, so with the switch now on fastjson gives
                    // {"20":true}.
                    map.put("20",v.isSelected());
                    String dps = JSON.toJSONString(map);
                    // On failure the error is shown and the rows are bound again from the unchanged
                    // dps.
                    tuyaDevice.publishDps(dps, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });

        // Bluetooth must be on for local rows only; cloud rows reach their timers over the network.
        holder.timeIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (DataUtils.devices.size()>tag && !Ble_Manager.getInstance(context).bleIsOpen()){
                    Toast.makeText(context,"Bluetooth is not open!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DataUtils.devices.size()>tag){
                    Device device = DataUtils.devices.get(tag);

                    // A local device that is not found is refused here without starting a scan,
                    // unlike the switch handler.
                    BluetoothDevice bluetoothDevice = DataUtils.getBluetooh(device);
                    if (bluetoothDevice==null){
                        Toast.makeText(context,"Device is offline!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both static selections are cleared and the device travels in the intent
                    // instead, which requires Device to be Serializable or Parcelable.
                    DataUtils.device = null;
                    DataUtils.group = null;
                    Intent timersIntent = new Intent(context,TimersActivity.class);
                    timersIntent.putExtra("device",device);
                    context.startActivity(timersIntent);
                }else{
                    int index = tag-DataUtils.devices.size();
                    DeviceBean deviceBean;
                    if (index < DataUtils.homeBean.getDeviceList().size()){
                        deviceBean = DataUtils.homeBean.getDeviceList().get(index);
                    }else{
                        int offset = DataUtils.devices.size()+DataUtils.homeBean.getDeviceList().size();
                        deviceBean = DataUtils.homeBean.getSharedDeviceList().get(tag-offset);
                    }
                    if (!deviceBean.productId.equals("snktadofiudu1t0q")){
                        Toast.makeText(context,"Illegal device",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The cloud bean is not put in the intent; it is left in DataUtils.device,
                    // only devId goes as an extra, and the group selection is cleared.
                    DataUtils.device = deviceBean;
                    DataUtils.group = null;
                    Intent wifiTimersIntent = new Intent(context,WifiTimersActivity.class);
                    wifiTimersIntent.putExtra("devID",deviceBean.devId);
                    context.startActivity(wifiTimersIntent);
                }
            }
        });

    }

    /**
     * Does nothing when no dialog was ever shown; otherwise dismisses the one from the last switch
     * tap that needed a connection.
     */
    public void hideWindow(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the sum of the three lists, so DataUtils.homeBean must be set before the
        // list is drawn.
        return DataUtils.devices.size()+DataUtils.homeBean.getDeviceList().size()+DataUtils.homeBean.getSharedDeviceList().size();
    }

    /**
     * Caches the views of item_device; GroupAdapter inflates the same layout with matching fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIM;
        TextView deviceNameTV;
        ImageView swithIM;
        ImageView timeIM;
        TextView deviceStatusTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIM = itemView.findViewById(R.id.deviceIM);
            deviceNameTV = itemView.findViewById(R.id.deviceNameTV);
            swithIM = itemView.findViewById(R.id.swithIM);
            timeIM = itemView.findViewById(R.id.timeIM);
            deviceStatusTV = itemView.findViewById(R.id.deviceStatusTV);
        }
    }
}
