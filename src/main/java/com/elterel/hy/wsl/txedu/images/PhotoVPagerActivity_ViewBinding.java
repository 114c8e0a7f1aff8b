/*
 * Fills the activity's tvTip from the source and clears it on unbind; the target reference is
 * dropped, so a second unbind throws.
 */
package com.elterel.hy.wsl.txedu.images;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

/**
 * Binds tvTip through the finder from the given source.
 */
public class PhotoVPagerActivity_ViewBinding<T extends PhotoVPagerActivity> implements Unbinder {
    protected T target;

    public PhotoVPagerActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Fails with this field description if tv_tip is absent or not a TextView.
        target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTip = null;

        this.target = null;
    }
}
