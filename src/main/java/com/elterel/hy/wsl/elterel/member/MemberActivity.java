/*
 * Shows contacts as an expandable list of groups and their members, switches between parent and
 * teacher data held in AppData, and opens a chat when a member is tapped. onCreate sets the layout
 * and binds views. checkNetworkAccess then finds the list, and initStatusBar installs the
 * parent-data adapter and the click listeners; this order matters because initStatusBar uses
 * expandableList. onChildClick reads the tapped member from whichever adapter is current. Users of
 * type "P" get no parent entry, and the teacher entry does nothing for them.
 */
package com.elterel.hy.wsl.elterel.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.ChildInfo;
import com.elterel.hy.wsl.elterel.info.GroupInfo;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.me.AboutMeActivity;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

public class MemberActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Replaced on every list switch; onChildClick reads members through this field, so it must
     * match the data the list is showing.
     */
    private ContactAdapter adapter;
    private ExpandableListView expandableList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //家长列表
    public List<Map<GroupInfo, List<ChildInfo>>> groupedChildren = AppData.parentMembers;
    /**
     * Paired with groupedChildren: the map at each index there is keyed by the group at the same
     * index here. Both fields take the AppData list references when the activity is created, so a
     * later reassignment of those AppData fields is not seen here.
     */
    public List<GroupInfo> groups = AppData.parentGroupList;

    //教师列表
    public  List<Map<GroupInfo, List<ChildInfo>>> parentGroupedChildren  = AppData.teacherMembers;
    /**
     * parentGroupedChildren and parentGroups hold the teacher data from AppData.teacherMembers and
     * teacherGroupList, paired by index in the same way; showTeacherList uses them.
     */
    public  List<GroupInfo> parentGroups = AppData.teacherGroupList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lyt_parent)
    LinearLayout mLytParent;
    @BindView(R.id.lyt_teacher)
    LinearLayout mLytTeacher;
    @BindView(R.id.lyt_chat)
    LinearLayout mLytChat;

    //显示老师列表
    private void showTeacherList(View view) {
        //P类型用户不加载老师列表
        if (!BellSchApplicationLike.getUserInfo().getUserType().equals("P")) {
            // For any user type other than "P" the adapter is replaced with the teacher data; for
            // "P" the click does nothing and the current list stays.
            adapter = new ContactAdapter(this, parentGroupedChildren, parentGroups);
            expandableList.setAdapter(adapter);
        }
    }

    private void showParentList(View view) {

        adapter = new ContactAdapter(this, groupedChildren, groups);
        expandableList.setAdapter(adapter);
    }

    /**
     * Opens SimpleTrvActivity through ActivityNavigator, passing 18 as given; initStatusBar
     * attaches it to the chat entry.
     */
    final void openSimpleTrv(View view) {
        ActivityNavigator.start(this, SimpleTrvActivity.class, 18);
    }


    /**
     * Makes no network call: it sets up the toolbar, title and list view and hides the parent
     * entry for "P" users. It must run before initStatusBar, which uses expandableList.
     */
    public void checkNetworkAccess() {
        initToolbar(toolbar);
        // Looked up by hand because this field has no @BindView, so it stays null until this
        // method runs.
        expandableList = (ExpandableListView)findViewById(R.id.ag_addressbook_ELV);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.contacts));

        //P类型用户隐藏家长入口
        if (BellSchApplicationLike.getUserInfo().getUserType().equals("P")){
            // initStatusBar still loads the parent list by default for these users; only the
            // button that switches back to it is hidden.
            mLytParent.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the parent list as the default and attaches listeners to the list and the three entry
     * layouts; expects checkNetworkAccess to have set expandableList already.
     */
    public void initStatusBar() {
        //默认加载家长列表
        adapter = new ContactAdapter(this, groupedChildren, groups);
        expandableList.setAdapter(adapter);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        mLytChat.setOnClickListener(view -> openSimpleTrv(view));
        mLytParent.setOnClickListener(view -> showParentList(view));
        mLytTeacher.setOnClickListener(view -> showTeacherList(view));
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermember);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses mTvTitle and mLytParent, and before
        // initStatusBar because that method needs expandableList.
        checkNetworkAccess();
        initStatusBar();
    }



    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning false leaves the click unconsumed, so the list still expands or collapses the
        // group itself.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        //点击打开聊天窗口
        ChildInfo childInfo =adapter.getChildAt(groupPosition,childPosition);
        // Tapping your own entry opens AboutMeActivity instead of a chat with yourself.
        if (childInfo.getUserid().equals(BellSchApplicationLike.getUserInfo().getUserId())){
             Intent intent = new Intent(this, AboutMeActivity.class);
             startActivity(intent);
        }else {
            // Starts a RongIM private chat, passing the member's user id and user name.
            RongIM.getInstance().startPrivateChat(this, childInfo.getUserid(), childInfo.getUsername());
        }
        return false;
    }

    /**
     * Caches a group row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class GroupViewHolder {
        TextView titleView;
        RelativeLayout layoutView;
    }

    /**
     * Caches a member row's views in the same way.
     */
    class ChildViewHolder {
        TextView nameView;
        CircleImageView avatarView;
    }
    /**
     * Adapts a group list and a parallel list of group-to-members maps to the expandable list;
     * group i's members are childrenData.get(i).get(groupData.get(i)).
     */
    class ContactAdapter extends BaseExpandableListAdapter {

        private Context context;
        private LayoutInflater inflater;
        List<Map<GroupInfo, List<ChildInfo>>> childrenData;
        List<GroupInfo> groupData;

        public ContactAdapter(Context c,List<Map<GroupInfo, List<ChildInfo>>> childrenData, List<GroupInfo> groupData) {
            context = c;
            this.inflater = LayoutInflater.from(context);
            this.childrenData = childrenData;
            this.groupData = groupData;
        }

        /**
         * Example: for group 1, child 2 it reads map 1, takes the list keyed by group 1 and
         * returns that list's third element. A missing key or index throws here, whereas
         * getChildrenCount returns 0 in the same case.
         */
        public ChildInfo getChildAt(int groupPosition, int childPosition) {
            return childrenData.get(groupPosition).get(groupData.get(groupPosition))
                    .get(childPosition);
        }

        public GroupInfo getGroupAt(int groupPosition) {
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildAt(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are the child's position in its group, just as getGroupId returns the group's
            // position.
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;

            ChildInfo child = getChildAt(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(
                        R.layout.listview_item_teachermember_child, parent,
                        false);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.ag_addressbook_elv_children_txtName);
                holder.avatarView = (CircleImageView) convertView
                        .findViewById(R.id.ag_addressbook_elv_children_imagetx);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Size and name are set on every bind because a recycled row may still show another
            // member's values.
            holder.nameView.setTextSize(13f);
            holder.nameView.setText(child.getUsername());
            // The avatar URL is a fixed media host prefix followed by the path that
            // ImageUtils.formatPhotoPath returns for the member's photo.
            String url="http://media.example"+ImageUtils.formatPhotoPath(child.getUserphoto());

            ImageUtils.loadImage(holder.avatarView,url);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int number = 0;

            // Any exception, such as a map with no entry for this group or a childrenData list
            // shorter than groupData, gives 0 members instead of a crash.
            try {
                number = childrenData.get(groupPosition).get(groupData.get(groupPosition)).size();
            } catch (Exception e) {
            }
            return number;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupAt(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater
                        .inflate(R.layout.listview_item_teachermember_group,
                                parent, false);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.ag_addressbook_elv_group_title);
                holder.layoutView = (RelativeLayout) convertView
                        .findViewById(R.id.ag_addressbook_elv_group_layout);
                // Set only when the row is first inflated; recycled rows keep this size.
                holder.titleView.setTextSize(15f);


                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            String name = getGroupAt(groupPosition).getName();
            holder.titleView.setText(name);
            // The background is reset on every bind so that a recycled row shows the right
            // expanded or collapsed state.
            if (isExpanded) {
                holder.layoutView
                        .setBackgroundResource(R.mipmap.controls_tableview_groupbackground_expand);
            } else {
                holder.layoutView
                        .setBackgroundResource(R.mipmap.controls_tableview_groupbackground_collapse);
            }
            return convertView;
        }
    }
}
