/*
 * Lists the users the current device is shared with, fetched from the Tuya share service on every
 * resume. A long press followed by a confirm in an alert window removes one of them. The device id
 * is read from DataUtils.device, which must be set before this screen opens. The adapter is
 * created on the first successful query and reloaded afterwards, and removeShare depends on its
 * positions matching what is shown.
 */
package cn.valvavel.fktwellight;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.adapter.OnItemLongClickListener;
import cn.valvavel.adapter.ShareAdapter;
import cn.valvavel.util.DataUtils;
import cn.valvavel.window.AlertWindow;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class ShareListActivity extends BaseActivity {


    @BindView(R.id.backIM)
    ImageView backIM;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rightIM)
    ImageView rightIM;
    @BindView(R.id.nosharesL)
    LinearLayout nosharesL;
    @BindView(R.id.timelist)
    RecyclerView timelist;
    @BindView(R.id.addTimerTV)
    TextView addTimerTV;

    /**
     * Holds the current confirmation dialog so its button handler can dismiss it; each long press
     * replaces it with a new window.
     */
    AlertWindow alertWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shares);
        ButterKnife.bind(this);
        titleTV.setText("Share Device");
        rightIM.setVisibility(View.GONE);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        timelist.setLayoutManager(manager);

    }

    private ShareAdapter shareAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate reloads the list whenever the user returns, for
        // example after adding a share.
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(DataUtils.device.devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> shareUserInfos) {
                // An empty result leaves the empty-state layout's visibility unchanged; only
                // removeShare makes it visible again.
                if(shareUserInfos.size()>=1){
                    nosharesL.setVisibility(View.GONE);
                }
                if(shareAdapter==null){
                    shareAdapter=new ShareAdapter(shareUserInfos);
                    timelist.setAdapter(shareAdapter);
                }else{
                    shareAdapter.reload(shareUserInfos);
                }
                // The listener is set again after every query and replaces the previous one on the
                // same adapter.
                shareAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int postion) {
                        alertWindow=new AlertWindow(context, "Warn", "Sure to delete this user?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertWindow.dismiss();
                                removeShare(postion);
                            }
                        });
                        // backIM only supplies the window for the popup; Gravity.CENTER with zero
                        // offsets centres it on screen.
                        alertWindow.showAtLocation(backIM, Gravity.CENTER, 0, 0);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Removes the member at a list position through the share service. Only on success is that
     * position dropped from the adapter; otherwise the error text is shown in a toast and the list
     * is kept.
     */
    private void removeShare(final int postion) {
        SharedUserInfoBean shareUserInfo = shareAdapter.getShareUserInfo(postion);
        TuyaHomeSdk.getDeviceShareInstance().removeUserShare(shareUserInfo.getMemeberId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                shareAdapter.removePos(postion);
                shareAdapter.notifyDataSetChanged();
                // Removing one of two users leaves a count of 1, so the empty view stays hidden;
                // removing the only user gives 0 and shows it.
                if(shareAdapter.getItemCount()>=1){
                    nosharesL.setVisibility(View.GONE);
                }else{
                    nosharesL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String code, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick({R.id.backIM, R.id.addTimerTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIM:
                finish();
                break;
            case R.id.addTimerTV:
                startActivity(new Intent(ShareListActivity.this,AddShareActivity.class));
                break;
        }
    }
}
