/*
 * Connects GroupFragment's view fields to the views in its layout: the constructor looks up each
 * required id, casts it to the field's type and hooks addTV to onViewClicked through a debounced
 * listener, and unbind undoes all of it. ButterKnife.bind creates this object and returns it as
 * the fragment's Unbinder.
 */
package cn.valvavel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.fktwellight.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  private View addTVView;

  @UiThread
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addTV, "field 'addTV' and method 'onViewClicked'");
    target.addTV = Utils.castView(view, R.id.addTV, "field 'addTV'", TextView.class);
    addTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noDeviceL = Utils.findRequiredViewAsType(source, R.id.noDeviceL, "field 'noDeviceL'", LinearLayout.class);
    target.nodevicesTV = Utils.findRequiredViewAsType(source, R.id.nodevicesTV, "field 'nodevicesTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // A second unbind throws, since target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.addTV = null;
    target.noDeviceL = null;
    target.nodevicesTV = null;

    // Removing the listener drops its reference to the fragment.
    addTVView.setOnClickListener(null);
    addTVView = null;
  }
}
