/*
 * Connects each view field of a GrowthRecordActivity to the view with the matching id when
 * constructed, and sets them all back to null on unbind. The ids and types match the BindView
 * annotations on the activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrowthRecordActivity_ViewBinding<T extends GrowthRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. ButterKnife throws an IllegalStateException that names the field if
   * the id is absent or the view has the wrong type, so a layout missing any of these twelve ids
   * fails at bind time.
   */
  public GrowthRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mHeader = finder.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mFltTitle = finder.findRequiredViewAsType(source, R.id.flt_title, "field 'mFltTitle'", FrameLayout.class);
    target.mCollapsing = finder.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mSrcv = finder.findRequiredViewAsType(source, R.id.srcv, "field 'mSrcv'", SimpleRecycleView.class);
    target.mTxtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mTvRanking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mAppbarlt = finder.findRequiredViewAsType(source, R.id.appbarlt, "field 'mAppbarlt'", AppBarLayout.class);
    target.mLltTitle = finder.findRequiredViewAsType(source, R.id.llt_title, "field 'mLltTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released together with the layout, while the activity
    // object itself may still be held.
    target.mHeader = null;
    target.mName = null;
    target.mFltTitle = null;
    target.mCollapsing = null;
    target.mSrcv = null;
    target.mTxtTitle = null;
    target.mAdd = null;
    target.mToolbar = null;
    target.mIcon = null;
    target.mTvRanking = null;
    target.mAppbarlt = null;
    target.mLltTitle = null;

    // Clearing the reference marks this binding as used up for the check above.
    this.target = null;
  }
}
