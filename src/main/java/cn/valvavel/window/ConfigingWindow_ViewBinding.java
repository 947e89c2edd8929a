/*
 * Assigns ConfigingWindow's progress view from the inflated layout and throws if tasks_view is
 * missing or not a CompletedView. unbind clears it again and throws on a second call.
 */
package cn.valvavel.window;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;
import cn.valvavel.widget.CompletedView;

public class ConfigingWindow_ViewBinding implements Unbinder {
  private ConfigingWindow target;

  public ConfigingWindow_ViewBinding(ConfigingWindow target, View source) {
    this.target = target;

    target.tasksView = Utils.findRequiredViewAsType(source, R.id.tasks_view, "field 'tasksView'", CompletedView.class);
  }

  @Override
  public void unbind() {
    ConfigingWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tasksView = null;
  }
}
