/*
 * Binds SmartConfigOneActivity's five views by id and gives the back arrow, the how label and the
 * confirm label click listeners that all call its onClick(View). The three clickable views are
 * also kept in fields so unbind can detach their listeners after nulling the activity's fields; a
 * second unbind throws.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartConfigOneActivity_ViewBinding implements Unbinder {
  private SmartConfigOneActivity target;

  private View backIMView;

  private View howTVView;

  private View confirmTVView;

  public SmartConfigOneActivity_ViewBinding(SmartConfigOneActivity target) {
    // The decor view is the window's root, so every id set by setContentView can be found beneath
    // it; the activity must call setContentView before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SmartConfigOneActivity_ViewBinding(final SmartConfigOneActivity target, View source) {
    this.target = target;

    View view;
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
    // Lookup order has no effect here: each listener passes its own view, and onClick switches on
    // that view's id.
    view = Utils.findRequiredView(source, R.id.howTV, "field 'howTV' and method 'onClick'");
    target.howTV = Utils.castView(view, R.id.howTV, "field 'howTV'", TextView.class);
    howTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTV, "field 'confirmTV' and method 'onClick'");
    target.confirmTV = Utils.castView(view, R.id.confirmTV, "field 'confirmTV'", TextView.class);
    confirmTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartConfigOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.howTV = null;
    target.confirmTV = null;

    backIMView.setOnClickListener(null);
    backIMView = null;
    howTVView.setOnClickListener(null);
    howTVView = null;
    // Detaching the listeners lets the views drop their references to this binding and, through
    // it, to the activity.
    confirmTVView.setOnClickListener(null);
    confirmTVView = null;
  }
}
