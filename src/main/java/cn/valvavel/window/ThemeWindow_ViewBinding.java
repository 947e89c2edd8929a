/*
 * Connects ThemeWindow's annotated fields to views found by id in the popup's content view. It
 * attaches one click listener per view, and every listener forwards to onThemeViewClicked. Each
 * view reference is also kept here, so that unbind can detach its listener after clearing the
 * window's fields. unbind works once only; a second call throws.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class ThemeWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings as already cleared.
   */
  private ThemeWindow target;

  /**
   * These references exist only so that unbind can remove each listener.
   */
  private View themeCloseIMView;
  private View autoTVView;
  private View rainBowTVView;
  private View starryTVView;
  private View loadTVView;
  private View flashTVView;
  private View glimmerTVView;
  private View steadyTVView;

  /**
   * findRequiredView throws when the id is absent from source; its description string names the
   * field and the method, for the error message.
   */
  public ThemeWindow_ViewBinding(final ThemeWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.themeCloseIM, "field 'themeCloseIM' and method 'onThemeViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.themeCloseIM = Utils.castView(view, R.id.themeCloseIM, "field 'themeCloseIM'", ImageView.class);
    themeCloseIMView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives in quick succession after the
    // one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    // The same three steps, find, cast and assign, then attach the forwarding listener, repeat for
    // each of the remaining seven views.
    view = Utils.findRequiredView(source, R.id.autoTV, "field 'autoTV' and method 'onThemeViewClicked'");
    target.autoTV = Utils.castView(view, R.id.autoTV, "field 'autoTV'", TextView.class);
    autoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rainBowTV, "field 'rainBowTV' and method 'onThemeViewClicked'");
    target.rainBowTV = Utils.castView(view, R.id.rainBowTV, "field 'rainBowTV'", TextView.class);
    rainBowTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starryTV, "field 'starryTV' and method 'onThemeViewClicked'");
    target.starryTV = Utils.castView(view, R.id.starryTV, "field 'starryTV'", TextView.class);
    starryTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loadTV, "field 'loadTV' and method 'onThemeViewClicked'");
    target.loadTV = Utils.castView(view, R.id.loadTV, "field 'loadTV'", TextView.class);
    loadTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashTV, "field 'flashTV' and method 'onThemeViewClicked'");
    target.flashTV = Utils.castView(view, R.id.flashTV, "field 'flashTV'", TextView.class);
    flashTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glimmerTV, "field 'glimmerTV' and method 'onThemeViewClicked'");
    target.glimmerTV = Utils.castView(view, R.id.glimmerTV, "field 'glimmerTV'", TextView.class);
    glimmerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
    // Last of the eight views; once it is set, every field read by refreshMode is non-null.
    view = Utils.findRequiredView(source, R.id.steadyTV, "field 'steadyTV' and method 'onThemeViewClicked'");
    target.steadyTV = Utils.castView(view, R.id.steadyTV, "field 'steadyTV'", TextView.class);
    steadyTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeViewClicked(p0);
      }
    });
  }

  /**
   * Clears the window's view fields and detaches every listener this constructor attached.
   */
  @Override
  public void unbind() {
    ThemeWindow target = this.target;
    // target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The window's fields are nulled, so any later call to refreshMode on it would fail on these
    // views.
    target.themeCloseIM = null;
    target.autoTV = null;
    target.rainBowTV = null;
    target.starryTV = null;
    target.loadTV = null;
    target.flashTV = null;
    target.glimmerTV = null;
    target.steadyTV = null;

    // Removing the listeners stops taps from calling into the window after unbind.
    themeCloseIMView.setOnClickListener(null);
    themeCloseIMView = null;
    autoTVView.setOnClickListener(null);
    autoTVView = null;
    rainBowTVView.setOnClickListener(null);
    rainBowTVView = null;
    starryTVView.setOnClickListener(null);
    starryTVView = null;
    loadTVView.setOnClickListener(null);
    loadTVView = null;
    flashTVView.setOnClickListener(null);
    flashTVView = null;
    glimmerTVView.setOnClickListener(null);
    glimmerTVView = null;
    steadyTVView.setOnClickListener(null);
    steadyTVView = null;
  }
}
