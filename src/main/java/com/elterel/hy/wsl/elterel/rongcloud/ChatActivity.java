/*
 * Runs a chat screen opened from a URI whose query gives targetId, targetIds and title and whose
 * last path segment names the conversation type. onCreate registers with the EventBus, binds
 * views, reads the URI and wires the settings icon. For group chats the icon opens either a popup
 * with a refresh entry or GroupSettingActivity. Refresh requests the group list, checks that the
 * group still exists and that the signed-in user is still a member, and refreshes RongIM's user
 * cache for each valid member. A failed check shows its message, posts a DissolutionGroupBean and
 * closes the screen; onEvent closes a group chat whose id matches such an event.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.BaseEntity;
import com.elterel.hy.wsl.elterel.bean.ClassGroupBean;
import com.elterel.hy.wsl.elterel.bean.ClassGroupUserBean;
import com.elterel.hy.wsl.elterel.bean.DissolutionGroupBean;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxException;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.List;
import java.util.Locale;

import rx.b_2;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {

    /**
     * These three fields are filled by parseIntent from the launch URI.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String targetIds;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.imgSetting) ImageView mImgSetting;

    /**
     * Scans for the signed-in user's id; if found the member list goes to b_2.b, otherwise an
     * RxException carrying the removal tip does, which handleError turns into a toast and exit.
     */
    private b_2 checkMembership(List<ClassGroupUserBean> classGroupUserBeen) {
        b_2 observable;
        for (int i = 0; i < classGroupUserBeen.size(); i++) {
            if (classGroupUserBeen.get(i).getUserID().equals(BellSchApplicationLike.getUserInfo().getUserId())) {
                observable = b_2.b(classGroupUserBeen);
                return observable;
            }
        }
        observable = b_2.b(new RxException(getString(R.string.all_chat_remove_tip)));
        return observable;
    }
    
    private void parseIntent(Intent intent){
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        // For a last segment of "group" this upper-cases to "GROUP" and yields
        // ConversationType.GROUP; a segment naming no constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
    }
    
    /**
     * Needs the bound toolbar and title, so it runs after ButterKnife.bind.
     */
    public void checkNetworkAccess() {
        Intent intent = getIntent();
        initToolbar(toolbar);
        tvTitle.setText(intent.getData().getQueryParameter("title"));
        parseIntent(intent);
    }
    
    /**
     * Only RxException messages reach the user and close the screen; other errors are dropped.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof RxException) parseStatusResult(throwable.getMessage());
    }
    
    /**
     * Only the refresh item does anything, yet true is returned for every item, marking the click
     * as handled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                startEmergencyActivity();
                break;
        }
        return true;
    }
    
    public void initStatusBar() {
        mImgSetting.setOnClickListener(v -> showChatMenu(v));
    }
    
    /**
     * Refreshes the cache entry for the signed-in user captured in startEmergencyActivity, not for
     * the member, and returns the member unchanged so the next step still receives it.
     */
    private static ClassGroupUserBean cacheUserInfo(UserInfo userInfo, ClassGroupUserBean bean) {
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userInfo.getUserId(),
                userInfo.getUsername(), Uri.parse("http://media.school-chat.example" + ImageUtils
                .getPhotoPath(userInfo.getUserPhoto()))));
        return bean;
    }
    
    private static List getMemberList(ClassGroupBean classGroupBean) {
        return classGroupBean.getUserList();
    }
    
    /**
     * A null or empty list marks the group as dissolved in RongIM's group cache and passes an
     * RxException on; otherwise the list itself is passed on.
     */
    private b_2 checkGroupDissolved(List<ClassGroupBean> response) {
        b_2 observable;
        if (response == null || response.size() == 0) {
            RongIM.getInstance().refreshGroupInfoCache(new Group(targetId, "此群已解散", Uri.parse("")));
            observable = b_2.b(new RxException("此群已解散"));
        } else observable = b_2.b(response);
        return observable;
    }
    
    /**
     * Only group chats react. A targetId containing the user's school id opens the refresh popup;
     * any other group id opens GroupSettingActivity with that id.
     */
    private void showChatMenu(View v) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            if (targetId.contains(BellSchApplicationLike.getUserInfo().getSchserid())) {
                PopupMenu popupMenu = new PopupMenu(this, mImgSetting);
                popupMenu.getMenuInflater().inflate(R.menu.menu_chat_setting, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
                popupMenu.show();
            } else {
                Intent intent = new Intent(this, GroupSettingActivity.class);
                intent.putExtra("id", targetId);
                startActivity(intent);
            }
        }
    }
    
    private Boolean isSameGroup(ClassGroupBean classGroupBean) {
        return classGroupBean.getGroupID().equals(targetId);
    }
    
    private static void cacheGroupUser(ClassGroupUserBean classGroupUserBean) {
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(classGroupUserBean.getUserID(),
                classGroupUserBean.getUserName(), Uri.parse("http://media.school-chat.example/" + ImageUtils
                .getPhotoPath(classGroupUserBean.getUserPhoto()))));
    }
    
    /**
     * A member with an empty name, the stranger placeholder name, or an empty photo counts as
     * invalid and is filtered out before caching.
     */
    static Boolean isInvalidUser(ClassGroupUserBean bean) {
        return TextUtils.isEmpty(bean.getUserName()) || "陌生人".equals(bean.getUserName()) || TextUtils.isEmpty(bean
                .getUserPhoto());
    }
    
    /**
     * The request sends targetId with the school id removed, plus the school id; with school id
     * "S1" and targetId "S1G7" it sends "G7" and "S1". The lambdas, in order, parse the JSON,
     * reject an empty result, split the list, keep the group equal to targetId, take its members,
     * require the signed-in user among them, split the members, drop invalid ones, then cache each
     * remaining member.
     */
    private void startEmergencyActivity() {
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        addSubscription(apiService.request("RY_CustomGroup.ashx", RequestEncoder.encode(RequestParams.groupParams
                (targetId.replace(BellSchApplicationLike.getUserInfo().getSchserid(), ""), BellSchApplicationLike
                        .getUserInfo().getSchserid())))
                .d(response -> transformResponse((String) response))
                .c(groups -> checkGroupDissolved((List) groups))
                .c(groups -> b_2.a((List) groups))
                .b(group -> isSameGroup((ClassGroupBean) group))
                .d(group -> getMemberList((ClassGroupBean) group))
                .c(members -> checkMembership((List) members))
                .c(members -> b_2.a((List) members))
                .b(member -> !isInvalidUser((ClassGroupUserBean) member))
                .d(member -> cacheUserInfo(userInfo, (ClassGroupUserBean) member))
                .a(RxSchedulers.applySchedulers())
                .a(member -> cacheGroupUser((ClassGroupUserBean) member),
                        throwable -> handleError((Throwable) throwable)));
    }
    
    /**
     * The posted event also reaches other registered screens showing the same group, so each of
     * them closes as well.
     */
    private void parseStatusResult(String result) {
        showToast(result);
        EventBus.getDefault().post(new DissolutionGroupBean(targetId));
        finish();
    }

    /**
     * Uses the shared Gson held on BaseEntity.IListBean, with a TypeToken so the list elements
     * become ClassGroupBean.
     */
    final List<ClassGroupBean> transformResponse(String response) {
        return BaseEntity.IListBean.mGson.fromJson(response, new TypeToken<List<ClassGroupBean>>() {
        }.getType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Registration here is paired with unregister in onDestroy, so the screen stops receiving
        // events once destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DissolutionGroupBean groupBean) {
        // Only group conversations whose targetId equals the event's group id close; other chats
        // ignore the event.
        if (conversationType == Conversation.ConversationType.GROUP && targetId.equals(groupBean.groupId)) finish();
    }
}
