/*
 * Binds AddShareActivity's annotated fields to views found under a root view. Taps on backIM and
 * doneTv are routed to onClick. unbind clears those fields and removes both listeners.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddShareActivity_ViewBinding implements Unbinder {
  private AddShareActivity target;

  private View backIMView;
  private View doneTvView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public AddShareActivity_ViewBinding(AddShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShareActivity_ViewBinding(final AddShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // ButterKnife's debouncing listener keeps a quick double tap on back from calling onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doneTv, "field 'doneTv' and method 'onClick'");
    target.doneTv = Utils.castView(view, R.id.doneTv, "field 'doneTv'", TextView.class);
    doneTvView = view;
    // The same debouncing on doneTv keeps a double tap from sending two share requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
  }

  @Override
  public void unbind() {
    AddShareActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.doneTv = null;
    target.emailET = null;

    // The listeners are removed so the views stop referring to the activity.
    backIMView.setOnClickListener(null);
    backIMView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
