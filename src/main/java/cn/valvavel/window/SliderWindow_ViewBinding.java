/*
 * Binds a SliderWindow's slider image, title and close icon from its layout. Debounced clicks on
 * the close icon go to the window's no-argument onClick. unbind nulls the three fields, detaches
 * that single listener, and throws if it is called again.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class SliderWindow_ViewBinding implements Unbinder {
  private SliderWindow target;

  private View speedCloseClickView;

  public SliderWindow_ViewBinding(final SliderWindow target, View source) {
    this.target = target;

    View view;
    // Only the close icon gets a listener here; the slider's touch handling is attached by
    // SliderWindow itself after binding.
    target.bsPeedIM = Utils.findRequiredViewAsType(source, R.id.bsPeedIM, "field 'bsPeedIM'", ImageView.class);
    target.windowTitleTV = Utils.findRequiredViewAsType(source, R.id.windowTitleTV, "field 'windowTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.speedCloseIM, "field 'speedCloseIM' and method 'onClick'");
    target.speedCloseIM = Utils.castView(view, R.id.speedCloseIM, "field 'speedCloseIM'", ImageView.class);
    speedCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SliderWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bsPeedIM = null;
    target.windowTitleTV = null;
    target.speedCloseIM = null;

    speedCloseClickView.setOnClickListener(null);
    speedCloseClickView = null;
  }
}
