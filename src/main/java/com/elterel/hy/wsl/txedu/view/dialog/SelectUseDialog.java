/*
 * A dialog offering two ways to reach the parent of a named person: a phone call or sending an
 * invite code, plus a cancel option. The name goes into the arguments through getInstance and is
 * read in initView to build both option labels. onCreateView inflates the layout, binds the views,
 * and then runs initView and initEvent. The two option taps are forwarded to the listener with
 * this dialog, and cancel dismisses directly. onStart sizes the dialog to 80% of the screen width.
 */
package com.elterel.hy.wsl.txedu.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elterel.hy.wsl.txedu.R;

/**
 * description:选择与家长联系方式
 */
public class SelectUseDialog extends BaseDialogFragment {

    private Unbinder mUnbinder;

    /**
     * Used without a null check by both option handlers, so setOnUseClickListener must be called
     * before the dialog is shown.
     */
    private onUseClickListener onUseClickListener;

    public static SelectUseDialog getInstance(String name) {
        SelectUseDialog selectUseDialog = new SelectUseDialog();
        Bundle bundle = new Bundle();
        // The "name" key is read back in initView.
        bundle.putString("name", name);
        selectUseDialog.setArguments(bundle);
        return selectUseDialog;
    }

    @Override
    public void initEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is passed so the caller decides whether to dismiss it after handling
                // the choice.
                onUseClickListener.onTellClickListener(SelectUseDialog.this);
            }
        });
        tvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUseClickListener.onInviteClickListener(SelectUseDialog.this);
            }
        });
    }

    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.lyt_choose)
    LinearLayout mLytChoose;

    @Override
    public void initView() {
        // getArguments is non-null only when the dialog was created through getInstance. A null
        // name appears in the labels as the text "null". For example, name "A" gives "电话联系 A 家长".
        String name = getArguments().getString("name");
        tvType1.setText("电话联系 " + name + " 家长");
        tvType2.setText("发送 " + name + " 邀请码");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The superclass result is discarded; the view returned is the one inflated here, attached
        // later by the framework.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_fragment_select_use, container, false);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set in onCreateView; unbinding clears the bound view fields.
        mUnbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // For example, a 720 px wide screen gives a 576 px wide dialog, with its height wrapping
        // the content.
        getDialog().getWindow().setLayout(width * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnUseClickListener(SelectUseDialog.onUseClickListener onUseClickListener) {
        this.onUseClickListener = onUseClickListener;
    }

    public interface onUseClickListener {
        void onTellClickListener(DialogFragment dialogFragment);

        void onInviteClickListener(DialogFragment dialogFragment);
    }
}
