/*
 * Hosts a toolbar title, a segmented control and a frame container, and shows one fragment per
 * segment in the container. initView reads the title and page names from overridable hooks, gives
 * each segment its index as its value and shows page 0. Selecting a segment parses that value back
 * and calls showPage. A subclass changes only getTitleId, getPageNames and createPage, and these
 * must agree on the page count.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;

/**
 * 智慧考勤（模块 26）：今日进校、今日离校、学生考勤三页，用分段按钮切换。
 * 宿舍签到（Wisdomattendance）沿用本类，只换标题与各页。
 */
public class WisdaomAddendance extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.seg)
    AndroidSegmentedControlView mSeg;
    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * One framework fragment per tab, created on first selection and then only shown or hidden,
     * so each keeps its loaded list.
     */
    private Fragment[] fragments;
    /**
     * Index of the page on screen. It starts at -1 so that the first showPage(0) is not skipped as
     * already current.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_addendance);
        // Binding comes before initView and initEvent because both use the bound toolbar, title
        // and control.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText(getString(getTitleId()));
        String[] names = getPageNames();
        String[] values = new String[names.length];
        // Each segment's value is its index as text; for example, the third name gets "2", which
        // newSelection turns back into page 2.
        for (int i = 0; i < names.length; i++) {
            values[i] = String.valueOf(i);
        }
        fragments = new Fragment[names.length];
        for (int i = 0; i < names.length; i++) {
            // After the activity is recreated, the fragment manager can still hold pages tagged
            // page0, page1 and so on; looking them up here reuses them instead of adding
            // duplicates.
            fragments[i] = getFragmentManager().findFragmentByTag("page" + i);
        }
        // A failure while setting up the control is only logged, and page 0 is still shown below.
        try {
            mSeg.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            mSeg.setItems(names, values);
            mSeg.setDefaultSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPage(0);
    }

    @Override
    public void initEvent() {
        mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String identifier, String value) {
                // parseInt cannot fail here, because every value was set from an index in
                // initView.
                showPage(Integer.parseInt(value));
            }
        });
    }

    protected int getTitleId() {
        return R.string.model_kaoqin;
    }

    protected String[] getPageNames() {
        return new String[]{"今日进校", "今日离校", "学生考勤"};
    }

    protected Fragment createPage(int page) {
        switch (page) {
            case 0:
                return new TodayAttenFragMnet();
            case 1:
                return new TodayGoFragment();
            default:
                return new StudentGoFragment();
        }
    }

    private void showPage(int page) {
        // Reselecting the page already shown does nothing, so no empty transaction is committed.
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Every page other than the chosen one is hidden, not removed, so its view and loaded list
        // stay.
        for (int i = 0; i < fragments.length; i++) {
            if (i != page && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // On first visit the page is created and added under the tag 'page' plus its index, which
        // is the tag initView looks for.
        if (fragments[page] == null) {
            fragments[page] = createPage(page);
            transaction.add(R.id.container, fragments[page], "page" + page);
        } else {
            transaction.show(fragments[page]);
        }
        transaction.commit();
        current = page;
    }
}
