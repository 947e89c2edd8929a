/*
 * Lets the user pick one of four theme pictures from a two-column grid and returns the choice to
 * the caller. It reuses the add-device layout, hiding the right icon and the failure text and
 * relabelling the next button as Save. A tap maps the grid position to iconIndex and marks it in
 * the adapter. Save returns iconIndex as the "index" extra with result code 1001, or closes with
 * no result if nothing was picked.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.ChangePictureAdapter;
import cn.valvavel.adapter.OnItemClickListener;
import cn.valvavel.bean.AddDevice;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity {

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
    private List<AddDevice> addDevices;
    ChangePictureAdapter changePictureAdapter;
    /**
     * 0 means no picture was chosen; every tap sets a value from 11 to 15, so 0 can only mean
     * untouched.
     */
    int iconIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddevice);
        ButterKnife.bind(this);
        rightIM.setVisibility(View.GONE);
        nextTV.setText("Save");
        titleTV.setText("Change theme picture");
        faildedTV.setVisibility(View.GONE);
        addDevices = new ArrayList<>();
        // Builds four entries, positions 0 to 3, each with an image resource and a label. The
        // default branch is never reached for i from 0 to 3.
        for (int i = 0; i < 4; i++) {
            AddDevice addDevice = new AddDevice();
            switch (i) {
                case 0:
                    addDevice.imgId = R.mipmap.s_birthday;
                    addDevice.name = "String Light";
                    break;
                case 1:
                    addDevice.imgId = R.mipmap.s_party;
                    addDevice.name = "Icicle Light";
                    break;
                case 2:
                    addDevice.imgId = R.mipmap.s_team;
                    addDevice.name = "Icicle String Light";
                    break;
                case 3:
                    addDevice.imgId = R.mipmap.mianju;
                    addDevice.name = "Cafe Light";
                    break;
                default:
                    break;
            }
            addDevices.add(addDevice);
        }
        changePictureAdapter = new ChangePictureAdapter(addDevices);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        addDevicelist.setLayoutManager(gridLayoutManager);
        addDevicelist.setAdapter(changePictureAdapter);
        changePictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Position 0 maps to 11, 1 to 12, 2 to 13, 3 to 14, and any other position to 15.
                // Example: tapping the third picture (pos 2) sets 13.
                if (pos == 0){
                    iconIndex = 11;
                }else if (pos == 1){
                    iconIndex = 12;
                }else if (pos == 2){
                    iconIndex = 13;
                }else if (pos == 3){
                    iconIndex = 14;
                }else {
                    iconIndex = 15;
                }
                // The adapter is told the tapped position so the grid can mark it.
                changePictureAdapter.setCurrentPos(pos);
            }
        });
    }

    @OnClick({R.id.backIM, R.id.nextTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.nextTV:
                // With nothing picked it closes without setResult, so the caller gets
                // RESULT_CANCELED and no data.
                if (iconIndex == 0){
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("index",iconIndex);
                // The caller has to check for result code 1001 and read the choice from "index".
                setResult(1001,intent);
                finish();
                break;
        }
    }
}
