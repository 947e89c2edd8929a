/*
 * Connects AlertWindow to its inflated layout by looking up all four text views and wiring clicks
 * on the cancel view to onViewClicked; a missing or mistyped view throws. unbind clears the four
 * fields and the cancel listener, and a second call throws IllegalStateException.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.sdk.log.R;

public class AlertWindow_ViewBinding implements Unbinder {
  private AlertWindow target;

  private View view2131230788;

  public AlertWindow_ViewBinding(final AlertWindow target, View source) {
    this.target = target;

    View view;
    // The bare R here is the one imported from another package, so the ids below are qualified
    // with the app's own R.
    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'alertTitle'", TextView.class);
    target.alertContent = Utils.findRequiredViewAsType(source, cn.valvavel.fktwellight.R.id.alertContent, "field 'alertContent'", TextView.class);
    view = Utils.findRequiredView(source, cn.valvavel.fktwellight.R.id.alertCancel, "field 'alertCancel' and method 'onViewClicked'");
    target.alertCancel = Utils.castView(view, cn.valvavel.fktwellight.R.id.alertCancel, "field 'alertCancel'", TextView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The confirm view is only looked up, not wired; its listener is set by the AlertWindow
    // constructor.
    target.alertSure = Utils.findRequiredViewAsType(source, cn.valvavel.fktwellight.R.id.alertSure, "field 'alertSure'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTitle = null;
    target.alertContent = null;
    target.alertCancel = null;
    target.alertSure = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
