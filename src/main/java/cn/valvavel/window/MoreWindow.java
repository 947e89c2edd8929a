/*
 * Wrap-content menu popup with a sign-out entry routed to the caller's listener and a shop entry
 * that opens a fixed web address. Shop clicks reach onViewClicked through the ButterKnife binding.
 */
package cn.valvavel.window;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.fktwellight.R;

public class MoreWindow extends PopupWindow {
    @BindView(R.id.signOutTV)
    TextView signOutTV;
    @BindView(R.id.shopTV)
    TextView shopTV;
    View contentView;

    private Context context;
    public MoreWindow(Context context, View.OnClickListener listener) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_more, null, false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        signOutTV.setOnClickListener(listener);
        setContentView(contentView);
    }

    @OnClick(R.id.shopTV)
    public void onViewClicked() {
        // The intent carries no new-task flag, so context must be an Activity for startActivity to
        // succeed.
        dismiss();
        Uri uri = Uri.parse("https://store.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
