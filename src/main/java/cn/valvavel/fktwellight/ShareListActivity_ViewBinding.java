/*
 * Connects ShareListActivity's views to its fields by id and sends taps on the back arrow and the
 * add label to its onClick(View), which tells them apart by id. Every lookup is required, so the
 * layout must contain all six ids. unbind reverses the wiring once: it nulls the fields, removes
 * both listeners and throws on any later call.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  /**
   * Kept only so unbind can detach the listener set on the back arrow.
   */
  private View backIMView;

  private View addTimerTVView;

  public ShareListActivity_ViewBinding(ShareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing id produces a readable
    // failure.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.nosharesL = Utils.findRequiredViewAsType(source, R.id.nosharesL, "field 'nosharesL'", LinearLayout.class);
    target.timelist = Utils.findRequiredViewAsType(source, R.id.timelist, "field 'timelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addTimerTV, "field 'addTimerTV' and method 'onClick'");
    target.addTimerTV = Utils.castView(view, R.id.addTimerTV, "field 'addTimerTV'", TextView.class);
    addTimerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the null check above.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.nosharesL = null;
    target.timelist = null;
    target.addTimerTV = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
    addTimerTVView.setOnClickListener(null);
    addTimerTVView = null;
  }
}
