/*
 * Connects DocumentViewHolder's eight fields to the row's views by id: the time and content text,
 * a flag image and a line image, the type icon and label, the item container and the type
 * container. unbind sets each field back to null and drops the holder.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class DocumentViewHolder_ViewBinding<T extends DocumentViewHolder> implements Unbinder {
  protected T target;

  public DocumentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so the row layout must have all eight ids with these view
    // classes or construction fails.
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mFlag = finder.findRequiredViewAsType(source, R.id.flag, "field 'mFlag'", ImageView.class);
    target.mLine = finder.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    target.mIvType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.idLLayoutItem = finder.findRequiredViewAsType(source, R.id.id_lLayout_item, "field 'idLLayoutItem'", LinearLayout.class);
    target.mLlType = finder.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTime = null;
    target.mFlag = null;
    target.mLine = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvContent = null;
    target.idLLayoutItem = null;
    target.mLlType = null;

    this.target = null;
  }
}
