/*
 * Binds the nine views that NoticeViewHolder uses from a source by resource id, and later releases
 * them. The constructor stores each found view in the holder's field, including the
 * ProgressCircular and the reload text. unbind nulls the same nine fields and the holder
 * reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.ProgressCircular;

public class NoticeViewHolder_ViewBinding<T extends NoticeViewHolder> implements Unbinder {
  protected T target;

  public NoticeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or the view has another class, so the row
    // layout must provide all nine.
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.mark = finder.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
    target.markTV = finder.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.sendUser = finder.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressCircular.class);
    target.mReload = finder.findRequiredViewAsType(source, R.id.reload, "field 'mReload'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.mark = null;
    target.markTV = null;
    target.readIMG = null;
    target.content = null;
    target.sendUser = null;
    target.deleteIMG = null;
    target.mProgress = null;
    target.mReload = null;

    this.target = null;
  }
}
