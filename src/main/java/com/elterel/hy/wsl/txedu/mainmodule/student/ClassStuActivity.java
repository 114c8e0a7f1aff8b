/*
 * Shows the students of a class in a vertical list backed by the shared
 * CacheData.classStuInfoList. When a row is tapped, it opens a per-student screen chosen by the
 * integer carried in the launching Intent's flags. onCreate binds the views, then initView reads
 * the "APIURL" extra, sets the title and attaches the adapter. initEvent then installs the touch
 * listener that builds the next Intent. The adapter and the click handler read the same list
 * object, so the tapped position indexes the row the user sees. Flag values 0 to 5 each pick a
 * target screen, and any other value starts nothing.
 */
package com.elterel.hy.wsl.txedu.mainmodule.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.ClassStuInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.attendance.AttandceManagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.HealthMainActivity;
import com.elterel.hy.wsl.txedu.me.InvitationActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.recyclerView.OnRecycleViewItemClickListener;
import com.socks.library.KLog;

import java.util.List;

/**
 * Description：班级下的学生列表Activity
 */
public class ClassStuActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String apiUrl;
    /**
     * Holds the cached list itself rather than a copy, so its content is whatever
     * CacheData.classStuInfoList held; an empty list gives an empty screen.
     */
    private List<ClassStuInfo> list = CacheData.classStuInfoList;
    /**
     * Only assigned and read in the flag 3 branch of the click handler, where it holds the id sent
     * to the score page.
     */
    String stuidS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classstu);
        // Binding must come before initView, because initView uses tvTitle, toolbar and mRcv,
        // which are null until bound.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Decides the flag 0 route later: an empty value leads to ModularActivity, a non-empty one
        // to GrowthRecordActivity.
        apiUrl = getIntent().getStringExtra("APIURL");

        tvTitle.setText(getString(R.string.class_list));
        // The Intent's flags are used as a mode number throughout this class; mode 3 is the score
        // query, so the default class-list title is replaced.
        if (getIntent().getFlags() ==3){
            tvTitle.setText("成绩查询");
        }
        initBackActivity(toolbar);
        // The adapter gets the same list the click handler indexes, keeping positions in step.
        AllStudentAdapter adapter = new AllStudentAdapter(list);
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.divider_light)));
        mRcv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        mRcv.addOnItemTouchListener(new OnRecycleViewItemClickListener(mRcv) {

            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder viewHolder) {
                // The mode is read again on every click from the launching Intent, not stored.
                int flag = getIntent().getFlags();
                Intent intent = null;
                // The adapter position indexes list directly, because the adapter was built from
                // that same list.
                ClassStuInfo classStuInfo = list.get(viewHolder.getAdapterPosition());
                switch (flag) {
                    case 0:
                        // An empty apiUrl sends the student's stuid, name and photo to
                        // ModularActivity with modeType "5".
                        if (apiUrl.length() == 0) {
                            intent = new Intent(ClassStuActivity.this, ModularActivity.class);
                            intent.putExtra("modeType", "5");
                            intent.putExtra("title", "成长记录");
                            intent.putExtra("stuID", classStuInfo.getStuid());
                            intent.putExtra("stuName", classStuInfo.getStuname());
                            intent.putExtra("stuPhoto", classStuInfo.getStuphoto());
                        } else {
                            String stuID = classStuInfo.getStuid();
                            // Inside this else branch apiUrl is non-empty, so the old id always
                            // replaces stuid here.
                            if (apiUrl.length() != 0)
                                stuID = classStuInfo.getStuoldID();

                            intent = new Intent(ClassStuActivity.this, GrowthRecordActivity.class);
                            intent.putExtra("APIURL", apiUrl);
                            intent.putExtra("STUID", stuID);
                            // The class and school ids come from the logged-in user, not from the
                            // tapped student.
                            intent.putExtra("CLASSID", BellSchApplication.getUserInfo().getClassId());
                            intent.putExtra("SCHID", BellSchApplication.getUserInfo().getSchserid());
                            intent.putExtra("STUNAME", classStuInfo.getStuname());
                            intent.putExtra("STUPHOTO", classStuInfo.getStuphoto());

                        }
                        break;
                    case 1:
                        // The health screen gets the student through the static
                        // CacheData.healthStuInfo; no extras are attached to this Intent.
                        CacheData.healthStuInfo = classStuInfo;
                        intent = new Intent(ClassStuActivity.this, HealthMainActivity.class);
                        break;
                    case 2:
                        String stuID = classStuInfo.getStuid();
                        // The old id is sent only when the app_name string equals this literal;
                        // otherwise stuid is used.
                        if (getString(R.string.app_name).equals("铃铛")) {
                            stuID = classStuInfo.getStuoldID();
                        }
                        String url = getIntent().getStringExtra("url");
                        intent = new Intent(ClassStuActivity.this, IncludeWebActivity.class);
                        // The query is appended with "?", so the incoming url is expected to carry
                        // no query string yet; with stuID "7" the result is url + "?userid=7".
                        intent.putExtra("url", url + "?userid=" + stuID);
                        intent.putExtra("title", getString(R.string.choose_course));
                        break;
                    case 3:
                        String scoreUrl = getIntent().getStringExtra("url");
                        intent = new Intent(ClassStuActivity.this, IncludeWebActivity.class);

                        String id;
                        // Urls on Constants_api.BaseURL take stuid; any other score url takes
                        // stuoldID.
                        if (scoreUrl.contains(Constants_api.BaseURL)) {
                            id = classStuInfo.getStuid();
                        } else {
                            id = classStuInfo.getStuoldID();
                        }
                        KLog.e("id是:" + id);
                        // If anything here throws, the raw id is used unchanged as the fallback.
                        try{ // 取id中第一个"."之前的部分
                            if (id.contains(".")) {
                                // The split is on the first dot only, so an existing "T" stays in
                                // the id: "12.5" gives "12", and "12T3.4" gives "12T3".
                                String[] parts = id.split("\\.", 2);
                                stuidS = parts[0];
                            } else {
                                stuidS = id;
                            }
                        }catch (Exception e){
                            stuidS = id;
                        }
                        // With scoreUrl S and id "12.5", the extra becomes S + "?id=12".
                        intent.putExtra("url", scoreUrl + "?id=" + stuidS);
                        intent.putExtra("title", getString(R.string.query_score));
                        break;
                    case 4:
                        intent = new Intent(ClassStuActivity.this, InvitationActivity.class);
                        intent.putExtra("STUID", classStuInfo.getStuid());
                        intent.putExtra("STUNAME", classStuInfo.getStuname());
                        break;
                    case 5:
                        intent = new Intent(ClassStuActivity.this,AttandceManagerActivity.class);
                        // Attendance receives the name and id under the keys "stuName" and
                        // "userId"; putExtras copies these bundle entries into the Intent's
                        // extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("stuName",classStuInfo.getStuname());
                        bundle.putString("userId",classStuInfo.getStuid());
                        intent.putExtras(bundle);
                        break;
                }
                // Modes outside 0 to 5 leave intent null, so nothing is started.
                if (intent != null) startActivity(intent);
            }
        });
    }
}
