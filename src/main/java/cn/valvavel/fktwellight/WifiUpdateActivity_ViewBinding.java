/*
 * Binds the views of the update screen into WifiUpdateActivity's fields and routes clicks on the
 * back and update views to its onClick. The constructor resolves every view by id from the given
 * root, then unbind clears the fields and removes both click listeners. Since target is set to
 * null on the first unbind, any later call throws.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiUpdateActivity_ViewBinding implements Unbinder {
  private WifiUpdateActivity target;

  private View backIMView;

  /**
   * Held only so that unbind can remove the update view's click listener.
   */
  private View udpateTVView;

  @UiThread
  public WifiUpdateActivity_ViewBinding(WifiUpdateActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiUpdateActivity_ViewBinding(final WifiUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids fail at once with an error naming the field and method that needed them.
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
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
    target.updatingTV = Utils.findRequiredViewAsType(source, R.id.updatingTV, "field 'updatingTV'", TextView.class);
    target.progressB = Utils.findRequiredViewAsType(source, R.id.progressB, "field 'progressB'", ProgressBar.class);
    target.sizeTV = Utils.findRequiredViewAsType(source, R.id.sizeTV, "field 'sizeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.udpateTV, "field 'udpateTV' and method 'onClick'");
    target.udpateTV = Utils.castView(view, R.id.udpateTV, "field 'udpateTV'", TextView.class);
    udpateTVView = view;
    // Clicks pass through a debouncing listener, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historyVersionTV = Utils.findRequiredViewAsType(source, R.id.historyVersionTV, "field 'historyVersionTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiUpdateActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.versionTV = null;
    target.updatingTV = null;
    target.progressB = null;
    target.sizeTV = null;
    target.udpateTV = null;
    target.historyVersionTV = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
    udpateTVView.setOnClickListener(null);
    udpateTVView = null;
  }
}
