/*
 * Shows a dialog whose whole content is a layout given by resource id. getInstance stores the id
 * in the arguments, onCreate reads it back, and onCreateView inflates it, clears the window
 * background and passes the inflated view to the OnViewInItListener. initView is the only place
 * the listener is called, so setViewListener has to run before the view is created to take effect.
 * onStart then sizes the window to 80% of the screen width with a wrap_content height.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.hy.wsl.txedu.application.Constants;

/**
 * Dialog that shows only the caller-given layout, with no buttons of its own. The caller wires the
 * layout's views in OnViewInItListener.onViewInIt and closes the dialog itself.
 */
public class BaseFillDialogFragment extends BaseDialogFragment {
    private View contentView;
    /**
     * Layout resource id, read from the arguments in onCreate, which runs before onCreateView
     * inflates it.
     */
    private int id;
    private OnViewInItListener viewListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(Constants.DIALOG_FRAGMENT_RES_ID);
        }
    }

    /**
     * The layout id goes into arguments so it survives fragment recreation.
     */
    public static BaseFillDialogFragment getInstance(@LayoutRes int id) {
        BaseFillDialogFragment dialogFragment = new BaseFillDialogFragment();
        Bundle b = new Bundle();
        b.putInt(Constants.DIALOG_FRAGMENT_RES_ID, id);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the root's layout params are used but the dialog attaches the
        // view itself.
        contentView = inflater.inflate(id, container, false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        initEvent();
        return contentView;
    }

    @Override
    public void initView() {
        if (viewListener != null) {
            // Runs on each view creation, so a recreated view is handed to the listener again.
            viewListener.onViewInIt(contentView);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Integer math gives 8/10 of the screen width, e.g. 1080 px becomes 864 px; it is set in
        // onStart, after the dialog window exists.
        getDialog().getWindow().setLayout(width * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setViewListener(OnViewInItListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface OnViewInItListener {
        void onViewInIt(View contentView);
    }
}
