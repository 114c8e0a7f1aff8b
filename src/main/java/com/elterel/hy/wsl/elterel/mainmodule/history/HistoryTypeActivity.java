/*
 * Offers four fixed entries for a past class in a grid and opens the matching history screen for
 * the tapped one. checkNetworkAccess titles the page with the ClassName extra, builds the
 * RightInfo list in grid order and sets it on an AllTabGridViewAdapter. initStatusBar maps each
 * grid position to a target activity. Every target gets the same extras this activity was started
 * with, so the class id, name and semester dates pass on unchanged.
 */
package com.elterel.hy.wsl.elterel.mainmodule.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.info.RightInfo;
import com.elterel.hy.wsl.elterel.mainmodule.AllTabGridViewAdapter;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.view.AutoGridView;

import java.util.ArrayList;
import java.util.List;

public class HistoryTypeActivity extends BaseActivity{

    @BindView(R.id.gridview)
    AutoGridView mGridview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public void checkNetworkAccess() {
        initToolbar(mToolbar);
        Bundle extras = getIntent().getExtras();
        mTvTitle.setText(extras.getString("ClassName")+"历史档案");
        // The order of adding is the grid order, and onItemClick depends on it: position 0 is the
        // first item added and 3 the last.
        List<RightInfo> rightInfoList = new ArrayList<>();
        RightInfo right1 = new RightInfo("", "notice", "4", "tongzhi", "通知公告", "0");
        RightInfo right2 = new RightInfo("", "classwork", "2", "huodong", "班级活动", "0");
        RightInfo right3 = new RightInfo("", "classhonor", "3", "banjirongyu", "班级荣誉", "0");
        RightInfo right4 = new RightInfo("", "classcircle", "1", "class_circle", "班级圈", "0");
        rightInfoList.add(right1);
        rightInfoList.add(right2);
        rightInfoList.add(right3);
        rightInfoList.add(right4);
        AllTabGridViewAdapter adapter = new AllTabGridViewAdapter(this, rightInfoList);
        mGridview.setAdapter(adapter);
    }

    public void initStatusBar() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                Bundle bundle = getIntent().getExtras();
                // Positions 0 to 2 all open SimpleTrvActivity and differ only in the value given
                // to setFlags; position 3 opens HistoryClassCircleActivity.
                switch (position) {
                    case 0://通知公告
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        // setFlags replaces the intent's whole flag set with this value.
                        intent.setFlags(15);//通知公告
                        break;
                    case 1://班级活动
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        intent.setFlags(16);//班级活动
                        break;
                    case 2://班级荣誉
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        intent.setFlags(17);//班级荣誉
                        break;
                    case 3://班级圈
                        intent = new Intent(HistoryTypeActivity.this, HistoryClassCircleActivity.class);
                        break;
                    // Any other position leaves intent null, so nothing is started.
                    default:
                        break;
                }
                if (intent != null) {
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_type);
        // Binding must come first, because checkNetworkAccess uses mToolbar and mTvTitle.
        unbinder = ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }
}
