/*
 * Binds seven views of a NoticeSystemViewHolder from a source by resource id, and later releases
 * them. The constructor looks up each view through the Finder and stores it in the holder's field.
 * unbind clears those same fields and drops the holder, and it may run only once per binding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class NoticeSystemViewHolder_ViewBinding<T extends NoticeSystemViewHolder> implements Unbinder {
  protected T target;

  public NoticeSystemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks the view's class and fails when the id is missing, so the layout must
    // contain all seven ids.
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.mark = finder.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
    target.markTV = finder.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.sendUser = finder.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.mark = null;
    target.markTV = null;
    target.readIMG = null;
    target.content = null;
    target.sendUser = null;
    target.deleteIMG = null;

    this.target = null;
  }
}
