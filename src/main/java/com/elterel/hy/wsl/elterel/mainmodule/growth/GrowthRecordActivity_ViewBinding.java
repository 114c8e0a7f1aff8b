/*
 * Fills the view fields of a GrowthRecordActivity from a root view and later clears them. The
 * constructor looks up twelve ids in source with Butter Knife's Utils.findRequiredViewAsType,
 * which throws an exception naming the field when a view is missing or has another type. The
 * activity's layout must therefore contain every one of these ids. unbind nulls the same fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrowthRecordActivity_ViewBinding<T extends GrowthRecordActivity> implements Unbinder {
    /**
     * The activity whose fields are written. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    public GrowthRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup casts to the class given here. If a view's type changes in the layout, the
        // class argument must change too, or construction fails.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mFltTitle = Utils.findRequiredViewAsType(source, R.id.flt_title, "field 'mFltTitle'", FrameLayout.class);
        target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
        target.mSrcv = Utils.findRequiredViewAsType(source, R.id.srcv, "field 'mSrcv'", SimpleRecycleView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
        target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
        target.mAppbarlt = Utils.findRequiredViewAsType(source, R.id.appbarlt, "field 'mAppbarlt'", AppBarLayout.class);
        target.mLltTitle = Utils.findRequiredViewAsType(source, R.id.llt_title, "field 'mLltTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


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

        // Cleared after the fields so that the next unbind call hits the check above.
        this.target = null;
    }
}
