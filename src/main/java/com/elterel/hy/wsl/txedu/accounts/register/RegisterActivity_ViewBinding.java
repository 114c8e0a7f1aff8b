/*
 * Fills ten view fields of a RegisterActivity from its layout and clears them again. The
 * constructor looks up each view by id and casts it to the field's type. unbind nulls the same
 * fields and drops the target, so it may be called only once per binding.
 */
package com.elterel.hy.wsl.txedu.accounts.register;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails on a missing view or a wrong type, with the quoted field name in the
    // message, so the layout must contain every id below with a matching view type.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLogin = finder.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", TextView.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mValidateCode = finder.findRequiredViewAsType(source, R.id.validate_code, "field 'mValidateCode'", EditText.class);
    target.mGetValidateCode = finder.findRequiredViewAsType(source, R.id.get_validate_code, "field 'mGetValidateCode'", TextView.class);
    target.mNext = finder.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mCheck = finder.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", ImageView.class);
    target.mTxtProtocol = finder.findRequiredViewAsType(source, R.id.txt_protocol, "field 'mTxtProtocol'", TextView.class);
    target.mTxtTip = finder.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mLogin = null;
    target.mPhone = null;
    target.mValidateCode = null;
    target.mGetValidateCode = null;
    target.mNext = null;
    target.mCheck = null;
    target.mTxtProtocol = null;
    target.mTxtTip = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
