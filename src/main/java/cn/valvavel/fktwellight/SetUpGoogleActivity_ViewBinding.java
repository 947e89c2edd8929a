/*
 * Binds SetUpGoogleActivity's four views by id and forwards back-arrow taps to its no-argument
 * onClick. unbind nulls those fields, detaches the one listener and throws if called a second
 * time.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetUpGoogleActivity_ViewBinding implements Unbinder {
  private SetUpGoogleActivity target;

  /**
   * Only the back arrow gets a click listener, so it is the only view kept for unbind to detach.
   */
  private View backIMView;

  public SetUpGoogleActivity_ViewBinding(SetUpGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUpGoogleActivity_ViewBinding(final SetUpGoogleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is dropped because the activity's onClick takes no argument.
        target.onClick();
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    // contentIM gets no listener; it is bound so onCreate can swap its image when the type extra
    // is 1.
    target.contentIM = Utils.findRequiredViewAsType(source, R.id.contentIM, "field 'contentIM'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetUpGoogleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.contentIM = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
  }
}
