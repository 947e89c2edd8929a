/*
 * Lists up to three on/off timer slots stored in a Status, for either a Device or a Group, and
 * writes user edits back to that Status. The slot count is derived once in the constructor and
 * again in reload, or is forced with setTimeCount; getItemCount returns it. isOld picks one of two
 * layouts and behaviours: old hardware shows start and end fields that open a time picker, while
 * the newer layout shows a time range and a switch that sets a per-slot bit in timerPower. After
 * each edit the owner's status is replaced, stored through DBHelper and passed to DataUtils.
 */
package cn.valvavel.adapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.ble.Ble_Manager;
import cn.valvavel.fktwellight.R;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;
import cn.valvavel.util.Utils;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private Group group;
    private Status status;
    private Device device;
    private int timeCount;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

  
    @Override
    public void onClick(View v) {
        if (this.onItemClickListener != null) {
            // The position comes from the Integer tag set in onBindViewHolder; a view carrying any
            // other tag would fail this cast.
            this.onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

   
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press even with no listener, so no ordinary click
        // follows it.
        if (this.onItemLongClickListener == null) {
            return true;
        }
        this.onItemLongClickListener.onItemLongClick(v, (int) v.getTag());
        return true;
    }

    public TimerAdapter(Context context, Device device, Group group, Status status) {
        this.context = context;
        this.group = group;
        this.status = status;
        this.device = device;
        calTimeCount();
    }

    
    /**
     * A device of either old type counts as old first; otherwise only a group whose type is
     * OLD_BLE_TYPE does, so a null group with a newer device gives false.
     */
    public boolean isOld() {
        if (this.device != null && (this.device.deviceType == Ble_Manager.OLD_BLE_TYPE || this.device.deviceType == Ble_Manager.OLD_BLE_TYPE_7)) {
            return true;
        }
        if (this.group == null || this.group.type != Ble_Manager.OLD_BLE_TYPE) {
            return false;
        }
        return true;
    }

    /**
     * The two formats mark an unused slot differently: old hardware uses an all-zero slot, the
     * newer one a startHour of 255. The count is the number of leading used slots, and
     * onBindViewHolder shows positions 0 to count-1.
     */
    private void calTimeCount() {
        this.timeCount = 0;
        if (isOld()) {
            // For groups only, 255 fields are reset to 0 in the shared Status itself, so they
            // count as empty and are later stored as 0; on a device, a 255 field stays non-zero
            // and its slot counts as used.
            if (this.group != null) {
                if (this.status.startHour1 == 255) {
                    this.status.startHour1 = 0;
                }
                if (this.status.startMinute1 == 255) {
                    this.status.startMinute1 = 0;
                }
                if (this.status.startHour2 == 255) {
                    this.status.startHour2 = 0;
                }
                if (this.status.startMinute2 == 255) {
                    this.status.startMinute2 = 0;
                }
                if (this.status.startHour3 == 255) {
                    this.status.startHour3 = 0;
                }
                if (this.status.startMinute3 == 255) {
                    this.status.startMinute3 = 0;
                }
                if (this.status.endHour1 == 255) {
                    this.status.endHour1 = 0;
                }
                if (this.status.endMinute1 == 255) {
                    this.status.endMinute1 = 0;
                }
                if (this.status.endHour2 == 255) {
                    this.status.endHour2 = 0;
                }
                if (this.status.endMinute2 == 255) {
                    this.status.endMinute2 = 0;
                }
                if (this.status.endHour3 == 255) {
                    this.status.endHour3 = 0;
                }
                if (this.status.endMinute3 == 255) {
                    this.status.endMinute3 = 0;
                }
            }
            // Slot 1 is 08:00-09:00 and slot 2 is all zeros, so this test fails, the next one
            // succeeds, and timeCount is 1.
            if (this.status.startHour1 == 0 && this.status.startMinute1 == 0 && this.status.endHour1 == 0 && this.status.endMinute1 == 0) {
                this.timeCount = 0;
            } else if (this.status.startHour2 == 0 && this.status.startMinute2 == 0 && this.status.endHour2 == 0 && this.status.endMinute2 == 0) {
                this.timeCount = 1;
            } else if (this.status.startHour3 == 0 && this.status.startMinute3 == 0 && this.status.endHour3 == 0 && this.status.endMinute3 == 0) {
                this.timeCount = 2;
            } else if (this.status.startHour3 != 0 || this.status.startMinute3 != 0 || this.status.endHour3 != 0 || this.status.endMinute3 != 0) {
                this.timeCount = 3;
            } else if (this.status.startHour2 == 0 && this.status.startMinute2 == 0 && this.status.endHour2 == 0 && this.status.endMinute2 == 0) {
                if (this.status.startHour1 == 0 && this.status.startMinute1 == 0 && this.status.endHour1 == 0 && this.status.endMinute1 == 0) {
                    this.timeCount = 0;
                } else {
                    this.timeCount = 1;
                }
            } else {
                this.timeCount = 2;
            }
        } else if (this.status.startHour1 == 255) {
            this.timeCount = 0;
        } else if (this.status.startHour2 == 255) {
            this.timeCount = 1;
        } else if (this.status.startHour3 == 255) {
            this.timeCount = 2;
        } else {
            this.timeCount = 3;
        }
    }

    /**
     * Lets the screen show a row count other than the derived one, for example one more so a new
     * slot can be edited; rows are rebound at once.
     */
    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
        notifyDataSetChanged();
    }

    public int getTimeCount() {
        return this.timeCount;
    }

    /**
     * The new Status replaces the one edits are written into, and the count is derived again
     * before rebinding.
     */
    public void reload(Status status) {
        this.status = status;
        calTimeCount();
        notifyDataSetChanged();
    }

    
    @Override
    public TimerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout depends only on isOld, so each holder has either the switch views or the
        // start/end views filled.
        if (isOld()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_ble_timer, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timer, parent, false);
        }
        return new ViewHolder(view);
    }

    
    @Override
    public void onBindViewHolder(TimerAdapter.ViewHolder holder, final int position) {
        // The tag carries the adapter position for onClick and onLongClick, which share one
        // listener for every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        if (!isOld()) {
            holder.timeS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Slot position p maps to bit p of timerPower; turning on slot 1 sets bit
                        // 1 and keeps the other bits.
                        TimerAdapter.this.status.timerPower = Utils.setBit(TimerAdapter.this.status.timerPower, position);
                    } else {
                        TimerAdapter.this.status.timerPower = Utils.clrbit(TimerAdapter.this.status.timerPower, position);
                    }
                    // When a group is present its status is saved and sent, and the device is not
                    // touched.
                    if (TimerAdapter.this.group != null) {
                        TimerAdapter.this.group.status = TimerAdapter.this.status;
                        DBHelper.getInstance(null).saveGroup(TimerAdapter.this.group);
                        DataUtils.timerGroup(TimerAdapter.this.group);
                        return;
                    }
                    TimerAdapter.this.device.status = TimerAdapter.this.status;
                    DBHelper.getInstance(null).saveDevice(TimerAdapter.this.device);
                    DataUtils.timerDevice(TimerAdapter.this.device);
                }
            });
            // Positions 0, 1 and 2 read slots 1, 2 and 3, and the switch shows the bit for that
            // slot.
            if (position == 0) {
                holder.timeTV.setText(Utils.getTimeBy(this.status.startHour1, this.status.startMinute1) + "-" + Utils.getTimeBy(this.status.endHour1, this.status.endMinute1));
                holder.timeS.setChecked(Utils.getbit(this.status.timerPower, 0) == 1);
            } else if (position == 1) {
                holder.timeTV.setText(Utils.getTimeBy(this.status.startHour2, this.status.startMinute2) + "-" + Utils.getTimeBy(this.status.endHour2, this.status.endMinute2));
                holder.timeS.setChecked(Utils.getbit(this.status.timerPower, 1) == 1);
            } else if (position == 2) {
                holder.timeTV.setText(Utils.getTimeBy(this.status.startHour3, this.status.startMinute3) + "-" + Utils.getTimeBy(this.status.endHour3, this.status.endMinute3));
                holder.timeS.setChecked(Utils.getbit(this.status.timerPower, 2) == 1);
            }
        } else if (isOld()) {
            // Each field opens a picker for its own slot; isStart picks whether the start or end
            // pair of that slot is written.
            holder.startTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimerAdapter.this.showTimeDialog(true, position, v);
                }
            });
            holder.endTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimerAdapter.this.showTimeDialog(false, position, v);
                }
            });
            if (position == 0) {
                // 00:00 and any 255 field both mean unset here and show as an empty field, which
                // is why the picker refuses 00:00.
                if (this.status.startHour1 == 0 && this.status.startMinute1 == 0) {
                    holder.startTV.setText("");
                } else if (this.status.startHour1 == 255 || this.status.startMinute1 == 255) {
                    holder.startTV.setText("");
                } else {
                    holder.startTV.setText(Utils.getTimeBy(this.status.startHour1, this.status.startMinute1));
                }
                if (this.status.endHour1 == 0 && this.status.endMinute1 == 0) {
                    holder.endTV.setText("");
                } else if (this.status.endHour1 == 255 || this.status.endMinute1 == 255) {
                    holder.endTV.setText("");
                } else {
                    holder.endTV.setText(Utils.getTimeBy(this.status.endHour1, this.status.endMinute1));
                }
            } else if (position == 1) {
                if (this.status.startHour2 == 0 && this.status.startMinute2 == 0) {
                    holder.startTV.setText("");
                } else if (this.status.startHour2 == 255 || this.status.startMinute2 == 255) {
                    holder.startTV.setText("");
                } else {
                    holder.startTV.setText(Utils.getTimeBy(this.status.startHour2, this.status.startMinute2));
                }
                if (this.status.endHour2 == 0 && this.status.endMinute2 == 0) {
                    holder.endTV.setText("");
                } else if (this.status.endHour2 == 255 || this.status.endMinute2 == 255) {
                    holder.endTV.setText("");
                } else {
                    holder.endTV.setText(Utils.getTimeBy(this.status.endHour2, this.status.endMinute2));
                }
            } else if (position == 2) {
                if (this.status.startHour3 == 0 && this.status.startMinute3 == 0) {
                    holder.startTV.setText("");
                } else if (this.status.startHour3 == 255 || this.status.startMinute3 == 255) {
                    holder.startTV.setText("");
                } else {
                    holder.startTV.setText(Utils.getTimeBy(this.status.startHour3, this.status.startMinute3));
                }
                if (this.status.endHour3 == 0 && this.status.endMinute3 == 0) {
                    holder.endTV.setText("");
                } else if (this.status.endHour3 == 255 || this.status.endMinute3 == 255) {
                    holder.endTV.setText("");
                } else {
                    holder.endTV.setText(Utils.getTimeBy(this.status.endHour3, this.status.endMinute3));
                }
            }
        }
    }

    /**
     * Opens a 12-hour time picker set to 00:00. A chosen time is written into the text view v (the
     * startTV or endTV that was tapped) and into the matching Status pair, and then stored and
     * sent, without rebinding the list.
     */
    private void showTimeDialog(final boolean isStart, final int position, final View v) {
        new TimePickerDialog(this.context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                TextView tv = (TextView) v;
                // 00:00 would be read back as an unset slot, so it is refused and nothing changes.
                if (hour == 0 && minute == 0) {
                    Toast.makeText(TimerAdapter.this.context, "Can not set time 00:00", Toast.LENGTH_SHORT).show();
                    return;
                }
                tv.setText(Utils.getTimeBy(hour, minute));
                // Positions 0 and 1 write slots 1 and 2; any other position writes slot 3.
                if (isStart) {
                    if (position == 0) {
                        TimerAdapter.this.status.startHour1 = hour;
                        TimerAdapter.this.status.startMinute1 = minute;
                    } else if (position == 1) {
                        TimerAdapter.this.status.startHour2 = hour;
                        TimerAdapter.this.status.startMinute2 = minute;
                    } else {
                        TimerAdapter.this.status.startHour3 = hour;
                        TimerAdapter.this.status.startMinute3 = minute;
                    }
                } else if (position == 0) {
                    TimerAdapter.this.status.endHour1 = hour;
                    TimerAdapter.this.status.endMinute1 = minute;
                } else if (position == 1) {
                    TimerAdapter.this.status.endHour2 = hour;
                    TimerAdapter.this.status.endMinute2 = minute;
                } else {
                    TimerAdapter.this.status.endHour3 = hour;
                    TimerAdapter.this.status.endMinute3 = minute;
                }
                // Unlike the switch path, the device takes precedence here, and the group is used
                // only when there is no device.
                if (TimerAdapter.this.device != null) {
                    TimerAdapter.this.device.status = TimerAdapter.this.status;
                    DataUtils.timerDevice(TimerAdapter.this.device);
                    DBHelper.getInstance(TimerAdapter.this.context).saveDevice(TimerAdapter.this.device);
                    return;
                }
                TimerAdapter.this.group.status = TimerAdapter.this.status;
                DBHelper.getInstance(TimerAdapter.this.context).saveGroup(TimerAdapter.this.group);
                DataUtils.timerGroup(TimerAdapter.this.group);
            }
        }, 0, 0, false).show();
    }

   
    @Override
    public int getItemCount() {
        // Rows come from timeCount, not from the number of slots, so the count can run from 0 to 3
        // rows.
        return this.timeCount;
    }

    /**
     * Both layouts share this holder, so the views missing from the inflated layout are null, and
     * only those of the current mode may be used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView endTV;
        TextView startTV;
        TextView timeTV;
        Switch timeS;

        public ViewHolder(View view) {
            super(view);
            this.timeTV = view.findViewById(R.id.timerTV);
            this.timeS = view.findViewById(R.id.timeS);
            this.startTV = view.findViewById(R.id.startTV);
            this.endTV = view.findViewById(R.id.endTV);
        }
    }
}
