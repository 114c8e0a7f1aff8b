/*
 * Shows two RecyclerViewFragment pages in a ViewPager, with a pair of tab TextViews and a
 * time-filter label above them. Tab taps and swipes both go through setButton, which restyles the
 * tabs and keeps isShowLeft in step with the visible page. isShowLeft then decides which fragment
 * reloads from page 1. The TimeSelectPopup confirm callback writes the chosen range into both
 * fragments and relabels the time text. initView must run before initEvent, because the listeners
 * use the fragments and popup it creates.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.ppw.TimeSelectPopup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSelectedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Page 0 and page 1 of the pager, also kept here so the popup and tab handlers can reach them
     * directly.
     */
    RecyclerViewFragment mLeftFragment, mRightFragment;
    private ViewPagerSelectedFragmentAdapter adapter;
    /**
     * flag is private and never reassigned, so it is always 1002. It picks the tab labels and is
     * passed to both fragments.
     */
    private int flag = 1002;
    /**
     * true means page 0 is shown. It starts true to match the pager's first item, and only
     * setButton changes it.
     */
    private boolean isShowLeft = true;
    /**
     * List order is page order: index 0 is the left fragment and index 1 the right, which matches
     * the position tests in onPageSelected.
     */
    private List<RecyclerViewFragment> mFragments = new ArrayList<>();
    TimeSelectPopup popup;
    @BindView(R.id.id_txt_time)
    TextView mIdTxtTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before initView, since
        // initView uses the bound views.
        setContentView(R.layout.activity_viewpager);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        // Only case 1002 sets the tab texts; any other flag would leave the layout's own text.
        switch (flag) {
            case 1002:
                tvLeft.setText(getString(R.string.document_wait));
                tvRight.setText(getString(R.string.document_ed));
                break;
        }
        mLeftFragment = RecyclerViewFragment.getInstance(flag, 0);
        mRightFragment = RecyclerViewFragment.getInstance(flag, 1);
        mFragments.add(mLeftFragment);
        mFragments.add(mRightFragment);
        adapter = new ViewPagerSelectedFragmentAdapter(getSupportFragmentManager(), mFragments);
        viewpager.setAdapter(adapter);
        popup = new TimeSelectPopup(this);
        popup.setOnConfirmClickListener(new TimeSelectPopup.OnConfirmClickListener() {
            @Override
            public void onClick(String Dates, String starttime, String endtime) {
                // A non-empty starttime means a custom range, which overrides Dates for the label.
                // Otherwise Dates "1", "2" and "3" choose the one-month, three-month and one-year
                // labels, and any other value leaves the label unchanged.
                if (!TextUtils.isEmpty(starttime)){
                    mIdTxtTime.setText("时间段");
                }else {
                    switch(Dates){
                        case "1":
                            mIdTxtTime.setText("一个月内");
                            break;
                        case "2":
                            mIdTxtTime.setText("三个月内");
                            break;
                        case "3":
                           mIdTxtTime.setText("一年内");
                            break;
                    }
                }

                // Both fragments get the new range, but only the visible one reloads from page 1.
                // The hidden one keeps its old rows until its tab is shown.
                if(mLeftFragment!=null){
                    // For example, with the right tab shown, the left fragment only stores Dates,
                    // starttime and endtime here. Its reload happens later in onClick or
                    // onPageSelected, which reset it to page 1 and query with these stored values.
                    mLeftFragment.setDates(Dates);
                    mLeftFragment.setStarttime(starttime);
                    mLeftFragment.setEndtime(endtime);
                    if(isShowLeft){
                        mLeftFragment.setPage(1);
                        mLeftFragment.query();
                    }
                }
                if(mRightFragment!=null){
                    mRightFragment.setDates(Dates);
                    mRightFragment.setStarttime(starttime);
                    mRightFragment.setEndtime(endtime);
                    if(!isShowLeft){
                        mRightFragment.setPage(1);
                        mRightFragment.query();
                    }
                }
            }

        });

    }

    @Override
    public void initEvent() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mIdTxtTime.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping restyles the tabs, updates isShowLeft and, like a button tap, reloads
                // the newly shown page.
                boolean changed = isShowLeft != (position == 0);
                // changed is taken before setButton, which overwrites isShowLeft. After a tab tap,
                // onClick has already called setButton, so the page change it causes finds changed
                // false and the fragment is not queried twice.
                if (position == 0) {
                    setButton(true);
                } else {
                    setButton(false);
                }
                RecyclerViewFragment shown = position == 0 ? mLeftFragment : mRightFragment;
                if (changed && shown != null) {
                    shown.setPage(1);
                    shown.query();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The selected tab gets navigationBar text and an _ed background; the other tab gets white
     * text and the plain background.
     */
    private void setButton(boolean isLeft) {
        if (isLeft) {
            isShowLeft = true;
            tvLeft.setTextColor(ContextCompat.getColor(this, R.color.navigationBar));
            tvLeft.setBackgroundResource(R.drawable.bg_administration_top_right_ed);
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvRight.setBackgroundResource(R.drawable.bg_administration_top_left);
        } else {
            isShowLeft = false;
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.navigationBar));
            tvRight.setBackgroundResource(R.drawable.bg_administration_top_left_ed);
            tvLeft.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvLeft.setBackgroundResource(R.drawable.bg_administration_top_right);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Tapping the tab already shown does nothing, so it neither restyles nor reloads.
                if (!isShowLeft) {
                    setButton(true);
                    viewpager.setCurrentItem(0);
                    if(mLeftFragment!=null){
                        mLeftFragment.setPage(1);
                        mLeftFragment.query();
                    }
                }
                break;
            case R.id.tv_right:
                if (isShowLeft) {
                    setButton(false);
                    viewpager.setCurrentItem(1);
                    if(mRightFragment!=null){
                        mRightFragment.setPage(1);
                        mRightFragment.query();
                    }
                }
                break;
            case R.id.id_txt_time:
                popup.showPopupWindow(toolbar);
                break;
        }
    }
}
