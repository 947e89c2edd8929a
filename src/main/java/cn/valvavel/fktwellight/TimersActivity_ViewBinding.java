/*
 * Connects TimersActivity's fields to the views in its layout and routes clicks on the back icon,
 * the add text and the power switch to onViewClicked. unbind undoes both. The one-argument
 * constructor searches the window's decor view, so it finds the views only after setContentView
 * has run, as onCreate does before ButterKnife.bind.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimersActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; unbind sets it to null, which makes a second unbind
   * throw.
   */
  private TimersActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View backIMView;

  private View addTimerTVView;

  private View powerSView;

  public TimersActivity_ViewBinding(TimersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimersActivity_ViewBinding(final TimersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field if the layout lacks this id, so
    // every bound view must exist in activity_timers.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // The debouncing listener drops a click that follows another before the main thread runs
    // again, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.timelist = Utils.findRequiredViewAsType(source, R.id.timelist, "field 'timelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addTimerTV, "field 'addTimerTV' and method 'onViewClicked'");
    target.addTimerTV = Utils.castView(view, R.id.addTimerTV, "field 'addTimerTV'", TextView.class);
    addTimerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.powerS, "field 'powerS' and method 'onViewClicked'");
    target.powerS = Utils.castView(view, R.id.powerS, "field 'powerS'", Switch.class);
    powerSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timePowerL = Utils.findRequiredViewAsType(source, R.id.timePowerL, "field 'timePowerL'", LinearLayout.class);
    target.nosharesL = Utils.findRequiredViewAsType(source, R.id.nosharesL, "field 'nosharesL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.timelist = null;
    target.addTimerTV = null;
    target.powerS = null;
    target.timePowerL = null;
    target.nosharesL = null;

    // Removing the listeners stops the views from calling into the released activity.
    backIMView.setOnClickListener(null);
    backIMView = null;
    addTimerTVView.setOnClickListener(null);
    addTimerTVView = null;
    powerSView.setOnClickListener(null);
    powerSView = null;
  }
}
