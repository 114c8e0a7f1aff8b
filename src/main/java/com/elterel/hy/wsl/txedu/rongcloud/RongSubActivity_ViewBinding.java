/*
 * Binds the sub-list screen's title, toolbar and fragment container. The constructor asks the
 * Finder to look each view up in source by id, checks its type and stores it in the activity.
 * unbind clears the three fields and its target, so it may run only once.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class RongSubActivity_ViewBinding<T extends RongSubActivity> implements Unbinder {

    protected T target;

    public RongSubActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.mRongContent = finder.findRequiredViewAsType(source, R.id.rong_content,
                "field 'mRongContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mRongContent = null;

        this.target = null;
    }
}
