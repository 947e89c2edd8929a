/*
 * Looks up the device-info screen's seven views in a root view and stores each one in a
 * WifiInfoActivity field. Only backIM gets a listener, and it calls the activity's no-argument
 * onClick(). unbind() nulls the fields and detaches that listener; a second call throws.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is how a repeated unbind is detected.
   */
  private WifiInfoActivity target;

  private View backIMView;

  public WifiInfoActivity_ViewBinding(WifiInfoActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WifiInfoActivity_ViewBinding(final WifiInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id, so the field is never left null
    // after construction.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here, because onClick() takes no parameter.
        target.onClick();
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    // The four info text views are stored only and get no listeners.
    target.deviceIDTV = Utils.findRequiredViewAsType(source, R.id.deviceIDTV, "field 'deviceIDTV'", TextView.class);
    target.devieMacTV = Utils.findRequiredViewAsType(source, R.id.devieMacTV, "field 'devieMacTV'", TextView.class);
    target.devieIpTV = Utils.findRequiredViewAsType(source, R.id.devieIpTV, "field 'devieIpTV'", TextView.class);
    target.timeZoneTV = Utils.findRequiredViewAsType(source, R.id.timeZoneTV, "field 'timeZoneTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind() fails the check above.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.deviceIDTV = null;
    target.devieMacTV = null;
    target.devieIpTV = null;
    target.timeZoneTV = null;

    // Detaching the listener keeps a late tap from calling onClick() after unbinding.
    backIMView.setOnClickListener(null);
    backIMView = null;
  }
}
