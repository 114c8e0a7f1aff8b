/*
 * Factory that ButterKnife.bind calls to create the binding that fills
 * BaseConfirmCancelDialogFragment's view fields from the given source view.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseConfirmCancelDialogFragment_ViewBinder implements ViewBinder<BaseConfirmCancelDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseConfirmCancelDialogFragment target, Object source) {
    return new BaseConfirmCancelDialogFragment_ViewBinding<>(target, finder, source);
  }
}
