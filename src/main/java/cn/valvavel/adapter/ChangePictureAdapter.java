/*
 * Shows AddDevice images as a picker in which at most one row is highlighted. The owner sets the
 * highlighted index with setCurrentPos. Row taps report their position through the
 * OnItemClickListener, and the adapter does not change the highlight on tap by itself.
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

public class ChangePictureAdapter extends RecyclerView.Adapter<ChangePictureAdapter.ViewHolder> implements View.OnClickListener {
    private List<AddDevice> devices;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row. The start value, -1, matches no position, so nothing is
     * highlighted at first.
     */
    private int currentPos = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public ChangePictureAdapter(List<AddDevice> devices) {
        this.devices = devices;
    }

    public void reload(List<AddDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        // Redraws every row, so the previously highlighted row is cleared as well as the new one
        // being marked.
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
        // The name is hidden on every bind, so only the image shows.
        holder.deviceNameTV.setVisibility(View.GONE);
        // numTV marks the selection here instead of a count, selected only on the row equal to
        // currentPos.
        holder.numTV.setSelected(position==currentPos);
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
