/*
 * A full-screen text-input popup: the caller supplies the title and the confirm view's listener
 * and reads the typed text through getTextFiledAlertContent, while cancel dismisses it.
 */
package cn.valvavel.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.fktwellight.R;

public class TextFiledWindow extends PopupWindow {

    @BindView(R.id.textFiledAlertContent)
    EditText textFiledAlertContent;
    @BindView(R.id.textFiledAlertCancel)
    TextView textFiledAlertCancel;
    @BindView(R.id.textFiledAlertSure)
    TextView textFiledAlertSure;
    @BindView(R.id.textFiledAlertTitle)
    TextView textFiledAlertTitle;

    View contentView;

    public TextFiledWindow(Context context, String title,View.OnClickListener sureListener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_textfield_alert, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        // A focusable popup lets the EditText take keyboard input.
        setFocusable(true);

        textFiledAlertTitle.setText(title);
        setContentView(contentView);
        // Set after bind, which attaches nothing to this view. The popup stays open after confirm
        // unless sureListener dismisses it.
        textFiledAlertSure.setOnClickListener(sureListener);
    }

    public EditText getTextFiledAlertContent() {
        return textFiledAlertContent;
    }

    @OnClick(R.id.textFiledAlertCancel)
    public void onViewClicked() {
        dismiss();
    }
}
