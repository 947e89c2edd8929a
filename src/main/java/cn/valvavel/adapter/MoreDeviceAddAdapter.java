/*
 * Lists Bluetooth devices, each row showing the device name with an arrow, and reports the tapped
 * row's position to the listener set from outside. The adapter keeps the lists it is given rather
 * than copies, and reload swaps in new lists and redraws every row. The position stored in each
 * row's tag is what onClick hands to the listener.
 */
package cn.valvavel.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.fktwellight.R;

import java.util.List;

public class MoreDeviceAddAdapter extends RecyclerView.Adapter<MoreDeviceAddAdapter.ViewHolder> implements View.OnClickListener {
    private List<BluetoothDevice> devices;
    private List<BluetoothDevice> choices;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public MoreDeviceAddAdapter(List<BluetoothDevice> devices,List<BluetoothDevice> choices) {
        this.devices = devices;
        this.choices = choices;
    }

    public void reload(List<BluetoothDevice> devices,List<BluetoothDevice> choices) {
        // Both lists are replaced by reference; notifyDataSetChanged then rebinds every row from
        // the new list.
        this.devices = devices;
        this.choices = choices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addgroup, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The position tag lets onClick report which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        BluetoothDevice device = devices.get(position);
        // BluetoothDevice.getName can return null, which leaves the name text empty.
        holder.deviceNameTV.setText(device.getName());
        // Every row shows the same arrow image.
        holder.choiceIM.setImageResource(R.mipmap.right_arrow_nor);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any devices are known.
        return devices == null ? 0 : devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIM;
        TextView deviceNameTV;
        ImageView choiceIM;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIM = itemView.findViewById(R.id.deviceIM);
            deviceNameTV = itemView.findViewById(R.id.deviceNameTV);
            choiceIM = itemView.findViewById(R.id.choiceIM);
        }
    }
}
