/*
 * Shows the posts of one past class within a semester's date range, page by page, in a
 * SimpleRecycleView. onCreate reads the class id and dates from the extras and picks the user id
 * and type. checkNetworkAccess sets the title, toolbar and row views and loads page 1, and
 * initStatusBar hooks load-more and refresh to the same loader. startEmergencyActivity sends
 * queryHistoryClassCircle for pageIndex, maps the "post" array of the result to AllClassCircleInfo
 * objects and hands them to the list together with the page number.
 */
package com.elterel.hy.wsl.elterel.mainmodule.history;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.global.AppData;
import com.elterel.hy.wsl.elterel.info.AllClassCircleInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.classcircle.ClassCircleHeadViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.classcircle.ClassCircleSimpleViewHolder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class HistoryClassCircleActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lst)
    SimpleRecycleView mLst;
    /**
     * Read once when the activity object is built; only the school id and, for teachers, the user
     * id come from it.
     */
    private UserInfo userLogInfo = BellSchApplicationLike.getUserInfo();
    private String startDate;
    private String endDate;
    private String classId;
    private String userId;
    private String userType;
    /**
     * A 1-based page number shared by the loader and the listener; loadMore and refresh change it
     * before each request.
     */
    private int pageIndex = 1;

    private void startEmergencyActivity() {
        // The request carries the literal "2", a page size of 5 and the current page; startDate
        // and endDate are the dash forms made in onCreate.
        compositeSubscription.a(
                apiService.queryHistoryClassCircle("2", userLogInfo.getSchserid()
                        , userId, userType, classId,startDate,endDate,
                        String.valueOf(5),String.valueOf(pageIndex))
                        .d(ResultTransforms.create())
                        .d(new Func1<String, List<AllClassCircleInfo>>() {
                            @Override
                            public List<AllClassCircleInfo> call(String s) {
                                List<AllClassCircleInfo> allClass;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String data = jsonObject.getJSONArray("post").toString();
                                    Type type = new TypeToken<List<AllClassCircleInfo>>() {
                                    }.getType();
                                    allClass = gson.fromJson(data, type);
                                } catch (JSONException e) {
                                    // A bad payload gives an empty list rather than an error, so
                                    // it reaches onSuccess like a page with no posts.
                                    allClass = new ArrayList<>();
                                }
                                return allClass;
                            }
                        }).a(RxSchedulers.applySchedulers()).b(new ApiSubscriber<List<AllClassCircleInfo>>() {
                    @Override
                    public void onError(String errMsg) {
                        // On failure the list is still updated, with an empty list and the current
                        // page number.
                        mLst.setBeans(new ArrayList<AllClassCircleInfo>(), pageIndex);
                    }

                    @Override
                    public void onSuccess(List<AllClassCircleInfo> beans) {
                        mLst.setBeans(beans, pageIndex);
                    }
                })
        );
    }

    public void checkNetworkAccess() {
        mTvTitle.setText("班级圈");
        initToolbar(mToolbar);
        mLst.setHeadView(ClassCircleHeadViewHolder.class).setView(ClassCircleSimpleViewHolder.class);
        startEmergencyActivity();
    }

    public void initStatusBar() {
        mLst.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                // The index is raised before the request and is not lowered again if that page
                // fails.
                pageIndex++;
                startEmergencyActivity();
            }

            @Override
            public void refresh() {
                pageIndex = 1;
                startEmergencyActivity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_class_circle);
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        // Only the text before the first space is kept and each slash becomes a dash, so a value
        // shaped "yyyy/M/d h:mm:ss" becomes "yyyy-M-d". The extras must carry both keys, since
        // calling split on a null string throws.
        startDate = b.getString("StartDate").split(" ")[0].replace("/","-");
        endDate = b.getString("EndDate").split(" ")[0].replace("/","-");
        classId = b.getString("ClassID");
        // Teachers query as themselves; any other user type queries as the student in
        // AppData.studentInfo with type "S".
        if ("T".equals(userLogInfo.getUserType())) {
            userId = userLogInfo.getUserId();
            userType = "T";
        } else {
            userId = AppData.studentInfo.getStuId();
            userType = "S";
        }
        // Both calls need the views bound first, and the ids and dates set above.
        checkNetworkAccess();
        initStatusBar();
    }
}
