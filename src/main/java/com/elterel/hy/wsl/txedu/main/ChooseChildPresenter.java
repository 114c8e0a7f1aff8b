/*
 * Presenter for the app's main screen, which decides which tab fragments to show and keeps user,
 * push and chat data up to date. The constructor asks for storage permission and checks for an app
 * update once it is granted. getAllModular stores open and cloud flags on the shared user and then
 * calls getAllModularFinsh on the view; getShowFragments reads those flags, so it should run after
 * that callback. getShowFragments may finish later, after a network chain that also fills
 * CacheData.stuList and sets the static mNoClass read by isNoClass. queryCommonQuestions stores an
 * unread count and posts "event_new_replay", which the handler registered in listenerEvent uses to
 * refresh the tip.
 */
package com.elterel.hy.wsl.txedu.main;

import android.Manifest;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ClassGroupBean;
import com.elterel.hy.wsl.txedu.bean.ClassGroupUserBean;
import com.elterel.hy.wsl.txedu.bean.CommonQuestionBean;
import com.elterel.hy.wsl.txedu.bean.ModuPermisssinsBean;
import com.elterel.hy.wsl.txedu.bean.OnlyTeacherBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.me.MeFragment;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooseChildPresenter extends BasePresenter<IChooseChildView> {


    /**
     * Module permission list from the last getAllModular response; only its third entry (index 2)
     * drives the user flags.
     */
    List<ModuPermisssinsBean> mdatas;
    /**
     * 两次按返回键退出的间隔时间
     */
    private  long WAIT_TIME = 2000;
    //最后按下时间
    private long mLastBackPressTime = 0;

    /**
     * Captured once when the presenter is created, so getIconUrl, isTeacher and againGetToken use
     * that instance rather than re-reading the application's user.
     */
    private UserInfo mUserInfo = BellSchApplication.getUserInfo();

    //教师没有班级且没有学生时为 true
    public static boolean mNoClass = false;

    /**
     * Reused between calls: getShowFragments clears and refills it, and the same list is handed to
     * the view.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Kept so a repeated getShowFragments can cancel the previous in-flight teacher lookup.
     */
    private Subscription mFragmentsSubscription;

    @Inject
    public ChooseChildPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
        // The update check depends on storage access; if the user denies the permission,
        // checkUpdate never runs.
        RxPermissions rxPermissions = RxPermissions.getInstance(
                BellSchApplication.getInstance());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean)
                        checkUpdate();
                });
    }

    //  获取所有模块权限


    UserInfo user = BellSchApplication.getUserInfo();

    public void getAllModular() {
         Observable<List<ModuPermisssinsBean>> permissionsObservable =
        BellSchApplication.getInstance().getApiService().getModupermissions("1",BellSchApplication.getUserInfo()
                                                            .getSchserid())
                .subscribeOn(Schedulers.io())
                .map(info -> ResultUtils.getResult(info))
                .map(info ->{
                    // The result string is parsed as a JSON list of ModuPermisssinsBean and kept
                    // in mdatas.
                    mdatas = mGson.fromJson(info,new TypeToken<List<ModuPermisssinsBean>>(){}.getType());


                    Log.e("权限返回 ", mdatas.get(2).toString() );

                    // Only the third entry is read. If its isopen is "true", isshow "1" sets cloud
                    // to "true", any other isshow sets cloud to "false" and stores domname as the
                    // home URL, and a null isshow leaves the cloud flag as it was.
                    if(mdatas.get(2).getIsopen() != null &&
                          mdatas.get(2).getIsopen().equals("true")){
                        user.setIsopen("true");
                        if(mdatas.get(2).getIsshow() !=  null){
                            if(mdatas.get(2).getIsshow().equals("1")) {
                                user.setIscloud("true");
                            }else{
                                user.setIscloud("false");
                                user.setIsHomeUrl(mdatas.get(2).getDomname().toString());
                            }
                        }
                    }else{
                        user.setIsopen("false");
                    }
                    // The flags are persisted before the view is told to continue, so anything
                    // reading the stored user afterwards sees them.
                    FormatJson.keepUser(user);
                    return mdatas;
                    }
                );

                addObservable(permissionsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> mView.getAllModularFinsh(),
                        error ->{
                            user.setIsopen("true");
                            user.setIscloud("true");
                            FormatJson.keepUser(user);
                            mView.getAllModularFinsh();
                        }));

    }

    public void getShowFragments() {
        // Cancelling the earlier chain stops a late response from appending a third fragment to
        // the list rebuilt below.
        if (mFragmentsSubscription != null) {
            mFragmentsSubscription.unsubscribe();
        }
        mFragments.clear();

        // The first tab depends on the role: teachers with the open flag get OfficeFragment and
        // every other user gets MainChooseFragment.
        if(isT()) {
            if(user.getIsopen().equals("true")) {
                mFragments.add(new OfficeFragment());
            }else {
                mFragments.add(new MainChooseFragment());
            }
        }else {  //家长版
            mFragments.add(new MainChooseFragment());
        }

        ConversationListFragment messageFragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + BellSchApplication.getInstance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")    //设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false").build();
        messageFragment.setUri(uri);
        mFragments.add(messageFragment);

        // Parents and teachers without the open flag get MeFragment as the third tab at once;
        // teachers with it wait for the network chain before showFragments is called.
        if (isT()) {
            try {
                //开通权限
                if (BellSchApplication.getUserInfo().getIsopen().equals("true")) {
                    UserInfo userInfo = BellSchApplication.getUserInfo();
                    // Two requests run in sequence: the student list replaces CacheData.stuList,
                    // then the flatMap discards that step's TRUE and fetches the class list from
                    // ContactsHandler.ashx, parsed as OnlyTeacherBean entries.
                    mFragmentsSubscription = mApiService.request(RequestBodyUtil.getStringBody(
                            ParameterUtil.getStudentInfoStr(userInfo.getUserId(), userInfo.getRealSchserid())))
                            .map(info -> {
                                CacheData.stuList.clear();
                                CacheData.stuList.addAll(FormatJson.FormatJasonStudent(info));
                                return Constants.TRUE;
                            })
                            .flatMap(info -> {
                                return mApiService.requestByName("ContactsHandler.ashx",
                                        RequestBodyUtil.getStringBody(
                                                ParameterUtil.getClassStr(BellSchApplication.getUserInfo().getUserId(),
                                                        BellSchApplication.getUserInfo().getSchserid())));
                            })
                            .map(info -> {
                                List<OnlyTeacherBean> datas = mGson.fromJson(info, new TypeToken<List<OnlyTeacherBean>>() {
                                }.getType());
                                return datas;
                            })
                            .compose(RxSchedulersHelper.<List<OnlyTeacherBean>>io_main())
                            .subscribe(classes -> {
                                // Example: zero classes and zero cached students give MeFragment
                                // with mNoClass true; one class or one student gives
                                // MainChooseFragment with mNoClass false, so the list always ends
                                // with three fragments.
                                if (classes.size() <= 0 && CacheData.stuList.size() <= 0) {
                                    mFragments.add(MeFragment.newInstance(false));
                                    mNoClass = true;
                                } else {
                                    mFragments.add(new MainChooseFragment());
                                    mNoClass = false;
                                }
                                mView.showFragments(mFragments);
                            }, e -> {
                                // On failure the third tab falls back to MainChooseFragment and
                                // mNoClass keeps its previous value.
                                KLog.e(e.toString());
                                mFragments.add(new MainChooseFragment());
                                mView.showFragments(mFragments);
                            });
                    addObservable(mFragmentsSubscription);
                } else {
                    mFragments.add(MeFragment.newInstance(false));
                    mView.showFragments(mFragments);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            mFragments.add(MeFragment.newInstance(false));
            mView.showFragments(mFragments);
        }
    }

    public static boolean isNoClass() {

        // Both conditions must hold now: the flag from the last class lookup and an empty student
        // cache at the time of the call.
        return mNoClass && CacheData.stuList.size() == 0;
    }

    public boolean isT() {
        UserInfo userInfo = BellSchApplication.getUserInfo();
        // Both comparisons are case-sensitive; a user who is teacher and parent counts as a
        // teacher even when the user type is not "T".
        return "True".equals(userInfo.getIsTandP()) ||
                "T".equals(userInfo.getUserType());
    }

    //  设置用户alias
    public void setAliasAndTag() {
        // The just/map pair only moves the JPush call into an Rx chain; the emitted value is
        // ignored and the subscriber does nothing.
        addObservable(Observable.just(Constants.DEFAULT)
                .compose(RxSchedulersHelper.io_main())
                .map(info -> {
                    UserInfo userInfo = BellSchApplication.getUserInfo();
                    HashSet<String> tagset = new HashSet<>();
                    tagset.add(userInfo.getSchserid());
                    // The alias is the school id and user id concatenated, for example "S1" and
                    // "42" give "S142", and the tag set holds just the school id; the callback
                    // only logs the status code.
                    JPushInterface.setAliasAndTags(BellSchApplication.getInstance(), userInfo.getSchserid() + userInfo.getUserId(),
                            tagset, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    KLog.e("状态码  " + i);
                                }
                            });
                    return Constants.DEFAULT;
                }).subscribe(new RxSubscriber<String>() {
                    @Override
                    public void _onNext(String s) {

                    }

                    @Override
                    public void _onError(String message) {

                    }
                }));

    }


    //检查更新
    private void checkUpdate() {
        // Sends the current app version; a response of "false" shows nothing, a response
        // containing "post" opens the update dialog with getDiscripe's text, and any other
        // response shows the network error toast.
        addObservable(mApiService.update(RequestBodyUtil.getStringBody(ParameterUtil.getUpdateApkStr(VersionUtil.getVersion(BellSchApplication.getInstance()))))
                .compose(RxSchedulersHelper.<String>io_main()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the same network toast as an unexpected response.
                        mView.showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        KLog.e(s);
                        if (!s.equals("false")) {
                            if (s.contains("post"))
                                mView.showUpdateDialog(getDiscripe(s));
                            else {
                                mView.showToast(getString(R.string.exception_network_connection));
                            }
                        }
                    }
                })

        );

    }

    /**
     * 获取新版本的描述
     */
    public String getDiscripe(String result) {
        // Stays null and is returned as null when the JSON cannot be parsed or no entry in "post"
        // mentions content.
        String discripte = null;
        try {
            JSONObject jobj1 = new JSONObject(result);
            JSONArray ja = jobj1.getJSONArray("post");
            // Entries are scanned in order and the first one whose text contains "content" wins,
            // so later entries are never read.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jobj = (JSONObject) ja.get(i);   //获取单个的json项
                if (jobj.toString().contains("content")) {
                    discripte = jobj.getString("content");
                    return discripte;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return discripte;
    }

    public void queryClassGroupData() {
        // For each class group returned under "post", the chat SDK's group and member caches are
        // refreshed so conversations show names and photos.
        addObservable(
                mApiService.getClassGroup("39", BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getUserId())
                        .map(o -> ResultUtils.getResult(o))
                        .map(o -> {
                            List<ClassGroupBean> data = null;
                            try {
                                JSONArray array = new JSONObject(o).getJSONArray("post");
                                data = mGson.fromJson(array.toString(), new TypeToken<List<ClassGroupBean>>() {
                                }.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return data;
                        })
                        .flatMap(o -> Observable.from(o))
                        .filter(data -> {
                            // This runs for every group, including ones the filter drops; a name
                            // lacking the trailing 群 gets it appended, so "三年二班" is cached as
                            // "三年二班群".
                            RongIM.getInstance().refreshGroupInfoCache(new Group(data.getGroupID(), data.getGroupName().endsWith("群") ? data.getGroupName() : data.getGroupName() + "群", null));
                            // A substring test: only groups whose id contains the user's class id
                            // go on to refresh their member caches.
                            return data.getGroupID().contains(BellSchApplication.getUserInfo().getClassId());
                        })
                        .map(data -> {
                            UserInfo user = BellSchApplication.getUserInfo();

                            for (int i = 0; i < data.getUserList().size(); i++) {
                                ClassGroupUserBean childInfo = data.getUserList().get(i);
                                // Photo URLs are the API base URL plus the path ImageUtils derives
                                // from the stored photo value.
                                String photo = Constants_api.BaseURL + ImageUtils.getImageUrl(childInfo.getUserPhoto());
                                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(childInfo.getUserID(), childInfo.getUserName(), Uri.parse(photo)));
                            }
                            // The current user is refreshed again for every kept group, not once
                            // per call.
                            RongIM.getInstance().refreshUserInfoCache(
                                    new io.rong.imlib.model.UserInfo(user.getUserId(), user.getUsername(),
                                            Uri.parse(Constants_api.BaseURL + ImageUtils.getImageUrl(user.getUserPhoto()))));

                            // The result is not used; the subscriber only logs a failure.
                            return data;
                        }).compose(RxSchedulersHelper.io_main())
                        .subscribe(o -> {
                        }, e -> KLog.e("刷新群组失败"))
        );
    }

    public void queryCommonQuestions() {
        // Teacher-and-parent users query with type "P-T"; everyone else uses their own user type.
        UserInfo data = BellSchApplication.getUserInfo();
        String type = data.getUserType();
        if("True".equals(data.getIsTandP())){
            type = "P-T";
        }
        addObservable(mApiService.requestByName("FAQHandler.ashx",
                RequestBodyUtil.getStringBody(
                        ParameterUtil.getCommonQuestionStr(data.getUserId(), data.getSchserid(), type,
                                getString(R.string.FAQ))))
                .subscribeOn(Schedulers.io())
                .map(o -> ResultUtils.getResult(o))
                .map(new Func1<String, List<CommonQuestionBean>>() {
                    @Override
                    public List<CommonQuestionBean> call(String s) {
						Log.e("常见问题：",s);
                        // The parsed questions are flattened and counted where isread is "0", so
                        // an empty list still emits a count of 0.
                        return mGson.fromJson(s, new TypeToken<List<CommonQuestionBean>>() {
                        }.getType());
                    }
                }).flatMap(o -> Observable.from(o))
                .filter(o -> "0".equals(o.isread))
                .count()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The unread count is saved under "QuetsionCount" and then
                        // "event_new_replay" is posted so the handler from listenerEvent can
                        // refresh the tip; errors are ignored and nothing is stored.
                        SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                        userInfoEditor.putInt("QuetsionCount", integer).apply();
                        mRxManage.post("event_new_replay", "");
                    }
                }));
    }

    public String getIconUrl() {
        return Constants_api.BaseURL + ImageUtils.getImageUrl(mUserInfo.getUserPhoto());
    }

    public void listenerEvent() {
        mRxManage.on("event_new_replay", o -> {
            // The tip is only updated for users without the open flag. The flag is stored when the
            // module permissions answer, which may come after this event (then it is still null).
            if(!"true".equals(BellSchApplication.getUserInfo().getIsopen())) {
                mView.setShowTip(isHasNewTip());
            }
        });
        // The event payload is cast to String and passed on as the new icon value.
        mRxManage.on("event_new_photo", o -> mView.showNewIcon((String) o));
    }

    public void onBackPressed() {
        // A second press within 2000 ms of the last toast exits. mLastBackPressTime starts at 0, so the
        // first press always shows the toast and opens the window.
        if ((System.currentTimeMillis() - mLastBackPressTime) > WAIT_TIME) {
            mView.showToast("再按一次退出程序");
            mLastBackPressTime = System.currentTimeMillis();
        } else {
            mView.finishThis();
        }

    }

    public void queryNewTip() {
        // Unlike the event handler in listenerEvent, this refreshes the tip whatever the open flag
        // is.
        mView.setShowTip(isHasNewTip());
    }

    private boolean isHasNewTip() {
        // The tip shows when either the stored reply count or the stored common-question count is
        // above zero.
        return BellSchApplication.getUserInfo().getReplayCount() > 0
                || BellSchApplication.getUserInfo().getCommonQuestionCount() > 0;
    }

    public boolean isTandP() {
        return "True".equals(BellSchApplication.getUserInfo().getIsTandP());
    }

    public boolean isTeacher(){
        // Unlike isT, this ignores the teacher-and-parent flag and uses the user captured at
        // construction.
        return "T".equals(mUserInfo.getUserType());
    }


    public void goMemberActivity() {
        // The view receives 0 for teachers and 1 for everyone else, so a teacher-and-parent whose
        // user type is not "T" gets 1.
        if(isTeacher()) {
            Log.e("isTeaccher","是有权限教师身份");
            mView.goMemberActivity(0);
        }
        else{
            Log.e("isTeaccher","不是教师身份");
            mView.goMemberActivity(1);
        }
    }

    /**
     * 重新获取 token 后连接服务
     */
    public void againGetToken(){
         // The response is passed straight to connectionService on the view; failures are dropped
         // silently, so no reconnection happens then.
         addObservable(requestByName("hyv3Appsapi.ashx",ParameterUtil.getTokenStr(mUserInfo.getUserId(),mUserInfo.getSchserid()))
               .compose(RxSchedulersHelper.io_main())
               .subscribe((info) -> mView.connectionService(info),
                       throwable -> {}));
    }


    public void getContracts() {
        UserInfo user = BellSchApplication.getUserInfo();
        // Teacher-and-parent users request with type "T"; others use their own user type, with the
        // real school id.
        addObservable(mApiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getMemberTaskStr(
                user.getUserId(),user.getRealSchserid(), (isTandP() ? "T" : user.getUserType()))))
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                try {
                                    // FormatJsonMemberThrowException does the parsing with a true
                                    // flag; a JSONException is caught here, so a parse failure
                                    // yields null instead of an error.
                                    FormatJson.FormatJsonMemberThrowException(s, true);
                                    return Constants.TRUE;
                                } catch (JSONException e) {

                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<String>() {
                            @Override
                            public void _onNext(String s) {
                                // The loading dialog is hidden on both paths, success and failure,
                                // so it never stays open after the request ends.
                                mView.hideLoadingDialog();
                            }

                            @Override
                            public void _onError(String message) {
                                mView.hideLoadingDialog();
                                mView.showToast(getString(R.string.exception_network_connection));
                            }
                        }));
    }
}
