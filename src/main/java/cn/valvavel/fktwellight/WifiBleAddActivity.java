/*
 * Shows a list of addable devices through BleDeviceAddAdapter. A tap on a row opens
 * SmartConfigTwoActivity with the row's position as "pos" and a "type" of 1. onCreate hides the
 * failure text and the unused header controls, and only the back button has an effect.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.BleDeviceAddAdapter;
import cn.valvavel.adapter.OnItemClickListener;

public class WifiBleAddActivity extends BaseActivity {

    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.nextTV)
    TextView nextTV;
    @BindView(R.id.addDevicelist)
    RecyclerView addDevicelist;
    @BindView(R.id.faildedTV)
    TextView faildedTV;

    private BleDeviceAddAdapter bleDeviceAddAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);
        // context is set before the adapter listener is installed, because that listener builds
        // its Intent from it.
        context = this;
        faildedTV.setVisibility(View.GONE);
        rightIM.setVisibility(View.GONE);
        nextTV.setVisibility(View.GONE);
        titleTV.setText("Add Devices");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        addDevicelist.setLayoutManager(manager);
        bleDeviceAddAdapter = new BleDeviceAddAdapter();
        addDevicelist.setAdapter(bleDeviceAddAdapter);
        bleDeviceAddAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context,SmartConfigTwoActivity.class);
                intent.putExtra("pos",position);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }

    /**
     * nextTV and rightIM are bound here but hidden in onCreate, and their cases do nothing.
     */
    @OnClick({R.id.backIM, R.id.nextTV, R.id.rightIM})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.nextTV:
                break;
            case R.id.rightIM:
                break;
        }
    }
}
