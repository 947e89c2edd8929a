/*
 * Connects MoreDeviceAddActivity's fields to its layout views and sends clicks on backIM, nextTV
 * and faildedTV to onViewClicked, whose switch tells them apart by id. titleTV, rightIM and
 * addDevicelist are only looked up and cast. Only the three clickable views are kept in reference
 * fields, for unbind to detach. Binding must follow setContentView, as onCreate does with
 * ButterKnife.bind, and unbind can succeed only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreDeviceAddActivity_ViewBinding implements Unbinder {
  private MoreDeviceAddActivity target;

  /**
   * Held separately because unbind nulls the target's fields before it removes these listeners.
   */
  private View backIMRef;
  private View nextTVRef;
  private View faildedTVRef;

  public MoreDeviceAddActivity_ViewBinding(MoreDeviceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class throws here, naming the field from the quoted string, so the
   * layout must keep these ids and view types.
   */
  public MoreDeviceAddActivity_ViewBinding(final MoreDeviceAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.addDevicelist = Utils.findRequiredViewAsType(source, R.id.addDevicelist, "field 'addDevicelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'onViewClicked'");
    target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", TextView.class);
    nextTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faildedTV, "field 'faildedTV' and method 'onViewClicked'");
    target.faildedTV = Utils.castView(view, R.id.faildedTV, "field 'faildedTV'", TextView.class);
    faildedTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreDeviceAddActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.addDevicelist = null;
    target.nextTV = null;
    target.faildedTV = null;

    backIMRef.setOnClickListener(null);
    backIMRef = null;
    nextTVRef.setOnClickListener(null);
    nextTVRef = null;
    faildedTVRef.setOnClickListener(null);
    faildedTVRef = null;
  }
}
