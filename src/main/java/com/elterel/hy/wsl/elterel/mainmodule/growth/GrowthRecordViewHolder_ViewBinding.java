/*
 * Binds the ten views of a GrowthRecordViewHolder row from its item view, so the @BindView fields
 * are set before fillView writes to them. Each id is required and checked against the declared
 * class, and a missing or mistyped view throws at construction. unbind nulls every one of the ten
 * fields, then drops the target so that a second unbind throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

public class GrowthRecordViewHolder_ViewBinding<T extends GrowthRecordViewHolder> implements Unbinder {
    protected T target;

    public GrowthRecordViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.dayTV = Utils.findRequiredViewAsType(source, R.id.dayTV, "field 'dayTV'", TextView.class);
        target.yearTV = Utils.findRequiredViewAsType(source, R.id.yearTV, "field 'yearTV'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // WrapGridView is the app's own class. The layout must declare that class, not a plain
        // GridView, for the cast to pass.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.txt_share = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txt_share'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.dayTV = null;
        target.yearTV = null;
        target.title = null;
        target.gridView = null;
        target.content = null;
        target.type = null;
        target.iv_delete = null;
        target.textView = null;
        target.txt_share = null;
        target.share = null;

        this.target = null;
    }
}
