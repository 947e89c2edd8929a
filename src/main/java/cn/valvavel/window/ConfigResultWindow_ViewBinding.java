/*
 * Fills ConfigResultWindow's two public views from the inflated layout and throws if either id is
 * missing or not a TextView. unbind clears them again and throws if it is called twice.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class ConfigResultWindow_ViewBinding implements Unbinder {
  private ConfigResultWindow target;

  public ConfigResultWindow_ViewBinding(ConfigResultWindow target, View source) {
    this.target = target;

    target.retryTV = Utils.findRequiredViewAsType(source, R.id.retryTV, "field 'retryTV'", TextView.class);
    target.viewHelpTV = Utils.findRequiredViewAsType(source, R.id.viewHelpTV, "field 'viewHelpTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and then nulling the field makes a second unbind fail fast instead of
    // clearing twice.
    ConfigResultWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryTV = null;
    target.viewHelpTV = null;
  }
}
