/*
 * Lists one row per entry in DataUtils.scanDeviceBeans, reusing the group-selection row layout
 * with the choice and device icons hidden and only an arrow shown. Every row shows the same fixed
 * label and no field of the scanned entries is read, so a tap reports only the row position
 * through the OnItemClickListener.
 */
package cn.valvavel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.fktwellight.R;
import cn.valvavel.util.DataUtils;

public class BleDeviceAddAdapter extends RecyclerView.Adapter<BleDeviceAddAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The position comes from the Integer tag set during binding.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addgroup, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        holder.deviceNameTV.setText("Acme string light");
        // Visibility is set on every bind, so recycled holders always end up in this arrow-only
        // state.
        holder.choiceIM.setVisibility(View.GONE);
        holder.deviceIM.setVisibility(View.GONE);
        holder.arrowIM.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null scan list yields no rows.
        return DataUtils.scanDeviceBeans==null?0:DataUtils.scanDeviceBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIM, choiceIM, arrowIM;
        TextView deviceNameTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIM = itemView.findViewById(R.id.deviceIM);
            deviceNameTV = itemView.findViewById(R.id.deviceNameTV);
            choiceIM = itemView.findViewById(R.id.choiceIM);
            arrowIM = itemView.findViewById(R.id.arrowIm);
        }
    }
}
