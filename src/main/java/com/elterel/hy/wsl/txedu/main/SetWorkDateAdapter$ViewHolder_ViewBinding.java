/*
 * Fills the ViewHolder's six view fields from the source when constructed, and clears them on
 * unbind. The instance keeps the target only until unbind, so unbind can succeed once.
 */
package com.elterel.hy.wsl.txedu.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SetWorkDateAdapter$ViewHolder_ViewBinding<T extends SetWorkDateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SetWorkDateAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view has a
    // different class, and the quoted text names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDateHour = finder.findRequiredViewAsType(source, R.id.tv_date_hour, "field 'mTvDateHour'", TextView.class);
    target.mTvDateMonth = finder.findRequiredViewAsType(source, R.id.tv_date_month, "field 'mTvDateMonth'", TextView.class);
    target.mllDate = finder.findRequiredViewAsType(source, R.id.ll_date, "field 'mllDate'", LinearLayout.class);
    target.mTvPosition = finder.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mIvUnRead = finder.findRequiredViewAsType(source, R.id.iv_unRead, "field 'mIvUnRead'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDateHour = null;
    target.mTvDateMonth = null;
    target.mllDate = null;
    target.mTvPosition = null;
    target.mIvUnRead = null;

    // Dropping the reference lets the holder be collected and marks this binding as spent for the
    // check above.
    this.target = null;
  }
}
