/*
 * Shows the contacts screen as an expandable list of groups and their members, from which the user
 * can open a private chat or phone a member. On create it binds the views and shows a first
 * adapter over the cached homelist/homegroups pair. It then requests the contact list for the
 * user's type on an IO thread. If parsing succeeds, back on the main thread the four list fields
 * are repointed at CacheData's real* lists and a fresh adapter is set. The parent and teacher tabs
 * swap the adapter between the homelist/homegroups pair and the list/groups pair. Calls go through
 * a CALL_PHONE permission check, and a call refused for lack of permission is not retried after a
 * grant.
 */
package com.elterel.hy.wsl.txedu.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.info.GroupInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.me.AboutMeActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//教师的联系页面
public class MemberActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Request code for the CALL_PHONE request, matched in onRequestPermissionsResult; any other
     * code falls to the default branch there.
     */
    private static final int REQUEST_CODE_CALL_PERMISSION = 1;
    @BindView(R.id.lyt_chat)
    LinearLayout mLytChat;
    @BindView(R.id.lyt_parent)
    LinearLayout mLytParent;
    @BindView(R.id.lyt_teacher)
    LinearLayout mLytTeacher;
    private MyexpandableListAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * Each list must stay index-aligned with its groups list, because the adapter finds group i's
     * children as list.get(i).get(groups.get(i)); _onNext replaces both pairs together.
     */
    public List<Map<GroupInfo, List<ChildInfo>>> homelist = CacheData.homelist;
    public List<GroupInfo> homegroups = CacheData.homegroups;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set in onCreate to "T" for teachers and "P" for any other user type, and read by
     * getContracts when it builds the request, so it is null until then.
     */
    public String contactsUserType = null;
    public List<Map<GroupInfo, List<ChildInfo>>> list = CacheData.list;
    public List<GroupInfo> groups = CacheData.groups;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachermember);
        // Binding must come before initView, which reads mTvTitle, mLytParent and mLytChat;
        // initView must come before initEvent, which uses the expandableListView that initView
        // looks up.
        ButterKnife.bind(this);
        initView();
        initEvent();

        //按用户类型（老师或家长）请求联系人
        if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
            contactsUserType = "T";
        } else
            contactsUserType = "P";
        // Must stay after contactsUserType is assigned, since the request reads it.
        getContracts();


    }






    /**
     * Sends the member request built from the user id, school id and contactsUserType, parses the
     * reply off the main thread, and applies the result on the main thread; the subscription is
     * handed to addObservable.
     */
    public void getContracts() {
        UserInfo userInfo = BellSchApplication.getUserInfo();
        addObservable(BellSchApplication.getInstance().getApiService().request(RequestBodyUtil.getStringBody(ParameterUtil.getMemberTaskStr(userInfo.getUserId(), userInfo.getRealSchserid(),contactsUserType)))
                .subscribeOn(Schedulers.io()).map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Logs the raw response body before parsing.
                        Log.e("联系人====>",s);
                        // Stays null when parsing throws JSONException, so the emitted value is
                        // null instead of Constants.TRUE; _onNext treats null as a failure.
                        String ss=null;
                        try {
                            FormatJson.FormatJsonMemberThrowException(s,true);
                            ss= Constants.TRUE;
                        } catch (JSONException e) {

                        }
                        return ss;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onError(String s) {
                        Log.e("MemberActivity", "_onError: 联系人错误");
                    }

                    @Override
                    public void _onNext(String s) {
                        // A null value comes from the map step when the parser threw, so it is
                        // routed to the same log-only error path as a request failure and the
                        // current adapter stays in place.
                        if (s == null) {
                            _onError(null);
                            return;
                        }

                        // From here on the tab handlers also build adapters over these real*
                        // lists, because they read the same fields.
                        homelist = CacheData.realHomelist;
                        homegroups = CacheData.realHomegroups;
                        list = CacheData.realList;
                        groups = CacheData.realGroups;

                        // Parents first see the list/groups pair, which matches their hidden
                        // parent tab; teachers first see the homelist/homegroups pair.
                        if (BellSchApplication.getUserInfo().getUserType().equals("P")) {
                            //添加数据

                            adapter = new MyexpandableListAdapter(MemberActivity.this, list, groups);
                        } else {
                            adapter = new MyexpandableListAdapter(MemberActivity.this, homelist, homegroups);
                        }
                        expandableListView.setAdapter(adapter);
                    }
                }));
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        // Looked up by id rather than through ButterKnife, and it must be assigned before
        // initEvent sets its adapter.
        expandableListView = (ExpandableListView) findViewById(R.id.ag_addressbook_ELV);

        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.contacts));

        //家长不显示家长标签
        if (BellSchApplication.getUserInfo().getUserType().equals("P")) {
            // Parents get no parent tab, so their only list switch is the teacher tab.
            mLytParent.setVisibility(View.GONE);
        }
        // The chat entry is shown only when the app_name string resource equals "铃铛".
        if (getString(R.string.app_name).equals("铃铛")) {
            mLytChat.setVisibility(View.VISIBLE);
        } else {
            mLytChat.setVisibility(View.GONE);
        }
    }


    /**
     * If CALL_PHONE is missing, this only requests it and the number is dropped; the grant
     * callback does not place the call, so the user has to tap again.
     */
    public void callPhone(String phonenumber) {

        if (ContextCompat.checkSelfPermission(MemberActivity.this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MemberActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSION);
        } else {
            placeCall(phonenumber);
        }
    }

    //动态获取打电话权限
    public void tellPhone(final String phone) {
        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(MemberActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    MemberActivity.this, Manifest.permission.CALL_PHONE)) {
                // A rationale is due only after an earlier denial; in that case the app toasts and
                // opens its own settings page instead of asking again, and no call is made.
                Toast.makeText(MemberActivity.this, "请授权！！", Toast.LENGTH_SHORT).show();
                //帮跳转到该应用的设置界面，让用户手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the details settings screen
                // open on this app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            } else {
                //申请权限
                ActivityCompat.requestPermissions(MemberActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSION);

            }
        } else {

            // With the permission already granted, the call is placed at once.
            placeCall(phone);
        }
    }

    //打电话函数
    public void placeCall(String phonenumber) {
        // ACTION_CALL dials directly without a confirmation screen and needs CALL_PHONE, which is
        // why both callers check that permission first; a null number becomes "tel:null".
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phonenumber));
        startActivity(intent);
    }

    //回调函数，主要用于接收Android系统授权后的处理，也可以根据requestCode确定是哪一个功能的授权处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant branch does nothing, so a call that was waiting on permission is not placed. A
        // denial, or an empty grantResults when the request is interrupted, shows the message
        // twice, once by Toast and once by showToast. Any other request code shows the same
        // message and is then passed on to super.
        switch (requestCode) {
            case REQUEST_CODE_CALL_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {
                    Toast.makeText(MemberActivity.this, "没有权限！", Toast.LENGTH_SHORT).show();
                    showToast("没有权限");
                }
                break;
            default:
                Toast.makeText(MemberActivity.this, "没有权限！", Toast.LENGTH_SHORT).show();
                showToast("没有权限");
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    //初始化事件
    @Override
    public void initEvent() {

        // Sets up a first adapter over the cached home pair so the list is not empty before the
        // network result arrives; _onNext replaces it.
        adapter = new MyexpandableListAdapter(MemberActivity.this, homelist, homegroups);
        expandableListView.setAdapter(adapter);

        // This activity handles both group and child clicks; see onGroupClick and onChildClick.
        expandableListView.setOnChildClickListener(this);
        // 设置一级栏目监听
        expandableListView.setOnGroupClickListener(this);
        mLytChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SimpleTrvActivity through StartActivityUtils, passing 23 along.
                StartActivityUtils.startActivity(MemberActivity.this,SimpleTrvActivity.class,23);
            }
        });

        mLytParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the adapter over whichever homelist/homegroups the fields hold at click
                // time, which are the real* lists once loading has succeeded.
                adapter = new MyexpandableListAdapter(MemberActivity.this, homelist, homegroups);
                expandableListView.setAdapter(adapter);
            }
        });

        mLytTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For any user type, the teacher tab shows the list/groups pair.
                if (BellSchApplication.getUserInfo().getUserType().equals("P")) {
                    adapter = new MyexpandableListAdapter(MemberActivity.this, list, groups);
                    expandableListView.setAdapter(adapter);
                } else {
                    adapter = new MyexpandableListAdapter(MemberActivity.this, list, groups);
                    // Logs how many groups are in list before the adapter is set.
                    Log.e("RRRRRR", list.size() + "dddddd");
                    expandableListView.setAdapter(adapter);
                }
            }
        });



    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Returning false leaves the click to the list, which expands or collapses the group.
        return false;
    }

    /**
     * 点击每个子列表出现效果
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // Opens AboutMeActivity when the tapped member is the logged-in user, and otherwise starts
        // a RongIM private chat keyed by the member's user id and titled with their name.
        ChildInfo childInfo = adapter.getChild(groupPosition, childPosition);
        // A member with a null user id would throw here.
        if (childInfo.getUserid().equals(BellSchApplication.getUserInfo().getUserId())) {
            Intent intent = new Intent(MemberActivity.this, AboutMeActivity.class);
            startActivity(intent);
        } else {

            RongIM.getInstance().startPrivateChat(MemberActivity.this, childInfo.getUserid(), childInfo.getUsername());


        }
        // Not consumed, so the list's own click handling still runs.
        return false;
    }

    /**
     * Caches a group row's title and background layout in the row's tag, so recycled rows skip
     * findViewById.
     */
    class GroupHolder {
        TextView textView;

        RelativeLayout imageView;
    }


    /**
     * Caches a child row's phone icon, avatar and name in the row's tag for reuse.
     */
    class ChildrenHolder {
        ImageView phoneView;
        CircleImageView imgView;
        TextView name;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads groups and list in parallel: for group i the children are list.get(i) looked up by key
     * groups.get(i). For example, groups=[A,B] and list=[{A:[x,y]},{B:[z]}] give 2 children under
     * A and 1 under B.
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        private Context context;
        List<GroupInfo> groups;
        List<Map<GroupInfo, List<ChildInfo>>> list;

        public MyexpandableListAdapter(Context context, List<Map<GroupInfo, List<ChildInfo>>> list, List<GroupInfo> groups) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.groups = groups;

        }

        @Override
        public int getGroupCount() {
            // The count comes only from groups, so list needs at least as many entries or child
            // lookups for the extra groups fail.
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A missing list entry, a null map or a key with no list throws inside the try, and
            // the group then shows 0 children instead of crashing.
            int count = 0;
            try {
                Map<GroupInfo, List<ChildInfo>> map = list.get(groupPosition);
                List<ChildInfo> childInfos = map.get(groups.get(groupPosition));
                count = childInfos.size();
            } catch (Exception e) {

            }

            return count;
        }

        @Override
        public GroupInfo getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public ChildInfo getChild(int groupPosition, int childPosition) {
            // Unlike getChildrenCount this does not catch, and it is reached only for positions
            // that the count allowed, plus taps in onChildClick.
            Map<GroupInfo, List<ChildInfo>> map = list.get(groupPosition);
            List<ChildInfo> childInfos = map.get(groups.get(groupPosition));
            ChildInfo childInfo = childInfos.get(childPosition);
            return childInfo;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions within their level.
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {


            GroupHolder holder = null;

            // A row is inflated and its holder built only when no recycled view is passed in;
            // otherwise the holder is taken back from the tag.
            if (convertView == null) {

                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.listview_item_teachermember_group, parent, false);

                holder.textView = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_group_title);
                holder.imageView = (RelativeLayout) convertView.findViewById(R.id.ag_addressbook_elv_group_layout);
                // Text size is set only when the row is created and carries over when the row is
                // recycled.
                holder.textView.setTextSize(15);
                convertView.setTag(holder);
            } else {
                //取出缓存位的数据
                holder = (GroupHolder) convertView.getTag();
            }
            holder.textView.setText(getGroup(groupPosition).getName());

            // The background is set on every bind because a recycled row may carry the other
            // state.
            if (isExpanded)
                holder.imageView.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_expand);

            else
                holder.imageView.setBackgroundResource(R.mipmap.controls_tableview_groupbackground_collapse);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Fetches the member before a view is recycled, so every later step uses this
            // position's data.
            final ChildInfo child = getChild(groupPosition, childPosition);

            ChildrenHolder holder = null;

            if (convertView == null) {
                holder = new ChildrenHolder();
                convertView = inflater.inflate(R.layout.listview_item_teachermember_child, parent, false);

                holder.name = (TextView) convertView.findViewById(R.id.ag_addressbook_elv_children_txtName);
                holder.imgView = (CircleImageView) convertView.findViewById(R.id.ag_addressbook_elv_children_imagetx);
                holder.phoneView = (ImageView) convertView.findViewById(R.id.phone);
                convertView.setTag(holder);
            } else {
                //取出缓存位的数据
                holder = (ChildrenHolder) convertView.getTag();
            }
            // Unlike the group rows, the size here is reapplied on every bind.
            holder.name.setTextSize(13);
            holder.name.setText(child.getUsername());
            // The avatar URL is Constants_api.SERVER followed by what ImageUtils.getImageUrl
            // returns for the stored photo.
            String imgStr = Constants_api.SERVER + ImageUtils.getImageUrl(child.getUserphoto());
            ImageUtils.ShowCircleIV(holder.imgView, imgStr);

            // The listener is replaced on every bind so that a recycled row's phone icon calls the
            // current member. It goes through tellPhone, which opens settings after an earlier
            // denial.
            holder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tellPhone(child.getPhone());
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to fire.
            return true;
        }
    }
}
