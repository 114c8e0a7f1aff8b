/*
 * Assigns EnterActivity's two @BindView image fields by id when constructed and clears them on
 * unbind. The countdown view is looked up by the activity itself, not here.
 */
package com.elterel.hy.wsl.txedu.main.enter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class EnterActivity_ViewBinding<T extends EnterActivity> implements Unbinder {
  protected T target;

  public EnterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view is not an ImageView. The
    // description string names the field in that error.
    target.mIvContent = finder.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mIvBottom = finder.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvContent = null;
    target.mIvBottom = null;

    this.target = null;
  }
}
