/*
 * Lets the user choose on or off: the "ison" extra sets the starting state, the two views then act
 * as a radio pair, and the back image returns that choice to the caller.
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

public class TimeSwitchActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.turnOnTV)
    TextView turnOnTV;
    @BindView(R.id.turnOffTV)
    TextView turnOffTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_switch);
        ButterKnife.bind(this);

        rightIM.setVisibility(View.GONE);
        boolean isOn = getIntent().getBooleanExtra("ison",false);
        // Exactly one of the two views is selected from the start, and each click in onClick keeps
        // it that way.
        turnOnTV.setSelected(isOn);
        turnOffTV.setSelected(!isOn);
        titleTV.setText("Light Switch");
    }

    @OnClick({R.id.backIM,R.id.turnOnTV,R.id.turnOffTV})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.turnOffTV:
                turnOffTV.setSelected(true);
                turnOnTV.setSelected(false);
                break;

            case R.id.turnOnTV:
                turnOnTV.setSelected(true);
                turnOffTV.setSelected(false);
                break;

            case R.id.backIM:
                Intent intent = new Intent();
                // The result carries the on view's selected state under the same "ison" key that
                // was read at start, with result code 1002.
                intent.putExtra("ison",turnOnTV.isSelected());
                setResult(1002,intent);
                finish();
                break;
        }

    }
}
