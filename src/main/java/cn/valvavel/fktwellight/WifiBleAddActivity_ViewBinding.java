/*
 * Looks up the add-device screen's back, right and next controls, its title, its list and its
 * failure text in a root view, and stores each one in a WifiBleAddActivity field. Clicks on the
 * three controls are routed into the activity, and all of them reach the same onViewClicked(View),
 * so the activity must branch on the view it is given. unbind() reverses both steps and can
 * succeed only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds WifiBleAddActivity's views by id. backIM, rightIM and nextTV all call the one
 * onViewClicked(View), which has to tell them apart by the view passed in.
 */
public class WifiBleAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private WifiBleAddActivity target;

  /**
   * Clickable views are also kept here, apart from the activity's fields, so unbind() can still
   * detach their listeners after it has nulled those fields.
   */
  private View backIMView;

  private View nextTVView;

  private View rightIMView;

  public WifiBleAddActivity_ViewBinding(WifiBleAddActivity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public WifiBleAddActivity_ViewBinding(final WifiBleAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and the method, if the layout has no view
    // with this id, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // The debouncing listener drops a click that arrives while another such click is still being
    // handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightIM, "field 'rightIM' and method 'onViewClicked'");
    target.rightIM = Utils.castView(view, R.id.rightIM, "field 'rightIM'", ImageView.class);
    rightIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDevicelist = Utils.findRequiredViewAsType(source, R.id.addDevicelist, "field 'addDevicelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'onViewClicked'");
    target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", TextView.class);
    nextTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.faildedTV = Utils.findRequiredViewAsType(source, R.id.faildedTV, "field 'faildedTV'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiBleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() fail on the check above.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.addDevicelist = null;
    target.nextTV = null;
    target.faildedTV = null;

    // Detaching the listeners stops a later tap from calling into an activity whose fields are now
    // null.
    backIMView.setOnClickListener(null);
    backIMView = null;
    nextTVView.setOnClickListener(null);
    nextTVView = null;
    rightIMView.setOnClickListener(null);
    rightIMView = null;
  }
}
