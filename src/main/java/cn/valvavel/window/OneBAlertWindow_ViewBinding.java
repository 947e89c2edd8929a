/*
 * Connects OneBAlertWindow to its inflated layout. The title and message views are looked up and
 * stored, and the cancel view is stored and routed to onViewClicked. unbind clears all three
 * fields and the cancel listener, and a second call throws IllegalStateException.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.sdk.log.R;

public class OneBAlertWindow_ViewBinding implements Unbinder {
  private OneBAlertWindow target;

  private View view2131230788;

  public OneBAlertWindow_ViewBinding(final OneBAlertWindow target, View source) {
    this.target = target;

    View view;
    // The bare R here is the one imported from another package, so the message and cancel ids are
    // written with the app's R in full.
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
  }

  @Override
  public void unbind() {
    OneBAlertWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTitle = null;
    target.alertContent = null;
    target.alertCancel = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
