/*
 * Fills the seven view fields of a NoticeHistoryViewHolder from its layout and clears them again.
 * The constructor does every lookup up front, and unbind undoes them exactly once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class NoticeHistoryViewHolder_ViewBinding<T extends NoticeHistoryViewHolder> implements Unbinder {
  protected T target;

  public NoticeHistoryViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the source or the view is not the
    // requested type. The quoted field name is used in that failure's message.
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
    // A second unbind call reaches this check and throws, because the first call set target to
    // null at its end.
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
