/*
 * Base for the app's dialog fragments. Each shown dialog loses its title bar and closes on the
 * back key. It is not cancelable unless setIsCancelOutSide(true) was called first, and it spans 90
 * percent of the screen width. Subclasses supply initView and initEvent.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialogFragment extends DialogFragment {
    private boolean isCancel = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before the dialog's content is set, and DialogFragment sets that content
        // after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
            }
            // Returning false leaves the back event unconsumed after the dismiss.
            return false;
        });
        // The flag is read when the view is created, so setIsCancelOutSide has to be called before
        // the dialog is shown.
        setCancelable(isCancel);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    public void setIsCancelOutSide(boolean isCancel) {
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // E.g. a screen 1080 px wide gives 1080 * 9 / 10 = 972.
        getDialog().getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void initView();

    public abstract void initEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
