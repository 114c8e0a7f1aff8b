/*
 * Lets the user pick contacts from teacher or parent group lists in an expandable list and returns
 * the picks to the caller. onCreate binds the views, then checkNetworkAccess reads the users the
 * caller already has from the "key_all" extra and chooses which lists to show, and initStatusBar
 * wires the confirm button. The adapter reads the shared AppData lists and records new picks in
 * selectedUsers, keyed by user id. The segment control swaps the adapter between teacher and
 * parent data, and confirming sends the picks back as a JSON list under "key_all" with RESULT_OK.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.ChatUserBean;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.ChildInfo;
import com.elterel.hy.wsl.elterel.info.GroupInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.AndroidSegmentedControlView;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群组中添加
 */
public class AddUserToGroupActivity extends BaseActivity {

    /**
     * Replaced each time the shown data set changes, so it always matches what mLst displays.
     */
    private ContactExpandableAdapter adapter;
    /**
     * Users supplied by the caller; rows whose id matches one of these show as already checked and
     * cannot be toggled.
     */
    private List<ChatUserBean> chatUsers;

    /**
     * The map at index i is looked up with the group at the same index i of the matching group
     * list, so each pair of lists must stay aligned by position.
     */
    public List<Map<GroupInfo, List<ChildInfo>>> parentChildMaps = AppData.parentChildMaps;
    public List<GroupInfo> parentGroups = AppData.parentGroups;
    public List<Map<GroupInfo, List<ChildInfo>>> teacherChildMaps = AppData.teacherChildMaps;
    public List<GroupInfo> teacherGroups = AppData.teacherGroups;
    /**
     * New picks keyed by user id, so one user is held at most once; the map outlives adapter
     * swaps, so picks made on the teacher tab survive switching to the parent tab.
     */
    private ArrayMap<String, SelectedUser> selectedUsers = new ArrayMap<>();

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.seg) AndroidSegmentedControlView mSeg;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.lst) ExpandableListView mLst;
    @BindView(R.id.txtRight) TextView mTxtRight;
    
    /**
     * Needs the bound views, so it must run after ButterKnife.bind. If either teacher list is
     * empty the segment is hidden; teacher data is then used only if teacherChildMaps has entries.
     * For example, teacherChildMaps of size 3 with empty teacherGroups yields a teacher adapter
     * with zero groups, while an empty teacherChildMaps falls back to parent data.
     */
    public void checkNetworkAccess(){
        initToolbar(mToolbar);
    
        // The anonymous TypeToken keeps the generic element type, so Gson builds ChatUserBean
        // items rather than plain maps.
        String s = getIntent().getStringExtra("key_all");
        chatUsers = gson.fromJson(s, new TypeToken<List<ChatUserBean>>() {
        }.getType());

        if (teacherChildMaps.size() == 0 || teacherGroups.size() == 0) {
            mTvTitle.setText("请选择联系人");
            mSeg.setVisibility(View.GONE);
            if (teacherChildMaps.size() != 0) {
                adapter = new ContactExpandableAdapter(this, teacherChildMaps, teacherGroups);
                mLst.setAdapter(adapter);
            } else {
                adapter = new ContactExpandableAdapter(this, parentChildMaps, parentGroups);
                mLst.setAdapter(adapter);
            }

        } else {
            mSeg.setVisibility(View.VISIBLE);
            // The segment defaults to index 0, the teacher tab, which matches the teacher adapter
            // created next.
            startEmergencyActivity();
            adapter = new ContactExpandableAdapter(this, teacherChildMaps, teacherGroups);
            mLst.setAdapter(adapter);
        }
        
        
    }
    
    public void initStatusBar(){
        mTxtRight.setOnClickListener(v -> confirmSelection(v));
    }

    /**
     * With no picks it only shows a toast and keeps the screen open; otherwise it copies every map
     * value into a list and returns it.
     */
    private void confirmSelection(View v) {
        if (selectedUsers.size() == 0) showToast("请选择要邀请的联系人");
        else {
            Intent it = new Intent();
            List<SelectedUser> users = new ArrayList<>();
            for (Map.Entry<String, SelectedUser> entry : selectedUsers.entrySet()) {
                users.add(entry.getValue());
            }
            // Serialized with the short keys a to d declared on SelectedUser, not the Java field
            // names.
            it.putExtra("key_all", gson.toJson(users));
            setResult(RESULT_OK, it);
            finish();
        }
    }

    /**
     * Labels the tabs teacher and parent with values "2" and "1"; toggleSelection reads the
     * checked value back to set the user type, so these values must stay in step. Any exception is
     * printed and swallowed, which can leave the segment partly configured.
     */
    private void startEmergencyActivity() {
        try {
            mSeg.setColors(ContextCompat.getColor(this, R.color.default_ascv_unselected_color),
                    ContextCompat.getColor(this, R.color.navigationBar));
            mSeg.setItems(new String[]{"  教师  ", "  家长  "}, new String[]{"2", "1"});
            mSeg.setDefaultSelection(0);
            mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String selectedBtnText, String selectedValue) {
                    // A value other than "1" or "2" leaves the current adapter in place.
                    switch (selectedValue) {
                        case "1":
                            adapter = new ContactExpandableAdapter(AddUserToGroupActivity.this, parentChildMaps, parentGroups);
                            mLst.setAdapter(adapter);
                            break;
                        case "2":
                            adapter = new ContactExpandableAdapter(AddUserToGroupActivity.this, teacherChildMaps, teacherGroups);
                            mLst.setAdapter(adapter);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups form the top level; the children of group i are childMaps.get(i) looked up with
     * groups.get(i) as the key.
     */
    class ContactExpandableAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        List<Map<GroupInfo, List<ChildInfo>>> childMaps;
        List<GroupInfo> groups;

        public ContactExpandableAdapter(Context context, List<Map<GroupInfo, List<ChildInfo>>> retChilds, List<GroupInfo> groups) {
            this.inflater = LayoutInflater.from(context);
            this.childMaps = retChilds;
            this.groups = groups;
        }

        /**
         * For groupPosition 1 it takes the map at index 1, looks up the GroupInfo at index 1 in
         * it, then the child at childPosition; a bad index or missing key fails here, unlike
         * getChildrenCount.
         */
        public ChildInfo getChildInfo(int groupPosition, int childPosition) {
            return childMaps.get(groupPosition).get(groups.get(groupPosition)).get(childPosition);
        }

        public GroupInfo getGroupInfo(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildInfo(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Set when the user is one of the caller's existing members; such rows stay locked in
            // toggleSelection.
            boolean isSelected = false;
            final ChildInfo childInfo = getChildInfo(groupPosition, childPosition);
            final ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.item_select_user, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_children_txtName);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.ag_addressbook_elv_children_imagetx);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.checked);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Every displayed value is reset on each call because rows are recycled; a reused view
            // would otherwise keep the previous user's name, avatar and check image.
            holder.nameView.setTextSize(13);
            holder.nameView.setText(childInfo.getUsername());
            String url = "http://media.school-chat.example/" + ImageUtils.getPhotoPath(childInfo.getUserphoto());
            ImageUtils.loadImage(holder.avatar, url);
            // Images are applied in order, not checked, then existing member, then picked here, so
            // the later state wins.
            holder.checkBox.setImageResource(R.drawable.ic_all_chat_check_not);
            for (int i = 0; i < chatUsers.size(); i++) {
                if (chatUsers.get(i).UserID.equals(childInfo.getUserid())) {
                    holder.checkBox.setImageResource(R.drawable.ic_all_chat_checked);
                    isSelected = true;
                    break;
                }
            }

            if (selectedUsers.containsKey(childInfo.getUserid())) {
                holder.checkBox.setImageResource(R.drawable.ic_all_chat_checking);
            }

            // The listener is replaced on every bind, so a recycled row always acts on the user it
            // currently shows.
            final boolean finalIsSelected = isSelected;
            holder.checkBox.setOnClickListener(v -> toggleSelection(finalIsSelected, childInfo, holder, v));
            return convertView;
        }

        /**
         * Existing members return at once. Otherwise a picked user is removed and shown unchecked,
         * and an unpicked user is added with type "T" when the segment value is "2" and "P" for
         * anything else.
         */
        final void toggleSelection(boolean isSelected, ChildInfo childInfo, ChildViewHolder holder, View v) {
            String type;
            if (isSelected) return;
            if (selectedUsers.containsKey(childInfo.getUserid())) {
                selectedUsers.remove(childInfo.getUserid());
                holder.checkBox.setImageResource(R.drawable.ic_all_chat_check_not);
            } else {
                holder.checkBox.setImageResource(R.drawable.ic_all_chat_checking);
                if (mSeg.getChecked().equals("2")) {
                    type = "T";
                } else type = "P";
                SelectedUser selectedUser = new SelectedUser(childInfo.getUserid(), childInfo.getUsername(), childInfo.getUserphoto(), type);
                selectedUsers.put(childInfo.getUserid(), selectedUser);
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Any exception, such as a missing map entry or bad index, counts as zero children, so
            // a malformed group shows empty.
            try {
                return childMaps.get(groupPosition).get(groups.get(groupPosition)).size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupInfo(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Text size is set only when a view is created because it never varies per group.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.listview_item_teachermember_group, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_group_title);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.ag_addressbook_elv_group_layout);
                holder.titleView.setTextSize(15);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            String title = getGroupInfo(groupPosition).getName();
            holder.titleView.setText(title);

            // Set on every call since recycled views may carry the other state.
            if (isExpanded) {
                holder.layout.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_expand);
            } else {
                holder.layout.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_collapse);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    class GroupViewHolder {
        TextView titleView;
        RelativeLayout layout;
    }

    class ChildViewHolder {
        TextView nameView;
        CircleImageView avatar;
        ImageView checkBox;
    }

    /**
     * One pick handed back to the caller; userType is "T" or "P" as chosen in toggleSelection.
     */
    class SelectedUser {
        // short JSON keys of the result list
        @SerializedName("a")
        public String userId;
        @SerializedName("b")
        public String userName;
        @SerializedName("c")
        public String userPhoto;
        @SerializedName("d")
        public String userType;

        public SelectedUser(String userId, String userName, String userPhoto, String userType) {
            this.userId = userId;
            this.userName = userName;
            this.userPhoto = userPhoto;
            this.userType = userType;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        // The layout must be set before binding, and both later calls use the bound views.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }
}
