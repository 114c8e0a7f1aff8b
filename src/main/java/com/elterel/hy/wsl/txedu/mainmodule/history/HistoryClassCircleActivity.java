/*
 * Shows the class-circle posts of one past class, limited to one semester's date range, with
 * paging. onCreate reads ClassID and the two dates from the extras, trims the dates, and chooses
 * whether to query as the teacher or as the cached student. initView then sets the list's head and
 * item holders and loads the first page. The list's loadMore and refresh callbacks change the
 * shared page counter and call getCircleData. That method hands each result, or an empty page on
 * failure, back to the list together with the page number.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleHeadViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleSimpleViewHolder;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.google.gson.reflect.TypeToken;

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
    private String startDate, endDate;
    private String classId;

    /**
     * Read once when the activity is constructed; its school id is used for every page request.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String uid, userType;

    /**
     * One-based page counter shared by loadMore, refresh and the error handler.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_class_circle);
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        // keep only the date part and use '-' as separator
        startDate = b.getString("StartDate").split(" ")[0].replace("/", "-");
        endDate = b.getString("EndDate").split(" ")[0].replace("/", "-");
        classId = b.getString("ClassID");

        // Any user type other than "T", including parents, queries as a student through
        // CacheData.stuInfo, so that cache must already be filled.
        if ("T".equals(user.getUserType())) {
            uid = user.getUserId();
            userType = "T";
        } else {
            uid = CacheData.stuInfo.getStuId();
            userType = "S";
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTvTitle.setText("班级圈");
        initBackActivity(mToolbar);
        mLst.setHeadView(ClassCircleHeadViewHolder.class)
                .setView(ClassCircleSimpleViewHolder.class);

        getCircleData();
    }

    @Override
    public void initEvent() {
        mLst.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                // The counter is advanced before the request; the error handler steps it back if
                // the load fails.
                page++;
                getCircleData();
            }

            @Override
            public void setVolueXY(int x, int y) {

            }

            @Override
            public void refresh() {
                // Refresh always restarts from the first page.
                page = 1;
                getCircleData();
            }
        });
    }

    private void getCircleData() {
        // The page size constant and the current page go to the request as strings, alongside the
        // class id and trimmed date range.
        compositeSubscriptions.add(apiService.getClassCircle("2", this.user.getSchserid(), uid, userType, classId, startDate, endDate,
                String.valueOf(Constants.PAGE_SIZE), String.valueOf(page))
                .map(o -> ResultUtils.getResult(o))
                .map(new Func1<String, List<AllClassCircleInfo>>() {
                    @Override
                    public List<AllClassCircleInfo> call(String s) {
                        List beans;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            beans = gson.fromJson(jsonObject.getJSONArray("post")
                                    .toString(), new TypeToken<List<AllClassCircleInfo>>() {
                            }.getType());
                        } catch (JSONException e) {
                            // A JSONException, such as a missing "post" array, becomes an empty
                            // page rather than an error.
                            beans = new ArrayList<AllClassCircleInfo>();
                        }
                        return beans;
                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<AllClassCircleInfo>>() {

                    @Override
                    public void _onError(String msg) {
                        // The list receives an empty page, and the counter is then rolled back so
                        // the next loadMore asks for the same page again. A failure on page 3
                        // leaves page at 2, and the next loadMore requests page 3 once more.
                        mLst.setBeans(new ArrayList<AllClassCircleInfo>(), page);
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void _onNext(List<AllClassCircleInfo> allClassCircleInfos) {
                        mLst.setBeans(allClassCircleInfos, page);
                    }
                }));

    }
}
