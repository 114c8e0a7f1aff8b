/*
 * Runs the main screen's server calls and passes their results to the view through mView. Building
 * the presenter starts a contacts request whose response registers each teacher, each parent and
 * the current user with RongIM under a name and avatar URL. Other calls check whether the school
 * service has expired, choose the tab fragments by user type, react to RxManage events, and send a
 * video upload through a choice dialog and a permission request. Network work runs on the io
 * scheduler, and results come back on the Android main thread.
 */
package com.elterel.hy.wsl.txedu.main;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.MemberBean;
import com.elterel.hy.wsl.txedu.bean.MemberGroupBean;
import com.elterel.hy.wsl.txedu.bean.MemberParentBean;
import com.elterel.hy.wsl.txedu.bean.MemberTeaBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.me.MainMeFragment;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.DataFormatJudgment;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<IMainViewView> {

    /**
     * Snapshot of the user taken in the constructor; isT, isTeacher, getApiUrl, getIconUrl and
     * refreshAllContracts read this copy, while checkNeedPay, queryData, queryNewTip and
     * getFragments read BellSchApplication.getUserInfo() again on every call.
     */
    private UserInfo mUserInfo;

    @Inject
    public MainPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
        this.mUserInfo = BellSchApplication.getUserInfo();
        // mUserInfo must be set before this call, because the contacts request is built from its
        // user id and type.
        refreshAllContracts();
    }

    /**
     * Posts the school id and the cached student id as multipart form fields and expects the reply
     * as a JSON string; the renewal notice is shown only when code is "200" and result is "0", any
     * other result does nothing, and server errors, bad JSON and network failures are only logged.
     */
    public void checkNeedPay() {

        mApiService.
                postRequestWithUrl("IsPayMent.ashx", MultipartBody.Part.createFormData("schid",BellSchApplication.getUserInfo().getSchserid()),MultipartBody.Part.createFormData("stuserid",CacheData.stuInfo.getStuId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        try {
                            JSONObject jsonObject = new JSONObject((String) o);
                            // getString throws JSONException when the key is absent, which lands
                            // in the catch below like any other parse failure.
                            if (jsonObject.getString("code").equals("200")) {
                                if ("0".equals(jsonObject.getString("result"))) {
                                    mView.showNeedPay("您的桐乡教育服务已到期，为了不影响您的正常使用，请及时续费");
                                }
                            } else {
                                KLog.e("code!=200，服务器错误");
                            }
                        } catch (JSONException e) {
                            KLog.e("json解析错误");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e("服务器获取账单错误");
                    }
                });

    }

    /**
     * Sends the member task request; the map step emits Constants.TRUE when
     * FormatJson.FormatJsonMemberThrowException returns normally and null when it throws
     * JSONException, and both subscriber callbacks ignore the outcome.
     */
    public void queryData() {
        UserInfo userInfo = BellSchApplication.getUserInfo();
        addObservable(mApiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getMemberTaskStr(userInfo.getUserId(),userInfo.getSchserid(),userInfo.getUserType())))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String result = null;
                        try {
                            FormatJson.FormatJsonMemberThrowException(s);
                            result = Constants.TRUE;
                        } catch (JSONException e) {

                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onNext(String s) {


                    }

                    @Override
                    public void _onError(String msg) {
                    }
                }));

    }

    /**
     * All useful work happens in the two map steps as side effects; the subscriber only reports
     * errors.
     */
    private void refreshAllContracts() {
        mRxManage.add(mApiService.requestByName("ContactsHandler.ashx",RequestBodyUtil.getStringBody(ParameterUtil.getNewMemberTaskStr(mUserInfo.getUserId(), mUserInfo.getUserType())))
                .map(s -> {
                    KLog.e("返回值   " + s);
                    // Every JSON null value becomes "", so Gson reads empty strings.
                    // For example, "teaphoto":null becomes "teaphoto":"". Text inside other values
                    // is left as it is.
                    s = DataFormatJudgment.replaceJsonNulls(s);
                    JSONArray jsonArray;
                    MemberBean memberBean = null;
                    try {
                        // Only element 0 of the top-level array is read; an empty array or
                        // malformed text throws JSONException, and processing goes on with an
                        // empty MemberBean.
                        jsonArray = new JSONArray(s);
                        memberBean = mGson.fromJson(jsonArray.getJSONObject(0).toString(), MemberBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        memberBean = new MemberBean();
                    }
                    return memberBean;
                })
                .map(new Func1<MemberBean, MemberBean>() {
                    @Override
                    public MemberBean call(MemberBean memberBean) {
                        // Every teacher in every group, then every parent, then the current user
                        // is pushed to RongIM as (id, name, avatar), where the avatar is
                        // Constants_api.BaseURL followed by ImageUtils.getImageUrl of the photo
                        // field.
                        List<MemberGroupBean> list = memberBean.tealist;
                        for (MemberGroupBean mgb : list) {
                            for (MemberTeaBean mtb : mgb.userlist) {
                                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mtb.userid, mtb.teaname, Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(mtb.teaphoto))));
                            }
                        }

                        //刷新融云的家长信息
                        for (MemberParentBean mpb : memberBean.famlist) {
                            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mpb.userid, mpb.teaname, Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(mpb.teaphoto))));
                        }

                        //刷新融云的我的信息
                        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(mUserInfo.getUserId(), mUserInfo.getUsername(), Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(mUserInfo.getUserPhoto()))));

                        return memberBean;
                    }
                })
                .compose(RxSchedulersHelper.<MemberBean>io_main())
                .subscribe(new RxSubscriber<MemberBean>() {
                    @Override
                    public void _onNext(MemberBean memberBean) {

                    }

                    @Override
                    public void _onError(String msg) {
                        // Any failure in the request or either map step ends here as a query_error
                        // toast.
                        mView.showToast(getString(R.string.query_error));
                    }
                }));
    }

    /**
     * Teachers never get the tip; for others it shows when either count is positive, e.g. a reply
     * count of 0 and a question count of 2 gives true.
     */
    public void queryNewTip(){
        if (isT())
            return;
        mView.setShowTip(BellSchApplication.getUserInfo().getReplayCount() > 0 || BellSchApplication.getUserInfo().getCommonQuestionCount() > 0);
    }


    public String getApiUrl() {
        return mUserInfo.getClasscircleURL();
    }


    /**
     * Registers handlers by event name on the shared RxManage; the "event_new_photo" payload is
     * cast to String, so senders must post the image URL as a String.
     */
    public void listenerEvent() {
        mRxManage.on("event_new_photo", o -> {
            String imageUrl = (String) o;
            mView.showNewIcon(imageUrl);
        });
        mRxManage.on("event_new_replay", o -> {
            queryNewTip();
        });
    }

    /**
     * Gives the same answer as isT, except that a null user type throws NullPointerException here,
     * while isT returns false.
     */
    public boolean isTeacher() {
        return mUserInfo.getUserType().equals("T");
    }


    /**
     * The view receives 0 for a teacher and 1 for anyone else.
     */
    public void goMemberActivity() {
        if (isTeacher()) {
            Log.e("isTeaccher","当前身份是教师222");
            mView.goMemberActivity(0);
        }else {
            Log.e("isTeaccher","当前身份是家长222");
            mView.goMemberActivity(1);
        }
    }

    public String getIconUrl(){
        return Constants_api.BaseURL + ImageUtils.getImageUrl(mUserInfo.getUserPhoto());
    }


    /**
     * Tab order: a teacher whose getIsopen is "true" gets Office, conversations, Main; every other
     * user gets Main, conversations, MainMe, so the conversation list is always at index 1.
     */
    public List<Fragment> getFragments() {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        Uri uri;
        uri = Uri.parse("rong://" + BellSchApplication.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .build();
        conversationListFragment.setUri(uri);
        List<Fragment> fragments = new ArrayList<>();
        if(isT()){
            if(BellSchApplication.getUserInfo().getIsopen().equals("true")){
                fragments.add(new OfficeFragment());
            }else{
                fragments.add(new MainFragment());
            }
        }else{
            fragments.add(new MainFragment());
        }
        fragments.add(conversationListFragment);
        if(isT()){
            if(BellSchApplication.getUserInfo().getIsopen().equals("true")){
                fragments.add(new MainFragment());
            }else{
                fragments.add(new MainMeFragment());
            }
        }else{
            fragments.add(new MainMeFragment());
        }
        return fragments;
    }

    public boolean isT() {
        return "T".equals(mUserInfo.getUserType());
    }

    /**
     * The three permissions are requested together; RxPermissions emits true only when all are
     * granted, and only then does the recorder open with the class circle URL.
     */
    public void requestRecordCamera() {
        addObservable(RxPermissions.getInstance(BellSchApplication.getInstance())
                .request(
                        "android.permission.RECORD_AUDIO",
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .subscribe(o -> {
                    if (o) {
                        mView.goVideoRecorderActivity(getApiUrl());
                    }
                })
        );
    }

    /**
     * A null or empty class circle URL shows the popup instead of the picture-sending screen.
     */
    public void sendClassCircle() {
        if (!TextUtils.isEmpty(getApiUrl())) {
            mView.goAllSendPicActivity();
        }else {
            mView.showPopupWindow();
        }
    }

    public void selectVideo() {
        mView.goSelectVideoActivity(getApiUrl());
    }



    /**
     * The dialog closes when touched outside it; its cancel button is relabelled "record and
     * upload" and leads to the permission request and recorder, and its confirm button is
     * relabelled "local upload" and leads to selectVideo.
     */
    public BaseConfirmCancelDialogFragment getSelectVideoTypeDialog(){
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setIsCancelOutSide(true);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                // Runs when the dialog's custom view is set up, so the labels replace whatever
                // dialog_fragment_tv defines.
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                Button btnCancel = (Button) cusView.findViewById(R.id.btn_cancel);
                Button btnConfirm = (Button) cusView.findViewById(R.id.btn_confirm);
                btnCancel.setText("录制上传");
                btnConfirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                selectVideo();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                requestRecordCamera();
            }
        });
        return dialogFragment;
    }




}
