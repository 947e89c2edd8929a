/*
 * Wires an RGBWindow to the views of its layout. The constructor finds twelve views by id in
 * source and stores each in the matching field of the target. Clicks on seven of them (wTV, the
 * five similar images and closeIM) go to the target's single onClick, which receives the clicked
 * view and so can tell them apart. Those seven views are also kept here, so unbind can detach
 * their listeners after it has nulled the target's fields. unbind may run once; a second call
 * throws.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;
import cn.valvavel.widget.MultiColorPickerView;

public class RGBWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private RGBWindow target;

  /**
   * The binding keeps its own references to the click views, apart from the target's fields, so
   * unbind can still reach them to remove listeners after those fields are nulled.
   */
  private View wTVClickView;

  private View similarOneClickView;

  private View similarTwoClickView;

  private View similarThreeClickView;

  private View similarFourClickView;

  private View similarFiveClickView;

  private View closeClickView;

  public RGBWindow_ViewBinding(final RGBWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if source has no view with this id or
    // the view has another type, and puts the quoted description in the message. A layout missing
    // any of these ids therefore fails here rather than later with a NullPointerException.
    target.lightHS = Utils.findRequiredViewAsType(source, R.id.lightHS, "field 'lightHS'", LinearLayout.class);
    target.rgbPicker = Utils.findRequiredViewAsType(source, R.id.rgbPicker, "field 'rgbPicker'", MultiColorPickerView.class);
    View view;
    // The view is looked up once and then cast separately, because the same reference feeds both
    // the target field and the click listener.
    view = Utils.findRequiredView(source, R.id.wTV, "field 'wTV' and method 'onClick'");
    target.wTV = Utils.castView(view, R.id.wTV, "field 'wTV'", TextView.class);
    wTVClickView = view;
    // The anonymous listener captures target, so the view keeps the window reachable until unbind
    // removes the listener. Debouncing drops a click that arrives while an earlier debounced click
    // is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.similarOneIM, "field 'similarOneIM' and method 'onClick'");
    target.similarOneIM = Utils.castView(view, R.id.similarOneIM, "field 'similarOneIM'", ImageView.class);
    similarOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.similarTwoIM, "field 'similarTwoIM' and method 'onClick'");
    target.similarTwoIM = Utils.castView(view, R.id.similarTwoIM, "field 'similarTwoIM'", ImageView.class);
    similarTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.similarThreeIM, "field 'similarThreeIM' and method 'onClick'");
    target.similarThreeIM = Utils.castView(view, R.id.similarThreeIM, "field 'similarThreeIM'", ImageView.class);
    similarThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.similarFourIM, "field 'similarFourIM' and method 'onClick'");
    target.similarFourIM = Utils.castView(view, R.id.similarFourIM, "field 'similarFourIM'", ImageView.class);
    similarFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.similarFiveIM, "field 'similarFiveIM' and method 'onClick'");
    target.similarFiveIM = Utils.castView(view, R.id.similarFiveIM, "field 'similarFiveIM'", ImageView.class);
    similarFiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.warmPicker = Utils.findRequiredViewAsType(source, R.id.warmPicker, "field 'warmPicker'", MultiColorPickerView.class);
    target.rgbcwCircleR = Utils.findRequiredViewAsType(source, R.id.rgbcwCircleR, "field 'rgbcwCircleR'", RelativeLayout.class);
    target.similarL = Utils.findRequiredViewAsType(source, R.id.similarL, "field 'similarL'", LinearLayout.class);
    // closeIM shares the swatches' onClick handler, so RGBWindow decides what closing does from
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.closeIM, "field 'closeIM' and method 'onClick'");
    target.closeIM = Utils.castView(view, R.id.closeIM, "field 'closeIM'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RGBWindow target = this.target;
    // The field is copied to a local and nulled first, so a second unbind fails fast here instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any RGBWindow code that reads these fields finds null.
    target.lightHS = null;
    target.rgbPicker = null;
    target.wTV = null;
    target.similarOneIM = null;
    target.similarTwoIM = null;
    target.similarThreeIM = null;
    target.similarFourIM = null;
    target.similarFiveIM = null;
    target.warmPicker = null;
    target.rgbcwCircleR = null;
    target.similarL = null;
    target.closeIM = null;

    // Removing each listener breaks the view-to-window link held by the anonymous listeners; the
    // binding's own references are then dropped too.
    wTVClickView.setOnClickListener(null);
    wTVClickView = null;
    similarOneClickView.setOnClickListener(null);
    similarOneClickView = null;
    similarTwoClickView.setOnClickListener(null);
    similarTwoClickView = null;
    similarThreeClickView.setOnClickListener(null);
    similarThreeClickView = null;
    similarFourClickView.setOnClickListener(null);
    similarFourClickView = null;
    similarFiveClickView.setOnClickListener(null);
    similarFiveClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
