/*
 * Binds LightRepeatActivity's views into its fields and sends clicks on nine of them (back, done
 * and the seven day views) to its single onClick method, then undoes that in unbind. Each
 * clickable view is looked up once, cast, stored on the activity and also kept in a field here so
 * its listener can be removed later. titleTV and rightIM are bound but get no listener. The
 * constructor must run before unbind, and unbind runs only once; a second call throws.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private LightRepeatActivity target;

  /**
   * This and the other eight clicked-view fields exist solely so unbind can detach the listeners.
   */
  private View backIMClickedView;

  private View doneTvClickedView;

  private View sunTVClickedView;

  private View monTVClickedView;

  private View tueTVClickedView;

  private View WedTVClickedView;

  private View ThurTVClickedView;

  private View friTVClickedView;

  private View SatTVClickedView;

  /**
   * Uses the window's decor view as the lookup root, which only works after setContentView, as
   * LightRepeatActivity.onCreate calls before binding.
   */
  public LightRepeatActivity_ViewBinding(LightRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightRepeatActivity_ViewBinding(final LightRepeatActivity target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException carrying this description if the id is absent from the
    // layout, so every bound id must exist in activity_light_repeat.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMClickedView = view;
    // All nine listeners call the same target.onClick, which switches on the view id; the
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups with a type check and no listener, because the activity's click handler does
    // not list these ids.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doneTv, "field 'doneTv' and method 'onClick'");
    target.doneTv = Utils.castView(view, R.id.doneTv, "field 'doneTv'", TextView.class);
    doneTvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Day views are bound in Sunday-to-Saturday order, the same order the activity uses for the
    // characters of its loops string.
    view = Utils.findRequiredView(source, R.id.sunTV, "field 'sunTV' and method 'onClick'");
    target.sunTV = Utils.castView(view, R.id.sunTV, "field 'sunTV'", TextView.class);
    sunTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monTV, "field 'monTV' and method 'onClick'");
    target.monTV = Utils.castView(view, R.id.monTV, "field 'monTV'", TextView.class);
    monTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tueTV, "field 'tueTV' and method 'onClick'");
    target.tueTV = Utils.castView(view, R.id.tueTV, "field 'tueTV'", TextView.class);
    tueTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.WedTV, "field 'WedTV' and method 'onClick'");
    target.WedTV = Utils.castView(view, R.id.WedTV, "field 'WedTV'", TextView.class);
    WedTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ThurTV, "field 'ThurTV' and method 'onClick'");
    target.ThurTV = Utils.castView(view, R.id.ThurTV, "field 'ThurTV'", TextView.class);
    ThurTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friTV, "field 'friTV' and method 'onClick'");
    target.friTV = Utils.castView(view, R.id.friTV, "field 'friTV'", TextView.class);
    friTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SatTV, "field 'SatTV' and method 'onClick'");
    target.SatTV = Utils.castView(view, R.id.SatTV, "field 'SatTV'", TextView.class);
    SatTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightRepeatActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-null fields and call
    // setOnClickListener on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the bound views.
    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.doneTv = null;
    target.sunTV = null;
    target.monTV = null;
    target.tueTV = null;
    target.WedTV = null;
    target.ThurTV = null;
    target.friTV = null;
    target.SatTV = null;

    // Removing each listener drops the view's reference to the anonymous class, which in turn
    // holds the activity.
    backIMClickedView.setOnClickListener(null);
    backIMClickedView = null;
    doneTvClickedView.setOnClickListener(null);
    doneTvClickedView = null;
    sunTVClickedView.setOnClickListener(null);
    sunTVClickedView = null;
    monTVClickedView.setOnClickListener(null);
    monTVClickedView = null;
    tueTVClickedView.setOnClickListener(null);
    tueTVClickedView = null;
    WedTVClickedView.setOnClickListener(null);
    WedTVClickedView = null;
    ThurTVClickedView.setOnClickListener(null);
    ThurTVClickedView = null;
    friTVClickedView.setOnClickListener(null);
    friTVClickedView = null;
    SatTVClickedView.setOnClickListener(null);
    SatTVClickedView = null;
  }
}
