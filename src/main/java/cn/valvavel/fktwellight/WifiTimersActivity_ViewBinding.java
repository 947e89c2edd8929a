/*
 * Binds the views of the timers screen into WifiTimersActivity's fields and routes clicks on the
 * back and add views to its onClick. The constructor looks up each view by id, then unbind clears
 * the fields and removes both click listeners. Because target is nulled on the first unbind,
 * unbind can run only once per binding.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiTimersActivity_ViewBinding implements Unbinder {
  private WifiTimersActivity target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View backIMView;

  private View addTimerTVView;

  @UiThread
  public WifiTimersActivity_ViewBinding(WifiTimersActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiTimersActivity_ViewBinding(final WifiTimersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.powerS = Utils.findRequiredViewAsType(source, R.id.powerS, "field 'powerS'", Switch.class);
    target.timePowerL = Utils.findRequiredViewAsType(source, R.id.timePowerL, "field 'timePowerL'", LinearLayout.class);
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
    target.nosharesL = Utils.findRequiredViewAsType(source, R.id.nosharesL, "field 'nosharesL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiTimersActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.powerS = null;
    target.timePowerL = null;
    target.timelist = null;
    target.addTimerTV = null;
    target.nosharesL = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
    addTimerTVView.setOnClickListener(null);
    addTimerTVView = null;
  }
}
