/*
 * Binds the title, toolbar and settings icon of ChatActivity to their layout ids and nulls them on
 * unbind.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  public ChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing view or one of a different type makes these required lookups fail, naming the
    // field in the message.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mImgSetting = finder.findRequiredViewAsType(source, R.id.imgSetting, "field 'mImgSetting'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mImgSetting = null;

    // Clearing target makes any further unbind call throw.
    this.target = null;
  }
}
