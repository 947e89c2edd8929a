/*
 * First step of a setup flow: the confirm label opens SmartConfigTwoActivity, the how label opens
 * TurnBlueActivity, and the back arrow closes the screen.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SmartConfigOneActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.howTV)
    TextView howTV;
    @BindView(R.id.confirmTV)
    TextView confirmTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartconfig_one);
        ButterKnife.bind(this);


        // Only the right icon is changed; the title keeps whatever text the layout gives it.
        rightIM.setVisibility(View.GONE);

    }

    @OnClick({R.id.backIM, R.id.confirmTV,R.id.howTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.confirmTV:
                // This activity is not finished, so backing out of the next step returns here.
                startActivity(new Intent(SmartConfigOneActivity.this,SmartConfigTwoActivity.class));
                break;
            case R.id.howTV:
                startActivity(new Intent(context,TurnBlueActivity.class));
                break;
        }
    }
}
