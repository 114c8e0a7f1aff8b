package com.elterel.hy.wsl.elterel.member;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class MemberActivity_ViewBinding<T extends MemberActivity> implements Unbinder {
  protected T target;

  /**
   * Fills the five view fields of MemberActivity by id and throws if a view is missing or has
   * another type; the expandable list is not among them.
   */
  public MemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLytParent = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'mLytParent'", LinearLayout.class);
    target.mLytTeacher = Utils.findRequiredViewAsType(source, R.id.lyt_teacher, "field 'mLytTeacher'", LinearLayout.class);
    target.mLytChat = Utils.findRequiredViewAsType(source, R.id.lyt_chat, "field 'mLytChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTvTitle = null;
    target.mLytParent = null;
    target.mLytTeacher = null;
    target.mLytChat = null;

    this.target = null;
  }
}
