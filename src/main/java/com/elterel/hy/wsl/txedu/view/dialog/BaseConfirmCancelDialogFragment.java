/*
 * A confirm/cancel dialog whose middle part is any layout chosen by resource id. getInstance
 * stores the id in the arguments, and onCreate reads it back. onCreateView inflates the frame
 * layout, binds its views and runs initView and then initEvent. initView inflates the chosen
 * layout into the content frame, lets an optional listener adjust the dialog view and gives both
 * buttons pressed-state backgrounds. Either button click passes the inflated content view and the
 * dialog to the OnButtonClickListener set through setListener.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;

public class BaseConfirmCancelDialogFragment extends BaseDialogFragment {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private Unbinder mUnbinder;
    private View dialogView, contentView;
    private int id;
    private OnButtonClickListener listener;
    private OnViewInItListener viewListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the id stays 0.
            id = getArguments().getInt(Constants.DIALOG_FRAGMENT_RES_ID);
        }
    }

    /**
     * The id travels in the arguments, so it is read again if the system recreates the fragment.
     */
    public static BaseConfirmCancelDialogFragment getInstance(@LayoutRes int id) {
        BaseConfirmCancelDialogFragment dialogFragment = new BaseConfirmCancelDialogFragment();
        Bundle b = new Bundle();
        b.putInt(Constants.DIALOG_FRAGMENT_RES_ID, id);
        dialogFragment.setArguments(b);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call is made for its effects on the dialog, namely no title, the back-key
        // handler and the cancelable flag; its return value is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        dialogView = inflater.inflate(R.layout.dialog_fragment_base_confirm_cancel, container, false);
        // A transparent window background lets only the layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnbinder = ButterKnife.bind(this, dialogView);
        initView();
        initEvent();
        return dialogView;
    }


    @Override
    public void initView() {
        // With a null root the inflated layout's root params are dropped, so the frame gives it
        // default params when it is added.
        contentView = View.inflate(getActivity(), id, null);
        flContent.addView(contentView);
        // The listener has to be set before the view is created to be called, and it receives the
        // whole dialog view, not the inflated content.
        if (viewListener != null){
            viewListener.onSuperInItView(dialogView);
        }
        // mutate gives these drawables their own state, so later changes do not reach other users
        // of the same resources.
        GradientDrawable normalDrawable = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.bg_dialog_cancel).mutate();
        GradientDrawable pressedDrawable = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.bg_dialog_cancel_pressed).mutate();
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The two state sets exclude each other, so each press state matches exactly one drawable.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        GradientDrawable normalDrawable1 = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.bg_dialog_confirm).mutate();
        GradientDrawable pressedDrawable1 = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.bg_dialog_confirm_pressed).mutate();
        StateListDrawable stateListDrawable1 = new StateListDrawable();
        stateListDrawable1.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable1);
        stateListDrawable1.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable1);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            btnCancel.setBackgroundDrawable(stateListDrawable);
            btnConfirm.setBackgroundDrawable(stateListDrawable1);
        } else {
            btnCancel.setBackground(stateListDrawable);
            btnConfirm.setBackground(stateListDrawable1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Sets the width to 80 percent of the screen, replacing the 90 percent set by the parent
        // onStart; e.g. 1080 px gives 1080 * 8 / 10 = 864.
        getDialog().getWindow().setLayout(width * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initEvent() {
        // The listener field is read at click time, so setListener can still be called after the
        // view exists.
        btnCancel.setOnClickListener(view -> listener.onCancelClickListener(contentView, BaseConfirmCancelDialogFragment.this));
        btnConfirm.setOnClickListener(view -> listener.onConfirmClickListener(contentView, BaseConfirmCancelDialogFragment.this));
    }

    public void setViewListener(OnViewInItListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onCancelClickListener(View contentView, BaseConfirmCancelDialogFragment dialog);

        void onConfirmClickListener(View contentView, BaseConfirmCancelDialogFragment dialog);
    }

    public interface OnViewInItListener {
        void onSuperInItView(View contentView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws.
        mUnbinder.unbind();
    }
}
