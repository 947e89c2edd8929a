/*
 * Maps one flat list position onto two lists: positions below the scene count read a scene, and
 * the rest read timers[position - scene count], so getItemCount and onBindViewHolder must agree on
 * that split. Either reload call replaces its list by reference and redraws every row. The adapter
 * is itself the click and long-click listener of each row. The bound position travels in the row's
 * tag and is handed to whichever item listener is set.
 */
package cn.valvavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.fktwellight.R;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.Timer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists a cloud light's sunrise/sunset scenes first and its clock timers after them. Each row
 * tells when it fires and whether it turns the light on or off (data point "20").
 */
public class WifiTimerAdapter extends RecyclerView.Adapter<WifiTimerAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Indexed by a character's position in a loops string.
     */
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private Context context;
    /**
     * Both lists start empty so getItemCount works before any reload; a list passed to a reload
     * must not be null, since getItemCount calls size on it.
     */
    private List<SceneBean> sceneBeans = new ArrayList<>();
    private List<Timer> timers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public WifiTimerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void reloadSceneBean(List<SceneBean> sceneBeans) {
        this.sceneBeans = sceneBeans;
        notifyDataSetChanged();
    }

    public void reloadTimers(List<Timer> timers) {
        this.timers = timers;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The Integer tag set at bind time is the flat position, which counts scenes first.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
        }
        // Returning true consumes the long press, so no plain click follows it, even with no
        // listener set.
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled row gets a new tag here, so the tag always matches the position it now shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        // The row layout's switch is hidden for both kinds of row.
        holder.timeS.setVisibility(View.GONE);
        if (position < sceneBeans.size()) {
            SceneBean sceneBean = sceneBeans.get(position);
            // The condition's expression names the sun event, in one of several JSON shapes.
            String sun = String.valueOf(sceneBean.getConditions().get(0).getExpr()).contains("sunrise") ? "Sunrise" : "Sunset";
            Object on = sceneBean.getActions().get(0).getExecutorProperty().get("20");
            holder.timeTV.setText(sun + "  " + onOff(on));
        } else {
            // With 2 scenes, position 2 reads timers[0] and position 3 reads timers[1].
            Timer timer = timers.get(position - sceneBeans.size());
            // The timer's value is the JSON text of its data points, e.g. {"20":false}, which
            // shows Off.
            Map map = JSONObject.parseObject(timer.getValue(), Map.class);
            // The first line holds the time and state; the second holds the repeat label.
            holder.timeTV.setText(timer.getTime() + "  " + onOff(map.get("20")) + "\n" + repeat(timer.getLoops()));
        }
    }

    private String onOff(Object on) {
        // Only Boolean true shows On; null, false, strings and numbers all show Off.
        return Boolean.TRUE.equals(on) ? "On" : "Off";
    }

    /** "1000001" (Sunday first) gives "Sun Sat". */
    private String repeat(String loops) {
        // This case is checked before the loop, which would otherwise build an empty label for it.
        if ("0000000".equals(loops)) {
            return "Once";
        }
        if ("1111111".equals(loops)) {
            return "Every day";
        }
        StringBuilder sb = new StringBuilder();
        // Both bounds apply, so a shorter string reads only its days and characters past the
        // seventh are ignored: "0100010" gives "Mon Fri".
        for (int i = 0; i < DAYS.length && i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                sb.append(sb.length() > 0 ? " " : "").append(DAYS[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // The scene count comes first here, matching the split in onBindViewHolder.
        return sceneBeans.size() + timers.size();
    }

    /**
     * Holds the row's two views so binding does not look them up each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTV;
        Switch timeS;

        public ViewHolder(View view) {
            super(view);
            timeTV = view.findViewById(R.id.timerTV);
            timeS = view.findViewById(R.id.timeS);
        }
    }
}
