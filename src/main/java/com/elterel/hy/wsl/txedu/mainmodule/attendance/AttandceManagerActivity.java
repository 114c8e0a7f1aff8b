/*
 * Shows one student's attendance records as two lists, one for entering and one for leaving,
 * switched by a segmented control. initView reads the student's name and id from the intent extras
 * and gives both lists the same student id but opposite "in" values. It fetches both lists at once
 * and wires the segments to toggle which list is visible. initEvent listens for "click_attendance"
 * events carrying a record as JSON and opens a detail screen chosen by that record's video URL.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TAttendanceBean;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import io.rong.eventbus.EventBus;

import rx.functions.Action1;

public class AttandceManagerActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.t_rcv)
    TRecyclerView mTRcv;
    @BindView(R.id.seg)
    AndroidSegmentedControlView mSeg;
    @BindView(R.id.t_rcv_out)
    TRecyclerView mTRcvOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandence_manage);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // The extras bundle must be present, because every read below dereferences it. "stuName"
        // and "userId" are expected in it.
        Bundle b = getIntent().getExtras();
        mTvTitle.setText(getString(R.string.attendance, b.getString("stuName")));
        // A missing or empty "userId" is sent as "". Otherwise every ".0" is removed, so "42.0"
        // becomes "42". The "in" value "true" marks this as the entry list.
        mTRcv.setParam("in", "true").setParam("stuid", TextUtils.isEmpty(b.getString("userId")) ? "" : b.getString("userId").replace(".0", ""));
        mTRcv.setView(AttendanceViewHolder.class);
        mTRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        // With paging off, fetch loads the whole list in one request.
        mTRcv.setNoPage(true);
        // Both lists are fetched before the segment setup below. They still load if that setup
        // throws.
        mTRcv.fetch();
        // Same student id as the entry list, but with "in" set to "false".
        mTRcvOut.setParam("in", "false").setParam("stuid", TextUtils.isEmpty(b.getString("userId")) ? "" : b.getString("userId").replace(".0", ""));
        mTRcvOut.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTRcvOut.setView(AttendanceViewHolder.class);
        mTRcvOut.setNoPage(true);
        mTRcvOut.fetch();
        try {
            mSeg.setColors(ContextCompat.getColor(this, R.color.navigationBar), ContextCompat.getColor(this, R.color.bg_shandow_dark));
            // The second array holds the values that newSelection receives: "1" for the first
            // segment and "2" for the second.
            mSeg.setItems(new String[]{"          进校          ", "          离校          "}, new String[]{"1", "2"});
            mSeg.setDefaultSelection(0);
            mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String identifier, String value) {
                    // Value "1", the first segment, shows the entry list. Any other value shows
                    // the exit list.
                    if ("1".equals(value)) {
                        mTRcvOut.setVisibility(View.GONE);
                        mTRcv.setVisibility(View.VISIBLE);
                    } else {
                        mTRcvOut.setVisibility(View.VISIBLE);
                        mTRcv.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        mRxManage.on("click_attendance", new Action1() {
            @Override
            public void call(Object s) {
                Intent intent;
                // The event payload must be the JSON text of one TAttendanceBean.
                TAttendanceBean bean = gson.fromJson(s.toString(), TAttendanceBean.class);
                // A video URL that contains "ezopen" goes to AttendanceEzvizActivity. An empty
                // URL, or any other URL, goes to AttendanceActivity.
                if (!TextUtils.isEmpty(bean.videourl) && bean.videourl.contains("ezopen")) {
                    intent = new Intent(AttandceManagerActivity.this, AttendanceEzvizActivity.class);
                } else {
                    intent = new Intent(AttandceManagerActivity.this, AttendanceActivity.class);
                }
                // The cast requires the payload to be a String. The raw JSON is passed on as
                // "key_all", which AttendanceActivity parses back into a bean.
                intent.putExtra("key_all", (String) s);
                intent.putExtra("stuName", getIntent().getExtras().getString("stuName"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
