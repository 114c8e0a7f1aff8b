/*
 * Binds the seven views of the system notice row to NoticeSystemViewHolder's fields by id and
 * nulls them on unbind. Each id must be present in the layout with the listed widget type, because
 * findRequiredViewAsType fails the constructor otherwise.
 */
package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class NoticeSystemViewHolder_ViewBinding<T extends NoticeSystemViewHolder> implements Unbinder {
  protected T target;

  public NoticeSystemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
    target.markTV = Utils.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.sendUser = Utils.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    // deleteIMG must be bound here because bindNotice toggles its visibility and attaches the
    // delete listener on every bind.
    target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran. The exception exposes a second unbind instead of
    // ignoring it.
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
