/*
 * Assigns the dialog's three bound fields by id when constructed and clears them on unbind; the
 * fragment keeps this Unbinder until onDestroyView.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class BaseConfirmCancelDialogFragment_ViewBinding<T extends BaseConfirmCancelDialogFragment> implements Unbinder {
  protected T target;

  public BaseConfirmCancelDialogFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of another type throws, and the message
    // names the field.
    target.flContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    this.target = null;
  }
}
