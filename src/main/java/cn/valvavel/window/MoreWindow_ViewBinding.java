/*
 * Connects MoreWindow to its inflated layout. The shop view is stored as shopTV and its clicks go
 * to onViewClicked. The sign-out view is only stored, since the window sets its listener. unbind
 * nulls both fields, detaches the shop listener and throws if run twice.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class MoreWindow_ViewBinding implements Unbinder {
  private MoreWindow target;

  /**
   * Held so that unbind can remove the shop listener after the field is cleared.
   */
  private View view2131230996;

  public MoreWindow_ViewBinding(final MoreWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shopTV, "field 'shopTV' and method 'onViewClicked'");
    target.shopTV = Utils.castView(view, R.id.shopTV, "field 'shopTV'", TextView.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.signOutTV = Utils.findRequiredViewAsType(source, R.id.signOutTV, "field 'signOutTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopTV = null;
    target.signOutTV = null;

    view2131230996.setOnClickListener(null);
    view2131230996 = null;
  }
}
