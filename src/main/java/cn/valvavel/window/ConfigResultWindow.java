/*
 * Full-screen popup offering two actions, retry and view help, both sent to one caller listener
 * that tells them apart by the clicked view. The two views are public so the caller can compare
 * against them or change them.
 */
package cn.valvavel.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valvavel.fktwellight.R;

public class ConfigResultWindow extends PopupWindow {
    @BindView(R.id.retryTV)
    public TextView retryTV;
    @BindView(R.id.viewHelpTV)
    public TextView viewHelpTV;
    View contentView;
    private Context context;

    public ConfigResultWindow(Context context, View.OnClickListener listener) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_config_result, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        // No click here dismisses the popup, so the listener decides when it closes.
        retryTV.setOnClickListener(listener);
        viewHelpTV.setOnClickListener(listener);
        setContentView(contentView);
    }


}
