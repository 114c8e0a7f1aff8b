/*
 * Uploads user posts in the background. Each start intent carries a "flag" extra that selects one
 * of seven upload kinds: a notice with images, class-circle photos or video, or class-activity
 * images, text, video, voice or a URL string. For each kind, onStartCommand reads the extras and
 * builds a local placeholder bean. It then runs an Rx chain that prepares the payload on the io
 * thread, by compressing images through RxUtil or Base64-encoding a file, calls ApiService, and
 * switches to the main thread. There the reply's code decides whether the matching entry in the
 * shared ModuleCache.sListCacche list, found by its serial id, is replaced with server values or,
 * for some kinds, marked as a load error. An "update" event then goes out through RxManage.
 */
package com.elterel.hy.wsl.txedu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.FormatJsonImp;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A started service. One instance handles many start intents, and each start launches its own
 * independent upload chain, so several uploads may be in flight at once and all of them edit the
 * same cache lists on the main thread.
 */
public class UpLoadModuleService extends Service {


    /**
     * Extra keys read by the notice branch (flag "0"). KEY_IMG_TYPE is also read by the image
     * branches of flags "1" and "3".
     */
    public static final String KEY_MODE_TYPE = "mode_type";
    public static final String KEY_IMG = "img";
    public static final String KEY_SEND_MSG = "send_msg";

    public static final String KEY_DATE = "date";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    /**
     * Read as an int, with 500 when absent, and passed as the first argument to
     * RxUtil.createOnlySizeCompressObservable.
     */
    public static final String KEY_IMG_TYPE = "type";
    /**
     * Holds the local placeholder's id. The notice reply handlers search the cached notice list
     * for entries whose serid equals it.
     */
    public static final String KEY_ID = "id";

    /**
     * Refreshed from BellSchApplication at the start of every onStartCommand. The request lambdas
     * read this field when they run, so a later start can change the user values that an earlier,
     * still pending chain sends.
     */
    private UserInfo mUserInfo;
    /**
     * Holds the chains of flags "0" and "2" and of queryText, so unsubscribing it in onUnbind
     * cancels those requests. The other chains are subscribed without being kept here.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Fetched once in onCreate and shared by every branch.
     */
    private ApiService mApiService;

    /**
     * Posts "update" after the cache changes. The notice branch posts an empty payload, and every
     * other branch posts "true".
     */
    private RxManage mRxManage;
    /**
     * Written on every start. The switch reads it before any asynchronous work begins, so pending
     * chains do not depend on its later value.
     */
    private String flag;
    /**
     * Endpoint chosen by queryText. It is overwritten on each call and read immediately when the
     * request is built.
     */
    String mUrls1;
    /**
     * Endpoint chosen by queryImgs. It is overwritten on each call and copied to a local before
     * the deferred request lambda reads it.
     */
    String mUrls3;

