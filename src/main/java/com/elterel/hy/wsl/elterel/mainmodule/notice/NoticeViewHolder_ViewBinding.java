/*
 * Connects NoticeViewHolder's fields to the views of its row layout. The constructor looks up each
 * required view by id in source and assigns it to the matching target field. unbind reverses that
 * by nulling every field and releasing the target. The binding is created once per holder and
 * unbound at most once.
 */
package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/*
 * 通知列表item ViewHolder 视图绑定类
 */
public class NoticeViewHolder_ViewBinding<T extends NoticeViewHolder> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws if a view id is missing from the layout or has the wrong
   * type, so a layout change surfaces here.
   */
  public NoticeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
    target.markTV = Utils.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.sendUser = Utils.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
    target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.mark = null;
    target.markTV = null;
    target.readIMG = null;
    target.content = null;
    target.sendUser = null;
    target.deleteIMG = null;

    // Clearing target last marks this binding as used up for the check above.
    this.target = null;
  }
}
