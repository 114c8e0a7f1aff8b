package com.elterel.hy.wsl.elterel.rongcloud;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/**
 * ButterKnife binding for RongSubActivity. All three ids must exist in the bound view with these
 * types, otherwise the constructor throws.
 */
public class RongSubActivity_ViewBinding<T extends RongSubActivity> implements Unbinder {

    protected T target;

    public RongSubActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.mRongContent = Utils.findRequiredViewAsType(source, R.id.rong_content,
                "field 'mRongContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mRongContent = null;

        this.target = null;
    }
}
