/*
 * Connects AddDeviceActivity's annotated fields to its layout views and routes clicks from the
 * back icon, right icon and failure text to onViewClicked. Every lookup is required, so the layout
 * must already be set when the constructor runs. unbind reverses the binding once; a second call
 * throws IllegalStateException.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View backIMClickView;
  private View rightIMClickView;
  private View faildedTVClickView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMClickView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightIM, "field 'rightIM' and method 'onViewClicked'");
    target.rightIM = Utils.castView(view, R.id.rightIM, "field 'rightIM'", ImageView.class);
    rightIMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDevicelist = Utils.findRequiredViewAsType(source, R.id.addDevicelist, "field 'addDevicelist'", RecyclerView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faildedTV, "field 'faildedTV' and method 'onViewClicked'");
    target.faildedTV = Utils.castView(view, R.id.faildedTV, "field 'faildedTV'", TextView.class);
    faildedTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above instead of touching
    // the cleared views.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.addDevicelist = null;
    target.nextTV = null;
    target.faildedTV = null;

    backIMClickView.setOnClickListener(null);
    backIMClickView = null;
    rightIMClickView.setOnClickListener(null);
    rightIMClickView = null;
    faildedTVClickView.setOnClickListener(null);
    faildedTVClickView = null;
  }
}
