/*
 * Binds the views of a ForgetActivity layout into the activity's fields and routes clicks on four
 * of them to its onViewClicked method, then undoes all of it in unbind. The constructor looks up
 * each view by id under a source view and stores it on the target. For the clickable views it also
 * keeps the view in a field here, so unbind can later detach the listener. Construction must come
 * before unbind, and unbind may run only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.widget.VerifyCodeView;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored on the target
   * as backIM.
   */
  private View backIMClickedView;

  private View loginIMClickedView;

  private View regsiterIMClickedView;

  private View resendTVClickedView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * every lookup fails.
   */
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // so a layout missing any bound id fails at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMClickedView = view;
    // All four clickable views share one handler, target.onViewClicked, which must tell them apart
    // by the view passed in; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.forgetEmailET = Utils.findRequiredViewAsType(source, R.id.forgetEmailET, "field 'forgetEmailET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginIM, "field 'loginIM' and method 'onViewClicked'");
    target.loginIM = Utils.castView(view, R.id.loginIM, "field 'loginIM'", ImageView.class);
    loginIMClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetEmailL = Utils.findRequiredViewAsType(source, R.id.forgetEmailL, "field 'forgetEmailL'", LinearLayout.class);
    target.registerPasET = Utils.findRequiredViewAsType(source, R.id.registerPasET, "field 'registerPasET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regsiterIM, "field 'regsiterIM' and method 'onViewClicked'");
    // Cast to TextView, so the layout element for this id must be a TextView or castView throws.
    target.regsiterIM = Utils.castView(view, R.id.regsiterIM, "field 'regsiterIM'", TextView.class);
    regsiterIMClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerL = Utils.findRequiredViewAsType(source, R.id.registerL, "field 'registerL'", LinearLayout.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.resendTV, "field 'resendTV' and method 'onViewClicked'");
    target.resendTV = Utils.castView(view, R.id.resendTV, "field 'resendTV'", TextView.class);
    resendTVClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeL = Utils.findRequiredViewAsType(source, R.id.codeL, "field 'codeL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.forgetEmailET = null;
    target.loginIM = null;
    target.forgetEmailL = null;
    target.registerPasET = null;
    target.regsiterIM = null;
    target.registerL = null;
    target.verifyCodeView = null;
    target.resendTV = null;
    target.codeL = null;

    // Clearing each listener drops the anonymous class's hold on the activity; these fields are
    // non-null here because the constructor set all four.
    backIMClickedView.setOnClickListener(null);
    backIMClickedView = null;
    loginIMClickedView.setOnClickListener(null);
    loginIMClickedView = null;
    regsiterIMClickedView.setOnClickListener(null);
    regsiterIMClickedView = null;
    resendTVClickedView.setOnClickListener(null);
    resendTVClickedView = null;
  }
}
