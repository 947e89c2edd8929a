/*
 * Binds the login screen's views to fields of a LoginActivtiy instance and sends clicks on twelve
 * of them to its single onViewClicked handler. The two-argument constructor finds each id under a
 * root view, stores the view on the target, and keeps its own reference to every clickable view.
 * unbind later clears the target's fields and those listeners, so the screen's views and the
 * activity are not held after use. Construction must come before unbind, and unbind can succeed
 * only once per binding.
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

public class LoginActivtiy_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value is what marks the binding
   * as already cleared.
   */
  private LoginActivtiy target;

  /**
   * Each of these twelve fields holds a clickable view found in the constructor. They are kept
   * apart from the target's typed fields so that unbind can still remove each listener after it
   * has nulled the target's fields.
   */
  private View loginTVView;
  private View registerTVView;
  private View forgetTVView;
  private View loginIMView;
  private View xieyiTVView;
  private View signUpIMView;
  private View backIMView;
  private View regsiterIMView;
  private View resendTVView;
  private View agreeIMView;
  private View errorEmailIMView;
  private View eyeIMView;

  /**
   * Uses the activity window's decor view as the search root, so any id in the activity's content
   * can be found. The content view must already be set, or the required lookups below throw.
   */
  public LoginActivtiy_ViewBinding(LoginActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id missing from source makes Utils throw, with the description
   * string naming the field and method. A layout that lacks one of these ids therefore fails here
   * at bind time, not later with a null field.
   */
  public LoginActivtiy_ViewBinding(final LoginActivtiy target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done as separate steps because the untyped view is still needed for the
    // listener and the private field. castView checks the type and throws with the field name if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.loginTV, "field 'loginTV' and method 'onViewClicked'");
    target.loginTV = Utils.castView(view, R.id.loginTV, "field 'loginTV'", TextView.class);
    loginTVView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick runs. All twelve
    // listeners pass the clicked view to the same onViewClicked, so that method has to tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTV, "field 'registerTV' and method 'onViewClicked'");
    target.registerTV = Utils.castView(view, R.id.registerTV, "field 'registerTV'", TextView.class);
    registerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and type-checks in one
    // call. No private reference is kept for them because there is no listener to remove.
    target.loginEmailET = Utils.findRequiredViewAsType(source, R.id.loginEmailET, "field 'loginEmailET'", EditText.class);
    target.loginPasET = Utils.findRequiredViewAsType(source, R.id.loginPasET, "field 'loginPasET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgetTV, "field 'forgetTV' and method 'onViewClicked'");
    target.forgetTV = Utils.castView(view, R.id.forgetTV, "field 'forgetTV'", TextView.class);
    forgetTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginIM, "field 'loginIM' and method 'onViewClicked'");
    target.loginIM = Utils.castView(view, R.id.loginIM, "field 'loginIM'", ImageView.class);
    loginIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginL = Utils.findRequiredViewAsType(source, R.id.loginL, "field 'loginL'", LinearLayout.class);
    target.signUpEmailET = Utils.findRequiredViewAsType(source, R.id.signUpEmailET, "field 'signUpEmailET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xieyiTV, "field 'xieyiTV' and method 'onViewClicked'");
    target.xieyiTV = Utils.castView(view, R.id.xieyiTV, "field 'xieyiTV'", TextView.class);
    xieyiTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpIM, "field 'signUpIM' and method 'onViewClicked'");
    target.signUpIM = Utils.castView(view, R.id.signUpIM, "field 'signUpIM'", ImageView.class);
    signUpIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signUpL = Utils.findRequiredViewAsType(source, R.id.signUpL, "field 'signUpL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
    target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
    backIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
    target.registerPasET = Utils.findRequiredViewAsType(source, R.id.registerPasET, "field 'registerPasET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regsiterIM, "field 'regsiterIM' and method 'onViewClicked'");
    // Unlike the other ...IM views, which are checked as ImageView, this one is checked as
    // TextView. The layout element must therefore be a TextView or a subclass of it.
    target.regsiterIM = Utils.castView(view, R.id.regsiterIM, "field 'regsiterIM'", TextView.class);
    regsiterIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerL = Utils.findRequiredViewAsType(source, R.id.registerL, "field 'registerL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.resendTV, "field 'resendTV' and method 'onViewClicked'");
    target.resendTV = Utils.castView(view, R.id.resendTV, "field 'resendTV'", TextView.class);
    resendTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeL = Utils.findRequiredViewAsType(source, R.id.codeL, "field 'codeL'", LinearLayout.class);
    // The layout id verify_code_view differs from the field name verifyCodeView, and the view must
    // be the custom VerifyCodeView type.
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.agreeIM, "field 'agreeIM' and method 'onViewClicked'");
    target.agreeIM = Utils.castView(view, R.id.agreeIM, "field 'agreeIM'", ImageView.class);
    agreeIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.errorEmailIM, "field 'errorEmailIM' and method 'onViewClicked'");
    target.errorEmailIM = Utils.castView(view, R.id.errorEmailIM, "field 'errorEmailIM'", ImageView.class);
    errorEmailIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountIsExitTV = Utils.findRequiredViewAsType(source, R.id.accountIsExitTV, "field 'accountIsExitTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eyeIM, "field 'eyeIM' and method 'onViewClicked'");
    target.eyeIM = Utils.castView(view, R.id.eyeIM, "field 'eyeIM'", ImageView.class);
    eyeIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any views are touched. A
    // second unbind call then finds null and throws, instead of nulling fields and listeners that
    // are already gone.
    LoginActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are all null, so any code in the activity that
    // reads them after unbind gets null.
    target.loginTV = null;
    target.registerTV = null;
    target.loginEmailET = null;
    target.loginPasET = null;
    target.forgetTV = null;
    target.loginIM = null;
    target.loginL = null;
    target.signUpEmailET = null;
    target.xieyiTV = null;
    target.signUpIM = null;
    target.signUpL = null;
    target.backIM = null;
    target.titleTV = null;
    target.rightIM = null;
    target.registerPasET = null;
    target.regsiterIM = null;
    target.registerL = null;
    target.resendTV = null;
    target.codeL = null;
    target.verifyCodeView = null;
    target.agreeIM = null;
    target.errorEmailIM = null;
    target.accountIsExitTV = null;
    target.eyeIM = null;

    // Clearing the listeners drops the anonymous listeners, which capture the target. A view that
    // outlives the binding then no longer keeps the activity reachable.
    loginTVView.setOnClickListener(null);
    loginTVView = null;
    registerTVView.setOnClickListener(null);
    registerTVView = null;
    forgetTVView.setOnClickListener(null);
    forgetTVView = null;
    loginIMView.setOnClickListener(null);
    loginIMView = null;
    xieyiTVView.setOnClickListener(null);
    xieyiTVView = null;
    signUpIMView.setOnClickListener(null);
    signUpIMView = null;
    backIMView.setOnClickListener(null);
    backIMView = null;
    regsiterIMView.setOnClickListener(null);
    regsiterIMView = null;
    resendTVView.setOnClickListener(null);
    resendTVView = null;
    agreeIMView.setOnClickListener(null);
    agreeIMView = null;
    errorEmailIMView.setOnClickListener(null);
    errorEmailIMView = null;
    eyeIMView.setOnClickListener(null);
    eyeIMView = null;
  }
}
