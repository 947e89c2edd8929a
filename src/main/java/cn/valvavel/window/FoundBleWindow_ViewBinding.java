/*
 * Connects FoundBleWindow to its inflated layout by looking up the title, cancel and add views.
 * Clicks on the cancel view are passed, with the clicked view, to onClick. unbind clears all three
 * fields and the cancel listener, and throws if the bindings were already cleared.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class FoundBleWindow_ViewBinding implements Unbinder {
  private FoundBleWindow target;

  private View view2131230805;

  public FoundBleWindow_ViewBinding(final FoundBleWindow target, View source) {
    this.target = target;

    View view;
    target.fondBleTV = Utils.findRequiredViewAsType(source, R.id.fondBleTV, "field 'fondBleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelTV, "field 'cancelTV' and method 'onClick'");
    target.cancelTV = Utils.castView(view, R.id.cancelTV, "field 'cancelTV'", TextView.class);
    view2131230805 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addTV = Utils.findRequiredViewAsType(source, R.id.addTV, "field 'addTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundBleWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fondBleTV = null;
    target.cancelTV = null;
    target.addTV = null;

    view2131230805.setOnClickListener(null);
    view2131230805 = null;
  }
}
