/*
 * An abstract base for dialog fragments. Its onCreateView removes the dialog title, dismisses the
 * dialog on the back key, and applies the cancel-outside flag; subclasses call it and then inflate
 * their own view. Subclasses also provide initView and initEvent and call them themselves. onStart
 * sets the width to 90% of the screen unless a subclass overrides it.
 */
package com.elterel.hy.wsl.elterel.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * description: Dialog的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {


    /**
     * 设置Dialog弹出时，按屏幕四周，Dialog消失，默认不消失
     */
    private boolean isCancel = false;

    /**
     * Takes effect only if it is called before onCreateView, where setCancelable applies it.
     */
    public void setIsCancelOutSide(boolean isCancel) {
        this.isCancel = isCancel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Returning false lets the dialog's normal key handling continue after the dismiss.
            if (i == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
            }
            return false;
        });
        //设置触摸弹窗外，弹窗消失
        setCancelable(isCancel);
        // DialogFragment's default onCreateView returns null; subclasses call this method and
        // ignore its result.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Hooks that subclasses call from their own onCreateView after binding views; this base class
     * never calls them.
     */
    public abstract void initEvent();

    public abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        getDialog().getWindow().setLayout(width * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
