/*
 * Lists groups in two parts: local Bluetooth groups from DataUtils.groups first, then the cloud
 * home's group list, both read live from DataUtils. Binding stores each row's position as a tag
 * that the switch and timer handlers use to find the group again. Local switching saves the group
 * and passes it to DataUtils.switchGroup, while cloud switching publishes dp "20" through the SDK.
 * The timer icon opens the Bluetooth or the Wi-Fi timer screen, handing over the Group object or
 * the cloud group id.
 */
package cn.valvavel.adapter;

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

import cn.valvavel.bean.Group;
import cn.valvavel.fktwellight.R;
import cn.valvavel.fktwellight.TimersActivity;
import cn.valvavel.fktwellight.WifiTimersActivity;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the one listener for row taps and long presses, forwarding the tagged position to the
 * callbacks set from outside.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context context;

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void reloadData() {
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View view) {
        if (onItemLongClickListener != null){
            onItemLongClickListener.onItemLongClick(view,(int)view.getTag());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the device row layout; binding hides its status label.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        // Every row gets the same icon, and the online label is hidden because group rows show no
        // status.
        holder.deviceIM.setImageResource(R.mipmap.group_icon);
        holder.deviceStatusTV.setVisibility(View.GONE);
        // With 2 local groups, position 1 is local group 1 and position 3 reads cloud group 3 - 2
        // = 1.
        if (position < DataUtils.groups.size()){
            Group group = DataUtils.groups.get(position);
            holder.deviceNameTV.setText(group.name);
            holder.swithIM.setSelected(group.status.power==1);
        }else{
            GroupBean groupBean = DataUtils.homeBean.getGroupList().get(position - DataUtils.groups.size());
            holder.deviceNameTV.setText(groupBean.getName());
            // A missing dp "20" shows the switch as off.
            Boolean power = (Boolean) groupBean.getDps().get("20");
            holder.swithIM.setSelected(power != null && power);
        }



        holder.swithIM.setTag(position);
        holder.timeIM.setTag(position);

        holder.swithIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips first, so the new selection is the requested power state.
                v.setSelected(!v.isSelected());
                int tag = (int) v.getTag();
                if (DataUtils.groups.size()>tag){//蓝牙
                    Group group = DataUtils.groups.get(tag);
                    // Local groups are switched without any Bluetooth or presence check; power is
                    // saved as 1 or 0 before switchGroup sends it.
                    group.status.power=v.isSelected()?1:0;
                    DBHelper.getInstance(context).saveGroup(group);
                    DataUtils.switchGroup(group);
                }else{
                    int offset = DataUtils.groups.size();
                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(tag-offset);
                    // Cloud groups are addressed by id and receive {"20":bool}. On failure the
                    // error is shown and the rows are bound again from the unchanged dps.
                    ITuyaGroup tuyaGroup = TuyaHomeSdk.newGroupInstance(groupBean.getId());
                    Map map = new HashMap();
                    map.put("20",v.isSelected());
                    String dps = JSON.toJSONString(map);
                    tuyaGroup.publishDps(dps, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        }

                        // On success nothing is redrawn; the switch already shows the new state.
                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });

        holder.timeIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (DataUtils.groups.size()>tag){
                    Group group = DataUtils.groups.get(tag);
                    // Both static selections are cleared and the Group travels in the intent, so
                    // Group must be Serializable or Parcelable.
                    DataUtils.device = null;
                    DataUtils.group = null;
                    Intent timersIntent = new Intent(context,TimersActivity.class);
                    timersIntent.putExtra("group",group);
                    context.startActivity(timersIntent);
                }else{
                    int offset = DataUtils.groups.size();
                    GroupBean groupBean = DataUtils.homeBean.getGroupList().get(tag-offset);
                    DataUtils.device = null;
                    // The cloud group is left in DataUtils.group, while its id goes as a String
                    // extra under the same "devID" key DeviceAdapter uses.
                    DataUtils.group = groupBean;
                    Intent wifiTimersIntent = new Intent(context,WifiTimersActivity.class);
                    wifiTimersIntent.putExtra("devID",""+groupBean.getId());
                    context.startActivity(wifiTimersIntent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rows are local groups plus cloud groups, so DataUtils.homeBean must be set before the
        // list is drawn.
        return DataUtils.groups.size()+DataUtils.homeBean.getGroupList().size();
    }

    /**
     * Fields mirror DeviceAdapter's holder because both inflate item_device.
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
