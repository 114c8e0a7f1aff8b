/*
 * Binds the progress and tv_state fields of a CommFooterVH to views looked up by id in the given
 * source view, and unbind sets both fields back to null.
 */
package com.elterel.hy.wsl.elterel.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class CommFooterVH_ViewBinding<T extends CommFooterVH> implements Unbinder {
    protected T target;

    public CommFooterVH_ViewBinding(T target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressCircular.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind works only once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progress = null;
        target.tv_state = null;

        this.target = null;
    }
}
