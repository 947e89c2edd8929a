/*
 * Binds TimeSwitchActivity's view fields to layout views by id and sends clicks on the back, on
 * and off views to its onClick through debouncing listeners. The title and right image are bound
 * without listeners, and unbind clears all of it once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeSwitchActivity_ViewBinding implements Unbinder {
  private TimeSwitchActivity target;

  private View backIMView;
  private View turnOnTVView;
  private View turnOffTVView;

  public TimeSwitchActivity_ViewBinding(TimeSwitchActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public TimeSwitchActivity_ViewBinding(final TimeSwitchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    // Only the three clickable views are kept, because unbind has to detach their listeners.
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.turnOnTV, "field 'turnOnTV' and method 'onClick'");
    target.turnOnTV = Utils.castView(view, R.id.turnOnTV, "field 'turnOnTV'", TextView.class);
    turnOnTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turnOffTV, "field 'turnOffTV' and method 'onClick'");
    target.turnOffTV = Utils.castView(view, R.id.turnOffTV, "field 'turnOffTV'", TextView.class);
    turnOffTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSwitchActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.turnOnTV = null;
    target.turnOffTV = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    backIMView.setOnClickListener(null);
    backIMView = null;
    turnOnTVView.setOnClickListener(null);
    turnOnTVView = null;
    turnOffTVView.setOnClickListener(null);
    turnOffTVView = null;
  }
}
