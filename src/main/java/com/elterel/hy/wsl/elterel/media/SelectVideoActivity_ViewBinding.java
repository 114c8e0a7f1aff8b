/*
 * Binds the six view fields of a SelectVideoActivity (title, toolbar, grid, container and tip
 * views) by id and required type, and nulls them all on unbind. The constructor keeps the
 * activity. unbind clears it, and a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.media;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class SelectVideoActivity_ViewBinding<T extends SelectVideoActivity> implements Unbinder {
    protected T target;

    public SelectVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        //标题/列表
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The grid must be bound before the activity sets its adapter or item-click listener.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        //标题/列表
        target.tvTitle = null;
        target.toolbar = null;
        target.gridview = null;
        target.ll = null;
        target.tvTip = null;
        target.rlTip = null;
        this.target = null;
    }
}
