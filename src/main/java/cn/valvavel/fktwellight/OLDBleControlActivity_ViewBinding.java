/*
 * Looks up each annotated view of OLDBleControlActivity in a root view and stores it in the
 * activity's package-visible fields. For the eleven clickable views it installs a debouncing
 * listener that forwards to the activity's onClick. It keeps those clickable views in its own
 * fields so unbind can detach the listeners and then clear every field. ButterKnife.bind(this) in
 * onCreate leads here, after setContentView, because each lookup fails on a view the layout lacks.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OLDBleControlActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private OLDBleControlActivity target;

  /**
   * Each click view is kept only so unbind can remove its listener. Views without a click handler
   * get no such field.
   */
  private View backIMClickView;
  private View powerSClickView;
  private View allinoneTVClickView;
  private View glimmerTVClickView;
  private View twinkleTVClickView;
  private View flashTVClickView;
  private View sparkleTVClickView;
  private View starryTVClickView;
  private View steadyTVClickView;
  private View pulseTVClickView;
  private View editTVClickView;

  public OLDBleControlActivity_ViewBinding(OLDBleControlActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OLDBleControlActivity_ViewBinding(final OLDBleControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string only names the
    // field and method in that error. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMClickView = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one until it re-enables
    // itself, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTV and rightIM are stored only, with no listener and nothing to detach later.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.powerS, "field 'powerS' and method 'onClick'");
    target.powerS = Utils.castView(view, R.id.powerS, "field 'powerS'", Switch.class);
    powerSClickView = view;
    // The Switch gets a plain click listener, so the activity reads isChecked inside onClick
    // rather than through a change listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allinoneTV, "field 'allinoneTV' and method 'onClick'");
    target.allinoneTV = Utils.castView(view, R.id.allinoneTV, "field 'allinoneTV'", TextView.class);
    allinoneTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glimmerTV, "field 'glimmerTV' and method 'onClick'");
    target.glimmerTV = Utils.castView(view, R.id.glimmerTV, "field 'glimmerTV'", TextView.class);
    glimmerTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twinkleTV, "field 'twinkleTV' and method 'onClick'");
    target.twinkleTV = Utils.castView(view, R.id.twinkleTV, "field 'twinkleTV'", TextView.class);
    twinkleTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashTV, "field 'flashTV' and method 'onClick'");
    target.flashTV = Utils.castView(view, R.id.flashTV, "field 'flashTV'", TextView.class);
    flashTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sparkleTV, "field 'sparkleTV' and method 'onClick'");
    target.sparkleTV = Utils.castView(view, R.id.sparkleTV, "field 'sparkleTV'", TextView.class);
    sparkleTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starryTV, "field 'starryTV' and method 'onClick'");
    target.starryTV = Utils.castView(view, R.id.starryTV, "field 'starryTV'", TextView.class);
    starryTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.steadyTV, "field 'steadyTV' and method 'onClick'");
    target.steadyTV = Utils.castView(view, R.id.steadyTV, "field 'steadyTV'", TextView.class);
    steadyTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulseTV, "field 'pulseTV' and method 'onClick'");
    target.pulseTV = Utils.castView(view, R.id.pulseTV, "field 'pulseTV'", TextView.class);
    pulseTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dimSeek is only stored here. Its click and seek listeners are set in onCreate, and unbind
    // does not remove them.
    target.dimSeek = Utils.findRequiredViewAsType(source, R.id.dimSeek, "field 'dimSeek'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.editTV, "field 'editTV' and method 'onClick'");
    target.editTV = Utils.castView(view, R.id.editTV, "field 'editTV'", TextView.class);
    editTVClickView = view;
    // editTV is bound and listened to on both screen kinds, but it only receives taps while
    // onCreate leaves it visible.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OLDBleControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.powerS = null;
    target.allinoneTV = null;
    target.glimmerTV = null;
    target.twinkleTV = null;
    target.flashTV = null;
    target.sparkleTV = null;
    target.starryTV = null;
    target.steadyTV = null;
    target.pulseTV = null;
    target.dimSeek = null;
    target.editTV = null;

    // Removing each listener drops the path from the view back to the activity.
    backIMClickView.setOnClickListener(null);
    backIMClickView = null;
    powerSClickView.setOnClickListener(null);
    powerSClickView = null;
    allinoneTVClickView.setOnClickListener(null);
    allinoneTVClickView = null;
    glimmerTVClickView.setOnClickListener(null);
    glimmerTVClickView = null;
    twinkleTVClickView.setOnClickListener(null);
    twinkleTVClickView = null;
    flashTVClickView.setOnClickListener(null);
    flashTVClickView = null;
    sparkleTVClickView.setOnClickListener(null);
    sparkleTVClickView = null;
    starryTVClickView.setOnClickListener(null);
    starryTVClickView = null;
    steadyTVClickView.setOnClickListener(null);
    steadyTVClickView = null;
    pulseTVClickView.setOnClickListener(null);
    pulseTVClickView = null;
    editTVClickView.setOnClickListener(null);
    editTVClickView = null;
  }
}
