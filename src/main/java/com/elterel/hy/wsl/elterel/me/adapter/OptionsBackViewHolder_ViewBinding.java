/*
 * Connects the seven view fields of an OptionsBackViewHolder to child views of a row view and
 * clears them again. The constructor looks up each view by id and type and keeps the holder.
 * unbind nulls those fields and drops the holder, so it can run only once per binding.
 */
package com.elterel.hy.wsl.elterel.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class OptionsBackViewHolder_ViewBinding<T extends OptionsBackViewHolder> implements Unbinder {
    protected T target;


    public OptionsBackViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // field name is the one reported in that error.
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
        target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
        target.markTV = Utils.findRequiredViewAsType(source, R.id.markTV, "field 'markTV'", TextView.class);
        target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.sendUser = Utils.findRequiredViewAsType(source, R.id.sendUser, "field 'sendUser'", TextView.class);
        target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeTV = null;
        target.mark = null;
        target.markTV = null;
        target.readIMG = null;
        target.content = null;
        target.sendUser = null;
        target.deleteIMG = null;
        this.target = null;
    }
}
