/*
 * Shows a help screen with the header's right icon hidden, and closes it when the back arrow or
 * the OK label is tapped.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ResetActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.okTV)
    TextView okTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        // The view fields stay null until this bind call, so the view setup below must come after
        // it.
        ButterKnife.bind(this);
        rightIM.setVisibility(View.GONE);
        titleTV.setText("Help");
    }


    @OnClick({R.id.backIM, R.id.okTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                break;
            case R.id.okTV:
                break;
        }
        // Both cases are empty, so a tap on either view reaches this call.
        finish();
    }
}
