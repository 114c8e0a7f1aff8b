/*
 * Connects a RegisterActivity to its layout by copying seven views, found by id in the source
 * view, into the activity's fields; no click listeners are attached here. unbind nulls those
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.accounts.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: an absent id fails at once with the quoted field name, and a view of
   * the wrong class fails the cast to the given type.
   */
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mValidateCode = Utils.findRequiredViewAsType(source, R.id.validate_code, "field 'mValidateCode'", EditText.class);
    target.mGetValidateCode = Utils.findRequiredViewAsType(source, R.id.get_validate_code, "field 'mGetValidateCode'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbinding one-shot, because the first call clears target at its end and
    // any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mLogin = null;
    target.mPhone = null;
    target.mValidateCode = null;
    target.mGetValidateCode = null;
    target.mNext = null;

    this.target = null;
  }
}
