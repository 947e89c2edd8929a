/*
 * Binds SmartConfigTwoActivity's view fields to layout views by id and sends clicks on the back,
 * config and eye views to its onClick through debouncing listeners. The constructor has to run
 * before the activity uses those fields, and unbind reverses everything it set up.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartConfigTwoActivity_ViewBinding implements Unbinder {
  private SmartConfigTwoActivity target;

  private View backIMView;
  private View configTVView;
  private View eyeIMView;

  public SmartConfigTwoActivity_ViewBinding(SmartConfigTwoActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SmartConfigTwoActivity_ViewBinding(final SmartConfigTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onClick'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.pasET = Utils.findRequiredViewAsType(source, R.id.pasET, "field 'pasET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.configTV, "field 'configTV' and method 'onClick'");
    target.configTV = Utils.castView(view, R.id.configTV, "field 'configTV'", TextView.class);
    configTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyeIM, "field 'eyeIM' and method 'onClick'");
    target.eyeIM = Utils.castView(view, R.id.eyeIM, "field 'eyeIM'", ImageView.class);
    eyeIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartConfigTwoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.nameET = null;
    target.pasET = null;
    target.configTV = null;
    target.eyeIM = null;

    // Removing the listeners stops clicks from reaching an activity that has been unbound.
    backIMView.setOnClickListener(null);
    backIMView = null;
    configTVView.setOnClickListener(null);
    configTVView = null;
    eyeIMView.setOnClickListener(null);
    eyeIMView = null;
  }
}
