/*
 * Binds the activity's toolbar and mRcv fields to the views with ids toolbar and rcv when
 * constructed, and clears both fields and its own target on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class TeacherCheckWorkActivity_ViewBinding<T extends TeacherCheckWorkActivity> implements Unbinder {
    protected T target;

    public TeacherCheckWorkActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // A required lookup throws if the view is missing or has another type.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRcv = finder.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.mRcv = null;

        this.target = null;
    }
}
