/*
 * Connects AlertFirstWindow to its inflated layout. The constructor looks up the confirm view,
 * stores it as the window's alertSure field and routes its clicks to onViewClicked. unbind undoes
 * both and may only be called once.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class AlertFirstWindow_ViewBinding implements Unbinder {
  private AlertFirstWindow target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * cleared.
   */
  private View view2131230790;

  public AlertFirstWindow_ViewBinding(final AlertFirstWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alertSure, "field 'alertSure' and method 'onViewClicked'");
    target.alertSure = Utils.castView(view, R.id.alertSure, "field 'alertSure'", TextView.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AlertFirstWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertSure = null;

    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
