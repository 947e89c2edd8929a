/*
 * Binds TextFiledWindow's title, input, cancel and confirm views from its layout. Only cancel gets
 * a debounced listener, which calls onViewClicked. unbind nulls the four fields and removes that
 * listener, and a second call throws.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class TextFiledWindow_ViewBinding implements Unbinder {
  private TextFiledWindow target;

  private View cancelClickView;

  public TextFiledWindow_ViewBinding(final TextFiledWindow target, View source) {
    this.target = target;

    View view;
    target.textFiledAlertTitle = Utils.findRequiredViewAsType(source, R.id.textFiledAlertTitle, "field 'textFiledAlertTitle'", TextView.class);
    target.textFiledAlertContent = Utils.findRequiredViewAsType(source, R.id.textFiledAlertContent, "field 'textFiledAlertContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textFiledAlertCancel, "field 'textFiledAlertCancel' and method 'onViewClicked'");
    target.textFiledAlertCancel = Utils.castView(view, R.id.textFiledAlertCancel, "field 'textFiledAlertCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The confirm view is bound as a field only. Its listener comes from TextFiledWindow's
    // constructor argument, so unbind leaves that listener in place.
    target.textFiledAlertSure = Utils.findRequiredViewAsType(source, R.id.textFiledAlertSure, "field 'textFiledAlertSure'", TextView.class);
  }

  @Override
  public void unbind() {
    TextFiledWindow target = this.target;
    // Null target means unbind already ran, so the call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textFiledAlertTitle = null;
    target.textFiledAlertContent = null;
    target.textFiledAlertCancel = null;
    target.textFiledAlertSure = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
