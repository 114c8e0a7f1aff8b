/*
 * Looks up each of the seven row views by id in the source and assigns it to the matching holder
 * field, each lookup required and type-checked so a missing or wrongly typed view fails at bind
 * time. unbind sets the same fields to null and drops the holder reference, so the holder no
 * longer keeps those views.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SchoolNewVIewHolder_ViewBinding<T extends SchoolNewVIewHolder> implements Unbinder {
  protected T target;

  public SchoolNewVIewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIv = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv = finder.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mRl = finder.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mTxtCount = finder.findRequiredViewAsType(source, R.id.txt_count, "field 'mTxtCount'", TextView.class);
    target.mRlySee = finder.findRequiredViewAsType(source, R.id.rlySee, "field 'mRlySee'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only once unbind has run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mTvDate = null;
    target.mIv = null;
    target.mTv = null;
    target.mRl = null;
    target.mTxtCount = null;
    target.mRlySee = null;

    this.target = null;
  }
}
