/*
 * Finds the settings screen's seven views in a root view and stores each one in a WifiSetActivity
 * field. It attaches listeners to backIM, deviceInfoTV, devieSharingTV and devieUpdateL, and each
 * listener calls the activity's onClick(View) with the tapped view. unbind() nulls every field,
 * then detaches the four listeners, and it throws if called twice.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Null means the bindings are released.
   */
  private WifiSetActivity target;

  /**
   * This and the three fields below hold the clickable views, so unbind() can detach their
   * listeners after the activity's fields are nulled.
   */
  private View backIMView;

  private View deviceInfoTVView;

  private View devieSharingTVView;

  private View devieUpdateLView;

  public WifiSetActivity_ViewBinding(WifiSetActivity target) {
    // Searches from the decor view, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WifiSetActivity_ViewBinding(final WifiSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the field and onClick, instead of leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // The debouncing listener drops a click that arrives while one is still being handled, and it
    // forwards the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deviceInfoTV, "field 'deviceInfoTV' and method 'onClick'");
    target.deviceInfoTV = Utils.castView(view, R.id.deviceInfoTV, "field 'deviceInfoTV'", TextView.class);
    deviceInfoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devieSharingTV, "field 'devieSharingTV' and method 'onClick'");
    target.devieSharingTV = Utils.castView(view, R.id.devieSharingTV, "field 'devieSharingTV'", TextView.class);
    devieSharingTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // devieUpdateTV is stored only and gets no listener. The activity only changes its text.
    target.devieUpdateTV = Utils.findRequiredViewAsType(source, R.id.devieUpdateTV, "field 'devieUpdateTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devieUpdateL, "field 'devieUpdateL' and method 'onClick'");
    // castView throws if the view at this id is not a LinearLayout.
    target.devieUpdateL = Utils.castView(view, R.id.devieUpdateL, "field 'devieUpdateL'", LinearLayout.class);
    devieUpdateLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated call fails the check above.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.deviceInfoTV = null;
    target.devieSharingTV = null;
    target.devieUpdateTV = null;
    target.devieUpdateL = null;

    // Removing the four listeners stops a later tap from reaching onClick after the fields are
    // null.
    backIMView.setOnClickListener(null);
    backIMView = null;
    deviceInfoTVView.setOnClickListener(null);
    deviceInfoTVView = null;
    devieSharingTVView.setOnClickListener(null);
    devieSharingTVView = null;
    devieUpdateLView.setOnClickListener(null);
    devieUpdateLView = null;
  }
}
