/*
 * Binds AddGroupActivity's annotated fields to views found under a root view. Taps on backIM and
 * nextTV are routed to onViewClicked. unbind undoes every field assignment and listener set here.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View backIMView;
  private View nextTVView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // ButterKnife's debouncing listener keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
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
    AddGroupActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.addDevicelist = null;
    target.nextTV = null;
    target.faildedTV = null;

    // The listeners are cleared so the views no longer hold a reference to the activity.
    backIMView.setOnClickListener(null);
    backIMView = null;
    nextTVView.setOnClickListener(null);
    nextTVView = null;
  }
}
