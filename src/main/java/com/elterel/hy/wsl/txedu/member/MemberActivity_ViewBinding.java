/*
 * Connects MemberActivity's toolbar, title and three entry layouts to views in its layout by id
 * through the Finder, and unbind sets those five fields and the target back to null. Binding must
 * happen before any of these fields is read, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.member;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class MemberActivity_ViewBinding<T extends MemberActivity> implements Unbinder {
  protected T target;

  public MemberActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLytParent = finder.findRequiredViewAsType(source, R.id.lyt_parent, "field 'mLytParent'", LinearLayout.class);
    target.mLytTeacher = finder.findRequiredViewAsType(source, R.id.lyt_teacher, "field 'mLytTeacher'", LinearLayout.class);
    target.mLytChat = finder.findRequiredViewAsType(source, R.id.lyt_chat, "field 'mLytChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTvTitle = null;
    target.mLytParent = null;
    target.mLytTeacher = null;
    target.mLytChat = null;

    // Clearing target last is what lets the check above reject a second unbind.
    this.target = null;
  }
}
