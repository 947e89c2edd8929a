/*
 * Full-screen single-button alert showing a caller-supplied title and message. Its only button
 * dismisses it through the ButterKnife binding to onViewClicked.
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

public class OneBAlertWindow extends PopupWindow {

    /**
     * The title id comes from another package's R class, while the other two come from the app's
     * own R.
     */
    @BindView(com.tuya.sdk.log.R.id.alertTitle)
    TextView alertTitle;
    @BindView(R.id.alertContent)
    TextView alertContent;
    @BindView(R.id.alertCancel)
    TextView alertCancel;
    View contentView;

    /**
     * title and content go straight to setText, so a null value shows as empty text.
     */
    public OneBAlertWindow(Context context, String title, String content) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_oneb_alert, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        alertTitle.setText(title);
        alertContent.setText(content);
        setContentView(contentView);
    }


    @OnClick({R.id.alertCancel})
    public void onViewClicked() {
        dismiss();
    }
}
