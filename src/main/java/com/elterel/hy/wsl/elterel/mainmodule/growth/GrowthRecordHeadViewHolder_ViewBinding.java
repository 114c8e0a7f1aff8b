/*
 * Binds the four header views of a GrowthRecordHeadViewHolder (header, userTX, userName,
 * tv_ranking) from its item view. Each one is required and type-checked, so a missing id throws at
 * construction. unbind nulls those fields and the target, and calling it again throws
 * IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class GrowthRecordHeadViewHolder_ViewBinding<T extends GrowthRecordHeadViewHolder> implements Unbinder {
    protected T target;

    public GrowthRecordHeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The activity binding also looks up the header id. Each binding searches only under its
        // own source view.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.header = null;
        target.userTX = null;
        target.userName = null;
        target.tv_ranking = null;

        this.target = null;
    }
}
