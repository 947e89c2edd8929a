/*
 * Lists SharedUserInfoBean entries by user name, each with a user icon and an arrow. Taps and long
 * presses forward the position kept in the row tag, and getShareUserInfo returns the entry at such
 * a position. The adapter holds the caller's list by reference, so reload, removePos and outside
 * edits all act on that same list.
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

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private List<SharedUserInfoBean> devices;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(view, (int) view.getTag());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public ShareAdapter(List<SharedUserInfoBean> devices) {
        this.devices = devices;
    }

    /**
     * Removes from the list only and sends no notify; the caller has to refresh the view, because
     * rows after pos keep their old position tags until they are bound again.
     */
    public void removePos(int pos) {
        devices.remove(pos);
    }

    public void reload(List<SharedUserInfoBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public SharedUserInfoBean getShareUserInfo(int pos) {
        // A position from a click maps to this index only while the list is unchanged since the
        // row was bound.
        return devices.get(pos);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addgroup, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The tag is read back by onClick and onLongClick to report the row position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        SharedUserInfoBean sharedUserInfoBean = devices.get(position);
        holder.deviceNameTV.setText(sharedUserInfoBean.getUserName());
        holder.choiceIM.setImageResource(R.mipmap.right_arrow_nor);
        holder.deviceIM.setImageResource(R.mipmap.user_icon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and devices.get is never reached.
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
