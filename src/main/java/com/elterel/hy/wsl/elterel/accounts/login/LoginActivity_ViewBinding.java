/*
 * Connects a LoginActivity to its layout. The constructor looks up seven views by id in the source
 * view and stores them in the activity's fields. It also attaches click listeners to the login
 * button, the sign-in text and the find-password text, which call the activity's login, signIn and
 * findPwd. Those three views are kept here so unbind can detach their listeners later. unbind
 * nulls the activity's fields and the kept views, and a second call throws.
 */
package com.elterel.hy.wsl.elterel.accounts.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginButtonView;

  private View signInView;

  private View findPwdView;

  /**
   * Each required lookup fails with the quoted description when the layout lacks that id, so a
   * missing view surfaces at bind time rather than as a null later.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phoneET, "field 'mPhoneET'", EditText.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'mPasswordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBT, "field 'mLoginBT' and method 'login'");
    target.mLoginBT = Utils.castView(view, R.id.loginBT, "field 'mLoginBT'", Button.class);
    loginButtonView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "field 'mSignIn' and method 'signIn'");
    target.mSignIn = Utils.castView(view, R.id.signIn, "field 'mSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.findPSW, "field 'mFindPSW' and method 'findPwd'");
    target.mFindPSW = Utils.castView(view, R.id.findPSW, "field 'mFindPSW'", TextView.class);
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPwd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mPhoneET = null;
    target.mPasswordET = null;
    target.mLoginBT = null;
    target.mSignIn = null;
    target.mFindPSW = null;

    // Clearing the listeners drops the anonymous listeners' hold on target, so views that outlive
    // the activity do not keep it reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;

    this.target = null;
  }
}
