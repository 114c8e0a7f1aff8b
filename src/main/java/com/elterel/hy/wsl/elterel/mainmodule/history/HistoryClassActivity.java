/*
 * Shows the signed-in user's past semesters as an expandable list, each semester holding the
 * classes attended in it, and opens HistoryTypeActivity for a tapped class. onCreate binds the
 * views, then checkNetworkAccess sets the title and toolbar and sends queryHistoryClasses. The
 * response goes through RequestTransforms and then parseStatusResult, and on success a
 * SemesterAdapter is built over the list and every group is expanded. initStatusBar registers this
 * activity as the child click listener, and onChildClick reads the chosen semester and class back
 * out of that adapter to fill the extras.
 */
package com.elterel.hy.wsl.elterel.mainmodule.history;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.global.AppData;
import com.elterel.hy.wsl.elterel.bean.HistoryClassBean;
import com.elterel.hy.wsl.elterel.bean.HistorySemesterBean;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
     * Set only in onSuccess, so it stays null until the first query succeeds; onChildClick reads
     * it, and the list has no rows to click before this adapter is set.
     */
    private SemesterAdapter adapter;

    /**
     * Reads the response's "post" array, turns that array back into JSON text and lets Gson map it
     * to a list of HistorySemesterBean. A missing "post" key or text that is not a JSON object
     * throws JSONException, which is printed and gives null instead of a list.
     */
    final List<HistorySemesterBean> parseStatusResult(String result) {
        List<HistorySemesterBean> historySemesterBeans;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            // The anonymous TypeToken subclass keeps the generic element type that a plain
            // List.class would lose, so Gson builds HistorySemesterBean objects rather than
            // generic maps.
            Type type = new TypeToken<List<HistorySemesterBean>>() {
            }.getType();
            historySemesterBeans = gson.fromJson(jsonArray.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
            historySemesterBeans = null;
        }
        return historySemesterBeans;
    }

    public void checkNetworkAccess() {
        mTvTitle.setText("历史班级");
        initToolbar(mToolbar);
        // By default the query uses the signed-in user's own id, school id and type.
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        String userId = userInfo.getUserId();
        String schserId = userInfo.getSchserid();
        String userType = userInfo.getUserType();
        // For type "P" the query is made on behalf of the student held in AppData.studentInfo, so
        // both ids are swapped for the student's and the type sent becomes "S".
        if ("P".equals(userType)) {//家长
            userId = AppData.studentInfo.getStuId();
            schserId = AppData.studentInfo.getSchserId();
            userType = "S";
        }
        // The first argument is the literal "1". RequestTransforms comes before parseStatusResult,
        // which receives the text it yields; RxSchedulers.applySchedulers and the ApiSubscriber
        // follow, and the resulting subscription is handed to compositeSubscription.
        compositeSubscription.a(apiService.queryHistoryClasses("1", schserId, userId, userType)
                .d(RequestTransforms.create())
                .d(this::parseStatusResult)
                .a(RxSchedulers.applySchedulers())
                .b(new ApiSubscriber<List<HistorySemesterBean>>() {
                    @Override
                    public void onError(String errMsg) {
                        // A failed request only shows the query_error toast; the list keeps
                        // whatever adapter it already had, and none on the first load.
                        showToast(getString(R.string.query_error));
                    }

                    @Override
                    public void onSuccess(List<HistorySemesterBean> beans) {
                        // Each successful run builds a new adapter that replaces any earlier one.
                        adapter = new SemesterAdapter(HistoryClassActivity.this, beans);
                        mLst.setAdapter(adapter);
                        // Every group is expanded so each semester's classes show without a tap;
                        // with three semesters, groups 0, 1 and 2 are expanded.
                        if (beans.size() > 0) {
                            for (int i = 0; i < beans.size(); i++) {
                                mLst.expandGroup(i);
                            }
                        }
                    }
                }));
    }

    public void initStatusBar() {
        mLst.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The class fields come from the tapped child and the dates from its semester group, so
        // HistoryTypeActivity, and the screens it opens with the same extras, get one class
        // together with the date range of its semester.
        Intent intent = new Intent(this,HistoryTypeActivity.class);
        HistorySemesterBean bean = adapter.getSemester(groupPosition);
        Bundle bundle = new Bundle();
        bundle.putString("ClassID",adapter.getClassBean(groupPosition,childPosition).ClassID);
        bundle.putString("StartDate",bean.StartDate);
        bundle.putString("EndDate",bean.EndDate);
        bundle.putString("ClassName",adapter.getClassBean(groupPosition,childPosition).ClassName);
        intent.putExtras(bundle);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_history);
        // Binding has to come before checkNetworkAccess, which writes to mTvTitle and mToolbar;
        // the returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    /**
     * Backs the list with one group per HistorySemesterBean and one child per entry in its
     * UserHistoryClassList, in list order; it keeps the list it is given without copying it.
     */
    static class SemesterAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<HistorySemesterBean> semesters;

        public SemesterAdapter(Context context, List<HistorySemesterBean> semesters) {
            this.context = context;
            this.semesters = semesters;
        }

        /**
         * Indexes first into the semester list and then into that semester's class list; an index
         * out of range makes List.get throw IndexOutOfBoundsException.
         */
        public HistoryClassBean getClassBean(int semesterIndex, int classIndex) {
            return semesters.get(semesterIndex).UserHistoryClassList.get(classIndex);
        }

        public HistorySemesterBean getSemester(int semesterIndex) {
            return semesters.get(semesterIndex);
        }

        @Override
        public int getGroupCount() {
            return semesters.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getSemester(groupPosition);
        }

        /**
         * Group and child ids are simply their positions, and hasStableIds reports true for them.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A row is inflated only when no recycled view is passed in; the holder stored as the
         * view's tag spares the findViewById lookup on reuse.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_history_group, parent, false);
                holder = new GroupViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            HistorySemesterBean bean = getSemester(groupPosition);
            // The header shows YearName, a space, then TermName.
            holder.textView.setText(bean.YearName + " " + bean.TermName);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A semester with an empty UserHistoryClassList gives a group with no children.
            return semesters.get(groupPosition).UserHistoryClassList.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getClassBean(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_history_child, parent, false);
                holder = new ChildViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Child rows are reused the same way as group rows and show only the class name.
            holder.textView.setText(getClassBean(groupPosition, childPosition).ClassName);
            return convertView;
        }

        static class ChildViewHolder {
            TextView textView;
        }

        static class GroupViewHolder {
            TextView textView;
        }
    }
}
