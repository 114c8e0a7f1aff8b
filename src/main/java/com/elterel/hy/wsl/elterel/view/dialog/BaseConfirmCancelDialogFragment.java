/*
 * A confirm/cancel dialog whose middle area is inflated from a layout id passed to getInstance.
 * The id travels through the fragment arguments and is read in onCreate. onCreateView inflates the
 * fixed frame, binds its views with ButterKnife, and then calls initView and initEvent. initView
 * inflates the content into flContent, hands the whole frame to an optional view listener, and
 * builds pressed-state backgrounds for both buttons. initEvent forwards button clicks, with the
 * content view, to the button listener.
 */
package com.elterel.hy.wsl.elterel.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elterel.hy.wsl.elterel.R;

public class BaseConfirmCancelDialogFragment extends BaseDialogFragment {

    /**
     * Called without a null check by both button handlers, so setListener must be called before
     * the dialog is shown.
     */
    private OnButtonClickListener listener;
    private OnViewInItListener viewListener;
    private View contentView;
    private int id;
    private Unbinder mUnbinder;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    /**
     * The whole inflated frame, including the buttons, as opposed to contentView, which holds only
     * the inflated middle content.
     */
    private View AllView;

    public static BaseConfirmCancelDialogFragment getInstance(int id) {
        BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment = new
                BaseConfirmCancelDialogFragment();
        Bundle bundle = new Bundle();
        // The "resid" key is read back in onCreate into id.
        bundle.putInt("resid", id);
        baseConfirmCancelDialogFragment.setArguments(bundle);
        return baseConfirmCancelDialogFragment;
    }


    @Override
    public void initEvent() {
        // Both handlers pass contentView so the caller can read inputs from the custom content,
        // and they pass this fragment so the caller decides whether to dismiss.
        btnCancel.setOnClickListener(view -> {
            listener.onCancelClickListener(contentView, BaseConfirmCancelDialogFragment.this);
        });
        btnConfirm.setOnClickListener(view -> {
            listener.onConfirmClickListener(contentView, BaseConfirmCancelDialogFragment.this);
        });
    }

    @Override
    public void initView() {
        // The content is inflated with a null parent and then added to flContent, so its root
        // layout params are not taken from flContent.
        contentView = View.inflate(getActivity(), id, null);
        flContent.addView(contentView);
        if (viewListener != null) {
            // The view listener receives AllView, the full frame, not the inflated content.
            viewListener.onSuperInItView(AllView);
        }


        //取消按钮点击状态
        GradientDrawable cns=(GradientDrawable) ContextCompat.getDrawable(getActivity(),R.drawable
                .bg_dialog_cancel).mutate();
        // mutate() gives these drawables their own state, so they do not share it with other users
        // of the same resources.
        GradientDrawable cps=(GradientDrawable) ContextCompat.getDrawable(getActivity(),R.drawable
                .bg_dialog_cancel_pressed).mutate();
        StateListDrawable cPress=new StateListDrawable();
        // A StateListDrawable picks its first matching entry: the not-pressed shape is listed
        // first, and the pressed shape is listed second.
        cPress.addState(new int[]{-android.R.attr.state_pressed},cns);
        cPress.addState(new int[]{android.R.attr.state_pressed},cps);
        //确认按钮点击状态
        GradientDrawable cons=(GradientDrawable) ContextCompat.getDrawable(getActivity(),R.drawable
                .bg_dialog_confirm).mutate();
        GradientDrawable cops=(GradientDrawable) ContextCompat.getDrawable(getActivity(),R.drawable
                .bg_dialog_confirm_pressed).mutate();
        StateListDrawable confirmPress=new StateListDrawable();
        confirmPress.addState(new int[]{-android.R.attr.state_pressed},cons);
        confirmPress.addState(new int[]{android.R.attr.state_pressed},cops);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            btnCancel.setBackgroundDrawable(cPress);
            btnConfirm.setBackgroundDrawable(confirmPress);
        }else {
            btnCancel.setBackground(cPress);
            btnConfirm.setBackground(confirmPress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("resid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView runs first so the base class applies its dialog settings. Its return
        // value is discarded, and the frame is inflated without attaching because the framework
        // attaches the returned view.
        AllView = inflater.inflate(R.layout.dialog_fragment_base_confirm_cancel, container, false);
        // A transparent window background (color 0) lets the layout's own shapes show without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mUnbinder = ButterKnife.bind(this, AllView);
        // Both calls need the bound views, so they must follow ButterKnife.bind, and initView runs
        // before initEvent.
        initView();
        initEvent();
        return AllView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set in onCreateView; unbinding clears the three bound fields.
        mUnbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // The dialog takes 80% of the screen width and overrides the base class's 90%. For
        // example, 1080 px gives 1080 * 8 / 10 = 864 px.
        getDialog().getWindow().setLayout(width * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setViewListener(OnViewInItListener viewListener) {
        this.viewListener = viewListener;
    }

    public interface OnButtonClickListener {
        void onConfirmClickListener(View content, BaseConfirmCancelDialogFragment dialogFragment);

        void onCancelClickListener(View content, BaseConfirmCancelDialogFragment dialogFragment);
    }

    public interface OnViewInItListener {
        void onSuperInItView(View contentView);
    }
}
