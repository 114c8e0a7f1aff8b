package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.VisitorBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one visitor record passed in as JSON. Agree, disagree and complete each post to
 * VisitorHandle.ashx, update this screen in place, then post an empty VisitorBean on EventBus.
 */
public class VisitorsDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.interviewee)
    TextView mInterviewee;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.agree)
    TextView mAgree;
    @BindView(R.id.disagree)
    TextView mDisagree;
    @BindView(R.id.txt_handle)
    TextView mTxtHandle;
    @BindView(R.id.txt_reason)
    TextView mTxtReason;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.lyt_control)
    LinearLayout mLytControl;
    private VisitorBean data;
    private String edtRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_detail);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText(R.string.visitors_record);

        // The "key_all" extra must hold a VisitorBean JSON string, because data is dereferenced
        // right below with no null check.
        String visitorDetail = getIntent().getStringExtra("key_all");
        data = gson.fromJson(visitorDetail, VisitorBean.class);

        // getTextSpannableString returns null when the formatted text has no ':', so the label
        // then shows no text.
        mName.setText(getTextSpannableString(getString(R.string.visitors_input_name, data.Visitor_name)));
        mDate.setText(getTextSpannableString(getString(R.string.visitors_input_date, data.Visitor_Time)));
        // The interviewee shown is always the logged-in user, not a field of the record.
        mInterviewee.setText(getTextSpannableString(getString(R.string.visitors_name, BellSchApplication.getUserInfo().getUsername())));
        mDesc.setText(getTextSpannableString(getString(R.string.visitors_input_reason, data.Visitor_Desc)));
        ImageUtils.ShowCircleIV(mIcon, data.Visitor_HeadPicUrl);
        mCompany.setText(getTextSpannableString(getString(R.string.visitors_input_company, data.Visitor_Company)));
        mPhone.setText(getTextSpannableString(getString(R.string.visitors_input_phone, data.Visitor_Phone)));
        // Visitor_State "2" is treated as completed, which hides the whole control row. Any other
        // value, empty included, leaves it visible.
        boolean isCompleted = false;
        if (!TextUtils.isEmpty(data.Visitor_State)) {
            if ("2".equals(data.Visitor_State)) {
                mLytControl.setVisibility(View.GONE);
                isCompleted = true;
            }
        }
        // An empty handle_result means the record was never handled, so agree and disagree stay as
        // laid out. "1" shows the agree label, and any other non-empty value shows disagree.
        if (!TextUtils.isEmpty(data.handle_result)) {
            mTxtHandle.setVisibility(View.VISIBLE);
            // Completed wins over the handle result, so the label reads complete whatever
            // handle_result holds.
            if (isCompleted) {
                //已到访
                setStatus(2);
            } else {
                //待到访
                mAgree.setVisibility(View.GONE);
                mDisagree.setVisibility(View.GONE);
                mComplete.setVisibility(View.VISIBLE);
                if ("1".equals(data.handle_result)) {
                    setStatus(0);
                } else {
                    setStatus(1);
                }
            }
            mTxtReason.setVisibility(View.VISIBLE);
            mTxtReason.setText(getTextSpannableString(getString(R.string.visitors_edit_reason_input, data.handle_desc)));
        }
    }

    /**
     * Styles only the label before the first ':'. For example "Name:Tom" gets the colour and 15dp
     * size on characters 0 to 4, and the value after the colon stays as is.
     */
    private SpannableString getTextSpannableString(String str) {
        SpannableString nameUnderLine = null;
        if (str.contains(":")) {
            String[] nameTxt = str.split(":");
            nameUnderLine = new SpannableString(str);
            nameUnderLine.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent_black)), 0, nameTxt[0].length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字体颜色
            // The true flag makes 15 a dip size, not a pixel size.
            nameUnderLine.setSpan(new AbsoluteSizeSpan(15, true), 0, nameTxt[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return nameUnderLine;
    }

    @OnClick(R.id.agree)
    void agree() {
        // The dialog layout must contain a TextInputLayout with id input, and its EditText is read
        // without a null check.
        BaseConfirmCancelDialogFragment fragment =
                BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_visitor_edt);
        fragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextInputLayout edtInput = cusView.findViewById(R.id.input);
                edtInput.setHint(getString(R.string.visitors_remark));
                edtInput.getEditText().setHint(getString(R.string.visitors_remark_edit));
            }
        });
        fragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                TextInputLayout edtInput = view.findViewById(R.id.input);
                // Kept in a field so the response callback can show the same remark after the
                // request returns.
                edtRemark = edtInput.getEditText().getText().toString();
                compositeSubscriptions.add(
                        apiService.requestByName("VisitorHandle.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getEditorVisitorStr(data.Visitor_ID, edtRemark, "1", "1")))
                                .compose(RxSchedulersHelper.<String>io_main())
                                .subscribe(new RxSubscriber<String>() {
                                    @Override
                                    public void _onError(String message) {
                                        // The dialog is dismissed on error as well as on success,
                                        // so it never stays open after a response.
                                        dialog.dismiss();
                                        ToastUtil.showShort(VisitorsDetailActivity.this, getString(R.string.exception_network_connection));
                                    }

                                    @Override
                                    public void _onNext(String s) {
                                        dialog.dismiss();
                                        try {
                                            // Handle responses are parsed as JSON. A non-JSON body
                                            // only prints the stack trace, with no toast and no UI
                                            // change.
                                            JSONObject jsonObject = new JSONObject(s);
                                            String status = jsonObject.getString("status");
                                            // Here success is status "0". complete() instead
                                            // checks for the raw body "ok".
                                            if ("0".equals(status)) {
                                                // The posted bean has no fields set, so subscribers
                                                // can only react to the event type.
                                                EventBus.getDefault().post(new VisitorBean());
                                                mAgree.setVisibility(View.GONE);
                                                mDisagree.setVisibility(View.GONE);
                                                mTxtHandle.setVisibility(View.VISIBLE);
                                                // Shows the raw remark, not the labelled form that
                                                // initView builds from handle_desc.
                                                mTxtReason.setText(edtRemark);
                                                mTxtReason.setVisibility(View.VISIBLE);
                                                // Once handled, only the complete button is offered.
                                                mComplete.setVisibility(View.VISIBLE);
                                                setStatus(0);
                                            } else {
                                                ToastUtil.showShort(VisitorsDetailActivity.this, "操作失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                );
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // The fragment is shown with an empty tag, so repeat clicks are not de-duplicated by tag.
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.disagree)
    void disagree() {
        BaseConfirmCancelDialogFragment fragment =
                BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_visitor_edt);
        fragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextInputLayout edtInput = cusView.findViewById(R.id.input);
                edtInput.setHint(getString(R.string.visitors_remark));
                edtInput.getEditText().setHint(getString(R.string.visitors_remark_edit));
            }
        });
        fragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                TextInputLayout edtInput = view.findViewById(R.id.input);
                edtRemark = edtInput.getEditText().getText().toString();
                compositeSubscriptions.add(
                        apiService.requestByName("VisitorHandle.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getEditorVisitorStr(data.Visitor_ID, edtRemark, "1", "2")))
                                .compose(RxSchedulersHelper.<String>io_main())
                                .subscribe(new RxSubscriber<String>() {
                                    @Override
                                    public void _onError(String message) {
                                        dialog.dismiss();
                                        ToastUtil.showShort(VisitorsDetailActivity.this, getString(R.string.exception_network_connection));
                                    }

                                    @Override
                                    public void _onNext(String s) {
                                        dialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String status = jsonObject.getString("status");
                                            if ("0".equals(status)) {
                                                mAgree.setVisibility(View.GONE);
                                                mDisagree.setVisibility(View.GONE);
                                                mTxtHandle.setVisibility(View.VISIBLE);
                                                mTxtReason.setVisibility(View.VISIBLE);
                                                mTxtReason.setText(edtRemark);
                                                mComplete.setVisibility(View.VISIBLE);
                                                setStatus(1);
                                                EventBus.getDefault().post(new VisitorBean());
                                            } else {
                                                ToastUtil.showShort(VisitorsDetailActivity.this, "操作失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                })
                );
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.complete)
    void complete() {
        // Complete sends an empty remark and opens no dialog, so it fires on a single tap.
        compositeSubscriptions.add(
                apiService.requestByName("VisitorHandle.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getEditorVisitorStr(data.Visitor_ID, "", "2", "")))
                        .compose(RxSchedulersHelper.<String>io_main())
                        .subscribe(new RxSubscriber<String>() {
                            @Override
                            public void _onError(String message) {
                                ToastUtil.showShort(VisitorsDetailActivity.this, getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void _onNext(String s) {
                                // Only an exact "ok" body counts as success. Anything else, a JSON
                                // status included, shows the failure toast.
                                if ("ok".equals(s)) {
                                    // Hides agree, disagree and complete together, the same as a
                                    // record loaded with state "2".
                                    mLytControl.setVisibility(View.GONE);
                                    setStatus(2);
                                    EventBus.getDefault().post(new VisitorBean());
                                } else {
                                    ToastUtil.showShort(VisitorsDetailActivity.this, "操作失败");
                                }
                            }
                        })
        );
    }


    private void setStatus(int status) {
        setStatus(mTxtHandle, status);
    }

    /**
     * 0 means agree, 1 means disagree and 2 means complete. Any other value leaves the label text
     * and colour unchanged. The visitor list (VisitorManagerActivity) labels its rows the same way.
     */
    static void setStatus(TextView view, int status) {
        switch (status) {
            case 0:
                view.setText(R.string.agree);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.navigationBar));
                break;
            case 1:
                view.setText(R.string.disagree);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red));
                break;
            case 2:
                view.setText(R.string.complete_visitor);
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.vpindicator_fill));
                break;
        }
    }

    @Override
    public void initEvent() {

    }
}
