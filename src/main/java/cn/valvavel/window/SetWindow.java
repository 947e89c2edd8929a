/*
 * A settings popup that offers four actions. Rename and restore are handed to a caller-set
 * SetWindowListener, change-picture opens PictureActivity for a result from the hosting activity,
 * and the close icon dismisses the popup. The constructor inflates the layout, binds the views
 * with ButterKnife and measures the content, so the overridden getWidth and getHeight report its
 * natural size. sendControl, apart from the clicks, serializes a map to JSON and publishes it to
 * the device and group held in DataUtils.
 */
package cn.valvavel.window;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fktwellight.ControlActivity;
import cn.valvavel.fktwellight.PictureActivity;
import cn.valvavel.fktwellight.R;
import cn.valvavel.fktwellight.WifiControlActivity;
import cn.valvavel.util.DataUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public class SetWindow extends PopupWindow{
    private Context context;
    /**
     * Null until setSetWindowListener is called; while it is null, rename and restore clicks do
     * nothing.
     */
    private SetWindowListener setWindowListener;

    public void setSetWindowListener(SetWindowListener setWindowListener) {
        this.setWindowListener = setWindowListener;
    }

    private Status status;
    private Device device;
    private Group group;

    /**
     * Inflated without a parent, so the popup's width and height settings decide its size, not the
     * layout root's params.
     */
    View contentView;

    @BindView(R.id.setCloseIM)
    ImageView setCloseIM;
    @BindView(R.id.changeThemeNameTV)
    TextView changeThemeNameTV;
    @BindView(R.id.changeThemePictureTV)
    TextView changeThemePictureTV;
    @BindView(R.id.restoreTV)
    TextView restoreTV;

    public SetWindow(Context context, Device device, Group group, Status status) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_set, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // UNSPECIFIED specs give the content its natural size.
        // getWidth() and getHeight() return that size, so this must run before anything asks for
        // it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Binding must follow inflation and come before any use of the annotated fields; it also
        // attaches the listeners that call onSetViewClicked.
        ButterKnife.bind(this, contentView);
        this.context = context;
        this.status = status;
        this.device = device;
        this.group = group;

        setOutsideTouchable(true);
        setTouchable(true);
        setContentView(contentView);
    }

    /**
     * These overrides report the measured content size in pixels instead of the MATCH_PARENT and
     * WRAP_CONTENT values given to setWidth and setHeight.
     */
    @Override
    public int getWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    @OnClick({R.id.changeThemeNameTV, R.id.changeThemePictureTV, R.id.restoreTV, R.id.setCloseIM})
    public void onSetViewClicked(View view) {
        // All four bound views share this handler and the view id picks the action; any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.changeThemeNameTV:
                if (setWindowListener != null) setWindowListener.changeNameListener();
                break;
            case R.id.changeThemePictureTV:
                setChangePicture();
                break;
            case R.id.restoreTV:
                if (setWindowListener != null) setWindowListener.restoreListener();
                break;
            case R.id.setCloseIM:
                dismiss();
                break;
        }
    }

    private void setChangePicture() {
        // The context must be a WifiControlActivity or a ControlActivity, because any other type
        // reaches the ControlActivity cast and throws ClassCastException. The result comes back to
        // that activity's onActivityResult with request code 1000, not to this popup.
        Intent intent = new Intent(context, PictureActivity.class);
        if (context instanceof WifiControlActivity) {
            ((WifiControlActivity)context).startActivityForResult(intent, 1000);
        }else {
            ((ControlActivity)context).startActivityForResult(intent, 1000);
        }
    }

    //发送指令到设备
    public void sendControl(HashMap hashMap) {
        // Sends to DataUtils.device and DataUtils.group, not to this window's fields. If both are
        // set, each gets the same JSON; if neither is set, nothing is sent. Both callbacks are
        // empty, so the caller never learns the outcome.
        if (DataUtils.device != null) TuyaHomeSdk.newDeviceInstance(DataUtils.device.getDevId()).publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
        if (DataUtils.group != null) TuyaHomeSdk.newGroupInstance(DataUtils.group.getId()).publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Implemented by the popup's owner; neither method dismisses the window, so the implementation
     * decides whether it closes.
     */
    public interface SetWindowListener {
        void restoreListener();
        void changeNameListener();
    }
}
