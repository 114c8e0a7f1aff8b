/*
 * Binds the three views of HistoryClassActivity by id when constructed and releases them in
 * unbind. Each findRequiredViewAsType call looks up the id in source and casts the view; the
 * quoted field text names the field in the error raised when the view is missing or has another
 * type. unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HistoryClassActivity_ViewBinding<T extends HistoryClassActivity> implements Unbinder {
    protected T target;

    public HistoryClassActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLst = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mLst = null;

        this.target = null;
    }
}
