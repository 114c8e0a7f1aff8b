package com.elterel.hy.wsl.txedu.utils;

import android.view.View;

import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

public class DialogUtils {

    /**
     * Button listener for BaseConfirmCancelDialogFragment whose cancel button just closes the
     * dialog; subclasses only write the confirm action.
     */
    public static abstract class BaseDismissListener implements BaseConfirmCancelDialogFragment.OnButtonClickListener {

        @Override
        public void onCancelClickListener(View contentView, BaseConfirmCancelDialogFragment dialog) {
            dialog.dismiss();
        }
    }
}
