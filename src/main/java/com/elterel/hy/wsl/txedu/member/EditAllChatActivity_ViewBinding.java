/*
 * Connects EditAllChatActivity's five view fields to views in its layout. The constructor looks
 * each one up by id through the Finder with the expected type, and unbind sets every field and the
 * target back to null so the activity no longer holds those views. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.member;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditAllChatActivity_ViewBinding<T extends EditAllChatActivity> implements Unbinder {
  protected T target;

  public EditAllChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes the field's name in its description string, which links a failed lookup
    // to that field.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", CircleImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mCommit = finder.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mAdd = null;
    target.mName = null;
    target.mCommit = null;

    this.target = null;
  }
}
