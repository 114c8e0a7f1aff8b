/*
 * Lists the students held in AppData.classStuList in a vertical list with dividers and, when a row
 * is tapped, opens a screen chosen by the flags of the intent that started this activity. onCreate
 * binds views, then checkNetworkAccess reads the APIURL extra and fills the list, then
 * initStatusBar attaches the tap handler. The handler reads the tapped student from stuList by
 * adapter position, so that list and the adapter's list must stay the same.
 */
package com.elterel.hy.wsl.elterel.mainmodule.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.ClassStuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.elterel.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.elterel.mainmodule.health.HealthMainActivity;
import com.elterel.hy.wsl.elterel.me.InvitationActivity;
import com.elterel.hy.wsl.elterel.utils.recycler.DividerDecoration;
import com.elterel.hy.wsl.elterel.utils.recycler.ItemClickTouchListener;

import java.util.List;

public class ClassStuActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Refers to the list object AppData.classStuList held when this activity was built; a later
     * reassignment of that static field is not seen here.
     */
    private List<ClassStuInfo> stuList = AppData.classStuList;
    private String apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classstu);
        // Binding must come before the two calls below, which use tvTitle, toolbar and mRcv.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    public void checkNetworkAccess() {
        // apiUrl is kept for the tap handler, which passes it on and uses its length to pick an
        // id.
        apiUrl = getIntent().getStringExtra("APIURL");
        tvTitle.setText(getString(R.string.class_list));
        initToolbar(toolbar);
        // The adapter gets the same list the tap handler reads, so row positions index stuList
        // directly.
        ClassStuAdapter classStuAdapter = new ClassStuAdapter(stuList);
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcv.addItemDecoration(new DividerDecoration(this, 1, ContextCompat.getDrawable(this, R.drawable.divider_light)));
        mRcv.setAdapter(classStuAdapter);
    }

    public void initStatusBar() {
        mRcv.addOnItemTouchListener(new ItemClickTouchListener(mRcv) {
            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder vh) {
                Intent intent = null;
                int position = vh.getAdapterPosition();
                // The launching intent's flags act as a mode: 0 growth record, 1 health, 2 and 3
                // web pages, 4 invitation; any other value leaves intent null and nothing opens.
                int flags = getIntent().getFlags();
                ClassStuInfo stuInfo = stuList.get(position);
                switch (flags) {
                    case 0:
                        String stuid = stuInfo.getStuid();
                        // An empty apiUrl sends getStuid(); any non-empty apiUrl sends
                        // getStuoldID() instead.
                        final String newId = apiUrl.length() != 0 ? stuInfo.getStuoldID() : stuid;
                        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
                        intent = new Intent(ClassStuActivity.this, GrowthRecordActivity.class);
                        intent.putExtra("APIURL", apiUrl);
                        intent.putExtra("STUID", newId);
                        intent.putExtra("CLASSID", userInfo.getClassId());
                        intent.putExtra("SCHID", userInfo.getSchserid());
                        intent.putExtra("STUNAME", stuInfo.getStuname());
                        intent.putExtra("STUPHOTO", stuInfo.getStuphoto());
                        break;
                    case 1:
                        // No extras are sent; the chosen student is handed over through the shared
                        // static AppData.currentStuInfo.
                        AppData.currentStuInfo = stuInfo;
                        intent = new Intent(ClassStuActivity.this, HealthMainActivity.class);
                        break;
                    case 2:
                        String url = getIntent().getStringExtra("url");
                        intent = new Intent(ClassStuActivity.this, IncludeWebActivity.class);
                        // The query is appended as-is, e.g. url "a/b" and old id 7 give
                        // "a/b?userid=7".
                        intent.putExtra("url", url + "?userid=" + stuInfo.getStuoldID());
                        intent.putExtra("title", getString(R.string.choose_course));
                        break;
                    case 3:
                        url = getIntent().getStringExtra("url");
                        intent = new Intent(ClassStuActivity.this, IncludeWebActivity.class);
                        // Same as case 2, but the parameter is named id and the title differs.
                        intent.putExtra("url", url + "?id=" + stuInfo.getStuoldID());
                        intent.putExtra("title", getString(R.string.query_score));
                        break;
                    case 4:
                        intent = new Intent(ClassStuActivity.this, InvitationActivity.class);
                        intent.putExtra("STUID", stuInfo.getStuid());
                        intent.putExtra("STUNAME", stuInfo.getStuname());
                        break;
                }
                if (null != intent) {
                    startActivity(intent);
                }
            }
        });
    }

}
