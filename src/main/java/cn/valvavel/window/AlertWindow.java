/*
 * Full-screen two-button confirmation popup that shows a caller-supplied title and message. The
 * confirm button runs the caller's listener, which has to dismiss the window itself if needed. The
 * cancel button only dismisses it, through the ButterKnife click binding.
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

public class AlertWindow extends PopupWindow {

    /**
     * This title id comes from another package's R class, while the other three ids come from the
     * app's own R.
     */
    @BindView(com.tuya.sdk.log.R.id.alertTitle)
    TextView alertTitle;
    @BindView(R.id.alertContent)
    TextView alertContent;
    @BindView(R.id.alertCancel)
    TextView alertCancel;
    @BindView(R.id.alertSure)
    TextView alertSure;
    View contentView;

    public AlertWindow(Context context, String title, String content,View.OnClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_alert, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        alertTitle.setText(title);
        alertContent.setText(content);
        // Only alertCancel has an @OnClick handler, so this listener is the only one on the
        // confirm button.
        alertSure.setOnClickListener(listener);
        setContentView(contentView);
    }


    @OnClick({R.id.alertCancel})
    public void onViewClicked() {
        dismiss();
    }
}
