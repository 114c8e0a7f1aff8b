/*
 * Lets the user pick contacts to add to a group chat and returns them to the caller as JSON.
 * initView reads the current members from the "key_all" extra, then shows one of two cached,
 * grouped contact lists in an expandable list. A segmented control switches between the lists when
 * both teacher lists are filled. The adapter marks existing members as fixed, and taps on other
 * contacts toggle entries in mSelectDatas, keyed by user id. The right toolbar text turns that map
 * into a JSON list of AddUserBean under the same "key_all" extra and finishes with RESULT_OK.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChatUserBean;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.info.GroupInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.CircleImageView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择要添加到群里的联系人
 */
public class AddUserToGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lst)
    ExpandableListView mLst;
    @BindView(R.id.seg)
    AndroidSegmentedControlView mSeg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.txtRight)
    TextView mTxtRight;
    /**
     * These four fields hold the very lists stored in CacheData, read when the activity is
     * constructed: list/groups back the teacher tab and homelist/homegroups the parent tab. Each
     * map in a list is looked up with the GroupInfo at the same index, so each pair must stay
     * aligned.
     */
    public List<Map<GroupInfo, List<ChildInfo>>> homelist = CacheData.realHomelist;
    public List<GroupInfo> homegroups = CacheData.realHomegroups;
    public List<Map<GroupInfo, List<ChildInfo>>> list = CacheData.realList;
    public List<GroupInfo> groups = CacheData.realGroups;
    /**
     * Replaced with a new instance on each tab switch; getChildView reads the activity's selection
     * state, not this field.
     */
    private MyexpandableListAdapter adapter;

    /**
     * Parsed from the "key_all" JSON extra in initView and must be set before any row is bound,
     * since getChildView loops over it to find current members by UserID.
     */
    private List<ChatUserBean> mDatas;//已添加的

    /**
     * Pending selections keyed by user id, so a contact listed in several groups or on both tabs
     * is held once. The map outlives adapter swaps, so picks made on one tab stay when switching
     * to the other.
     */
    private ArrayMap<String, AddUserBean> mSelectDatas  = new ArrayMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        // Binding must come before initView, which uses the bound toolbar, list and segmented
        // control.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);

        //list数据
        mDatas = gson.fromJson(getIntent().getStringExtra("key_all"),new TypeToken<List<ChatUserBean>>(){}.getType());

        // Both tabs are offered only when the teacher lists are non-empty; e.g. list with 3 maps
        // and groups with 3 entries shows the segmented control with the teacher adapter first.
        if (list.size() != 0 && groups.size() != 0) {
            mSeg.setVisibility(View.VISIBLE);
            initSeg();
            adapter = new MyexpandableListAdapter(AddUserToGroupActivity.this, list, groups);
            mLst.setAdapter(adapter);
        } else {
            mTvTitle.setText("请选择联系人");
            mSeg.setVisibility(View.GONE);
            // Without the control, the teacher lists are used if list has entries, else the parent
            // lists. If list is filled but groups is empty, the adapter shows zero groups, since
            // getGroupCount reads groups.
            if (list.size() != 0) {
                adapter = new MyexpandableListAdapter(this, list, groups);
                mLst.setAdapter(adapter);
            } else {
                adapter = new MyexpandableListAdapter(this, homelist, homegroups);
                mLst.setAdapter(adapter);
            }
        }
    }

    @Override
    public void initEvent() {
        mTxtRight.setOnClickListener(v -> {
            // With nothing selected, a toast is shown and the activity stays open.
            if (mSelectDatas.size() == 0){
                showToast("请选择要邀请的联系人");
            }else {
                Intent intent = new Intent();
                // The map values are copied into a list in the ArrayMap's iteration order, giving
                // the caller one entry per selected user id.
                List<AddUserBean> datas = new ArrayList<>();
                for (Map.Entry<String,AddUserBean> entry:mSelectDatas.entrySet()){
                    datas.add(entry.getValue());
                }
                // The result reuses the "key_all" key that carried the existing members in, now
                // holding AddUserBean objects serialized by Gson with their field names as JSON
                // keys.
                intent.putExtra("key_all",gson.toJson(datas));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initSeg() {
        // Any exception while setting up the control is only printed, which can leave the control
        // without its selection listener.
        try {
            mSeg.setColors(ContextCompat.getColor(this, R.color.default_ascv_unselected_color), ContextCompat.getColor(this, R.color.navigationBar));
            // The values map "2" to teachers and "1" to parents. Selection 0 is the teacher
            // tab, which matches the teacher adapter set in initView.
            mSeg.setItems(new String[]{"  教师  ", "  家长  "}, new String[]{"2", "1"});
            mSeg.setDefaultSelection(0);

            mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String identifier, String value) {
                    // Each change builds a fresh adapter over the chosen lists; values other than
                    // "1" and "2" leave the current adapter in place.
                    switch (value) {
                        case "1": {
                            adapter = new MyexpandableListAdapter(AddUserToGroupActivity.this, homelist, homegroups);
                            mLst.setAdapter(adapter);
                            break;
                        }
                        case "2": {
                            adapter = new MyexpandableListAdapter(AddUserToGroupActivity.this, list, groups);
                            mLst.setAdapter(adapter);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows GroupInfo headers from groups and, under group i, the ChildInfo list stored in
     * list.get(i) under the key groups.get(i).
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        List<Map<GroupInfo, List<ChildInfo>>> list;
        List<GroupInfo> groups;

        public MyexpandableListAdapter(Context context, List<Map<GroupInfo, List<ChildInfo>>> list, List<GroupInfo> groups) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int i = 0;
            try {
                // Any failure, such as list having fewer entries than groups or a map without that
                // group's key, counts as zero children instead of crashing; e.g. 4 groups with 3
                // maps gives 0 for the fourth group.
                i = list.get(groupPosition).get(groups.get(groupPosition)).size();
            } catch (Exception e) {
            }
            return i;
        }

        /**
         * 获取组数据.
         *
         * @param groupPosition the group position
         * @return the group
         */
        @Override
        public GroupInfo getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * 获取子项数据.
         *
         * @param groupPosition the group position
         * @param childPosition the child position
         * @return the child
         */
        @Override
        public ChildInfo getChild(int groupPosition, int childPosition) {
            // Unlike getChildrenCount, this lookup is unguarded, so it relies on the count having
            // been nonzero for this group.
            return list.get(groupPosition).get(groups.get(groupPosition)).get(childPosition);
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

        /**
         * 获取视图.
         *
         * @param groupPosition the group position
         * @param isExpanded    the is expanded
         * @param convertView   the convert view
         * @param parent        the parent
         * @return the group view
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            // Only newly inflated rows look up their views and set the text size; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.listview_item_teachermember_group, parent, false);
                groupHolder.textView = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_group_title);
                groupHolder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.ag_addressbook_elv_group_layout);
                groupHolder.textView.setTextSize(15);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            String groupName = getGroup(groupPosition).getName();
            groupHolder.textView.setText(groupName);
            // The header background is set on every bind so a recycled row does not keep another
            // group's expanded look.
            if (isExpanded) {
                groupHolder.headerLayout.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_expand);
            } else {
                groupHolder.headerLayout.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_collapse);
            }
            return convertView;
        }

        /**
         * Gets the child view.
         *
         * @param groupPosition the group position.
         * @param childPosition the child position.
         * @param isLastChild   the is last child.
         * @param convertView   the convert view.
         * @param parent        the parent.
         * @return the child view.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final ChildInfo child = getChild(groupPosition, childPosition);
            ChildrenHolder childrenHolder = null;

            if (convertView == null) {
                childrenHolder = new ChildrenHolder();
                convertView = inflater.inflate(R.layout.item_selelct_user, parent, false);
                childrenHolder.name = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_children_txtName);
                childrenHolder.imgView = (CircleImageView) convertView.findViewById(R.id.ag_addressbook_elv_children_imagetx);
                childrenHolder.checked = (ImageView) convertView.findViewById(R.id.checked);
                convertView.setTag(childrenHolder);
            } else {
                childrenHolder = (ChildrenHolder) convertView.getTag();
            }
            childrenHolder.name.setTextSize(13);
            childrenHolder.name.setText(child.getUsername());

            // The photo path returned by ImageUtils.getImageUrl is appended to the API base URL.
            final String imgStr = Constants_api.BaseURL + ImageUtils.getImageUrl(child.getUserphoto());
            ImageUtils.ShowCircleIV(childrenHolder.imgView, imgStr);
            // Reset to unchecked first because a recycled row may still show the previous
            // contact's state; the member and selection checks below then override it.
            childrenHolder.checked.setImageResource(R.drawable.ic_all_chat_check_not);

            boolean isMember = false;
            // A linear scan over mDatas by UserID. A match shows the checked icon and makes the
            // row ignore selection taps.
            for (int i = 0; i < mDatas.size(); i++) {
                if(mDatas.get(i).UserID.equals(child.getUserid())){
                    isMember = true;
                    childrenHolder.checked.setImageResource(R.drawable.ic_all_chat_checked);
                    break;
                }
            }
            // Pending selections show a third icon. Members never reach mSelectDatas, because the
            // listener below ignores taps on them.
            if (mSelectDatas.containsKey(child.getUserid())){
                childrenHolder.checked.setImageResource(R.drawable.ic_all_chat_checking);
            }
            // The click lambda needs effectively final copies of isMember and the holder.
            boolean finalIsMember = isMember;
            ChildrenHolder finalHolder = childrenHolder;
            // A new listener is set on each bind so a recycled row acts on the contact it now
            // shows. A tap toggles the user id in mSelectDatas and swaps the icon in place without
            // notifying the adapter.
            childrenHolder.checked.setOnClickListener(v->{
                if (!finalIsMember){
                    if (mSelectDatas.containsKey(child.getUserid())){
                        mSelectDatas.remove(child.getUserid());
                        finalHolder.checked.setImageResource(R.drawable.ic_all_chat_check_not);
                    }else {
                        finalHolder.checked.setImageResource(R.drawable.ic_all_chat_checking);
                        // The type comes from the tab selected at the moment of the tap: "T" on
                        // the teacher tab (value "2"), otherwise "P".
                        AddUserBean data = new AddUserBean(child.getUserid(),child.getUsername(),child.getUserphoto(),mSeg.getChecked().equals("2")?"T":"P");
                        mSelectDatas.put(child.getUserid(),data);
                    }
                }
            });

            return convertView;
        }

        /**
         * Whether the child at the given position can be selected.
         *
         * @param groupPosition the group position.
         * @param childPosition the child position.
         * @return true, if child selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }


    /**
     * 群分组
     */
    class GroupHolder {
        TextView textView;
        RelativeLayout headerLayout;
    }

    /**
     * 群成员
     */
    class ChildrenHolder {
        TextView name;
        CircleImageView imgView;
        ImageView checked;
    }

    @Keep
    class AddUserBean{
        public String userid;
        public String username;
        public String userphoto;
        public String usertype;

        public AddUserBean(String userid, String username, String userphoto, String usertype) {
            this.userid = userid;
            this.username = username;
            this.userphoto = userphoto;
            this.usertype = usertype;
        }
    }

}
