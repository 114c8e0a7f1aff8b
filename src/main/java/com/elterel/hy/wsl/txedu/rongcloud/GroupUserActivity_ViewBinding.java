/*
 * Binds the group-member screen's title, toolbar and list. The constructor uses the given Finder
 * to look each view up in source by id, checks its type and stores it in the activity. unbind
 * clears the three fields and the target.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class GroupUserActivity_ViewBinding<T extends GroupUserActivity> implements Unbinder {

    protected T target;

    public GroupUserActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.mRcv = finder.findRequiredViewAsType(source, R.id.rcv,
                "field 'mRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mRcv = null;

        this.target = null;
    }
}
