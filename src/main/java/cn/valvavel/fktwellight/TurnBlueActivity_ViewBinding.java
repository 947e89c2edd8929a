/*
 * Attaches TurnBlueActivity's three header views by id and sends back-icon clicks to its onClick.
 * unbind clears the fields and the listener, and may run only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurnBlueActivity_ViewBinding implements Unbinder {
  private TurnBlueActivity target;

  private View backIMView;

  public TurnBlueActivity_ViewBinding(TurnBlueActivity target) {
    // The decor view holds the header views only after setContentView, so this must run after it,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public TurnBlueActivity_ViewBinding(final TurnBlueActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks backIM, this throws with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
  }

  @Override
  public void unbind() {
    TurnBlueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;

    // Removing the listener stops the view from calling into the released activity.
    backIMView.setOnClickListener(null);
    backIMView = null;
  }
}
