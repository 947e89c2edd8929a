/*
 * Full-screen popup whose only button stays disabled until a countdown ends, then dismisses the
 * popup when tapped. The constructor inflates the layout, binds the button through ButterKnife,
 * disables it and starts countDes. countDes reposts itself on a Handler every second, relabelling
 * the button until the count drops below zero.
 */
package cn.valvavel.window;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.fktwellight.R;

public class AlertFirstWindow extends PopupWindow {

    Context context;

    @BindView(R.id.alertSure)
    TextView alertSure;
    View contentView;

    /**
     * Seconds left. Starting at 5, the labels run 4S, 3S, 2S, 1S, 0S, and the sixth tick takes the
     * count to -1 and switches the button to OK, about six seconds after construction.
     */
    private int count = 5;

    public AlertFirstWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_alert_first, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to come before the setEnabled call below, because alertSure stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        alertSure.setEnabled(false);
        countDes();
        setContentView(contentView);
    }

    // Counts down once per second; the confirm button is enabled when the count runs out.
    private void countDes(){
        // The no-argument Handler uses the looper of the constructing thread, so the constructor
        // must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count--;
                if (count<0){
                    alertSure.setEnabled(true);
                    alertSure.setText("OK");
                    alertSure.setTextColor(context.getResources().getColor(R.color.sColor));
                }else{
                    alertSure.setText(count+"S");
                    countDes();
                }

            }
        },1000);
    }


    @OnClick({R.id.alertSure})
    public void onViewClicked() {
        dismiss();
    }
}
