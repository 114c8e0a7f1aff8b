package com.elterel.hy.wsl.elterel.images;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/**
 * Binds tvTip from the given view tree.
 */
public class PhotoVPagerActivity_ViewBinding<T extends PhotoVPagerActivity> implements Unbinder {
    protected T target;

    public PhotoVPagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no tv_tip view.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTip = null;

        this.target = null;
    }
}
