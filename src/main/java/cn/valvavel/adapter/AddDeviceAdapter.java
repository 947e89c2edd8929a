/*
 * Shows a list of AddDevice entries, each as an image and a name, and shows a count badge on the
 * first three rows only. The owner supplies the list through the constructor or through reload.
 * Row taps go to onClick, which reads the position stored in the row's tag and passes it to the
 * OnItemClickListener if one is set.
 */
package cn.valvavel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.bean.AddDevice;
import cn.valvavel.fktwellight.R;

import java.util.List;

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.ViewHolder> implements View.OnClickListener {
    private List<AddDevice> devices;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag is the Integer position stored in onBindViewHolder. The listener receives
            // the tapped row view and that position.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public AddDeviceAdapter(List<AddDevice> devices) {
        this.devices = devices;
    }

    /**
     * Replaces the list reference and redraws every row. Passing null gives an empty list, because
     * getItemCount treats null as zero.
     */
    public void reload(List<AddDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adddevice, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        AddDevice device = devices.get(position);
        holder.deviceIM.setImageResource(device.imgId);
        holder.deviceNameTV.setText(device.name);
        // Rows from index 3 onward never show the badge. For example, position 3 hides it whatever
        // the count is.
        if (position>=3) {
            holder.numTV.setVisibility(View.GONE);
        } else {
            holder.numTV.setVisibility(View.VISIBLE);
        }
        // A count of 1 or more marks the badge selected and shows the number, so num 2 shows "2".
        // A count of zero or less unselects the badge and clears its text, which also removes any
        // value left over from a recycled holder.
        if (device.num>=1) {
            holder.numTV.setSelected(true);
            holder.numTV.setText(device.num+"");
        } else {
            holder.numTV.setSelected(false);
            holder.numTV.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIM;
        TextView deviceNameTV, numTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIM = itemView.findViewById(R.id.stringLightIM);
            deviceNameTV = itemView.findViewById(R.id.stringLightNameTV);
            numTV = itemView.findViewById(R.id.stringLightNumTV);
        }
    }
}
