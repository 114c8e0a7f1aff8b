/*
 * Looks up three views of a SendVideoActivity when it is constructed and stores them in the
 * activity's fields, then sets those fields back to null on unbind, which can succeed only once
 * per instance.
 */
package com.elterel.hy.wsl.txedu.media;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SendVideoActivity_ViewBinding<T extends SendVideoActivity> implements Unbinder {
  protected T target;

  public SendVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If a view with the id is absent or of another type, the lookup fails and names the quoted
    // field in its message.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivStart = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared below, so a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.ivStart = null;

    // This binding then no longer holds a reference to the activity.
    this.target = null;
  }
}
