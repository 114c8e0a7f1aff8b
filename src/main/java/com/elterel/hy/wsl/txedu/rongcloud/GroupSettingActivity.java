/*
 * Shows the settings screen for one chat group whose id comes from the "id" intent extra. On start
 * it queries the "RY_CustomGroup.ashx" endpoint, refreshes RongIM's group cache, and fills in the
 * header, the member count and up to five member avatars. Clicks open child activities for adding
 * members, picking a group photo or listing members, and onActivityResult sends the matching
 * update request or runs the query again. mData is set only by the query, and the click and result
 * handlers read it. The message switch drives RongIM notification status and is saved to shared
 * preferences under "message_switch" plus the id.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.DissolutionGroupBean;
import com.elterel.hy.wsl.txedu.bean.RongCloudClubBean;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.CircleImageView;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * @Description描述: 群组设置
 * @包名称: com.elterel.hy.wsl.txedu.rongcloud
 */

public class GroupSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * mIcon through mIcon4 are the five avatar slots, collected into mImgs in initView so the
     * query result can fill them by index.
     */
    @BindView(R.id.icon_)
    CircleImageView mIcon;
    @BindView(R.id.icon_1)
    CircleImageView mIcon1;
    @BindView(R.id.icon_2)
    CircleImageView mIcon2;
    @BindView(R.id.icon_3)
    CircleImageView mIcon3;
    @BindView(R.id.icon_add_user)
    CircleImageView mIconAddUser;
    @BindView(R.id.icon_4)
    CircleImageView mIcon4;

    @BindView(R.id.switch_message)
    SwitchCompat mSwitchMessage;
    @BindView(R.id.ic_group)
    CircleImageView mIcGroup;
    @BindView(R.id.txt_serid)
    TextView mTxtSerid;
    @BindView(R.id.txt_introduction)
    TextView mTxtIntroduction;
    @BindView(R.id.dissolution)
    TextView mDissolution;
    @BindView(R.id.txt_count)
    TextView mTxtCount;
    @BindView(R.id.lyt_count)
    LinearLayout mLytCount;
    @BindView(R.id.ryt_count)
    RelativeLayout mRytCount;
    @BindView(R.id.lyt_msg)
    LinearLayout mLytMsg;
    /**
     * The visibility of mAdd decides whether a tap on mIcGroup itself opens the picker, so the two
     * views are never both the way to the photo.
     */
    @BindView(R.id.group_add)
    CircleImageView mAdd;

    /**
     * Request codes that onActivityResult uses to tell the three child activities apart.
     */
    private static final int REQUEST_USER = 1;
    private static final int REQUEST_IMAGE = 2;
    private static final int REMOVE_OTHER = 3;



    /**
     * Null until the first query succeeds, and replaced each time the query runs again after an
     * add or remove.
     */
    private RongCloudClubBean mData;
    private ImageView[] mImgs = new ImageView[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // Binding must come before initView, because initView sets layout params on the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // The query is asynchronous, so the layout setup below runs before any group data arrives.
        queryGroupInfo(getIntent().getStringExtra("id"));
        // Six equal squares (five avatars plus the add icon) share the row after a 42dp inset. For
        // example, a 1080 px screen at density 3 gives (1080 - 126) / 6 = 159 px per side.
        int width = (int) ((ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 42.0F)) / 6.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        // The 4 is in raw pixels, not dp, so the gap shrinks on denser screens.
        params.setMargins(0,0,4,0);
        mIcon.setLayoutParams(params);
        mIcon1.setLayoutParams(params);
        mIcon2.setLayoutParams(params);
        mIcon3.setLayoutParams(params);
        mIcon4.setLayoutParams(params);
        mIconAddUser.setLayoutParams(params);
        mImgs[0] = mIcon;
        mImgs[1] = mIcon1;
        mImgs[2] = mIcon2;
        mImgs[3] = mIcon3;
        mImgs[4] = mIcon4;
        // Both icons stay disabled until the query result shows whether the current user owns the
        // group.
        mIconAddUser.setEnabled(false);
        mIcGroup.setEnabled(false);
        // Defaults to true, so notifications count as on until this group's switch has been turned
        // off.
        mSwitchMessage.setChecked(BellSchApplication.getShareUsersp().getBoolean("message_switch" + getIntent().getStringExtra("id"), true));
    }

    @Override
    public void initEvent() {
        mIconAddUser.setOnClickListener(view ->{
            Intent intent = new Intent(this,AddUserToGroupActivity.class);
            // The current member list goes along as JSON under "key_all", so the picker can tell
            // who is already in the group.
            intent.putExtra("key_all",gson.toJson(mData.userlidt));
            startActivityForResult(intent,REQUEST_USER);
        });
        mIcGroup.setOnClickListener(view ->{
            // Once a photo exists, mAdd is visible and handles the tap instead. This check stops a
            // second picker from opening.
            if(mAdd.getVisibility() == View.GONE) {
               selectImg();
            }
        });
        mAdd.setOnClickListener(view ->{
            selectImg();
        });
        mRytCount.setOnClickListener(view ->{
            Intent intent = new Intent(this,GroupUserActivity.class);
            // The whole group bean is passed. On return, REMOVE_OTHER only triggers a fresh query
            // and does not read the result intent.
            intent.putExtra("key_all",gson.toJson(mData));
            startActivityForResult(intent,REMOVE_OTHER);
        });

        mSwitchMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The anonymous listener is kept in a local so the error callback can attach it
                // again after reverting the switch.
                CompoundButton.OnCheckedChangeListener listener = this;
                SharedPreferences.Editor editor = BellSchApplication.getShareUsersp().edit();
                String id = getIntent().getStringExtra("id");
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,  id, isChecked ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // The preference is written only after RongIM confirms, so the stored
                        // value matches the status RongIM accepted.
                        editor.putBoolean("message_switch" + id,isChecked).apply();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("设置失败");
                        // The listener is detached while the switch is reverted, so the
                        // reverted value is not sent to RongIM again.
                        mSwitchMessage.setOnCheckedChangeListener(null);
                        mSwitchMessage.setChecked(!isChecked);
                        mSwitchMessage.setOnCheckedChangeListener(listener);
                    }
                });
            }
        });

    }

    /**
     * 解除俱乐部
     */
    @OnClick(R.id.dissolution)
    public void  dissolutionGroup(){
        // Dissolving sends the school id, the current user id and the group serid. The dialog
        // stays up until either callback hides it.
        UserInfo info = BellSchApplication.getUserInfo();
        showDialog(getString(R.string.loading));
        addObservable(apiService.requestByName("RY_CustomGroup.ashx", RequestBodyUtil.getStringBody(ParameterUtil.deleteRongCloudClubStr(info.getSchserid(),info.getUserId(),mData.serid)))
        .compose(RxSchedulersHelper.io_main())
        .subscribe(new RxSubscriber<String>() {
            @Override
            public void _onError(String msg) {
                hideLoadingDialog();
                showToast(getString(R.string.loading_error));
            }

            @Override
            public void _onNext(String s) {
                hideLoadingDialog();
                // Only a response exactly equal to Constants.TRUE counts as success. Any other
                // body shows the same error toast as a network failure.
                if(Constants.TRUE.equals(s)) {
                    // The EventBus event carries the serid so listeners can drop that group, and
                    // the "update" post tells mRxManage subscribers to reload before this screen
                    // closes.
                    EventBus.getDefault().post(new DissolutionGroupBean(mData.serid));
                    mRxManage.post("update","");
                    finish();
                }else{
                    showToast(getString(R.string.loading_error));
                }
            }
        }));
    }


    private void selectImg() {
        Intent intent = new Intent(this, RCSelectImageActivity.class);
        // Limits the picker to a single image, since only the first returned path is used.
        intent.putExtra("imgsSize", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 查询俱乐部信息
     */
    private void queryGroupInfo(String id){
        showDialog(getString(R.string.loading));
        addObservable(apiService.requestByName("RY_CustomGroup.ashx",RequestBodyUtil.getStringBody(ParameterUtil.getRongCloudClubInfo(id)))
                .map(s -> {
                    // The cache refresh uses the first parsed entry, even though the filter below
                    // can pick a different entry to show. An empty list skips the refresh.
                    List<RongCloudClubBean> list = gson.fromJson(s, new TypeToken<List<RongCloudClubBean>>(){}.getType());
                    if(list.size() > 0) {
                        RongCloudClubBean data = list.get(0);
                        RongIM.getInstance().refreshGroupInfoCache(new Group(data.serid, data.groupname, Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(data.groupphoto))));
                    }
                    return list;
                })
                .flatMap(list -> Observable.from(list))
                .filter(data -> data.serid.equals(id))
                .first()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<RongCloudClubBean>() {
            @Override
            public void _onError(String msg) {
                showToast(getString(R.string.loading_error));
                hideLoadingDialog();
            }

            @Override
            public void _onNext(RongCloudClubBean data) {
                hideLoadingDialog();
                mData = data;
                // With a photo, the image is shown and mAdd is revealed. Without one, the group
                // icon itself becomes tappable to choose a photo.
                if(!TextUtils.isEmpty(data.groupphoto)) {
                    ImageUtils.ShowCircleIV(mIcGroup, Constants_api.BaseURL + ImageUtils.getImageUrl(data.groupphoto));
                    mAdd.setVisibility(View.VISIBLE);
                }else {
                    mIcGroup.setEnabled(true);
                }
                mTxtSerid.setText(data.serid);
                mTvTitle.setText(data.groupname);
                mTxtIntroduction.setText(getString(R.string.created_time,data.edittime));
                mTxtCount.setText(getString(R.string.user_count,data.userlidt.size()));
                // count is the member total capped at 5. With 3 members, slots 3 and 4 are hidden
                // and slots 0 to 2 load photos. With 8 members, all five slots show while the
                // count text still reads 8.
                int count;
                if(data.userlidt.size() > 5){
                    count = 5;
                }else{
                    count = data.userlidt.size();
                }
                if(count < 5){
                    for(int c = count;c < 5;c++){
                        // INVISIBLE rather than GONE keeps the empty slots' space, so the add icon
                        // stays in the same place.
                        mImgs[c].setVisibility(View.INVISIBLE);
                    }
                }

                for(int i = 0;i < count;i++){
                    mImgs[i].setVisibility(View.VISIBLE);
                    ImageUtils.ShowCircleIV(mImgs[i],Constants_api.BaseURL + ImageUtils.getImageUrl(data.userlidt.get(i).UserPhoto));
                }
                // Owner controls are shown only when the current user created the group and has
                // user type "T". Otherwise the photo controls are turned off again, overriding the
                // enable above.
                if(BellSchApplication.getUserInfo().getUserId().equals(data.userid) && "T".equals(BellSchApplication.getUserInfo().getUserType())){
                    mIconAddUser.setVisibility(View.VISIBLE);
                    mIconAddUser.setEnabled(true);
                    mAdd.setVisibility(View.VISIBLE);
                    mDissolution.setVisibility(View.VISIBLE);
                }else{
                    mIconAddUser.setVisibility(View.GONE);
                    mAdd.setVisibility(View.GONE);
                    mIcGroup.setEnabled(false);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities are ignored for all three request codes.
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_IMAGE) {
                // The picked image is previewed at once, before the upload finishes.
                if(data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).size() > 0){
                    final ArrayList<String> datas = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                    ImageUtils.ShowCircleIV(mIcGroup,datas.get(0));
                    showDialog(getString(R.string.loading));
                    // Compresses the chosen images, builds the icon-update parameters from
                    // mData.serid and the compressed result, then posts them on the io scheduler
                    // and returns to the main thread for the callbacks.
                    compositeSubscriptions.add(RxUtil.createSmallCompressObservable(datas)
                    .map(s -> ParameterUtil.updateRongCloudClubIcon(mData.serid,s))
                    .observeOn(Schedulers.io())
                    .flatMap(s -> apiService.requestByName("RY_CustomGroup.ashx", RequestBodyUtil.getStringBody(s)))
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(new RxSubscriber<String>() {
                        @Override
                        public void _onError(String msg) {
                            hideLoadingDialog();
                            showToast(getString(R.string.upLoading_error));
                        }

                        @Override
                        public void _onNext(String s) {
                            hideLoadingDialog();
                            if(Constants.TRUE.equals(s)){
                                mRxManage.post("update","");
                                // The preview is shown again on success. mAdd is revealed if this
                                // was the group's first photo.
                                ImageUtils.ShowCircleIV(mIcGroup,datas.get(0));
                                if(mAdd.getVisibility() == View.GONE) {
                                    mAdd.setVisibility(View.VISIBLE);
                                }
                            }else{
                                showToast(getString(R.string.upLoading_error));
                            }
                        }
                    }));
                }
            }else if(requestCode == REQUEST_USER){
                // The member picker returns the selected users as a string under "key_all", which
                // is forwarded to the server unchanged.
                String all = data.getStringExtra("key_all");
                UserInfo info = BellSchApplication.getUserInfo();
                compositeSubscriptions.add(apiService.requestByName("RY_CustomGroup.ashx", RequestBodyUtil.getStringBody(ParameterUtil.addUserToRongCloudClubStr(info.getSchserid(),all,mData.serid)))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(new RxSubscriber<String>() {
                            @Override
                            public void _onError(String msg) {
                                hideLoadingDialog();
                                showToast(getString(R.string.upLoading_error));
                            }

                            @Override
                            public void _onNext(String s) {
                                hideLoadingDialog();
                                if(Constants.TRUE.equals(s)){
                                    mRxManage.post("update","");
                                   // Running the query again refreshes the avatars, the count and
                                   // mData, so later clicks see the new member list.
                                   queryGroupInfo(getIntent().getStringExtra("id"));
                                }else{
                                    showToast(getString(R.string.upLoading_error));
                                }
                            }
                        }));
            }else if(requestCode == REMOVE_OTHER){
                // The member list screen may have removed users, so the group is fetched again to
                // show its current state.
                queryGroupInfo(getIntent().getStringExtra("id"));
            }
        }
    }
}
