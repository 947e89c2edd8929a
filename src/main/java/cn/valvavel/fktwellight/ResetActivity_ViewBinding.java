/*
 * Wires ResetActivity's layout views into its fields and routes taps on the back arrow and the OK
 * label to its onViewClicked. The constructor looks up each required view by id under the source
 * view. unbind clears the fields and click listeners so the activity's views can be released, and
 * it may run only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  private View backIMView;

  private View okTVView;

  public ResetActivity_ViewBinding(ResetActivity target) {
    // With no source given, views are searched under the activity window's decor view, which holds
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ResetActivity_ViewBinding(ResetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    // The raw view is kept so unbind can remove its listener after the field has been nulled.
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.okTV, "field 'okTV' and method 'onViewClicked'");
    target.okTV = Utils.castView(view, R.id.okTV, "field 'okTV'", TextView.class);
    okTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.okTV = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
    okTVView.setOnClickListener(null);
    okTVView = null;
  }
}
