/*
 * Presents a grid of four history categories for the class picked in HistoryClassActivity and
 * opens the matching screen. initView titles the page from the ClassName extra and fills the grid
 * with four RightInfo entries. initEvent maps each grid position to a target activity, forwarding
 * the received extras unchanged.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.mainmodule.AllTabGridViewAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.view.AutoGridView;

import java.util.ArrayList;
import java.util.List;

public class HistoryTypeActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gridview)
    AutoGridView mGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_type);
        mUnbinder = ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // The activity must be started with extras holding ClassName, otherwise getExtras or the
        // title text fails.
        mTvTitle.setText(getIntent().getExtras().getString("ClassName") + "历史档案");
        List<RightInfo> datas = new ArrayList<>();
        RightInfo notice = new RightInfo("", "notice", "4", "tongzhi", "通知公告", "0");
        RightInfo classwork = new RightInfo("", "classwork", "2", "huodong", "班级活动", "0");
        RightInfo classhonor = new RightInfo("", "classhonor", "3", "banjirongyu", "班级荣誉", "0");
        RightInfo circleInof = new RightInfo("", "classcircle", "1", "banjiquan", "班级圈", "0");

        // The order in which entries are added fixes their grid positions 0 to 3, which the switch
        // in initEvent relies on. Reordering these lines changes which screen each tile opens.
        datas.add(notice);
        datas.add(classwork);
        datas.add(classhonor);
        datas.add(circleInof);

        AllTabGridViewAdapter adapter = new AllTabGridViewAdapter(this, datas);
        mGridview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The extras are forwarded as received, so each target gets ClassID, ClassName,
                // StartDate and EndDate.
                Bundle b = getIntent().getExtras();
                // the intent flags select the list shown by SimpleTrvActivity
                switch (position) {
                    case 0:
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        intent.setFlags(15);
                        break;
                    case 1:
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        intent.setFlags(16);
                        break;
                    case 2:
                        intent = new Intent(HistoryTypeActivity.this, SimpleTrvActivity.class);
                        intent.setFlags(17);
                        break;
                    case 3:
                        // The class-circle tile opens HistoryClassCircleActivity directly, with no
                        // flags set.
                        intent = new Intent(HistoryTypeActivity.this, HistoryClassCircleActivity.class);
                        break;
                    default:
                        break;
                }
                // A position outside 0 to 3 leaves intent null, and the tap does nothing.
                if (intent != null) {
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });
    }
}
