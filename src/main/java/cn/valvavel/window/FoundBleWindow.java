/*
 * Popup announcing a found device, with a title that can be set, an add button routed to the
 * caller's listener and a cancel button that dismisses it. Its height wraps the content. getWidth
 * and getHeight report the content view's own measurement, taken once in the constructor.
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
import butterknife.OnClick;

import cn.valvavel.fktwellight.R;

public class FoundBleWindow extends PopupWindow {
    @BindView(R.id.fondBleTV)
    TextView fondBleTV;
    @BindView(R.id.cancelTV)
    TextView cancelTV;
    @BindView(R.id.addTV)
    TextView addTV;
    View contentView;

    public FoundBleWindow(Context context, View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_found_ble, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED lets getWidth and getHeight return a size before the popup is
        // shown. These values are not refreshed when setTitle later changes the text.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        addTV.setOnClickListener(listener);
        setContentView(contentView);
    }

    public void setTitle(String title){
        fondBleTV.setText(title);
    }

    @Override
    public int getWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return contentView.getMeasuredHeight();
    }


    @OnClick({R.id.cancelTV})
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the cancel id is bound to this handler, so the check passes for every bound click.
        if (viewId == R.id.cancelTV) {
            dismiss();
        }
    }
}
