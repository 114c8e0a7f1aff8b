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
    private Fragment[] fragments = new Fragment[3];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisdom_addendance);
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText(getString(R.string.model_kaoqin));
        try {
            mSeg.setColors(Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.navigationBar));
            mSeg.setItems(new String[]{"今日进校", "今日离校", "学生考勤"}, new String[]{"0", "1", "2"});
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
                showPage(Integer.parseInt(value));
            }
        });
    }

    private Fragment createPage(int page) {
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
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[page] == null) {
            fragments[page] = createPage(page);
            transaction.add(R.id.container, fragments[page]);
        } else {
            transaction.show(fragments[page]);
        }
        transaction.commit();
        current = page;
    }
}
