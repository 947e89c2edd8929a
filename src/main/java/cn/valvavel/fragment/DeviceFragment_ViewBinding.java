/*
 * Fills DeviceFragment's annotated view fields from an inflated layout and wires the add view's
 * click to onViewClicked, then undoes both in unbind. The constructor throws if a required view is
 * missing or has the wrong type. unbind clears every field and may run only once.
 */
package cn.valvavel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Keeps the add view so unbind can remove its click listener.
   */
  private View view7f080041;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.addTV, "field 'addTV' and method 'onViewClicked'");
    target.addTV = Utils.castView(view, R.id.addTV, "field 'addTV'", TextView.class);
    view7f080041 = view;
    // DebouncingOnClickListener filters quick repeated clicks, so one tap starts AddDeviceActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noDeviceL = Utils.findRequiredViewAsType(source, R.id.noDeviceL, "field 'noDeviceL'", LinearLayout.class);
    target.nodevicesTV = Utils.findRequiredViewAsType(source, R.id.nodevicesTV, "field 'nodevicesTV'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.addTV = null;
    target.noDeviceL = null;
    target.nodevicesTV = null;

    // Removing the listener stops the view from holding a reference back to the fragment.
    view7f080041.setOnClickListener(null);
    view7f080041 = null;
  }
}
