/*
 * Shows one work arrangement passed in as JSON: onCreate binds the views, then initView parses the
 * extra into a SetWorkContentBean and fills the time, place and content fields. Nothing on the
 * screen reacts to input, so initEvent stays empty.
 */
package com.elterel.hy.wsl.txedu.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.SetWorkContentBean;

/**
 * 工作安排详情：显示 SetWorkActivity 以 Constants.BUNDLE_CONTENT 传来的一条安排（JSON）。
 */
public class SetWorkDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_work_detail);
        // Views must be bound before initView runs, because it writes straight into the bound
        // TextViews.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.set_work_detail));
        String json = getIntent().getStringExtra(Constants.BUNDLE_CONTENT);
        // With no extra, or an empty one, only the title is set and the three fields keep whatever
        // the layout gives them.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SetWorkContentBean data = gson.fromJson(json, SetWorkContentBean.class);
        // The list shows EditDate first and falls back to EditDate1; the same order is kept here.
        String time = TextUtils.isEmpty(data.getEditDate()) ? data.getEditDate1() : data.getEditDate();
        // Slashes become dashes, so "2/3" shows as "2-3". A null time, from a null EditDate1 used
        // as the fallback, shows as blank.
        mTvTime.setText(time == null ? "" : time.replace("/", "-"));
        mTvPlace.setText(data.getPlace());
        mTvContent.setText(data.getRemark());
    }

    @Override
    public void initEvent() {
    }
}
