/*
 * Shows the alert layout in a popup that fills the whole screen, is touchable, and accepts touches
 * outside its bounds.
 */
package cn.valvavel.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.valvavel.fktwellight.R;

public class TimePickerWindow extends PopupWindow {

    View contentView;

    public TimePickerWindow(Context context, String title, String message){
        contentView = LayoutInflater.from(context).inflate(R.layout.window_alert,null,false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,contentView);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setContentView(contentView);
    }


}
