/*
 * Shows a titled placeholder screen: initView takes the title from the intent and fills the
 * content with the fixed not-open text. No events are set up.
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

/**
 * 活动直播 / 在线学堂（模块 11、14）：标题取自 extra "TITLE"，内容为尚未开通的提示。
 */
public class TestActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding has to come before initView, which uses tvTitle and tvContent.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        String title = getIntent().getStringExtra("TITLE");
        // The module name from a push event stands in when no title was passed.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("name");
        }
        // When neither "TITLE" nor "name" is present, title is null and the title view shows empty
        // text.
        tvTitle.setText(title);
        tvContent.setText(getString(R.string.not_open_tip));
    }

    @Override
    public void initEvent() {
    }
}
