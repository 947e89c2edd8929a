/*
 * Shows the Quick-Connect instructions from activity_turn_blue under a fixed title, hides the
 * right header icon, and closes when the back icon is tapped.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TurnBlueActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_blue);
        ButterKnife.bind(this);
        titleTV.setText("To use Quick-Connect mode");

        rightIM.setVisibility(View.GONE);
    }

    /**
     * Bound to backIM; finish returns to the screen that started this one.
     */
    @OnClick(R.id.backIM)
    public void onClick() {
        finish();
    }
}
