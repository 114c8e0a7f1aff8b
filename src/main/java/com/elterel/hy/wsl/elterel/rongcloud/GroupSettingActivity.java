/*
 * Shows and edits the settings of one chat group, whose id arrives in the "id" intent extra.
 * parseStatusResult fetches the group from RY_CustomGroup.ashx and stores it in clubBean. It then
 * fills the title, id, creation time, member count and up to five member avatars. Owner controls
 * for adding members, changing the photo and dissolving the group are shown only when the current
 * user's id equals the group's userid and the user type is "T". Child screens started with request
 * codes 1 (add users), 2 (pick image) and 3 (member list) report back through onActivityResult,
 * which sends the change and, for codes 1 and 3, reloads the group. Most actions read clubBean, so
 * they need a finished load. The notification switch is persisted per group under "message_switch"
 * plus the id, and it sets the RongIM notification status for that group conversation.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.BaseEntity;
import com.elterel.hy.wsl.elterel.bean.DissolutionGroupBean;
import com.elterel.hy.wsl.elterel.bean.RongCloudClubBean;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.AppInfoProvider;
import com.elterel.hy.wsl.elterel.utils.DensityUtil;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.ListObservable;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import rx.b_2;
import rx.schedulers.Schedulers;

public class GroupSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ic_group)
    CircleImageView mIcGroup;
    @BindView(R.id.add)
    CircleImageView mAdd;
    @BindView(R.id.txt_count)
    TextView mTxtCount;
    @BindView(R.id.lyt_count)
    LinearLayout mLytCount;
    @BindView(R.id.icon_)
    CircleImageView mIcon;
    @BindView(R.id.icon_1)
    CircleImageView mIcon1;
    @BindView(R.id.icon_2)
    CircleImageView mIcon2;
    @BindView(R.id.icon_3)
    CircleImageView mIcon3;
    @BindView(R.id.icon_4)
    CircleImageView mIcon4;
    @BindView(R.id.icon_add_user)
    CircleImageView mIconAddUser;
    @BindView(R.id.lyt_msg)
    LinearLayout mLytMsg;
    @BindView(R.id.txt_introduction)
    TextView mTxtIntroduction;
    @BindView(R.id.txt_serid)
    TextView mTxtSerid;
    @BindView(R.id.dissolution)
    TextView mDissolution;
    @BindView(R.id.ryt_count)
    RelativeLayout mRytCount;
    @BindView(R.id.switch_message)
    SwitchCompat mSwitchMessage;
    /**
     * Null until the first successful parseStatusResult callback; later reloads replace it.
     */
    private RongCloudClubBean clubBean;
    /**
     * Five avatar slots, filled in checkNetworkAccess and indexed 0 to 4 by parseStatusResult.
     */
    private ImageView[] iconViews = new ImageView[5];
    /**
     * True only while the error callback resets the switch, so the change listener returns early
     * and does not call RongIM a second time.
     */
    private boolean revertingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Views must be bound before checkNetworkAccess, which sizes them and sets the switch.
        ButterKnife.bind(this);
        checkNetworkAccess();
        // Listeners are installed after checkNetworkAccess sets the stored switch state, so
        // restoring that state at startup fires no RongIM call.
        initStatusBar();
    }

    @Override
    public void checkNetworkAccess() {
        initToolbar(mToolbar);
        // The load runs asynchronously, so the layout setup below finishes before its callback
        // fills the views.
        parseStatusResult(getIntent().getStringExtra("id"));
        int screenWidth = AppInfoProvider.getScreenWidth(this);
        int Dp = DensityUtil.dip2px(this, 42.0F);
        // Screen width minus 42 dp is split into six equal slots, five avatars plus the add
        // button; for example a 1080 px screen at density 3 gives (1080 - 126) / 6 = 159 px each,
        // with the cast truncating any fraction.
        int size = (int) ((screenWidth - Dp) / 6f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        // The 4 right margin is in raw pixels, not dp.
        layoutParams.setMargins(0, 0, 4, 0);
        mIcon.setLayoutParams(layoutParams);
        mIcon1.setLayoutParams(layoutParams);
        mIcon2.setLayoutParams(layoutParams);
        mIcon3.setLayoutParams(layoutParams);
        mIcon4.setLayoutParams(layoutParams);
        mIconAddUser.setLayoutParams(layoutParams);
        iconViews[0] = mIcon;
        iconViews[1] = mIcon1;
        iconViews[2] = mIcon2;
        iconViews[3] = mIcon3;
        iconViews[4] = mIcon4;

        // Both stay disabled until parseStatusResult decides from the loaded group whether they
        // may be used.
        mIconAddUser.setEnabled(false);
        mIcGroup.setEnabled(false);
        // With no stored value for this group the switch starts on.
        mSwitchMessage.setChecked(
                BellSchApplicationLike.getShareUsersp().getBoolean("message_switch" + getIntent().getStringExtra("id"), true));
    }

    private void onSelectImageClick(View view) {
        startEmergencyActivity();
    }

    /**
     * Requires clubBean to be loaded, since its serid names the group to dissolve.
     */
    @OnClick(R.id.dissolution)
    public void dissolutionGroup() {
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        showLoadingDialog(getString(R.string.loading));
        addSubscription(BaseEntity.IListBean.mApiService.request("RY_CustomGroup.ashx", RequestEncoder.encode(RequestParams.dissolveGroup(userInfo.getSchserid(), userInfo.getUserId(),
                clubBean.serid)))
                .a(RxSchedulers.applySchedulers())
                .b(new ApiSubscriber<String>() {
                    @Override
                    public void onError(String string) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.loading_error));
                    }

                    @Override
                    public void onNext(String string) {
                        dismissLoadingDialog();
                        // Only a response of exactly "True" counts as success; any other text
                        // shows the error toast and keeps the screen open.
                        if ("True".equals(string)) {
                            // Other screens learn of the removal through the EventBus event
                            // carrying the group's serid, before this screen closes.
                            EventBus.getDefault().post(new DissolutionGroupBean(clubBean.serid));
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.loading_error));
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, because only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Code 2 comes from startEmergencyActivity; the picker must return a path list
                // under EXTRA_RETURN_RESULT.
                if (data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).size() > 0) {
                    //上传图片
                    final ArrayList<String> selectedPaths = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                    // The current drawable is captured before the picked image is shown
                    // optimistically, so restoreGroupIcon can roll back if the upload fails.
                    final Drawable previousIcon = mIcGroup.getDrawable();
                    ImageUtils.loadImage(mIcGroup, selectedPaths.get(0));
                    showLoadingDialog(getString(R.string.loading));
                    // Each selected path goes through buildGroupQuery to form the photo-update
                    // parameters and through transformResponse to send them; only the first path
                    // is shown in the icon.
                    compositeSubscription.a(ListObservable.from(selectedPaths)
                            .d(this::buildGroupQuery)
                            .a(Schedulers.io())
                            .c(this::transformResponse)
                            .a(RxSchedulers.applySchedulers())
                            .b(new ApiSubscriber<String>() {
                                @Override
                                public void onError(String string) {
                                    dismissLoadingDialog();
                                    restoreGroupIcon(previousIcon);
                                    showToast(getString(R.string.upLoading_error));
                                }

                                @Override
                                public void onNext(String string) {
                                    dismissLoadingDialog();
                                    if ("True".equals(string)) {
                                        subscriptions.post("update", "");
                                        ImageUtils.loadImage(mIcGroup, selectedPaths.get(0));
                                        // Showing mAdd after a successful upload also makes
                                        // onGroupIconClick stop opening the picker, since that
                                        // click acts only while mAdd is GONE.
                                        if (mAdd.getVisibility() == View.GONE)
                                            mAdd.setVisibility(View.VISIBLE);
                                    } else {
                                        restoreGroupIcon(previousIcon);
                                        showToast(getString(R.string.upLoading_error));
                                    }
                                }
                            }));
                }
            } else if (requestCode == 1) {
                String result = data.getStringExtra("key_all");
                UserInfo userInfo = BellSchApplicationLike.getUserInfo();
                compositeSubscription.a(apiService.request("RY_CustomGroup.ashx", RequestEncoder.encode(RequestParams.addGroupUsers
                        (userInfo.getSchserid(), result, clubBean.serid)))
                        .a(RxSchedulers.applySchedulers())
                        .b(new ApiSubscriber<String>() {
                            @Override
                            public void onError(String string) {
                                dismissLoadingDialog();
                                showToast(getString(R.string.upLoading_error));
                            }

                            @Override
                            public void onNext(String string) {
                                dismissLoadingDialog();
                                if ("True".equals(string)) {
                                    subscriptions.post("update", "");
                                    // Reloading refreshes the member count and avatars with the
                                    // newly added users.
                                    parseStatusResult(getIntent().getStringExtra("id"));
                                } else {
                                    showToast(getString(R.string.upLoading_error));
                                }
                            }
                        }));
            } else if (requestCode == 3) {
                parseStatusResult(getIntent().getStringExtra("id"));
            }
        }
    }

    /**
     * Opens the image picker limited to one image; its result arrives as request code 2.
     */
    private void startEmergencyActivity() {
        Intent intent = new Intent(this, RCSelectImageActivity.class);
        intent.putExtra("imgsSize", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Prefers the server photo when the loaded group has one; otherwise puts back the drawable
     * captured before the failed upload.
     */
    private void restoreGroupIcon(Drawable previous) {
        if (clubBean != null && !TextUtils.isEmpty(clubBean.groupphoto)) {
            ImageUtils.loadImage(mIcGroup, "http://cloud.school.example/" + ImageUtils.getPhotoPath(clubBean.groupphoto));
        } else {
            mIcGroup.setImageDrawable(previous);
        }
    }

    @Override
    public void initStatusBar() {
        mIconAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddUserClick(view);
            }
        });

        mIcGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupIconClick(v);
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

        mRytCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroupUsers(v);
            }
        });

        mSwitchMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Set only by the revert in onError, so the programmatic reset is not treated as a
                // user change.
                if (revertingSwitch) {
                    return;
                }
                // The preference is written only in onSuccess, so the stored flag stays in step
                // with the status RongIM accepted.
                final SharedPreferences.Editor edit = BellSchApplicationLike.getShareUsersp().edit();
                final String conversationId = getIntent().getStringExtra("id");
                // Checked maps to NOTIFY and unchecked to DO_NOT_DISTURB for this group
                // conversation.
                RongIM.getInstance().setConversationNotificationStatus(
                        Conversation.ConversationType.GROUP, conversationId,
                        isChecked ? Conversation.ConversationNotificationStatus.NOTIFY :
                                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                edit.putBoolean("message_switch" + conversationId, isChecked).apply();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                showToast("设置失败");
                                // Reverting the switch only restores its previous state and sends
                                // nothing to RongIM.
                                revertingSwitch = true;
                                mSwitchMessage.setChecked(!isChecked);
                                revertingSwitch = false;
                            }
                        });
            }
        });
    }

    /**
     * Passes the current member list as JSON under "key_all" and expects the chosen users back
     * with request code 1; needs clubBean loaded.
     */
    final void onAddUserClick(View view) {
        Intent intent = new Intent(GroupSettingActivity.this, AddUserToGroupActivity.class);
        intent.putExtra("key_all", gson.toJson(clubBean.userlidt));
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the picker only while the add badge is hidden; once mAdd is visible it is the control
     * for changing the photo.
     */
    final void onGroupIconClick(View view) {
        if (mAdd.getVisibility() == View.GONE) {
            startEmergencyActivity();
        }
    }

    /**
     * Sends the whole group as JSON and reloads on return through request code 3; needs clubBean
     * loaded.
     */
    private void openGroupUsers(View v) {
        Intent intent = new Intent(this, GroupUserActivity.class);
        intent.putExtra("key_all", gson.toJson(clubBean));
        startActivityForResult(intent, 3);
    }

    /**
     * Matches on serid only, returning a boxed Boolean; a bean whose serid is null would throw
     * here.
     */
    private static Boolean isSameGroup(String groupId, RongCloudClubBean bean) {
        return bean.serid.equals(groupId);
    }

    /**
     * The parameter is the group id, not a response. The reply is parsed by parseGroupList, split
     * into single beans and filtered to the bean whose serid equals that id before reaching
     * onNext.
     */
    private void parseStatusResult(String result) {
        showLoadingDialog(getString(R.string.loading));
        addSubscription(BaseEntity.IListBean.mApiService.request("RY_CustomGroup.ashx", RequestEncoder.encode(RequestParams.getGroupInfo(result)))
                .d(this::parseGroupList)
                .c(list -> ListObservable.from(list))
                // keep only the group this screen was opened for
                .b(bean -> isSameGroup(result, bean))
                .e()
                .a(RxSchedulers.applySchedulers())
                .b(new ApiSubscriber<RongCloudClubBean>() {
                    @Override
                    public void onNext(RongCloudClubBean rongCloudClubBean) {
                        dismissLoadingDialog();
                        clubBean = rongCloudClubBean;
                        // When no photo exists the icon is enabled here, but the owner check below
                        // disables it again for non-owners and also decides mAdd, so it must run
                        // after this branch.
                        if (!TextUtils.isEmpty(rongCloudClubBean.groupphoto)) {
                            ImageUtils.loadImage(mIcGroup, "http://cloud.school.example/" + ImageUtils.getPhotoPath(rongCloudClubBean.groupphoto));
                            mAdd.setVisibility(View.VISIBLE);
                        } else {
                            mIcGroup.setEnabled(true);
                        }
                        mTxtSerid.setText(rongCloudClubBean.serid);
                        mTvTitle.setText(rongCloudClubBean.groupname);
                        mTxtIntroduction.setText(getString(R.string.created_time, rongCloudClubBean.edittime));
                        mTxtCount.setText(getString(R.string.user_count, rongCloudClubBean.userlidt.size()));
                        // Avatars are capped at five while the count text shows the full size:
                        // with 8 members slots 0 to 4 are filled, and with 3 members slots 0 to 2
                        // are filled and 3 to 4 become INVISIBLE, keeping their space.
                        int count = rongCloudClubBean.userlidt.size() > 5 ? 5 : rongCloudClubBean.userlidt.size();
                        if (count < 5)
                            for (int i = count; i < 5; i++) {
                                iconViews[i].setVisibility(View.INVISIBLE);
                            }
                        for (int i = 0; i < count; i++) {
                            iconViews[i].setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(iconViews[i], "http://cloud.school.example/" + ImageUtils.getPhotoPath(rongCloudClubBean.userlidt.get(i).UserPhoto));
                        }
                        // Owner controls require both that the current user created or owns the
                        // group (userid match) and that the user type is "T".
                        if (BellSchApplicationLike.getUserInfo().getUserId().equals(rongCloudClubBean.userid) && "T".equals(BellSchApplicationLike.getUserInfo().getUserType())) {
                            mIconAddUser.setVisibility(View.VISIBLE);
                            mIconAddUser.setEnabled(true);
                            mAdd.setVisibility(View.VISIBLE);
                            mDissolution.setVisibility(View.VISIBLE);
                        } else {
                            mIconAddUser.setVisibility(View.GONE);
                            mAdd.setVisibility(View.GONE);
                            mIcGroup.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(String string) {
                        showToast(getString(R.string.loading_error));
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Encodes the given parameter string and posts it to RY_CustomGroup.ashx, returning the
     * pending request.
     */
    final b_2<String> transformResponse(String result) {
        return apiService.request("RY_CustomGroup.ashx", RequestEncoder.encode(result));
    }

    /**
     * Builds photo-update parameters from the loaded group's serid and one image path; clubBean
     * must be set.
     */
    final String buildGroupQuery(String string) {
        return RequestParams.updateGroupPhoto(clubBean.serid, string);
    }

    /**
     * Besides parsing the JSON array, refreshes RongIM's group cache with the name and photo of
     * the first entry, which happens before the caller filters by id.
     */
    final List<RongCloudClubBean> parseGroupList(String result) {
        List<RongCloudClubBean> list = BaseEntity.IListBean.mGson.fromJson(result, new TypeToken<List<RongCloudClubBean>>() {
        }.getType());
        if (list.size() > 0) {
            final RongCloudClubBean rongCloudClubBean = (RongCloudClubBean) list.get(0);
            RongIM.getInstance().refreshGroupInfoCache(new Group(rongCloudClubBean.serid, rongCloudClubBean.groupname, Uri.parse
                    ("http://cloud.school.example/" + ImageUtils.getPhotoPath(rongCloudClubBean.groupphoto))));
        }
        return list;
    }
}
