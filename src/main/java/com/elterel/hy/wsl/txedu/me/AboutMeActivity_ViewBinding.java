/*
 * Binds each of AboutMeActivity's twenty annotated view fields to the view with the matching id in
 * the given source, and clears them again on unbind. The constructor does all lookups at once.
 * Each findRequiredViewAsType call names its field, so an error message can say which field
 * failed. The fields are assigned directly, which is why the activity does not declare them
 * private. unbind sets every field to null and then drops the target. A second call finds target
 * null and throws IllegalStateException, so unbind may run only once per binding.
 */
package com.elterel.hy.wsl.txedu.me;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards, which marks the binding as cleared.
   */
  protected T target;

  public AboutMeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every view is required and must have the declared type; the quoted field name is passed
    // along for the error message.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtIcon = finder.findRequiredViewAsType(source, R.id.txtIcon, "field 'mTxtIcon'", TextView.class);
    target.mUserTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'mUserTX'", CircleImageView.class);
    target.mTxRL = finder.findRequiredViewAsType(source, R.id.txRL, "field 'mTxRL'", FrameLayout.class);
    target.mTxtName = finder.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mCompany = finder.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
    target.mSchName = finder.findRequiredViewAsType(source, R.id.schName, "field 'mSchName'", TextView.class);
    target.mPhoneToo = finder.findRequiredViewAsType(source, R.id.phone_too, "field 'mPhoneToo'", TextView.class);
    target.mPhoneRl = finder.findRequiredViewAsType(source, R.id.phone_rl, "field 'mPhoneRl'", FrameLayout.class);
    target.mTxtSex = finder.findRequiredViewAsType(source, R.id.txtSex, "field 'mTxtSex'", TextView.class);
    target.mSex = finder.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mSexRL = finder.findRequiredViewAsType(source, R.id.sexRL, "field 'mSexRL'", FrameLayout.class);
    target.mTxtEmail = finder.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mEmailRL = finder.findRequiredViewAsType(source, R.id.emailRL, "field 'mEmailRL'", FrameLayout.class);
    target.mLogout = finder.findRequiredViewAsType(source, R.id.logout, "field 'mLogout'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAdd = null;
    target.mToolbar = null;
    target.mTxtIcon = null;
    target.mUserTX = null;
    target.mTxRL = null;
    target.mTxtName = null;
    target.mUserName = null;
    target.mPhone = null;
    target.mCompany = null;
    target.mSchName = null;
    target.mPhoneToo = null;
    target.mPhoneRl = null;
    target.mTxtSex = null;
    target.mSex = null;
    target.mSexRL = null;
    target.mTxtEmail = null;
    target.mEmail = null;
    target.mEmailRL = null;
    target.mLogout = null;

    // Releases the activity reference, so this binding no longer keeps it reachable.
    this.target = null;
  }
}
