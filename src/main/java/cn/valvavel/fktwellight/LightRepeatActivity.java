/*
 * Lets the user pick the days of the week on which something repeats and hands the choice back to
 * the caller as a seven-character string of '0' and '1'. The string arrives in the "loops" extra
 * and sets each day view's selected state, and clicks toggle those states. save then rebuilds the
 * string from the views and returns it with result code 1001. Position 0 is Sunday through
 * position 6 Saturday, so "0111110" selects Monday to Friday.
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

public class LightRepeatActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.doneTv)
    TextView doneTv;
    @BindView(R.id.sunTV)
    TextView sunTV;
    @BindView(R.id.monTV)
    TextView monTV;
    @BindView(R.id.tueTV)
    TextView tueTV;
    @BindView(R.id.WedTV)
    TextView WedTV;
    @BindView(R.id.ThurTV)
    TextView ThurTV;
    @BindView(R.id.friTV)
    TextView friTV;
    @BindView(R.id.SatTV)
    TextView SatTV;
    /**
     * Overwritten from the intent in onCreate, so this default is not what the screen starts from;
     * when the extra is missing the field becomes null.
     */
    String loops = "0000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_repeat);
        ButterKnife.bind(this);
        titleTV.setText("Repeat");
        loops = getIntent().getStringExtra("loops");
        // On a null or empty extra no day is preselected; otherwise each character is read by
        // index, so the string needs at least seven characters.
        if (!(loops == null || loops.equals(""))) {
            // Only the exact character "1" selects a day; any other character leaves it
            // unselected.
            sunTV.setSelected(loops.substring(0, 1).equals("1") ? true : false);
            monTV.setSelected(loops.substring(1, 2).equals("1") ? true : false);
            tueTV.setSelected(loops.substring(2, 3).equals("1") ? true : false);
            WedTV.setSelected(loops.substring(3, 4).equals("1") ? true : false);
            ThurTV.setSelected(loops.substring(4, 5).equals("1") ? true : false);
            friTV.setSelected(loops.substring(5, 6).equals("1") ? true : false);
            SatTV.setSelected(loops.substring(6, 7).equals("1") ? true : false);
        }

        rightIM.setVisibility(View.GONE);
    }

    /**
     * Day views only flip their selected state here; nothing is returned until Done triggers save,
     * and back finishes without setting a result.
     */
    @OnClick({R.id.backIM, R.id.doneTv, R.id.sunTV, R.id.monTV, R.id.tueTV, R.id.WedTV, R.id.ThurTV, R.id.friTV, R.id.SatTV})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sunTV:
                sunTV.setSelected(!sunTV.isSelected());
                break;
            case R.id.monTV:
                monTV.setSelected(!monTV.isSelected());
                break;
            case R.id.tueTV:
                tueTV.setSelected(!tueTV.isSelected());
                break;
            case R.id.WedTV:
                WedTV.setSelected(!WedTV.isSelected());
                break;
            case R.id.ThurTV:
                ThurTV.setSelected(!ThurTV.isSelected());
                break;
            case R.id.friTV:
                friTV.setSelected(!friTV.isSelected());
                break;
            case R.id.SatTV:
                SatTV.setSelected(!SatTV.isSelected());
                break;
            case R.id.doneTv:
                save();
                break;
            case R.id.backIM:
                finish();
                break;
        }
    }

    /**
     * Rebuilds loops from scratch in Sunday-to-Saturday order, so with only Monday and Wednesday
     * selected it gives "0101000".
     */
    private void save() {
        loops = "";
        if (sunTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (monTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (tueTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (WedTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (ThurTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (friTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        if (SatTV.isSelected()) {
            loops += "1";
        } else {
            loops += "0";
        }
        Intent intent = new Intent();
        intent.putExtra("loops", loops);
        // The caller must match result code 1001 and read the "loops" extra to get the choice.
        setResult(1001, intent);
        finish();
    }
}
