package com.elterel.hy.wsl.elterel.rongcloud;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/**
 * Binds the toolbar, title and list for GroupUserActivity. Every id is required, so a layout
 * missing any of them fails at bind time.
 */
public class GroupUserActivity_ViewBinding<T extends GroupUserActivity> implements Unbinder {

    protected T target;

    public GroupUserActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv,
                "field 'mRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mRcv = null;

        this.target = null;
    }
}
