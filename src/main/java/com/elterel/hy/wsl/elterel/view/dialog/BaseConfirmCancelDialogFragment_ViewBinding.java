/*
 * Looks up the dialog's three bound views by id and stores them in the fragment's package-private
 * fields. It throws if a view is missing or has the wrong type. unbind nulls those fields and
 * drops the fragment.
 */
package com.elterel.hy.wsl.elterel.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class BaseConfirmCancelDialogFragment_ViewBinding<T extends
        BaseConfirmCancelDialogFragment> implements Unbinder {
    protected T target;

    public BaseConfirmCancelDialogFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field " +
                "'flContent'", FrameLayout.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field " +
                "'btnConfirm'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field " +
                "'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind throws here instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.flContent = null;
        target.btnConfirm = null;
        target.btnCancel = null;

        this.target = null;
    }
}
