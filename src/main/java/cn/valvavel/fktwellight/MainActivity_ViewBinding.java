/*
 * Wires MainActivity's views to its fields and routes taps on ten of them to the activity's single
 * onClick method, then undoes all of it on unbind. The constructor looks up each view by id under
 * a root view, casts it to the field's declared type and stores it on the target. Clickable views
 * also get a debouncing listener and are remembered in a private reference field. unbind clears
 * the target's fields and detaches those listeners, and can succeed only once per instance.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; once it is null, the binding counts as
   * cleared.
   */
  private MainActivity target;

  /**
   * These views are kept here so unbind can detach their listeners without going through the
   * target, whose fields it nulls first. Views without a click handler, such as container,
   * versionTV, leftR and rightR, need no entry.
   */
  private View addIMRef;
  private View deviceTvRef;
  private View groupTvRef;
  private View deviegroupTVRef;
  private View shopnovoTVRef;
  private View faqTVRef;
  private View alexaTVRef;
  private View googleTVRef;
  private View signOutTVRef;
  private View menuIMRef;

  /**
   * Binds against the window's decor view, so the views are found only after the activity's
   * content view has been set; before that, the first required lookup fails.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong class throws at bind time, and
   * the quoted string names the field or method in that error. Binding stops at the first failure,
   * leaving the fields set before it in place.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addIM, "field 'addIM' and method 'onClick'");
    target.addIM = Utils.castView(view, R.id.addIM, "field 'addIM'", ImageView.class);
    addIMRef = view;
    // Every tap on these ten views goes to the same onClick, which must tell them apart by the
    // view passed in. The debouncing wrapper drops further clicks until a re-enable step posted to
    // the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deviceTv, "field 'deviceTv' and method 'onClick'");
    target.deviceTv = Utils.castView(view, R.id.deviceTv, "field 'deviceTv'", TextView.class);
    deviceTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupTv, "field 'groupTv' and method 'onClick'");
    target.groupTv = Utils.castView(view, R.id.groupTv, "field 'groupTv'", TextView.class);
    groupTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // container is only looked up and cast, with no listener, so it gets no reference field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.deviegroupTV, "field 'deviegroupTV' and method 'onClick'");
    target.deviegroupTV = Utils.castView(view, R.id.deviegroupTV, "field 'deviegroupTV'", TextView.class);
    deviegroupTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopnovoTV, "field 'shopnovoTV' and method 'onClick'");
    target.shopnovoTV = Utils.castView(view, R.id.shopnovoTV, "field 'shopnovoTV'", TextView.class);
    shopnovoTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faqTV, "field 'faqTV' and method 'onClick'");
    target.faqTV = Utils.castView(view, R.id.faqTV, "field 'faqTV'", TextView.class);
    faqTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alexaTV, "field 'alexaTV' and method 'onClick'");
    target.alexaTV = Utils.castView(view, R.id.alexaTV, "field 'alexaTV'", TextView.class);
    alexaTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.googleTV, "field 'googleTV' and method 'onClick'");
    target.googleTV = Utils.castView(view, R.id.googleTV, "field 'googleTV'", TextView.class);
    googleTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutTV, "field 'signOutTV' and method 'onClick'");
    target.signOutTV = Utils.castView(view, R.id.signOutTV, "field 'signOutTV'", TextView.class);
    signOutTVRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuIM, "field 'menuIM' and method 'onClick'");
    target.menuIM = Utils.castView(view, R.id.menuIM, "field 'menuIM'", ImageView.class);
    menuIMRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftR = Utils.findRequiredViewAsType(source, R.id.leftR, "field 'leftR'", LinearLayout.class);
    target.rightR = Utils.findRequiredViewAsType(source, R.id.rightR, "field 'rightR'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already null and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in MainActivity that reads these fields sees null.
    target.addIM = null;
    target.deviceTv = null;
    target.groupTv = null;
    target.container = null;
    target.deviegroupTV = null;
    target.shopnovoTV = null;
    target.faqTV = null;
    target.versionTV = null;
    target.alexaTV = null;
    target.googleTV = null;
    target.signOutTV = null;
    target.menuIM = null;
    target.leftR = null;
    target.rightR = null;

    // Removing each listener drops its captured reference to the target, so the views no longer
    // call back into the activity.
    addIMRef.setOnClickListener(null);
    addIMRef = null;
    deviceTvRef.setOnClickListener(null);
    deviceTvRef = null;
    groupTvRef.setOnClickListener(null);
    groupTvRef = null;
    deviegroupTVRef.setOnClickListener(null);
    deviegroupTVRef = null;
    shopnovoTVRef.setOnClickListener(null);
    shopnovoTVRef = null;
    faqTVRef.setOnClickListener(null);
    faqTVRef = null;
    alexaTVRef.setOnClickListener(null);
    alexaTVRef = null;
    googleTVRef.setOnClickListener(null);
    googleTVRef = null;
    signOutTVRef.setOnClickListener(null);
    signOutTVRef = null;
    menuIMRef.setOnClickListener(null);
    menuIMRef = null;
  }
}
