/*
 * Binds PictureActivity's six views from the decor view or a given root into its fields. Clicks on
 * backIM and nextTV are routed through a debouncing listener to onViewClicked. unbind clears the
 * fields, removes both listeners, and throws if it is called a second time.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View backIMClickView;
  private View nextTVClickView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: it throws if the layout has no backIM, and the string only labels that
    // error.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTV, rightIM, addDevicelist and faildedTV are stored only, with no listener to clean up.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'onViewClicked'");
    target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", TextView.class);
    nextTVClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDevicelist = Utils.findRequiredViewAsType(source, R.id.addDevicelist, "field 'addDevicelist'", RecyclerView.class);
    target.faildedTV = Utils.findRequiredViewAsType(source, R.id.faildedTV, "field 'faildedTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.nextTV = null;
    target.addDevicelist = null;
    target.faildedTV = null;

    // Only the two clickable views had listeners, so only those two are detached.
    backIMClickView.setOnClickListener(null);
    backIMClickView = null;
    nextTVClickView.setOnClickListener(null);
    nextTVClickView = null;
  }
}
