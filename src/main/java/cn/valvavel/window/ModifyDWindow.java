/*
 * Full-screen popup with two actions, rename and delete, both sent to one caller listener; tapping
 * anywhere else on the content view dismisses it. The getters expose the two views so the caller
 * can compare the clicked view or change their text.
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

public class ModifyDWindow extends PopupWindow {
    @BindView(R.id.modifyNameTV)
    TextView modifyNameTV;
    @BindView(R.id.deleteTV)
    TextView deleteTV;
    View contentView;

    public ModifyDWindow(Context context, View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_modify_delete, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        // Clicks on modifyNameTV and deleteTV are consumed by their own listeners and do not reach
        // this dismiss handler, so the caller's listener has to dismiss if wanted.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        modifyNameTV.setOnClickListener(listener);
        deleteTV.setOnClickListener(listener);
        setContentView(contentView);
    }

    public TextView getModifyNameTV() {
        return modifyNameTV;
    }

    public TextView getDeleteTV(){
        return deleteTV;
    }

}