    /**
     * Returning null gives binding clients no interface, so uploads arrive through start intents
     * handled by onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApiService = BellSchApplication.getInstance().getApiService();
        // The composite and RxManage live as long as the service instance and are released
        // together in onUnbind.
        mCompositeSubscription = new CompositeSubscription();
        mRxManage = new RxManage();
    }

    /**
     * Dispatches one upload per call and returns right after subscribing. Results arrive later on
     * the main thread, after this method has returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        mUserInfo = BellSchApplication.getUserInfo();
        try {
            // flag is a field, not a local. If this read throws, it is cleared and nothing is sent.
            flag = intent.getStringExtra("flag");
        } catch (Exception e) {
            // A null intent makes getStringExtra throw, and control lands here instead of in the
            // switch.
            KLog.e(e.getMessage());
            flag = null;
            // The toast text always ends in "null", because flag was cleared on the line above.
            Toast.makeText(this, "flag为null,请稍后重试！！" + flag, Toast.LENGTH_SHORT).show();
        }
        // A missing or cleared flag ends the call without starting any upload.
        if (flag == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Flags outside "0" to "6" match no case and fall through to the final return, doing
        // nothing.
        switch (flag) {
            case "0":        //发gonggao的逻辑
                final String id = intent.getStringExtra(KEY_ID);
                final String date = intent.getStringExtra(KEY_DATE);
                // noticeBean is the fallback written back into the cache when sending fails or the
                // server answers with anything but "200". It is built from the same extras the
                // request uses, plus the signed-in user's ids and name.
                final TNoticeBean noticeBean = new TNoticeBean(id,
                        mUserInfo.getUserId(), mUserInfo.getSchserid(), mUserInfo.getUsername(),
                        intent.getStringExtra(KEY_TITLE),
                        intent.getStringExtra(KEY_CONTENT),date,
                        "1",//发件人类型
                        "1",//收件人类型
                        intent.getStringExtra(KEY_TITLE), "");
                // Keeps the local image paths on the fallback bean, so an entry marked as failed
                // still carries them.
                noticeBean.imgFileUrl = intent.getStringArrayListExtra(KEY_IMG);
                // Each string the compression observable emits becomes the image argument of one
                // sendNotice call. The request lambda reads the title and content extras from the
                // captured intent when it runs.
                mCompositeSubscription.add(RxUtil.createOnlySizeCompressObservable(intent.getIntExtra(KEY_IMG_TYPE, 500), intent.getStringArrayListExtra(KEY_IMG))
                        .observeOn(Schedulers.io())
                        //请求服务器发布通知
                        .flatMap(s -> mApiService.sendNotice("1",//t
                                mUserInfo.getUserId(),
                                mUserInfo.getSchserid(),
                                mUserInfo.getClassId(),
                                intent.getStringExtra(KEY_CONTENT),
                                intent.getStringExtra(KEY_TITLE),
                                "1",//发件人类型
                                "1",//收件人类型
                                s, ""))
                        //如果需要发短信后执行【发短信】
                        .flatMap(result -> {
                            // SMS sending is optional and fire-and-forget. Its request is
                            // subscribed on its own and not awaited, and the notice result passes
                            // through unchanged whatever the SMS outcome.
                            if (intent.getBooleanExtra(KEY_SEND_MSG, false)) {
                                // Sets isSendMsg on the fallback bean only. The success path
                                // inserts the server's bean instead, so the flag appears only on
                                // entries marked as failed.
                                noticeBean.isSendMsg = true;
                                mApiService.senMsg(
                                        "33",
                                        mUserInfo.getSchserid(),//学校id
                                        mUserInfo.getUserId(),//用户id
                                        intent.getStringExtra(KEY_MODE_TYPE),//通道类型
                                        intent.getStringExtra(KEY_TITLE),//标题
                                        mUserInfo.getClassId())//班级id
                                        .subscribe();
                            }
                            return Observable.just(result);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // The cache is touched only if a notice list exists and is non-empty.
                            // Otherwise the reply is dropped and no update event is posted.
                            if (ModuleCache.sListCacche.containsKey(TNoticeBean.key) && ModuleCache.sListCacche.get(TNoticeBean.key).size() > 0) {
                                // Success for notices is code "200", not the "0" used by the
                                // class-circle branches.
                                if (TextUtils.equals(result.code, "200")) {
                                    List<TNoticeBean> datas = ModuleCache.sListCacche.get(TNoticeBean.key);
                                    // The loop does not break, so every entry whose serid equals
                                    // id is swapped in place for the first bean of the reply.
                                    // Example: for [A(serid "9"), B(serid "5")] and id "5", index
                                    // 1 is removed and result.result.get(0) is inserted at index
                                    // 1, so A stays first.
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (datas.get(i).serid.equals(id)) {
                                            datas.remove(i);
                                            datas.add(i, result.result.get(0));
                                        }
                                    }
                                    mRxManage.post("update", "");
                                } else {
                                    // Repeats the outer check, which already holds at this point.
                                    if (ModuleCache.sListCacche.containsKey(TNoticeBean.key) && ModuleCache.sListCacche.get(TNoticeBean.key).size() > 0) {
                                        List<TNoticeBean> datas = ModuleCache.sListCacche.get(TNoticeBean.key);
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (datas.get(i).serid.equals(id)) {
                                                datas.remove(i);
                                                // The same fallback object is flagged and inserted
                                                // at the position of each match, keeping the list's
                                                // order.
                                                noticeBean.setLoadError(true);
                                                datas.add(i, noticeBean);
                                            }
                                        }
                                        mRxManage.post("update", "");
                                    }
                                }
                            }
                        }, error -> {
                            // A compression, network or stream error takes the same route as a
                            // non-"200" reply: matching entries become the flagged fallback bean.
                            if (ModuleCache.sListCacche.containsKey(TNoticeBean.key) && ModuleCache.sListCacche.get(TNoticeBean.key).size() > 0) {
                                List<TNoticeBean> datas = ModuleCache.sListCacche.get(TNoticeBean.key);
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).serid.equals(id)) {
                                        datas.remove(i);
                                        noticeBean.setLoadError(true);
                                        datas.add(i, noticeBean);
                                    }
                                }
                                mRxManage.post("update", "");
                            }
                        }));
                break;
            // Uploads class-circle photos. The placeholder is swapped for server data on code "0"
            // and flagged on code "1" or on error.
            case "1"://班级圈上传
                String uid =   intent.getStringExtra("uid");//上传用户id
                String shcid = intent.getStringExtra("shcid");//学校id
                String imgurl = intent.getStringExtra("imgurl");//本地地址
                String content =  intent.getStringExtra("content");//图片标题
                String usertype =  intent.getStringExtra("usertype");//用户类型
                String mobiename = intent.getStringExtra("mobiename");//上传设备名
                String userName = intent.getStringExtra("userName");//用户名字
                String serid = intent.getStringExtra("serid");//图片id
                String dateTime = intent.getStringExtra("dateTime");//上传时间
                String classid = intent.getStringExtra("classid");//班级ＩＤ
                String murl = intent.getStringExtra("apiurl");
                final String circleKey = intent.getStringExtra("key");
                Log.e("图片地址 -->",imgurl);
                // The placeholder takes the user type and photo from mUserInfo. The "usertype"
                // extra is only what goes to the server.
                final AllClassCircleInfo info = new AllClassCircleInfo(
                        serid,uid,content,dateTime,imgurl,mUserInfo.getUserType(),mobiename,userName,mUserInfo.getUserPhoto()
                );
                // The compressed list comes from the "image" extra. "imgurl" is kept only on the
                // placeholder, as its local address.
                RxUtil.createOnlySizeCompressObservable(intent.getIntExtra(KEY_IMG_TYPE, 500), intent.getStringArrayListExtra("image"))
                        .observeOn(Schedulers.io())
                        .flatMap(s -> mApiService.requestByAddClasscircle(murl,"2",uid,shcid,s,content,usertype,mobiename,classid,"1"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result ->  {
                                    // parseCode yields null for an unreadable reply, and then
                                    // neither branch runs, so the cache stays as it was. Example:
                                    // a reply with code "0" takes the success branch, and a reply
                                    // with code "2" changes nothing.
                                    String code = parseCode(result);
                                    if ("0".equals(code)) {
                                        // Success searches the list named by the intent's "key"
                                        // extra.
                                        if (ModuleCache.sListCacche.containsKey(circleKey) && ModuleCache.sListCacche.get(circleKey).size() > 0) {
                                            List<AllClassCircleInfo> datas = ModuleCache.sListCacche.get(circleKey);
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (datas.get(i).getSerID().equals(serid)) {
                                                    datas.remove(i);
                                                    try {
                                                        // The reply is parsed again because parseCode
                                                        // returns only the code. "result" is read as text
                                                        // and parsed as an array, and its first element
                                                        // supplies the server's SerID and ImageUrl.
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        JSONArray jsa = new JSONArray(jsonObject.getString("result"));
                                                        if (jsa.length() > 0) {
                                                            JSONObject js = (JSONObject) jsa.get(0);
                                                            info.setSerID(js.getString("SerID"));
                                                            info.setImageUrl(js.getString("ImageUrl"));
                                                        }
                                                        Log.e("解析成功---》","ssssssss" + code);
                                                    } catch (Exception e) {
                                                        // If parsing fails, info keeps its local serial id
                                                        // and image path but is still inserted as loaded.
                                                        Log.e("解析失败---》",e.getMessage());
                                                    }
                                                    info.setLoadError(false);
                                                    datas.add(i, info);
                                                    // Stops at the first match, while the failure paths
                                                    // replace every match.
                                                    break;
                                                }
                                            }
                                            Log.e("---->成功了要走啊111！！", "cg");
                                            mRxManage.post("update", "true");
                                        }
                                    } else if ("1".equals(code)) {
                                        Log.e("---->失败了要走啊！！", "cg");
                                        // This branch looks up AllClassCircleInfo.key, not the
                                        // intent's "key" extra used on success and on error.
                                        if (ModuleCache.sListCacche.containsKey(AllClassCircleInfo.key) && ModuleCache.sListCacche.get(AllClassCircleInfo.key).size() > 0) {
                                            List<AllClassCircleInfo> datas = ModuleCache.sListCacche.get(AllClassCircleInfo.key);
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (datas.get(i).getSerID().equals(serid)) {
                                                    datas.remove(i);
                                                    info.setLoadError(true);
                                                    datas.add(i, info);
                                                }
                                            }
                                            mRxManage.post("update", "true");
                                        }
                                    }
                                }
                                , error -> {
                                    // Errors from compression or the request mark matches in the
                                    // list named by the intent's key as failed.
                                    if (ModuleCache.sListCacche.containsKey(circleKey) && ModuleCache.sListCacche.get(circleKey).size() > 0) {
                                        List<AllClassCircleInfo> datas = ModuleCache.sListCacche.get(circleKey);
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (datas.get(i).getSerID().equals(serid)) {
                                                datas.remove(i);
                                                info.setLoadError(true);
                                                datas.add(i, info);
                                            }
                                        }
                                        Log.e("---->出错了要走啊！！", "cg");
                                        mRxManage.post("update", "true");
                                    }
                                });
                break;
            // Uploads a class-circle video. The placeholder is updated only on code "0"; other
            // outcomes just toast or go to DefaultSubscriber.
            case "2":      //班级圈发布视频
                String mLocatVideoUrl = intent.getStringExtra("locatvideourl");
                final String mSerid = intent.getStringExtra("serid");//视频ＩＤ
                String mUid = intent.getStringExtra("uid");//上传用户ｉｄ
                String mDatetime = intent.getStringExtra("datetime");//上传时间
                String mSchid = intent.getStringExtra("schid");//学校ｉｄ
                String mContents = intent.getStringExtra("contents");//视频标题内容
                String mUsertype = intent.getStringExtra("usertype");//用户类型
                String mMobileName = intent.getStringExtra("mobileName");//上传设备名
                String mClassid = intent.getStringExtra("classid");//班级ｉｄ
                String mUserName = intent.getStringExtra("username");//用户名称
                final String mVideoApiUrl = intent.getStringExtra("apiUrl");
                final  String circleVideoKey = intent.getStringExtra("key");
                // Placeholder for the video post. Its image url slot holds the local video path
                // until the server's ImageUrl replaces it.
                final AllClassCircleInfo mInfo = new AllClassCircleInfo(mSerid, mUid, mContents, mDatetime, mLocatVideoUrl,
                        mUsertype, mMobileName, mUserName, mUserInfo.getUserPhoto());
                // Default endpoint built from the base_url resource, which a non-empty "apiUrl"
                // extra replaces. Example: "" keeps base_url followed by
                // "webapp/apps/ClassStaticHandler.ashx".
                String urls = getString(R.string.base_url) + "webapp/apps/ClassStaticHandler.ashx";
                if (mVideoApiUrl.length() != 0) {
                    urls = mVideoApiUrl;
                }
                // compressData is deferred until subscription, so the whole video is read and
                // Base64-encoded on the io thread.
                final String videoApiUrl = urls;
                mCompositeSubscription.add(Observable.defer(() -> mApiService.requestByAddClasscircle2(videoApiUrl, "2", mUid, mSchid,
                        compressData(mLocatVideoUrl), mContents, mUsertype, mMobileName, mClassid, "2"))
                        .subscribeOn(Schedulers.io()).map(s -> ResultUtils.getResult(s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            // Failures go only to DefaultSubscriber. Unlike the photo branch, the
                            // cached placeholder is not marked as failed.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                KLog.e("返回值：+" + s);
                                try {
                                    JSONObject js = new JSONObject(s);
                                    // getString throws if "code" or "result" is missing, and the
                                    // outer catch then shows the parse-failure toast.
                                    String  code = js.getString("code");
                                    String result = js.getString("result");
                                    // Only "0" counts as success here. Any other code shows a
                                    // toast and leaves the placeholder as it is.
                                    if ( code.equals("0"))
                                    {
                                        if (ModuleCache.sListCacche.containsKey(circleVideoKey) && ModuleCache.sListCacche.get(circleVideoKey).size() > 0) {
                                            List<AllClassCircleInfo> datas = ModuleCache.sListCacche.get(circleVideoKey);
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (datas.get(i).getSerID().equals(mSerid)) {
                                                    datas.remove(i);
                                                    try {
                                                        // The first element of the result array supplies
                                                        // SerID and ImageUrl. An empty array leaves the
                                                        // local values in place.
                                                        JSONArray njsa = new JSONArray(result);
                                                        if (njsa.length() > 0) {
                                                            JSONObject jsb = (JSONObject) njsa.get(0);
                                                            mInfo.setSerID(jsb.getString("SerID"));
                                                            KLog.e("值多少？"+BellSchApplication.getInstance().getSeridcir());
                                                            mInfo.setImageUrl(jsb.getString("ImageUrl"));
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("解析失败---》",e.getMessage());
                                                    }
                                                    mInfo.setLoadError(false);
                                                    datas.add(i, mInfo);
                                                    // Only the first matching entry is replaced.
                                                    break;
                                                }
                                            }
                                            mRxManage.post("update", "true");
                                        }
                                    }else {
                                        Toast.makeText(UpLoadModuleService.this, "上传失败。。", Toast.LENGTH_SHORT).show();
                                    }

                                }catch (Exception  e){
                                    Toast.makeText(UpLoadModuleService.this, "解析失败。。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));

                break;
            // Chooses between an image post and a text post by the "type" extra: "1" compresses
            // images in queryImgs, and any other value goes through queryText.
            case "3": //班级互动
                String imgs = intent.getStringExtra("imgs");
                String type = intent.getStringExtra("type");
                final String  userid = intent.getStringExtra("userid");
                String ut = intent.getStringExtra("usertype");
                String datatime = intent.getStringExtra("dateTime");
                String userNames = intent.getStringExtra("userName");
                String userphoto = intent.getStringExtra("userphoto");
                String isread = intent.getStringExtra("isread");
                String imageslocat = intent.getStringExtra("imageslocat");
                final String apiUrl = intent.getStringExtra("apiUrl");
                String Mobilename = intent.getStringExtra("Mobilename");
                String schid = intent.getStringExtra("schid");
                String classids = intent.getStringExtra("classid");
                String daliy = intent.getStringExtra("daliy");
                String serids = intent.getStringExtra("serid");
                final String key = intent.getStringExtra("key");
                // A null or empty "imgs" extra becomes "".
                if (TextUtils.isEmpty(imgs)) {
                    imgs = "";
                }
                if (type.equals("1")) {
                    queryImgs(intent, imgs, type, userid, ut, Mobilename, schid, classids, daliy, serids, datatime, userNames, userphoto, isread, imageslocat, apiUrl, key);
                } else {
                    queryText(imgs, type, userid, ut, Mobilename, schid, classids, daliy, serids, datatime, userNames, userphoto, isread, imageslocat, apiUrl, key);
                }
                break;
            // Uploads a class-activity video by Base64-encoding the whole file and sending it in
            // one request.
            case "4":   // 班级活动发布视频
                 String mContent = intent.getStringExtra("content");
                 String mSerids = intent.getStringExtra("serid");
                 String mVideoDateTime = intent.getStringExtra("dateTime");
                 String mVideoUserName = intent.getStringExtra("userName");
                 String mUserPhoto = intent.getStringExtra("userphoto");
                 String mIsread = intent.getStringExtra("isread");
                 String mVideoUrl = intent.getStringExtra("mVideoUrl");
                 String mType = intent.getStringExtra("type");
                 final String workVideoKey = intent.getStringExtra("key");
                 String mUserid = intent.getStringExtra("userid");
                 String MobilenameS = intent.getStringExtra("Mobilename");
                 final String mApiUrl = intent.getStringExtra("apiUrl");
                // Placeholder for the video entry. On success, the server's SerID, title and url
                // overwrite its local values.
                final ClassWorkInfo infos = new ClassWorkInfo(mContent, mSerids, mVideoDateTime, mVideoUserName, mUserPhoto,
                        mIsread, mUserInfo.getUserType(), mVideoUrl, mUserid, mType,mApiUrl);
                // A non-empty "apiUrl" extra replaces this default endpoint built from base_url.
                String mUrl = getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
                if (mApiUrl.length() != 0) {
                    mUrl = mApiUrl;
                }
                KLog.e("地址--》" + mUrl);
                // compressData is deferred until subscription, so the whole file at "mVideoUrl" is
                // read and Base64-encoded on the io thread.
                final String workApiUrl = mUrl;
                // The user type, school id and class id come from mUserInfo, while the poster id,
                // device name and content come from the extras.
                Observable.defer(() -> mApiService.requestByClassWorkAdd(workApiUrl, "1", compressData(mVideoUrl),
                        mType, mUserid, mUserInfo.getUserType(), MobilenameS,
                        mUserInfo.getSchserid(), mUserInfo.getClassId(), mContent))
                        .subscribeOn(Schedulers.io())
                        .map(s -> ResultUtils.getResult(s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String code = js.getString("code");
                                    String result = js.getString("result");
                                    // Both "0" and "201" count as success. Other codes are ignored
                                    // without any toast.
                                    if (code.equals("0") || code.equals("201")) {
                                        if (ModuleCache.sListCacche.containsKey(workVideoKey) && ModuleCache.sListCacche.get(workVideoKey).size() > 0) {
                                            List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(workVideoKey);
                                            for (int i = 0; i < datas.size(); i++) {
                                                // Calling equals on the placeholder id means a
                                                // cached entry with a null serid simply does not
                                                // match.
                                                if (mSerids.equals(datas.get(i).getSerid())) {
                                                    datas.remove(i);
                                                    JSONArray jsa = new JSONArray(result);
                                                    if (jsa.length() != 0) {
                                                        // Every element is applied in turn, so the last one
                                                        // wins. Example: with two elements, the second one's
                                                        // SerID, title and url are what remain.
                                                        for (int j = 0; j < jsa.length(); j++) {
                                                            JSONObject jb = (JSONObject) jsa.get(j);
                                                            infos.setSerid(jb.getString("SerID"));
                                                            KLog.e("绝对id"+jb.getString("SerID"));
                                                            infos.setTitle(jb.getString("title"));
                                                            infos.setUrl(jb.getString("url"));
                                                        }
                                                    }
                                                    // The updated placeholder object itself goes into
                                                    // the list, replacing the first match only.
                                                    datas.add(i, infos);
                                                    break;
                                                }
                                            }
                                            mRxManage.post("update", "true");
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(UpLoadModuleService.this, "解析失败。。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            // Uploads a voice file. The file at the "url" extra is encoded by
            // FormatJsonImp.encodeBase64File rather than compressData.
            case  "5":  //班级学习上传语音
                String mCont =  intent.getStringExtra("content");
                String mSer = intent.getStringExtra("serid");
                String mDate = intent.getStringExtra("dateTime");
                String mUname = intent.getStringExtra("userName");
                String mUph = intent.getStringExtra("userphoto");
                String mIsrd  = intent.getStringExtra("isread");
                String mMobilenames = intent.getStringExtra("Mobilename");
                String mTypes = intent.getStringExtra("type");
                String mVoiceUrl = intent.getStringExtra("url");
                String mUids = intent.getStringExtra("uid");
                final String mApi  =  intent.getStringExtra("apiurl");
                final String voiceKey = intent.getStringExtra("key");
                // Placeholder built from the extras plus the current user type. Its url slot holds
                // the local voice path until the server's url replaces it.
                final ClassWorkInfo classWorkInfo = new  ClassWorkInfo(mCont,mSer,mDate,mUname,
                        mUph,mIsrd,mUserInfo.getUserType(),mVoiceUrl,mUids,mTypes,mApi);
                String mUrls = getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
                // A non-empty "apiurl" extra replaces the default endpoint.
                if (mApi.length() != 0) {
                    mUrls  = mApi;
                }
                // The voice file is encoded for the request when it is subscribed, on the io thread.
                final String voiceApiUrl = mUrls;
                Observable.defer(() -> mApiService.requestByClassWorkAdd(voiceApiUrl,"1",
                        FormatJsonImp.getFormatJson().encodeBase64File(mVoiceUrl),
                        mTypes,mUids,mUserInfo.getUserType(),mMobilenames, mUserInfo.getSchserid(),
                        mUserInfo.getClassId(), mCont))
                        .subscribeOn(Schedulers.io())
                        .map(s -> ResultUtils.getResult(s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String code = js.getString("code");
                                    String result = js.getString("result");
                                    // "0" and "201" both count as success, and the last element of
                                    // the result array sets SerID, url and title.
                                    if (code.equals("0") || code.equals("201")) {
                                        if (ModuleCache.sListCacche.containsKey(voiceKey) && ModuleCache.sListCacche.get(voiceKey).size() > 0) {
                                            List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(voiceKey);
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (mSer.equals(datas.get(i).getSerid())) {
                                                    datas.remove(i);
                                                    JSONArray jsa = new JSONArray(result);
                                                    if (jsa.length() != 0) {
                                                        for (int j = 0; j < jsa.length(); j++) {
                                                            JSONObject jb = (JSONObject) jsa.get(j);
                                                            classWorkInfo.setSerid(jb.getString("SerID"));
                                                            classWorkInfo.setUrl(jb.getString("url"));
                                                            classWorkInfo.setTitle(jb.getString("title"));
                                                        }
                                                    }
                                                    datas.add(i, classWorkInfo);
                                                    break;
                                                }
                                            }
                                            mRxManage.post("update", "true");
                                        }
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(UpLoadModuleService.this, "解析失败。。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            // Sends the "url" extra unchanged as the data argument. No file is read, so the
            // request is built right here rather than deferred.
            case "6":
                String mCon = intent.getStringExtra("content");
                String mSerId = intent.getStringExtra("serid");
                String mDateTime= intent.getStringExtra("dateTime");
                String mLinkUserName = intent.getStringExtra("userName");
                String mLinkUserPhoto = intent.getStringExtra("userphoto");
                String mIsRead = intent.getStringExtra("isread");
                String mTy = intent.getStringExtra("type");
                String mUrlss = intent.getStringExtra("url");
                String mUd = intent.getStringExtra("uid");
                String mMobilName =  intent.getStringExtra("Mobilename");
                final String mApiUrls  = intent.getStringExtra("apiUrl");
                final String  linkKey = intent.getStringExtra("key");
                // Placeholder built from the extras. The server's SerID, title, url and userid
                // overwrite it on success.
                final ClassWorkInfo classWorkInfos = new ClassWorkInfo(mCon, mSerId, mDateTime,
                        mLinkUserName, mLinkUserPhoto, mIsRead, mUserInfo.getUserType(), mUrlss, mUd, mTy,mApiUrls);
                String mUrls2 =getString(R.string.base_url) +"webapp/apps/ClassactivityMent.ashx";
                if (mApiUrls.length() != 0){
                    mUrls2 = mApiUrls;
                }
                mApiService.requestByClassWorkAdd(mUrls2, "1", mUrlss, mTy, mUd, mUserInfo.getUserType(),
                        mMobilName, mUserInfo.getSchserid(), mUserInfo.getClassId(), mCon)
                        .subscribeOn(Schedulers.io())
                        .map(s -> ResultUtils.getResult(s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String code = js.getString("code");
                                    String result = js.getString("result");
                                    // "msg" is read before the code check, so a reply lacking it
                                    // is reported as a parse failure even when the code is "0".
                                    String msg =  js.getString("msg");
                                    if (code.equals("0") || code.equals("201")) {
                                        if (ModuleCache.sListCacche.containsKey(linkKey) && ModuleCache.sListCacche.get(linkKey).size() > 0) {
                                            List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(linkKey);
                                            // Example: in a list of three entries with no match,
                                            // the toast fires at i = 2, and the update event is
                                            // still posted after the loop.
                                            for (int i = 0; i < datas.size(); i++) {
                                                if (mSerId.equals(datas.get(i).getSerid())) {
                                                    datas.remove(i);
                                                    JSONArray jsa = new JSONArray(result);
                                                    if (jsa.length()>0){
                                                        for (int j = 0; j < jsa.length(); j++) {
                                                            JSONObject jb = (JSONObject) jsa.get(j);
                                                            classWorkInfos.setSerid(jb.getString("SerID"));
                                                            classWorkInfos.setTitle(jb.getString("title"));
                                                            classWorkInfos.setUrl(jb.getString("url"));
                                                            // Besides SerID, title and url, this reply also sets
                                                            // userid.
                                                            classWorkInfos.setUserid(jb.getString("userid"));
                                                            Log.e("链接活动serid-->",classWorkInfos.getSerid());
                                                        }
                                                    }
                                                    datas.add(i, classWorkInfos);
                                                    break;
                                                }else if (i == datas.size() - 1) {
                                                    // Shown once, when no cached entry matches.
                                                    Toast.makeText(UpLoadModuleService.this,msg,Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            mRxManage.post("update", "true");
                                        }
                                    }else {
                                        // A failure code shows the server's own message.
                                        Toast.makeText(UpLoadModuleService.this,msg,Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(UpLoadModuleService.this, "解析失败。。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
        // Every branch returns the superclass default after merely starting its work.
        return super.onStartCommand(intent, flags, startId);
    }

    //判断讨论里是否有要发布的图片,如果有就压缩上传
    private void queryImgs(Intent intent, String imgs, final String type, final String userid, final String ut,
                           final String mobilename, final String schid, final String classids, final String daliy, final String serid, final String datatime,
                           final String username, final String userphoto, final String isread, final String image, final String api, final String key) {

        // mUrls3 is a field, so it is copied to a local that the flatMap lambda reads when it runs.
        mUrls3= getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
        // A non-empty api argument overrides the default endpoint.
        if (api.length() != 0) {
            mUrls3= api;
        }
        final String apiUrl3 = mUrls3;
        // The image list comes from the intent's "image" extra and is compressed using the
        // KEY_IMG_TYPE value, or 500 when absent.
        RxUtil.createOnlySizeCompressObservable(intent.getIntExtra(KEY_IMG_TYPE, 500), intent.getStringArrayListExtra("image"))
                .observeOn(Schedulers.io())
                .flatMap(s -> mApiService.requestByClassWorkAdd(apiUrl3, "1", s, type, userid, ut, mobilename, schid, classids, daliy))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // code is parsed from this reply and is null if it has none.
                            String code = parseCode(result);
                            if ("0".equals(code)||"201".equals(code)) {
                                // A fresh info is built for each reply. Its url slot holds the
                                // local image address until the server's url replaces it.
                                ClassWorkInfo info = new ClassWorkInfo(daliy, serid, datatime,
                                        username, userphoto, isread, ut, image, userid, type,api);
                                if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {


                                    List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(key);

                                    // No break here, so each entry whose serid matches is
                                    // replaced, all by the same info object.
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (serid.equals(datas.get(i).getSerid())) {
                                            datas.remove(i);
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONArray jsa = new JSONArray(jsonObject.getString("result"));
                                                if (jsa.length() > 0) {
                                                    JSONObject js = (JSONObject) jsa.get(0);
                                                    info.setSerid(js.getString("SerID"));
                                                    info.setUrl(js.getString("url"));
                                                }
                                            } catch (Exception e) {
                                            }
                                            datas.add(i, info);
                                        }
                                    }

                                    mRxManage.post("update", "true");
                                }
                            } else {
                                Toast.makeText(UpLoadModuleService.this, "添加失败！请重试。", Toast.LENGTH_SHORT).show();
                            }
                        }, error ->
                                Toast.makeText(UpLoadModuleService.this, "添加失败！请稍后重试。", Toast.LENGTH_SHORT).show()
                );
    }

    /**
     * Posts text only. It sends the same request as queryImgs but with "" as the data argument and
     * no compression.
     */
    private void queryText(String imgs, final String type, final String userid, final String ut,
                           final String mobilename, final String schid, final String classids, final String daliy, final String serid,
                           final String datatime, final String username, final String userphoto, final String isread,
                           final String image, final String api, final String key) {

        mUrls1=getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
        if (api.length() != 0) {
            mUrls1 = api;
        }
        // Kept in mCompositeSubscription, so onUnbind cancels it if it is still pending.
        mCompositeSubscription.add(mApiService.requestByClassWorkAdd(mUrls1, "1", "", type, userid, ut,
                mobilename, schid, classids, daliy)
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject js = new JSONObject(s);
                            String code = js.getString("code");
                            String result = js.getString("result");
                            if (code.equals("0") || code.equals("201")) {
                                // info is built from the call's arguments and carries the local
                                // values until the reply fills in the server's.
                                ClassWorkInfo info = new ClassWorkInfo(daliy, serid, datatime,
                                        username, userphoto, isread, ut, image, userid, type,api);
                                if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {
                                    List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(key);
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (serid.equals(datas.get(i).getSerid())) {
                                            datas.remove(i);
                                            try {
                                                JSONArray jsa = new JSONArray(result);
                                                if (jsa.length() > 0) {
                                                    JSONObject jb = (JSONObject) jsa.get(0);
                                                    // Text replies fill SerID, userid and title. No url
                                                    // is read.
                                                    info.setSerid(jb.getString("SerID"));
                                                    info.setUserid(jb.getString("userid"));
                                                    info.setTitle(jb.getString("title"));
                                                    Log.e("解析完成？","yes!!");
                                                }
                                            } catch (Exception e) {
                                                Log.e("异常----》",e.getMessage());
                                            }
                                            // There is no break, so every matching entry is
                                            // replaced by this same object.
                                            datas.add(i, info);
                                        }
                                    }
                                    mRxManage.post("update", "true");
                                }
                            } else {
                                Toast.makeText(UpLoadModuleService.this, "添加失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(UpLoadModuleService.this, "解析失败。。", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Returns the "code" member as text, or null when the reply is not a JSON object or lacks
     * "code". Example: {"code":"0"} gives "0", {"code":201} gives "201" because getString converts
     * numbers, and "error" gives null.
     */
    private static String parseCode(String result) {
        try {
            return new JSONObject(result).getString("code");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将文件内容转为Base64格式
     *
     * @param filePath 文件路径
     * @return Base64字符串
     */
    public String compressData(String filePath) {
        // Replaced by null if an OutOfMemoryError is caught. Callers send whatever comes back.
        String fileData = "OutOfMemoryError";
        // Reads the whole file into one array sized by its length, then encodes it with
        // Base64.DEFAULT, which wraps lines and ends with a newline. Example: a 3-byte file yields
        // 4 Base64 characters followed by "\n".
        File file = new File(filePath);
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(file);
            // An array too large for the heap throws OutOfMemoryError, which the last catch turns
            // into null.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            // Closing here and again in finally does no harm, because a second close on a
            // FileInputStream does nothing.
            inputFile.close();
            fileData = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file returns the literal text "FileNotFoundException" instead of data.
            // Read errors and memory failures return null.
            fileData = "FileNotFoundException";
        }  catch (IOException e) {
            e.printStackTrace();
            fileData = null;
        }catch (OutOfMemoryError error){
            error.printStackTrace();
            fileData = null;
        } finally {
            // Closes the stream on every exit path where it was opened.
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileData;
    }


    /**
     * Releases RxManage and cancels the chains held in mCompositeSubscription. Once unsubscribed,
     * an RxJava 1 CompositeSubscription unsubscribes anything added later, so chains that later
     * starts of this instance add to it are cancelled at once.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        mRxManage.clear();
        mCompositeSubscription.unsubscribe();
        return super.onUnbind(intent);
    }
}
