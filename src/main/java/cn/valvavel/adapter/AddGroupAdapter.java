/*
 * Lists lights for building a group and keeps a caller-owned list of the ticked ones, changing
 * that list in place as choice icons are toggled. Shared state decides which lights appear. When
 * DataUtils.group is set, the rows are the home's DeviceBean list. When the group field is set,
 * they are DataUtils.devices. Otherwise the DataUtils.devices rows come first, followed by the
 * home's DeviceBean rows, and getItemCount and onBindViewHolder must map positions the same way.
 * Ticking a light checks it against the first entry already chosen and refuses a mismatch with a
 * toast, while row taps report their position to the OnItemClickListener.
 */
package cn.valvavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.fktwellight.R;
import cn.valvavel.util.DataUtils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AddGroupAdapter extends RecyclerView.Adapter<AddGroupAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Used only to show the refusal toasts.
     */
    private Context context;
    /**
     * Only tested for null, to select the mode that lists DataUtils.devices.
     */
    private Group group;
    /**
     * The caller's list, stored without copying, so the adds and removes made here are visible to
     * the caller. It holds DeviceBean or Device objects depending on the mode, and index 0 is the
     * reference for every compatibility check.
     */
    private List choices;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public AddGroupAdapter(Context context, Group group, List choices) {
        this.context = context;
        this.group = group;
        this.choices = choices;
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

        // Cleared first because holders are recycled. The loops below set it again only when this
        // row's light is found in choices.
        holder.choiceIM.setSelected(false);
        // Defaults to 5, which the icon switch below handles like any unlisted value by showing
        // the C9 image.
        int type = 5; // 1星光树  2冰条灯 4线灯 5C9
        if (DataUtils.group!=null) { // 往群组中添加灯
            // In this mode, position indexes the home device list directly. Data point 115 with
            // the value "01" or "02" switches the icon to type 1.
            DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position);
            holder.deviceNameTV.setText(deviceBean.name);
            if ("01".equals(deviceBean.dps.get("115")) || "02".equals(deviceBean.dps.get("115"))) {
                type = 1;
            }
            // Matches by devId rather than by object identity, so a chosen bean that is a
            // different instance of the same light still shows as ticked.
            for (Iterator it = choices.iterator(); it.hasNext();) {
                DeviceBean chosen = (DeviceBean) it.next();
                if (deviceBean.getDevId().equals(chosen.getDevId())) {
                    holder.choiceIM.setSelected(true);
                    break;
                }
            }
        } else if (group!=null) { // 管理群组灯
            Device device = DataUtils.devices.get(position);
            type = device.deviceType;
            holder.deviceNameTV.setText(device.name);
            for (Iterator it = choices.iterator(); it.hasNext();) {
                Device chosen = (Device) it.next();
                // Device entries are matched by mac address.
                if (device.mac.equals(chosen.mac)) {
                    holder.choiceIM.setSelected(true);
                    break;
                }
            }
        } else { // 正常情况
            // Positions below DataUtils.devices.size() are Device rows. The remaining positions
            // index the home list after subtracting that size, so with 3 devices and 2 home
            // lights, position 4 maps to home index 1.
            if (position<DataUtils.devices.size()) { // 新灯
                Device device = DataUtils.devices.get(position);
                type = device.deviceType;
                holder.deviceNameTV.setText(device.name);
                for (Iterator it = choices.iterator(); it.hasNext();) {
                    Object object = it.next();
                    // The instanceof check skips chosen entries of the other class, since choices
                    // may hold either class in this mode.
                    if (object instanceof Device) {
                        Device chosen = (Device) object;
                        if (device.mac.equals(chosen.mac)) {
                            holder.choiceIM.setSelected(true);
                            break;
                        }
                    }
                }
            } else {
                DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position - DataUtils.devices.size());
                if ("01".equals(deviceBean.dps.get("115")) || "02".equals(deviceBean.dps.get("115"))) {
                    type = 1;
                }
                holder.deviceNameTV.setText(deviceBean.name);
                for (Iterator it = choices.iterator(); it.hasNext();) {
                    Object object = it.next();
                    if (object instanceof DeviceBean) {
                        DeviceBean chosen = (DeviceBean) object;
                        if (deviceBean.getDevId().equals(chosen.getDevId())) {
                            holder.choiceIM.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        // Types 1, 2 and 4 each get their own image. Any other value, including the default 5 and
        // any Device type not listed, gets the C9 image.
        if (type==1) {
            holder.deviceIM.setImageResource(R.mipmap.list_cafe_light);
        } else if (type==2) {
            holder.deviceIM.setImageResource(R.mipmap.list_icicle_string_light);
        } else if (type==4) {
            holder.deviceIM.setImageResource(R.mipmap.list_string_light);
        } else {
            holder.deviceIM.setImageResource(R.mipmap.list_c9);
        }

        // A new listener is attached on every bind. It captures this bind's position and uses it
        // to look the light up again on tap.
        holder.choiceIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before validation, so each refusal path sets it back to
                // false and returns without touching choices.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    if (DataUtils.group!=null) {
                        DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position);
                        // Only the first chosen entry is compared. Later lights are checked
                        // against that entry, not against each other.
                        if (choices.size()>=1) {
                            DeviceBean first = (DeviceBean) choices.get(0);
                            if (!Objects.equals(first.getDps().get("115"), deviceBean.getDps().get("115"))) {
                                // When the values differ, the light is refused if either side is
                                // "01" or "04", unless the pair is "01" with "04". For example,
                                // first "01" and new "02" is refused, and first "01" and new "04"
                                // passes. First "02" and new "03" also passes, because neither
                                // value is "01" or "04".
                                if (("01".equals(first.getDps().get("115")) && !"04".equals(deviceBean.getDps().get("115"))) ||   // 星光树或冰条灯 与 C9灯  不能添加到一个分组里。
                                        ("04".equals(first.getDps().get("115")) && !"01".equals(deviceBean.getDps().get("115"))) ||
                                        ("01".equals(deviceBean.getDps().get("115")) && !"04".equals(first.getDps().get("115"))) ||
                                        ("04".equals(deviceBean.getDps().get("115")) && !"01".equals(first.getDps().get("115")))) {
                                    v.setSelected(false);
                                    Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        choices.add(deviceBean);
                    } else if (group!=null) {
                        Device device = DataUtils.devices.get(position);
                        if (choices.size()>=1) {
                            Device first = (Device) choices.get(0);
                            // Different types are allowed unless one of them is
                            // Ble_Manager.DENGCHUAN_TYPE. Equal types always pass.
                            if (first.deviceType!=device.deviceType) {
                                if (first.deviceType == Ble_Manager.DENGCHUAN_TYPE || device.deviceType == Ble_Manager.DENGCHUAN_TYPE) {  // 星光树类 与 C9灯  不能添加到一个分组里。
                                    v.setSelected(false);
                                    Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        choices.add(device);
                    } else {
                        if (position<DataUtils.devices.size()) { // 新灯
                            Device device = DataUtils.devices.get(position);
                            if (choices.size()>=1) {
                                Object object = choices.get(0);
                                // In the mixed mode, the class of the first chosen entry decides
                                // which class may follow, so a Device row is refused once a
                                // DeviceBean was ticked first.
                                if(!(object instanceof Device)) {  // 老灯与新灯不能添加到一个分组里。
                                    v.setSelected(false);
                                    Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Device first = (Device) object;
                                if (first.deviceType!=device.deviceType) {
                                    if (first.deviceType == Ble_Manager.DENGCHUAN_TYPE || device.deviceType == Ble_Manager.DENGCHUAN_TYPE) {   // 星光树类 与 C9灯  不能添加到一个分组里。
                                        v.setSelected(false);
                                        Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            choices.add(device);
                        } else {
                            DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position - DataUtils.devices.size());
                            if (choices.size()>=1) {
                                Object object = choices.get(0);
                                // Mirrors the Device case: a DeviceBean is refused when the first
                                // chosen entry is a Device.
                                if(!(object instanceof DeviceBean)) {  // 老灯与新灯不能添加到一个分组里。
                                    v.setSelected(false);
                                    Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                DeviceBean first = (DeviceBean) object;
                                if (!Objects.equals(first.getDps().get("115"), deviceBean.getDps().get("115"))) {
                                    if (("01".equals(first.getDps().get("115")) && !"04".equals(deviceBean.getDps().get("115"))) ||   // 星光树或冰条灯 与 C9灯  不能添加到一个分组里。
                                            ("04".equals(first.getDps().get("115")) && !"01".equals(deviceBean.getDps().get("115"))) ||
                                            ("01".equals(deviceBean.getDps().get("115")) && !"04".equals(first.getDps().get("115"))) ||
                                            ("04".equals(deviceBean.getDps().get("115")) && !"01".equals(first.getDps().get("115")))) {
                                        v.setSelected(false);
                                        Toast.makeText(context, "Groups only establish with the same type of device.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            choices.add(deviceBean);
                        }
                    }
                } else {
                    if (DataUtils.group!=null) {
                        DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position);
                        // Unticking finds the chosen entry by devId, removes that exact object,
                        // and stops at the first match.
                        for (int i=0; i<choices.size(); i++) {
                            DeviceBean chosen = (DeviceBean) choices.get(i);
                            if (deviceBean.getDevId().equals(chosen.getDevId())) {
                                choices.remove(chosen);
                                break;
                            }
                        }
                    } else if (group!=null) {
                        Device device = DataUtils.devices.get(position);
                        // Removal here goes through List.remove(Object), which relies on equals()
                        // of the looked-up object rather than on the mac match used when binding.
                        choices.remove(device);
                    } else {
                        if (position<DataUtils.devices.size()) { // 新灯
                            Device device = DataUtils.devices.get(position);
                            choices.remove(device);
                        } else {
                            DeviceBean deviceBean = DataUtils.homeBean.getDeviceList().get(position - DataUtils.devices.size());
                            choices.remove(deviceBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the row count for the same three modes that onBindViewHolder uses. The mixed count
     * is the sum of both lists, for example 3 + 2 = 5.
     */
    @Override
    public int getItemCount() {
        if (DataUtils.group!=null) {
            return DataUtils.homeBean.getDeviceList().size();
        } else if (group!=null) {
            return DataUtils.devices.size();
        } else { // 正常情况
            return (DataUtils.devices.size() + DataUtils.homeBean.getDeviceList().size());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIM, choiceIM;
        TextView deviceNameTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceIM = itemView.findViewById(R.id.deviceIM);
            deviceNameTV = itemView.findViewById(R.id.deviceNameTV);
            choiceIM = itemView.findViewById(R.id.choiceIM);
        }
    }
}
