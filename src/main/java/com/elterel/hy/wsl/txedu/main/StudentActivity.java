/*
 * Shows the current user's students grouped by class in an expandable list. onCreate binds the
 * views, then initView sets the title and starts the request when the intent allows. queryStudents
 * fetches the groups, parses them off the response, and sets a ClassStudentsAdapter on the list.
 * Only HTTP failures are reported to the user.
 */
package com.elterel.hy.wsl.txedu.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ClassBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Lists students grouped by class when started with the imagename extra "attendance" or from the
 * score plugin (plugimg "resultst"). Any other value only changes the title.
 */
public class StudentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.expandedLst)
    ExpandableListView mExpandedLst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expendlst);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before initView, which uses the bound toolbar, title and list
        // fields.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // In the test below, && binds tighter than ||, so it reads as (imagename is "attendance")
        // or (plugimg is "resultst"); either alone loads students.
        mTvTitle.setText("学生列表");

        // The extra "attendance" or the score plugin ("plugimg" "resultst") loads students.
        // Otherwise the title is 考勤列表 and no adapter is set.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imagename")) && "attendance".equals(getIntent().getStringExtra("imagename"))
                || "resultst".equals(getIntent().getStringExtra("plugimg"))) {
            mTvTitle.setText("学生列表");
            queryStudents();
        } else {
            mTvTitle.setText("考勤列表");
        }
    }

    @Override
    public void initEvent() {

    }


    /**
     * Posts the logged-in user's school id, user id and teacher type to UserGroupList.ashx and
     * puts the subscription in compositeSubscriptions, the base activity's collection. userInfo is
     * read once here and reused when the adapter is built.
     */
    private void queryStudents() {
        UserInfo userInfo = BellSchApplication.getUserInfo();

        compositeSubscriptions.add
                (apiService.requestByName("UserGroupList.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getAllStudentsStr(userInfo.getSchserid(), userInfo.getUserId(), userInfo.getTeaType())))
                        .map(s -> {
                            List<ClassBean> post = null;
                            try {
                                // If the body is not JSON or has no "post" array, the
                                // JSONException is printed and null is returned. RxJava 1 passes
                                // that null on, so the adapter receives a null list.
                                JSONObject jsonObject = new JSONObject(s);
                                JSONArray jsonArray = jsonObject.getJSONArray("post");
                                // The anonymous TypeToken subclass captures List<ClassBean>, so
                                // Gson builds ClassBean elements instead of generic maps.
                                Type type = new TypeToken<List<ClassBean>>() {
                                }.getType();
                                post = gson.fromJson(jsonArray.toString(), type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return post;
                        })
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(students -> {
                            // Besides the parsed classes, the adapter gets the base URL, the
                            // pluginId and plugimg extras and the school id.
                            ClassStudentsAdapter classStudentsAdapter = new ClassStudentsAdapter(StudentActivity.this, students, Constants_api.BaseURL, getIntent().getStringExtra("pluginId"), userInfo.getSchserid(), getIntent().getStringExtra("plugimg"));
                            mExpandedLst.setAdapter(classStudentsAdapter);
                        }, throwable -> {
                            // Other failures end the stream with no message to the user. These
                            // include network errors, Gson parse errors thrown inside map, and
                            // errors from the adapter setup.
                            if (throwable instanceof HttpException) {
                                ToastUtil.showShort(StudentActivity.this, getString(R.string.server_error));
                            }
                        }));
    }

}
