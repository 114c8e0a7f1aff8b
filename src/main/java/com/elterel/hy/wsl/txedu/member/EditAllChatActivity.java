/*
 * Screen for creating a group chat: the user types a name, may pick one avatar image, and submits.
 * initView reads the mode from the launching intent's flags, where 1 means create, and disables
 * submit. initEvent enables submit while the name field is non-empty and wires the image picker.
 * On submit it compresses the picked image, builds the request parameters, posts them and reports
 * the result. Submit does nothing in any mode other than create. A "True" reply posts an "update"
 * event through mRxManage and closes the screen; any other reply or error shows a toast.
 */
package com.elterel.hy.wsl.txedu.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

//创建群/设置/修改群资料
public class EditAllChatActivity extends BaseActivity {
    @BindView(R.id.add)
    CircleImageView mAdd;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.commit)
    TextView mCommit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //头像图片
    List<String> avatarPaths=new ArrayList<>();
    //1为创建 其他为编辑
    int chatMode;

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // The mode comes from the intent flags, not an extra, so a caller creates a group only by
        // launching with flags equal to 1.
        chatMode=getIntent().getFlags();
        if (chatMode==1){
           mTvTitle.setText("创建群");
        }
        else
            mTvTitle.setText("编辑群资料");
        // Submit starts disabled; the text watcher below enables it once the name has at least one
        // character.
        mCommit.setEnabled(false);
    }

    @Override
    public void initEvent() {

        //群名小于一个字，按钮不能按
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Length is checked without trimming, so a name of only spaces enables the
                 // button.
                 if (s.length()>0)
                     mCommit.setEnabled(true);
                else
                     mCommit.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加图片
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAllChatActivity.this, RCSelectImageActivity.class);
                intent.putExtra("imgsSize",1);//最多可以选择的图片个数
                // Request code 2 is what onActivityResult checks for before taking the picked
                // paths.
                startActivityForResult(intent, 2);
            }
        });

        //提交
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建群聊
                if (chatMode==1) {
                  final String groupName=mName.getText().toString().trim();
                   // A name such as "   " trims to empty and stops here, before any dialog or
                   // request.
                   if (TextUtils.isEmpty(groupName)){
                       showToast(getString(R.string.all_chat_request_name));
                   }else {
                       // This loading dialog is hidden again in both _onNext and _onError.
                       showDialog(getString(R.string.loading));
                       // Added to compositeSubscriptions so the request is held with the activity's
                       // other subscriptions.
                       compositeSubscriptions.add(
                               RxUtil.createSmallCompressObservable(avatarPaths).map(photo -> buildGroupInfo(groupName, photo)).observeOn(Schedulers.io())
                                       .flatMap(params -> createRequest(params))//创建群聊
                                       .compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<String>() {
                                   @Override
                                   public void _onNext(String data) {
                                       hideLoadingDialog();
                                       // Only the exact string "True" counts as success; any other
                                       // reply, including one that differs only in case, shows the
                                       // upload error.
                                       if ("True".equals(data)) {

                                           // Posts an "update" event with an empty payload before
                                           // closing the screen.
                                           mRxManage.post("update","");
                                           finish();
                                       } else {
                                           showToast(getString(R.string.upLoading_error));
                                       }

                                   }

                                   @Override
                                   public void _onError(String error) {
                                       hideLoadingDialog();
                                       showToast(getString(R.string.upLoading_error));
                                   }
                               })
                       );
                   }
                }
            }
        });
    }
    final Observable<String> createRequest(String params) {
       // Encodes the built parameter string with RequestBodyUtil and sends it to
       // RY_CustomGroup.ashx.
       return apiService.requestByName("RY_CustomGroup.ashx", RequestBodyUtil.getStringBody(params));
    }
    /**
     * Static and reads the current user from BellSchApplication; the groupPhoto argument receives
     * the compressed picked image, placed between the user id and the group name.
     */
    static String buildGroupInfo(String name,String groupPhoto){
        UserInfo userInfo = BellSchApplication.getUserInfo();
        return ParameterUtil.getCreateRongCloudClubStr(userInfo.getSchserid(), userInfo.getUserId(), groupPhoto, name,
                userInfo.getUsername(), userInfo.getUserPhoto(), "T");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so any avatar picked earlier stays
        // in place.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Only the first path is shown on the avatar, but the whole list replaces
            // avatarPaths; the picker is asked for at most one image.
            if (data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).size()>0) {
                ArrayList<String> arrayList = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                ImageUtils.ShowCircleIV(mAdd, arrayList.get(0));
                avatarPaths.clear();
                avatarPaths.addAll(arrayList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks the views up in it.
        setContentView(R.layout.activity_edit_all_chat);
        // Must run before initView and initEvent, which both use the bound views.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();

    }
}
