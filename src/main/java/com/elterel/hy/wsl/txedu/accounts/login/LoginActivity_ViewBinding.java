/*
 * Fills LoginActivity's view fields through ButterKnife's Finder and wires three clicks to the
 * activity's login, signIn and findPwd methods. The constructor must run before unbind, which
 * nulls the fields, detaches the listeners and clears target, so a second unbind throws.
 */
package com.elterel.hy.wsl.txedu.accounts.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held apart from the activity's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View loginBTView;

  private View signInView;

  private View findPSWView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPhoneET = finder.findRequiredViewAsType(source, R.id.phoneET, "field 'mPhoneET'", EditText.class);
    target.mPasswordET = finder.findRequiredViewAsType(source, R.id.passwordET, "field 'mPasswordET'", EditText.class);
    View view;
    // A required lookup throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.loginBT, "field 'mLoginBT' and method 'login'");
    target.mLoginBT = finder.castView(view, R.id.loginBT, "field 'mLoginBT'", Button.class);
    loginBTView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.signIn, "field 'mSignIn' and method 'signIn'");
    target.mSignIn = finder.castView(view, R.id.signIn, "field 'mSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.findPSW, "field 'mFindPSW' and method 'findPwd'");
    target.mFindPSW = finder.castView(view, R.id.findPSW, "field 'mFindPSW'", TextView.class);
    findPSWView = view;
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

    // Clearing the listeners stops the views from holding anonymous classes that reference target.
    loginBTView.setOnClickListener(null);
    loginBTView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    findPSWView.setOnClickListener(null);
    findPSWView = null;

    this.target = null;
  }
}
