/*
 * Shows setup instructions for a voice assistant, picking one of two variants from an integer
 * intent extra, and closes when the back arrow is tapped.
 */
package cn.valvavel.fktwellight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SetUpGoogleActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.contentIM)
    ImageView contentIM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_google);
        ButterKnife.bind(this);
        rightIM.setVisibility(View.GONE);
        titleTV.setText("Setup with Google home");
        // A missing "type" extra defaults to 0, which keeps the Google Home title and the layout's
        // own image. Only 1 switches to the Alexa title and image; any other value acts like 0.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleTV.setText("Setup with Alexa");
            contentIM.setImageResource(R.mipmap.alexa_des);
        }
    }

    @OnClick(R.id.backIM)
    public void onClick() {
        finish();
    }
}
