/*
 * Connects WifiAddTimeActivity's annotated fields and its onClick handler to the views in the
 * activity's layout, and implements Unbinder so that connection can be undone. The constructor
 * finds each view by id and casts it into the matching target field. For the ten clickable views
 * it also installs a DebouncingOnClickListener that forwards to target.onClick, and keeps the view
 * in its own field. unbind later clears the target's fields, removes those listeners and drops the
 * kept views, so it can succeed only once per binding.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiAddTimeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WifiAddTimeActivity target;

  /**
   * Each clickable view is kept here so unbind can still detach its listener after the target's
   * own fields have been nulled.
   */
  private View backIMView;
  private View sunTVView;
  private View sunRiseTVView;
  private View sunSetTVView;
  private View turnOnTVView;
  private View turnOffTVView;
  private View timeTVView;
  private View repeatTVView;
  private View lightSwitchTVView;
  private View addTimerTVView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set; onCreate
   * calls ButterKnife.bind after setContentView.
   */
  public WifiAddTimeActivity_ViewBinding(WifiAddTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails when the id is missing from source, and castView fails when the view
   * has the wrong class. The description strings name the field and method in those error
   * messages.
   */
  public WifiAddTimeActivity_ViewBinding(final WifiAddTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    // Each click goes through the debouncing listener, which drops rapid repeat clicks before
    // handing the view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and get no listener.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sunTV, "field 'sunTV' and method 'onClick'");
    target.sunTV = Utils.castView(view, R.id.sunTV, "field 'sunTV'", TextView.class);
    sunTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.cityTV, "field 'cityTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sunRiseTV, "field 'sunRiseTV' and method 'onClick'");
    target.sunRiseTV = Utils.castView(view, R.id.sunRiseTV, "field 'sunRiseTV'", TextView.class);
    sunRiseTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunSetTV, "field 'sunSetTV' and method 'onClick'");
    target.sunSetTV = Utils.castView(view, R.id.sunSetTV, "field 'sunSetTV'", TextView.class);
    sunSetTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.sunL = Utils.findRequiredViewAsType(source, R.id.sunL, "field 'sunL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.timeTV, "field 'timeTV' and method 'onClick'");
    target.timeTV = Utils.castView(view, R.id.timeTV, "field 'timeTV'", TextView.class);
    timeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.repeatTV, "field 'repeatTV' and method 'onClick'");
    target.repeatTV = Utils.castView(view, R.id.repeatTV, "field 'repeatTV'", TextView.class);
    repeatTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lightSwitchTV, "field 'lightSwitchTV' and method 'onClick'");
    target.lightSwitchTV = Utils.castView(view, R.id.lightSwitchTV, "field 'lightSwitchTV'", TextView.class);
    lightSwitchTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // timeL and timePicker are only looked up, because the activity toggles or reads them in code
    // rather than reacting to their clicks.
    target.timeL = Utils.findRequiredViewAsType(source, R.id.timeL, "field 'timeL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addTimerTV, "field 'addTimerTV' and method 'onClick'");
    target.addTimerTV = Utils.castView(view, R.id.addTimerTV, "field 'addTimerTV'", TextView.class);
    addTimerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiAddTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null and must not be used.
    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.sunTV = null;
    target.cityTV = null;
    target.sunRiseTV = null;
    target.sunSetTV = null;
    target.turnOnTV = null;
    target.turnOffTV = null;
    target.sunL = null;
    target.timeTV = null;
    target.timePicker = null;
    target.repeatTV = null;
    target.lightSwitchTV = null;
    target.timeL = null;
    target.addTimerTV = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // hold it.
    backIMView.setOnClickListener(null);
    backIMView = null;
    sunTVView.setOnClickListener(null);
    sunTVView = null;
    sunRiseTVView.setOnClickListener(null);
    sunRiseTVView = null;
    sunSetTVView.setOnClickListener(null);
    sunSetTVView = null;
    turnOnTVView.setOnClickListener(null);
    turnOnTVView = null;
    turnOffTVView.setOnClickListener(null);
    turnOffTVView = null;
    timeTVView.setOnClickListener(null);
    timeTVView = null;
    repeatTVView.setOnClickListener(null);
    repeatTVView = null;
    lightSwitchTVView.setOnClickListener(null);
    lightSwitchTVView = null;
    addTimerTVView.setOnClickListener(null);
    addTimerTVView = null;
  }
}
