/*
 * Shows the user's past classes grouped by semester and opens a class's history menu when one is
 * tapped. initView picks the user id, school id and user type, switching to the cached student's
 * ids when the type is "P". It then requests the history, unwraps the reply with ResultUtils,
 * parses its "post" array into semester beans and, once results arrive, installs a MyAdapter and
 * expands every group. Each semester bean carries its own class list, which the adapter shows as
 * that group's children. Tapping a child sends the class id, class name and the semester's start
 * and end dates to HistoryTypeActivity.
 */
package com.elterel.hy.wsl.txedu.mainmodule.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.HistoryClassBean;
import com.elterel.hy.wsl.txedu.bean.HistorySemesterBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryClassActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lst)
    ExpandableListView mLst;
    /**
     * Null until the history request delivers results; onChildClick can only fire after that,
     * because the list has no children before an adapter is set.
     */
    private MyAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_history);
        // Binding has to come before initView and initEvent, since both touch the bound views.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTvTitle.setText("历史班级");
        initBackActivity(mToolbar);

        String uid, userType, schId;
        // By default the query uses the signed-in user's own id, school id and type.
        UserInfo data = BellSchApplication.getUserInfo();
        uid = data.getUserId();
        schId = data.getSchserid();
        userType = data.getUserType();
        // parents query the history of their child as a student
        if ("P".equals(userType)) {
            userType = "S";
            uid = CacheData.stuInfo.getStuId();
            schId = CacheData.stuInfo.getSchserId();
        }

        // The request is kept in the inherited compositeSubscriptions. Both map steps sit upstream
        // of the io_main transform, and the subscriber only updates views when results are
        // delivered.
        compositeSubscriptions.add(apiService.getTeacherHistory("1", schId, uid, userType)
                .map(s -> ResultUtils.getResult(s))
                .map(json -> parseHistory(json))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<HistorySemesterBean>>() {

                    @Override
                    public void _onError(String msg) {
                        // On failure, including a parse error rethrown by parseHistory, only a
                        // toast is shown and the list keeps no adapter.
                        showToast(getString(R.string.query_error));
                    }

                    @Override
                    public void _onNext(List<HistorySemesterBean> s) {
                        // Each successful response builds a fresh adapter around the returned
                        // list.
                        mAdapter = new MyAdapter(HistoryClassActivity.this, s);
                        mLst.setAdapter(mAdapter);
                        // Every semester group is expanded so all classes are visible at once;
                        // with three semesters, groups 0, 1 and 2 are opened.
                        if (s.size() > 0) {
                            for (int i = 0; i < s.size(); i++) {
                                mLst.expandGroup(i);
                            }
                        }
                    }
                }));
    }

    /**
     * Expects a JSON object whose "post" array holds semesters. The array is re-serialised and
     * handed to Gson with a TypeToken, so the generic List<HistorySemesterBean> type is kept for
     * deserialisation. A missing "post" key or malformed text raises JSONException, which is
     * rethrown unchecked so the stream fails rather than emitting null.
     */
    final List<HistorySemesterBean> parseHistory(String json) {
        JSONObject data = null;
        List<HistorySemesterBean> beans = null;
        try {
            data = new JSONObject(json);
            JSONArray jsonArray = data.getJSONArray("post");
            beans = gson.fromJson(jsonArray.toString(), new TypeToken<List<HistorySemesterBean>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return beans;
    }

    @Override
    public void initEvent() {
        // The activity itself handles child clicks through onChildClick.
        mLst.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group supplies the date range and the child supplies the class id and name.
        // HistoryTypeActivity forwards this same bundle to whichever screen is chosen. Returning
        // true marks the click as handled.
        Intent intent = new Intent(this, HistoryTypeActivity.class);
        HistorySemesterBean data = mAdapter.getGroup(groupPosition);
        Bundle b = new Bundle();
        b.putString("ClassID", mAdapter.getChild(groupPosition, childPosition).ClassID);
        b.putString("StartDate", data.StartDate);
        b.putString("EndDate", data.EndDate);
        b.putString("ClassName", mAdapter.getChild(groupPosition, childPosition).ClassName);
        intent.putExtras(b);

        startActivity(intent);
        return true;
    }


    /**
     * Two-level adapter in which groups are semesters and children are the entries of each
     * semester's UserHistoryClassList; it keeps the list reference it was given.
     */
    static class MyAdapter extends BaseExpandableListAdapter {

        private Context mContext;
        private List<HistorySemesterBean> mDatas;

        public MyAdapter(Context context, List<HistorySemesterBean> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getGroupCount() {
            return mDatas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every semester must have a non-null UserHistoryClassList, since the count is read
            // without a check.
            return mDatas.get(groupPosition).UserHistoryClassList.size();
        }

        @Override
        public HistorySemesterBean getGroup(int groupPosition) {
            return mDatas.get(groupPosition);
        }

        @Override
        public HistoryClassBean getChild(int groupPosition, int childPosition) {
            return mDatas.get(groupPosition).UserHistoryClassList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Only a freshly inflated row gets a new holder; a recycled row reuses the holder
            // stored in its tag, which avoids findViewById on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_history_group, parent, false);
                holder = new GroupHolder();
                holder.txt = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            HistorySemesterBean data = getGroup(groupPosition);
            // The header joins the year name and term name with one space.
            holder.txt.setText(data.YearName + " " + data.TermName);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildrenHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_history_child, parent, false);
                holder = new ChildrenHolder();
                holder.txt = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ChildrenHolder) convertView.getTag();
            }
            holder.txt.setText(getChild(groupPosition, childPosition).ClassName);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets onChildClick fire for every class row.
            return true;
        }

        static class GroupHolder {
            TextView txt;
        }

        static class ChildrenHolder {
            TextView txt;
        }
    }
}
