/*
 * Connects a SetWindow to its layout. Each of four views is found in source, cast into the
 * matching target field, and given a debounced click listener. That listener passes the clicked
 * view to onSetViewClicked, which switches on its id. unbind nulls the fields and removes the
 * listeners, and may be called only once.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class SetWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether the binding is still live.
   */
  private SetWindow target;

  /**
   * Kept here so the listeners can still be removed after unbind has nulled the matching target
   * fields.
   */
  private View setCloseClickView;

  private View changeNameClickView;

  private View changePictureClickView;

  private View restoreClickView;

  public SetWindow_ViewBinding(final SetWindow target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception thrown when the id is missing or the view has
    // the wrong type, naming both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.setCloseIM, "field 'setCloseIM' and method 'onSetViewClicked'");
    target.setCloseIM = Utils.castView(view, R.id.setCloseIM, "field 'setCloseIM'", ImageView.class);
    setCloseClickView = view;
    // Passing p0 through is what lets the single handler tell the four views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeThemeNameTV, "field 'changeThemeNameTV' and method 'onSetViewClicked'");
    target.changeThemeNameTV = Utils.castView(view, R.id.changeThemeNameTV, "field 'changeThemeNameTV'", TextView.class);
    changeNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeThemePictureTV, "field 'changeThemePictureTV' and method 'onSetViewClicked'");
    target.changeThemePictureTV = Utils.castView(view, R.id.changeThemePictureTV, "field 'changeThemePictureTV'", TextView.class);
    changePictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreTV, "field 'restoreTV' and method 'onSetViewClicked'");
    target.restoreTV = Utils.castView(view, R.id.restoreTV, "field 'restoreTV'", TextView.class);
    restoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWindow target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setCloseIM = null;
    target.changeThemeNameTV = null;
    target.changeThemePictureTV = null;
    target.restoreTV = null;

    // Each anonymous listener captured the window, so removing it releases that reference from the
    // view.
    setCloseClickView.setOnClickListener(null);
    setCloseClickView = null;
    changeNameClickView.setOnClickListener(null);
    changeNameClickView = null;
    changePictureClickView.setOnClickListener(null);
    changePictureClickView = null;
    restoreClickView.setOnClickListener(null);
    restoreClickView = null;
  }
}
