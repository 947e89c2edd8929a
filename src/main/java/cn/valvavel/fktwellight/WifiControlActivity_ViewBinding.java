/*
 * Finds the light-control screen's views in a root view and stores each one in a
 * WifiControlActivity field: a back button, a title, a right icon, a ViewPager of themes,
 * twenty-four light image views, six control icons and a button row. Seven of these views (back,
 * color, theme, speed, dim, set and edit) get click listeners, and every listener calls the
 * activity's single onViewClicked(View), so the activity tells them apart by the view's id. The
 * lights are looked up in two runs, 1–12 and 13–24, with the control icons between them. This
 * order changes nothing in the result except which missing id is reported first, because the first
 * failed lookup throws. unbind() clears everything and can succeed only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiControlActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are gone.
   */
  private WifiControlActivity target;

  /**
   * This and the six fields below keep the clickable views apart from the activity's fields, so
   * that unbind() can still remove their listeners.
   */
  private View backIMView;

  private View colorIMView;

  private View themeIMView;

  private View speedIMView;

  private View dimIMView;

  private View setIMView;

  private View editTVView;

  public WifiControlActivity_ViewBinding(WifiControlActivity target) {
    // Searches from the decor view, so the activity's layout must already be set, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public WifiControlActivity_ViewBinding(final WifiControlActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException here, and the message names both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled. It passes the tapped view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    // rightIM is stored only and gets no listener, so taps on it do not reach onViewClicked
    // through this binding.
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    // findRequiredViewAsType also checks the type: if the view at this id is not a ViewPager, it
    // throws instead of returning a wrong cast.
    target.themePage = Utils.findRequiredViewAsType(source, R.id.themePage, "field 'themePage'", ViewPager.class);
    // The first twelve light views are stored only, with no listeners attached.
    target.light1V = Utils.findRequiredViewAsType(source, R.id.light1V, "field 'light1V'", ImageView.class);
    target.light2V = Utils.findRequiredViewAsType(source, R.id.light2V, "field 'light2V'", ImageView.class);
    target.light3V = Utils.findRequiredViewAsType(source, R.id.light3V, "field 'light3V'", ImageView.class);
    target.light4V = Utils.findRequiredViewAsType(source, R.id.light4V, "field 'light4V'", ImageView.class);
    target.light5V = Utils.findRequiredViewAsType(source, R.id.light5V, "field 'light5V'", ImageView.class);
    target.light6V = Utils.findRequiredViewAsType(source, R.id.light6V, "field 'light6V'", ImageView.class);
    target.light7V = Utils.findRequiredViewAsType(source, R.id.light7V, "field 'light7V'", ImageView.class);
    target.light8V = Utils.findRequiredViewAsType(source, R.id.light8V, "field 'light8V'", ImageView.class);
    target.light9V = Utils.findRequiredViewAsType(source, R.id.light9V, "field 'light9V'", ImageView.class);
    target.light10V = Utils.findRequiredViewAsType(source, R.id.light10V, "field 'light10V'", ImageView.class);
    target.light11V = Utils.findRequiredViewAsType(source, R.id.light11V, "field 'light11V'", ImageView.class);
    target.light12V = Utils.findRequiredViewAsType(source, R.id.light12V, "field 'light12V'", ImageView.class);
    // colorIM, themeIM, speedIM, dimIM and setIM follow the same pattern: find the view, cast it,
    // keep it for unbind, then attach a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.colorIM, "field 'colorIM' and method 'onViewClicked'");
    target.colorIM = Utils.castView(view, R.id.colorIM, "field 'colorIM'", ImageView.class);
    colorIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.themeIM, "field 'themeIM' and method 'onViewClicked'");
    target.themeIM = Utils.castView(view, R.id.themeIM, "field 'themeIM'", ImageView.class);
    themeIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speedIM, "field 'speedIM' and method 'onViewClicked'");
    target.speedIM = Utils.castView(view, R.id.speedIM, "field 'speedIM'", ImageView.class);
    speedIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dimIM, "field 'dimIM' and method 'onViewClicked'");
    target.dimIM = Utils.castView(view, R.id.dimIM, "field 'dimIM'", ImageView.class);
    dimIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setIM, "field 'setIM' and method 'onViewClicked'");
    target.setIM = Utils.castView(view, R.id.setIM, "field 'setIM'", ImageView.class);
    setIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTV, "field 'editTV' and method 'onViewClicked'");
    // editTV is cast to ImageView, so the layout element with this id must be an ImageView, or
    // castView throws.
    target.editTV = Utils.castView(view, R.id.editTV, "field 'editTV'", ImageView.class);
    editTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lights 13 to 24 are stored only, like lights 1 to 12.
    target.light13V = Utils.findRequiredViewAsType(source, R.id.light13V, "field 'light13V'", ImageView.class);
    target.light14V = Utils.findRequiredViewAsType(source, R.id.light14V, "field 'light14V'", ImageView.class);
    target.light15V = Utils.findRequiredViewAsType(source, R.id.light15V, "field 'light15V'", ImageView.class);
    target.light16V = Utils.findRequiredViewAsType(source, R.id.light16V, "field 'light16V'", ImageView.class);
    target.light17V = Utils.findRequiredViewAsType(source, R.id.light17V, "field 'light17V'", ImageView.class);
    target.light18V = Utils.findRequiredViewAsType(source, R.id.light18V, "field 'light18V'", ImageView.class);
    target.light19V = Utils.findRequiredViewAsType(source, R.id.light19V, "field 'light19V'", ImageView.class);
    target.light20V = Utils.findRequiredViewAsType(source, R.id.light20V, "field 'light20V'", ImageView.class);
    target.light21V = Utils.findRequiredViewAsType(source, R.id.light21V, "field 'light21V'", ImageView.class);
    target.light22V = Utils.findRequiredViewAsType(source, R.id.light22V, "field 'light22V'", ImageView.class);
    target.light23V = Utils.findRequiredViewAsType(source, R.id.light23V, "field 'light23V'", ImageView.class);
    target.light24V = Utils.findRequiredViewAsType(source, R.id.light24V, "field 'light24V'", ImageView.class);
    // The button row is bound as a LinearLayout and gets no listener here.
    target.themeBtnL = Utils.findRequiredViewAsType(source, R.id.themeBtnL, "field 'themeBtnL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WifiControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind() hits the IllegalStateException above instead
    // of clearing fields twice.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity holds no views
    // after unbinding.
    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.themePage = null;
    target.light1V = null;
    target.light2V = null;
    target.light3V = null;
    target.light4V = null;
    target.light5V = null;
    target.light6V = null;
    target.light7V = null;
    target.light8V = null;
    target.light9V = null;
    target.light10V = null;
    target.light11V = null;
    target.light12V = null;
    target.colorIM = null;
    target.themeIM = null;
    target.speedIM = null;
    target.dimIM = null;
    target.setIM = null;
    target.editTV = null;
    target.light13V = null;
    target.light14V = null;
    target.light15V = null;
    target.light16V = null;
    target.light17V = null;
    target.light18V = null;
    target.light19V = null;
    target.light20V = null;
    target.light21V = null;
    target.light22V = null;
    target.light23V = null;
    target.light24V = null;
    target.themeBtnL = null;

    // Removes the seven listeners. A tap after unbinding would otherwise call onViewClicked on an
    // activity whose view fields are null.
    backIMView.setOnClickListener(null);
    backIMView = null;
    colorIMView.setOnClickListener(null);
    colorIMView = null;
    themeIMView.setOnClickListener(null);
    themeIMView = null;
    speedIMView.setOnClickListener(null);
    speedIMView = null;
    dimIMView.setOnClickListener(null);
    dimIMView = null;
    setIMView.setOnClickListener(null);
    setIMView = null;
    editTVView.setOnClickListener(null);
    editTVView = null;
  }
}
