/*
 * Shows a RongIM conversation screen set up from the launching Intent's data Uri. The title query
 * parameter fills the toolbar title, targetId and targetIds are stored, and the last path segment
 * picks the conversation type. Group chats get a settings icon. Tapping it offers a refresh menu
 * when the target ID contains the user's school serial ID, and otherwise opens
 * GroupSettingActivity. The refresh fetches class groups, pushes group names and the matching
 * group's members into RongIM's caches, and shows a toast.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ClassGroupBean;
import com.elterel.hy.wsl.txedu.bean.ClassGroupUserBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 *  自定义聊天界面
 */

public class ChatActivity extends BaseActivity{

    @BindView(R.id.imgSetting)
    ImageView mImgSetting;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both are read from query parameters of the Intent data in getIntentData; mTargetId is
     * matched against group IDs and passed to GroupSettingActivity.
     */
    private String mTargetId,mTargetIds;
    /**
     * Parsed from the Uri's last path segment, so a segment group becomes GROUP; stays null until
     * initView runs.
     */
    private Conversation.ConversationType mConversationType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        
        
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        initBackActivity(toolbar);
        tvTitle.setText((intent.getData().getQueryParameter("title")));
        // This must run before the type check below, because mConversationType is only set inside
        // getIntentData.
        getIntentData(intent);
        // Only group conversations reveal the settings icon; for any other type the layout's
        // visibility is left unchanged.
        if (mConversationType== Conversation.ConversationType.GROUP) {
            mImgSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {
        mImgSetting.setOnClickListener(v->{
            if (mConversationType== Conversation.ConversationType.GROUP) {
                // This is a substring test, not equality: a target ID containing the user's school
                // serial ID gets the refresh menu, and anything else opens the settings screen.
                if (mTargetId.contains(BellSchApplication.getUserInfo().getSchserid())){
                    PopupMenu popup = new PopupMenu(this, mImgSetting);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_chat_setting, popup.getMenu());
                    // Returns true for every item so the click counts as handled, though only
                    // refresh has an action.
                    popup.setOnMenuItemClickListener(item -> {
                        switch (item.getItemId()) {
                            case R.id.refresh:
                                queryClassGroupData();
                                break;
                                
                        }
                        return true;
                    });
                    popup.show();
                }else{
                    Intent intent=new Intent(ChatActivity.this,GroupSettingActivity.class);
                    intent.putExtra("id",mTargetId);
                    startActivity(intent);
                }

            }
        });
    }
    
    private void getIntentData(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        // Enum.valueOf needs the upper-cased segment to match a constant name exactly and throws
        // IllegalArgumentException otherwise.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
    }


    private void queryClassGroupData() {
        // The response is unwrapped by ResultUtils.getResult, its post array is parsed into
        // ClassGroupBean items, and each item is emitted on its own; the subscription is handed to
        // addObservable.
        addObservable(apiService.getClassGroup("39", BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getUserId())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                    List<ClassGroupBean> post = null;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray postObject = jsonObject.getJSONArray("post");
                        post = gson.fromJson(postObject.toString(), new TypeToken<List<ClassGroupBean>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return post;
                })
                .flatMap(classGroupBeen->Observable.from(classGroupBeen))
                .filter(a->{
                    // Every group, matching or not, is pushed to RongIM's group cache before the
                    // test; the name gets 群 appended unless it already ends with it, so Class 3
                    // becomes Class 3群.
                    Group group=new Group(a.getGroupID(),a.getGroupName().endsWith("群")?a.getGroupName():a.getGroupName()+"群",null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    // Only the group whose ID equals mTargetId goes on, so when none matches no
                    // member cache refresh and no toast happen.
                    return a.getGroupID().equals(mTargetId);
                })
                .map(classGroup->{
                    UserInfo user = BellSchApplication.getUserInfo();
                    for (int i = 0; i < classGroup.getUserList().size(); i++) {
                        ClassGroupUserBean member = classGroup.getUserList().get(i);
                        final String userPhotoUrl= Constants_api.BaseURL + ImageUtils.getImageUrl(member.getUserPhoto());
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(member.getUserID(),member.getUserName(), Uri.parse(userPhotoUrl)));
                    }
                    // Runs after the member loop, so the current user's entry is the last one sent
                    // for that ID even when they are also listed as a member.
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(user.getUserId(), user.getUsername(), Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(user.getUserPhoto()))));
                    return classGroup;
                })
                .compose(RxSchedulersHelper.io_main())
                .subscribe(bean->{
                    // Runs once per matching group that reaches here; errors anywhere in the chain
                    // are only logged.
                    showToast("刷新成功");
                },throwable -> KLog.e(throwable.toString())));
    }
}
