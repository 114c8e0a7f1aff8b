/*
 * Fills ChangePhoneActivity's seven @BindView fields from the layout and clears them again on
 * unbind.
 */
package com.elterel.hy.wsl.txedu.accounts;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a missing id or wrong view class fails here, naming the
   * field in the message.
   */
  public ChangePhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mNext = finder.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mPhoneET = finder.findRequiredViewAsType(source, R.id.phoneET, "field 'mPhoneET'", EditText.class);
    target.mYanzhenET = finder.findRequiredViewAsType(source, R.id.yanzhenET, "field 'mYanzhenET'", EditText.class);
    target.mGetYanzhen = finder.findRequiredViewAsType(source, R.id.getYanzhen, "field 'mGetYanzhen'", TextView.class);
  }

  /**
   * Can run only once: after the first call target is null and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mNext = null;
    target.mTvTip = null;
    target.mPhoneET = null;
    target.mYanzhenET = null;
    target.mGetYanzhen = null;

    this.target = null;
  }
}
