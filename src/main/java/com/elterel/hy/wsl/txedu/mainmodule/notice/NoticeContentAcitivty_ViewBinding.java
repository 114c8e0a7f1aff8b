/*
 * Binds the notice screen's toolbar, title and scroll view from its layout in the constructor and
 * releases them in unbind. Each lookup is required, so a missing id or a view of another type
 * fails the binding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.support.v7.widget.Toolbar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class NoticeContentAcitivty_ViewBinding<T extends NoticeContentAcitivty> implements Unbinder {
  protected T target;

  public NoticeContentAcitivty_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sv = finder.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.sv = null;

    this.target = null;
  }
}
