/*
 * Fills ModifyDWindow's rename and delete views from the inflated layout and fails if either id is
 * missing or not a TextView. unbind nulls them again. The window sets its own click handling, so
 * nothing here needs detaching.
 */
package cn.valvavel.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class ModifyDWindow_ViewBinding implements Unbinder {
  private ModifyDWindow target;

  public ModifyDWindow_ViewBinding(ModifyDWindow target, View source) {
    this.target = target;

    target.modifyNameTV = Utils.findRequiredViewAsType(source, R.id.modifyNameTV, "field 'modifyNameTV'", TextView.class);
    target.deleteTV = Utils.findRequiredViewAsType(source, R.id.deleteTV, "field 'deleteTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyDWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNameTV = null;
    target.deleteTV = null;
  }
}
