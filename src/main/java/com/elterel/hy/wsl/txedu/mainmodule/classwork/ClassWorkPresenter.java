/*
 * Presents a class activity feed: it loads posts page by page from a server endpoint, turns the
 * JSON into ClassWorkInfo objects with praiser names and a flat list of comments and replies, and
 * keeps the first page in ModuleCache under the static key. Handlers registered in init react to
 * bus events from list items (delete, like, comment, reply, share, update) and report results back
 * through mView or as "update_item", "delete_item" and "empty" posts on mRxManage. A comment or
 * reply event stores its target (classworkInfo, serID, sendUserID, preid, typeid), and sendCommit
 * later reads it, so one of those events must come before sendCommit. initApiUrl sets mUser and
 * mApiUrl, which the request methods read, so it has to run before any of them. When mApiUrl is
 * non-empty, requests go to that address instead of base_url and send the user's older ids.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.bean.ClassWorkBeaninfo;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.RemoveAllClassWorkUnReadBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView, mApiService, mRxManage, addObservable and getString are not declared here and come from
 * BasePresenter, which this presenter extends for the IClassWorkView screen.
 */
public class ClassWorkPresenter extends BasePresenter<IClassWorkView> {
    /**
     * Shared request address. refreshNoRead, query and sendCommit overwrite it, and getObservable
     * reads it, so queryAndUpdate posts to whichever address one of those three set last.
     */
    String url;
    /**
     * Set by the "update" handler to the serid of the last cached item. In this class it is only
     * read by the log line in praise.
     */
    String lateSerID;
    private String mApiUrl;//进入作业栏目会带一个apiurl,如果这里存在值，则使用这个值作为访问地址
    private String mUrlContent;//将ApiUr访问路由过滤出来
    /**
     * Being static, this is evaluated once when the class is initialized, from the user type and
     * class id held in BaseEntity at that moment, for example "class_work" + "T" + the class id.
     * Every cache read and write in this presenter uses this single key.
     */
    public static String key = "class_work" + BaseEntity.BaseBean.mUserInfo.getUserType() + BaseEntity.BaseBean.mUserInfo.getClassId();
    /**
     * 1-based page index: refresh and the "update" handler reset it to 1, and loadMore increments
     * it. query both sends it and checks it to decide whether to use or fill the cache.
     */
    private int mPage = 1;
    private boolean mFirst = true;
    private String serID;  //被评论内容的serid
    private String sendUserID; //被评论者的userID
    private String preid; //回复别人时为被回复评论的serid，否则为0
    private String  typeid; // 1为评论，2为回复
    private int mUpdatePosition = 0;
    private UserInfo mUser;
    private String mSchId;
    private String mClassId;
    /**
     * The event from the latest comment or reply action. sendCommit appends the new comment to its
     * post and refreshes the list row at its index.
     */
    EventUpdateBean<ClassWorkInfo> classworkInfo;
    EventUpdateBean<List<ClassWorkInfo>> classworkInfoDelect;
    /**
     * Incremented once for every post that jsonWork parses and never reset, so it grows with every
     * page loaded.
     */
    int count ;
    @Inject
    public ClassWorkPresenter(@Named("MainApiService") ApiService apiService,
                              RxManage rxManage, Gson gson) {
        super(apiService, rxManage, gson);
        // Registers the bus handlers at construction. They use mView, mUser and mApiUrl only when
        // an event arrives, not when they are registered.
        init();
    }

    private void init() {
        // Shows the confirmation dialog and keeps the event. The request itself is made later
        // through delete.
        mRxManage.on("delete_class_wrok",(data)->{
            mView.showDeleteDialog((EventUpdateBean<List<ClassWorkInfo>>) data );
            classworkInfoDelect = (EventUpdateBean<List<ClassWorkInfo>>) data;
        });
        // Forwards the row index and the post from the event to praise.
        mRxManage.on("like_class_wrok",(data)->{
            EventUpdateBean<ClassWorkInfo> likeEvent = (EventUpdateBean<ClassWorkInfo>) data;
            praise(likeEvent.getI(), likeEvent.getOj());
        });
        // Sets up a top-level comment: the target is the post's serid, the recipient is the post's
        // author, preid is "0" and typeid "1". sendCommit sends these values and uses typeid to
        // choose the display format.
        mRxManage.on("commit_class_wrok",(data)->{
            mView.showCommit();
            classworkInfo = (EventUpdateBean<ClassWorkInfo>)data;
            serID = classworkInfo.getOj().getSerid();
            sendUserID= classworkInfo.getOj().getUserid();
            mUpdatePosition = classworkInfo.getI();
            preid = "0";
            typeid = "1";

        });
        // A reply targets the post's serid, not the comment's own serid, and the comment's serid
        // goes into preid. classworkInfo becomes the replied post, so sendCommit adds the reply
        // to it.
        mRxManage.on("replay_class_wrok",(data)->{
            mView.showCommit();
            classworkInfo = (EventUpdateBean<ClassWorkInfo>) data;
            // The event's tag carries, as text, the index of the replied comment in the post's
            // flat comment list. That list also holds reply entries, because jsonWork places
            // replies right after their comment.
            ClassWorkCommentInfo commentInfo = classworkInfo.getOj().getList().get(Integer.parseInt(classworkInfo.getTag()));
            serID = classworkInfo.getOj().getSerid();
            sendUserID = commentInfo.getSendid();
            preid = commentInfo.getSerid();
            mUpdatePosition = classworkInfo.getI();
            typeid = "2";

        });
        // The local url shadows the url field, so sharing never changes the address that
        // getObservable uses.
        mRxManage.on("share_class_wrok",(obj)->{
            ClassWorkInfo data = (ClassWorkInfo) obj;
            String serid = data.getSerid();
            // getName appends the teacher suffix when the type is "T" and the parent suffix for
            // any other type.
            String sendUseName = getName(data.getUsername(), data.getType());
            String title = data.getTitle();
            String url = Constants_api.SERVER + "/view/homework/apps/share.aspx?id=" + serid;

            // With an api url set, the SERVER part of the share link is swapped for the user's
            // domain name from getDoname, and the result is passed through ImageUtils.getImageUrl.
            if (!TextUtils.isEmpty(mApiUrl)) {
                url = ImageUtils.getImageUrl(url.replace(Constants_api.SERVER,mUser.getDoname()));
            }
            // A post whose filetype is "2" does not open the share dialog; the view's
            // showNotShareVideo is called instead.
            if (!"2".equals(data.getFiletype())) {
                mView.showShareDialog(url, sendUseName, title,mUser.getSchname());
            } else {
                mView.showNotShareVideo();
            }
        });
        // Resets paging and redraws straight from the cache without a request. A sent post drops
        // the cached entry before posting "update", so without one the first page is fetched
        // again. After the loop, lateSerID is the serid of the last cached item.
        mRxManage.on("update",(data)->{
            mPage = 1;
            KLog.e("刷新本地班级活动，key:"+key);
            List<ClassWorkInfo> datas = ModuleCache.sListCacche.get(key);
            if (datas == null) {
                query();
                return;
            }
            for (ClassWorkInfo work : datas) {
                lateSerID = work.getSerid();
                KLog.e("serid:"+work.getSerid()+"内容"+work.getTitle());
            }
            mView.showClassWork2(datas,1);
        });
    }

    /**
     * 初始化apiUrl，不为空时用它作为请求地址
     *
     * @param apiUrl
     */
    public void initApiUrl(String apiUrl,UserInfo user) {
        // Every request method reads mUser, and delete, praise, query and sendCommit call
        // mApiUrl.length(), so this must be called before any of them.
        mUser = user;
        mApiUrl = apiUrl;
        if (!TextUtils.isEmpty(apiUrl) && apiUrl.split(".com").length > 1) {//路由
            mUrlContent = apiUrl.split(".com")[1];
        }
    }

    /**
     * 刷新消除未读消息
     */
    public void refreshNoRead() {
        // For a parent account ("P"), the student's id and class id from CacheData.stuInfo are
        // sent instead of the parent's own.
        String uid = mUser.getUserId();
        String classid = mUser.getClassId();
        if(mUser.getUserType().equals("P")){
            uid = CacheData.stuInfo.getStuId();
            classid = CacheData.stuInfo.getClassId();
        }
         // This must be assigned before getObservable runs, because getObservable posts to the url
         // field and not to a parameter.
         url = getString(R.string.base_url)+"webapp/apps/schwebappapi.ashx";
        addObservable(getObservable(ParameterUtil.getRefreshNoReadClassWorkStr(uid, mUser.getSchserid(), classid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>(){

                    @Override
                    public void onCompleted() {
                        KLog.e("完成");
                    }
                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                    }

                    @Override
                    public void onNext(String s) {
                        KLog.e(s);
                        // The unread-clear event is posted for any response that arrives, without
                        // checking the response's code. Errors are only logged.
                        EventBus.getDefault().post(new RemoveAllClassWorkUnReadBean());
                    }
                }));
    }

    /**
     * Sends action "5" for the given serid to base_url or to mApiUrl. A null response is ignored,
     * a code other than "0" shows the server error text, and a parse failure shows a generic
     * failure toast.
     */
    public void delete(int position, String serid) {
        String url = getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
        if (mApiUrl.length()!=0) {
            url = mApiUrl ;
        }
        mApiService.requestByClassWorkDelect(url, "5", serid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                if (s != null) {
                    try {
                        JSONObject js = new JSONObject(s);
                        if (js.getString("code").equals("0")) {
                            // Uses the same threshold of 5 that query uses to decide whether to
                            // trust the cache. Only positions inside the cached first page are
                            // removed from it.
                            List<ClassWorkInfo> cached = ModuleCache.sListCacche.get(key);
                            if (cached != null && cached.size()>=5 && position < cached.size()) {
                                cached.remove(position);
                            }

                            // "delete_item" is posted on every success, including when the cache
                            // was not touched because it was short or the position was beyond it.
                            mRxManage.post("delete_item", position);
                        } else {
                            mView.showToast(getString(R.string.delete_error));
                        }
                    } catch (Exception e) {
                        mView.showToast("删除失败！！");
                    }
                }

            }
        });


    }

    /**
     * 点赞
     */
    private void praise(int position, ClassWorkInfo classWork) {
        // Sends action "4". For a parent, the student's id and name are sent. With an api url set,
        // the older ids (getOlderUserId, or getStuOlderId for a parent) and the api url are used
        // instead. The last argument is "T" for teachers and "S" for every other user type. On
        // code "0" the praiser's name is appended to the post in memory and the row is refreshed;
        // on any other code the server's msg is shown.
        KLog.e("长度是多少："+lateSerID+"classwork:"+classWork.getSerid());
            String serid = classWork.getSerid();
            String senduserid = classWork.getUserid();
            String userid = mUser.getUserId();
            String schid = mUser.getSchserid();
            String classid = mUser.getClassId();
            String userName = mUser.getUsername();
            String url = getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
            if(mUser.getUserType().equals("P")){
                userid = CacheData.stuInfo.getStuId();
                userName = CacheData.stuInfo.getStuName();
            }
            if (mApiUrl.length() != 0) {
                userid = mUser.getOlderUserId();
                url = mApiUrl;
                if(mUser.getUserType().equals("P")){
                    userid = CacheData.stuInfo.getStuOlderId();
                }
            }
            mApiService.requestByClassWorkGood(url, "4", schid, classid, userid, senduserid, serid, userName, "", mUser.getUserType().equals("T") ? "T" : "S")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showToast(getString(R.string.exception_network_connection));
                        }

                        @Override
                        public void onNext(String s) {
                            if (s != null) {
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String code = js.getString("code");
                                    String result = js.getString("result");
                                    String msg = js.getString("msg");
                                    if (code.equals("0")) {
                                        try {
                                            // The response's result is a JSON array whose first
                                            // element describes the new praiser. If it cannot be
                                            // parsed, only the name is skipped, and the row is
                                            // still refreshed below.
                                            JSONObject jb = (JSONObject) new JSONArray(result).get(0);
                                            String pusername = jb.getString("TeaName");
                                            String puserphoto = jb.getString("userphoto");
                                            String pusertype = jb.getString("UserType");
                                            if (pusertype.equals("T")) {
                                                pusername = pusername + "老师";
                                            } else {
                                                pusername = pusername + "家长";
                                            }
                                            String name = "";
                                            // Names are joined with a full-width comma. For
                                            // example, an existing "A老师" plus a new parent "B"
                                            // becomes "A老师，B家长".
                                            if(!classWork.getPraiserPeople().equals("")){
                                                name = classWork.getPraiserPeople()+"，";
                                            }
                                            classWork.setPraiserPeople(name + pusername);
                                        } catch (Exception e) {
                                            Log.e("点赞解析异常。。",e.getMessage());
                                        }

                                        mRxManage.post("update_item", new UpDateData<>(position, classWork));
                                    } else {
                                        mView.showToast(msg);
                                    }
                                } catch (Exception e) {
                                    Log.e("点赞异常--->",e.getMessage());
                                }
                            }
                        }
                    });
    }

    /**
     * Loads one page of posts for mPage. For a parent, the student's class and school are used.
     * The page is served from the cache only when mPage is 1 and at least 5 posts are cached.
     * Otherwise it requests action "2" with "5" and the page number, and on failure posts "empty".
     */
    private void query() {
        String classid = mUser.getClassId();
        String schid = mUser.getSchserid();

        if(mUser.getUserType().equals("P")){
            classid = CacheData.stuInfo.getClassId();
            schid = CacheData.stuInfo.getSchserId();
        }
        url = getString(R.string.base_url)+"webapp/apps/ClassactivityMent.ashx";
        if (mApiUrl.length()!=0) {
            url = mApiUrl ;
        }
        KLog.e("保存数据的key："+ key );
        // A cached first page with fewer than 5 posts is ignored and fetched again, so a short
        // class feed always goes to the server.
        if (mPage == 1 && ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size()>=5 ) {
            mView.showClassWork2(ModuleCache.sListCacche.get(key), mPage);
            return;
        }
        mApiService.requestByClassWorkList(url, "2", schid, classid, "5", mPage + "")
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    // This map runs after observeOn(mainThread), so jsonWork parses the response
                    // on the main thread. mPage is read when the response arrives, not when the
                    // request was sent.
                    List<ClassWorkInfo> datas = ResultUtils.getListResult(s, jsonWork(s));
                    // Only page 1 is cached, and it replaces whatever list was stored under key
                    // before.
                    if (mPage == 1) ModuleCache.sListCacche.put(key, datas);
                    return datas;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClassWorkInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRxManage.post("empty", "");
                    }

                    @Override
                    public void onNext(List<ClassWorkInfo> classWorkInfos) {
                        mView.showClassWork2(classWorkInfos, mPage);
                    }
                });
    }

    /**
     * Accepts at most 250 UTF-16 characters, and rejects any text containing a character from the
     * set below. For example, "hello, world" is rejected for its ASCII comma and "你好！" for its
     * full-width "！", while "好的?" passes.
     */
    public void sendCommit(String content){
        if(content.length()>250){
            mView.showToast("文字超出最大字数...");
        }else {
            String limitEx = "[`~@#$%^&*()+=|{}':;',\\[\\].<>/~！@#￥%……&*（）——|{}【】‘”“’]";
            Pattern pattern = Pattern.compile(limitEx);
            Matcher m = pattern.matcher(content);
            if (m.find()){
                mView.showToast("不允许有特殊字符...");
            }else {
                String userid = mUser.getUserId();
                String schid = mUser.getSchserid();
                String classid = mUser.getClassId();
                if(mUser.getUserType().equals("P")){
                    userid = CacheData.stuInfo.getStuId();
                }
                // With an api url set, the older ids and the api url are used; otherwise the
                // current ids and the base_url endpoint. Both branches overwrite the shared url
                // field.
                if (mApiUrl.length()!=0) {
                    userid = mUser.getOlderUserId();
                    url = mApiUrl ;
                    Log.e("----班级活动----",url);
                    if(mUser.getUserType().equals("P")){
                        userid = CacheData.stuInfo.getStuOlderId();
                    }
                }else {
                    userid = mUser.getUserId();
                    if(mUser.getUserType().equals("P")){
                        userid = CacheData.stuInfo.getStuId();
                    }
                    url = getString(R.string.base_url) + "webapp/apps/ClassactivityMent.ashx";
                }
                // Sends action "3" with the target from the last comment or reply event.
                // classworkInfo is read again in the response, so calling this before any such
                // event has no post to add to.
                mApiService.requestByClassWorkCommit(url,"3",userid,sendUserID,serID,preid,typeid,content,"","",schid,classid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.stopLoading();
                                mView.showToast(getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void onNext(String s) {
                                // The loading state is stopped both on a response and on a network
                                // error.
                                mView.stopLoading();
                                try {
                                    JSONObject js = new JSONObject(s);
                                    String code = js.getString("code");
                                    String success = js.getString("msg");
                                    String result = js.getString("result");
                                    Log.e("youzhi--->",result);
                                    if (code.equals("0")) {
                                        JSONArray jsa = new JSONArray(result);
                                        if (jsa.length() != 0) {
                                            for (int n = 0; n < jsa.length(); n++) {
                                                ClassWorkCommentInfo commentInfo1 = new ClassWorkCommentInfo();
                                                JSONObject cjo1 = (JSONObject) jsa.get(n);
                                                String serid = cjo1.getString("SerID");
                                                String preserid = cjo1.getString("PreSerID");
                                                String senduserid = cjo1.getString("UserSerID");
                                                String sendusername = cjo1.getString("UserName");
                                                String sendusertype = cjo1.getString("UserType");
                                                if (sendusertype.equals("T")) {
                                                    sendusername = sendusername + "老师";
                                                } else {
                                                    sendusername = sendusername + "家长";
                                                }
                                                String sendserid = cjo1.getString("SendSerID");
                                                String rusername = cjo1.getString("SendUserName");
                                                String rusertype = cjo1.getString("SendUserType");
                                                if (rusertype.equals("T")) {
                                                    rusername = rusername + "老师";
                                                } else {
                                                    rusername = rusername + "家长";
                                                }
                                                String rcontent = cjo1.getString("ReMsg");
                                                String rcomment;
                                                // A reply is formatted as "sender回复receiver：text"
                                                // and a comment as "sender：text". For example,
                                                // teacher "A" replying to parent "B" with "hi" gives
                                                // "A老师回复B家长：hi".
                                                if(typeid.equals("2")){
                                                    rcomment = sendusername +"回复"+rusername+"："+ rcontent;
                                                }else {
                                                    rcomment = sendusername + "："+ rcontent;
                                                }
                                                // Unlike the reply entries built in jsonWork, this
                                                // entry keeps the response's own SerID rather than
                                                // PreSerID.
                                                commentInfo1.setSerid(serid);
                                                commentInfo1.setSendid(senduserid);
                                                commentInfo1.setCommentStr(rcomment);
                                                // The new comment is appended in memory to the post
                                                // from the last commit or reply event before the list
                                                // item is refreshed.
                                                classworkInfo.getOj().getList().add(commentInfo1);
                                            }
                                        }
                                        // The row is refreshed even when the result array is
                                        // empty, using the index stored in the event.
                                        mRxManage.post("update_item", new UpDateData<>(classworkInfo.getI(), classworkInfo.getOj()));
                                    } else {
                                        mView.showToast(success);
                                        Log.e("班级活动评论解析异常！","");
                                    }
                                } catch (Exception e) {
                                    Log.e("评论出现异常-->",e.getMessage());
                                    mView.showToast("评论显示异常...");
                                }
                            }
                        });
            }
        }
    }

    /**
     * 更新某一个item的点赞评论等
     *
     * @param updatePosition
     */
    public void queryWithPosition(int updatePosition) {
        // With a PAGE_SIZE of 10, position 25 gives page 25 / 10 + 1 = 3 and index 25 % 10 = 5.
        // Position 0 gives page 1 and index 0.
        int page = updatePosition / Constants.PAGE_SIZE + 1;
        // Page 0 only comes from a negative position. For example, -10 gives -10 / 10 + 1 = 0,
        // which is raised to 1.
        if (page == 0) page = 1;
        int position = updatePosition % Constants.PAGE_SIZE;
        queryAndUpdate(updatePosition, page, position);
    }

    /**
     * Fetches the given page again through getObservable, so it posts to the url field as last
     * set. It parses the response with JsonData and posts "update_item" with the element at index
     * position of the parsed list, paired with the original updatePosition.
     */
    public void queryAndUpdate(int updatePosition, int page, int position) {
        String classid = mUser.getClassId();
        String schid = mUser.getSchserid();
        if(mUser.getUserType().equals("P")){
            classid = CacheData.stuInfo.getClassId();
            schid = CacheData.stuInfo.getSchserId();
        }
        // For a parent, the student's class and school ids go into the request body.
        getObservable(ParameterUtil.getClassWorkStr(classid, schid, page + ""))
                .map(s -> ResultUtils.getListResult(s, JsonData(s)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClassWorkBeaninfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRxManage.post("empty", "");
                    }

                    @Override
                    public void onNext(List<ClassWorkBeaninfo> classWorkInfos) {
                        // Drops the cached first page whenever mPage is 1, so the next page-1
                        // load fetches it again.
                        if (mPage == 1) ModuleCache.sListCacche.remove(key);
                        mRxManage.post("update_item", new UpDateData<>(updatePosition, classWorkInfos.get(position)));
                    }
                });
    }

    /**
     * Wraps the request text in a body with RequestBodyUtil and posts it to the url field on the
     * io scheduler. Callers observe on the main thread themselves.
     */
    private Observable<String> getObservable(String request) {
        RequestBody body = RequestBodyUtil.getStringBody(request);

        return mApiService.requestByclassWork(url, body).subscribeOn(Schedulers.io());
    }


    /**
     * A null or unknown type gets the parent suffix, because "T".equals(type) is false for it.
     */
    private String getName(String name, String type) {
        return name + ("T".equals(type) ? "老师" : "家长");
    }


    /**
     * Parses the {code, result, msg} envelope. result is itself a JSON string holding a "post"
     * array string, and each post becomes a ClassWorkInfo. A code other than "0" gives an empty
     * list. A JSONException from any missing key stops parsing and returns the posts completed so
     * far, because each post is added only after it has been fully built.
     */
    private List<ClassWorkInfo> jsonWork(String result){
        List<ClassWorkInfo> list = new ArrayList<>();
        Log.e("开始解析----》",result);
        try {
            JSONObject js = new JSONObject(result);
            String code = js.getString("code");
            String ret = js.getString("result");
            String msg = js.getString("msg");
            if (code.equals("0")) {
                JSONObject nn = new JSONObject(ret);
                String post = nn.getString("post");

                JSONArray jsa = new JSONArray(post);
                if (jsa.length() != 0) {
                    for (int i = 0; i < jsa.length(); i++) {
                        count ++;
                        ClassWorkBeaninfo info = new ClassWorkBeaninfo();
                        List<ClassWorkCommentInfo> commentlist = new ArrayList<>();
                        JSONObject jo = (JSONObject) jsa.get(i);
                        ClassWorkInfo classWorkInfo = new ClassWorkInfo();
                        String serid = jo.getString("SerID");
                        String userid = jo.getString("userid");
                        String type = jo.getString("type");
                        String title = jo.getString("title");
                        String time = jo.getString("datetime");
                        String fileType = jo.getString("Modular");
                        String url = jo.getString("url");
                        String userphoto = jo.getString("TeaPhoto");
                        String username = jo.getString("TeaName");
                        classWorkInfo.setSerid(serid);
                        classWorkInfo.setUserid(userid);
                        classWorkInfo.setType(type);
                        classWorkInfo.setTitle(title);
                        classWorkInfo.setTime(time);
                        classWorkInfo.setFiletype(fileType);
                        classWorkInfo.setUrl(url);
                        classWorkInfo.setUserphoto(userphoto);
                        classWorkInfo.setUsername(username);
                        // Every parsed post carries the current mApiUrl, so the item can tell
                        // which address it was loaded from.
                        classWorkInfo.setApiUrl(mApiUrl);
                        String praisePeople = "";
                        JSONArray prlist = jo.getJSONArray("prlist");
                        if (prlist.length() != 0) {
                            for (int j = 0; j < prlist.length(); j++) {
                                JSONObject pjo = (JSONObject) prlist.get(j);
                                String pusername = pjo.getString("TeaName");
                                String puserphoto = pjo.getString("userphoto");
                                String pusertype = pjo.getString("UserType");
                                if (pusertype.equals("T")) {
                                    pusername = pusername + "老师";
                                } else {
                                    pusername = pusername + "家长";
                                }
                                // The first praiser starts the string and each later one is added
                                // after "，". For example, three praisers give "X老师，Y家长，Z家长".
                                if(j==0){
                                    praisePeople = pusername;
                                }else {
                                    praisePeople = praisePeople+"，"+pusername;
                                }

                            }
                        }
                        classWorkInfo.setPraiserPeople(praisePeople);

                        // Comments are flattened: each top-level comment is added, followed
                        // straight away by its replies from its "aclist1", so one list keeps the
                        // thread order for display.
                        JSONArray aclist = jo.getJSONArray("aclist");
                        if (aclist.length() != 0) {
                            for (int m = 0; m < aclist.length(); m++) {
                                ClassWorkCommentInfo commentInfo = new ClassWorkCommentInfo();
                                JSONObject cjo = (JSONObject) aclist.get(m);
                                String cserid = cjo.getString("SerID");
                                String cuserid = cjo.getString("UserSerID");
                                String cusername = cjo.getString("UserName");
                                String cusertype = cjo.getString("UserType");
                                String content = cjo.getString("ReMsg");

                                if (cusertype.equals("T")) {
                                    cusername = cusername + "老师";
                                } else {
                                    cusername = cusername + "家长";
                                }
                                String comment = cusername + "：" + content;
                                commentInfo.setSerid(cserid);
                                commentInfo.setSendid(cuserid);
                                commentInfo.setCommentStr(comment);
                                commentlist.add(commentInfo);

                                JSONArray aclist1 = cjo.getJSONArray("aclist1");
                                if (aclist1.length() != 0) {
                                    for (int n = 0; n < aclist1.length(); n++) {
                                        ClassWorkCommentInfo commentInfo1 = new ClassWorkCommentInfo();
                                        JSONObject cjo1 = (JSONObject) aclist1.get(n);
                                        // A reply entry stores PreSerID, the id of the comment it
                                        // answers, as its serid. Replying to a reply therefore
                                        // sends that parent comment's id as preid.
                                        String sendSerid = cjo1.getString("PreSerID");
                                        String senduserid = cjo1.getString("UserSerID");
                                        String sendusername = cjo1.getString("UserName");
                                        String sendusertype = cjo1.getString("UserType");
                                        if (sendusertype.equals("T")) {
                                            sendusername = sendusername + "老师";
                                        } else {
                                            sendusername = sendusername + "家长";
                                        }
                                        String sendserid = cjo1.getString("SendSerID");
                                        String rusername = cjo1.getString("SendUserName");
                                        String rusertype = cjo1.getString("SendUserType");
                                        if (rusertype.equals("T")) {
                                            rusername = rusername + "老师";
                                        } else {
                                            rusername = rusername + "家长";
                                        }
                                        String rcontent = cjo1.getString("ReMsg");
                                        // Reply entries always use the "sender回复receiver：text"
                                        // format, whatever the reply was sent as.
                                        String rcomment = sendusername +"回复"+rusername+"："+ rcontent;
                                        commentInfo1.setSerid(sendSerid);
                                        commentInfo1.setSendid(senduserid);
                                        commentInfo1.setCommentStr(rcomment);
                                        commentlist.add(commentInfo1);
                                    }
                                }
                            }
                        }
                        classWorkInfo.setList(commentlist);
                        list.add(classWorkInfo);

                    }
                }
            } else {
                Log.e("出错了------》","jdskjskdjldjldjlsdj");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }
    /**
     * Parses the same envelope and fields as jsonWork, but wraps the posts in ClassWorkBeaninfo
     * objects, one per post, for queryAndUpdate.
     */
    private List<ClassWorkBeaninfo> JsonData(String result) {
        List<ClassWorkBeaninfo> beaninfo = new ArrayList<>();
        List<ClassWorkInfo> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(result);
            String code = js.getString("code");
            String ret = js.getString("result");
            String msg = js.getString("msg");
            if (code.equals("0")) {
                JSONObject nn = new JSONObject(ret);
                String post = nn.getString("post");

                JSONArray jsa = new JSONArray(post);
                if (jsa.length() != 0) {
                    Log.e("走了没有---》","zou a  ");
                    for (int i = 0; i < jsa.length(); i++) {
                        ClassWorkBeaninfo info = new ClassWorkBeaninfo();
                        List<ClassWorkCommentInfo> commentlist = new ArrayList<>();
                        JSONObject jo = (JSONObject) jsa.get(i);
                        ClassWorkInfo classWorkInfo = new ClassWorkInfo();
                        String serid = jo.getString("SerID");
                        String userid = jo.getString("userid");
                        String type = jo.getString("type");
                        String title = jo.getString("title");
                        String time = jo.getString("datetime");
                        String fileType = jo.getString("Modular");
                        String url = jo.getString("url");
                        String userphoto = jo.getString("TeaPhoto");
                        String username = jo.getString("TeaName");
                        classWorkInfo.setSerid(serid);
                        classWorkInfo.setUserid(userid);
                        classWorkInfo.setType(type);
                        classWorkInfo.setTitle(title);
                        classWorkInfo.setTime(time);
                        Log.e("有值没有---》",time);
                        classWorkInfo.setFiletype(fileType);
                        classWorkInfo.setUrl(url);
                        classWorkInfo.setUserphoto(userphoto);
                        classWorkInfo.setUsername(username);
                        classWorkInfo.setApiUrl(mApiUrl);
                        String praisePeople = "";
                        JSONArray prlist = jo.getJSONArray("prlist");
                        if (prlist.length() != 0) {
                            for (int j = 0; j < prlist.length(); j++) {
                                JSONObject pjo = (JSONObject) prlist.get(j);
                                String pusername = pjo.getString("TeaName");
                                String puserphoto = pjo.getString("userphoto");
                                String pusertype = pjo.getString("UserType");
                                if (pusertype.equals("T")) {
                                    pusername = pusername + "老师";
                                } else {
                                    pusername = pusername + "家长";
                                }
                                if(j==0){
                                    praisePeople = pusername;
                                }else {
                                    praisePeople = praisePeople+"，"+pusername;
                                }

                            }
                        }
                        classWorkInfo.setPraiserPeople(praisePeople);

                        JSONArray aclist = jo.getJSONArray("aclist");
                        if (aclist.length() != 0) {
                            for (int m = 0; m < aclist.length(); m++) {
                                ClassWorkCommentInfo commentInfo = new ClassWorkCommentInfo();
                                JSONObject cjo = (JSONObject) aclist.get(m);
                                String cserid = cjo.getString("SerID");
                                String cuserid = cjo.getString("UserSerID");
                                String cusername = cjo.getString("UserName");
                                String cusertype = cjo.getString("UserType");
                                String content = cjo.getString("ReMsg");

                                if (cusertype.equals("T")) {
                                    cusername = cusername + "老师";
                                } else {
                                    cusername = cusername + "家长";
                                }
                                String comment = cusername + "：" + content;
                                commentInfo.setSerid(cserid);
                                commentInfo.setSendid(cuserid);
                                commentInfo.setCommentStr(comment);
                                commentlist.add(commentInfo);

                                JSONArray aclist1 = cjo.getJSONArray("aclist1");
                                if (aclist1.length() != 0) {
                                    for (int n = 0; n < aclist1.length(); n++) {
                                        ClassWorkCommentInfo commentInfo1 = new ClassWorkCommentInfo();
                                        JSONObject cjo1 = (JSONObject) aclist1.get(n);
                                        String sendSerid = cjo1.getString("PreSerID");
                                        String senduserid = cjo1.getString("UserSerID");
                                        String sendusername = cjo1.getString("UserName");
                                        String sendusertype = cjo1.getString("UserType");
                                        if (sendusertype.equals("T")) {
                                            sendusername = sendusername + "老师";
                                        } else {
                                            sendusername = sendusername + "家长";
                                        }
                                        String sendserid = cjo1.getString("SendSerID");
                                        String rusername = cjo1.getString("SendUserName");
                                        String rusertype = cjo1.getString("SendUserType");
                                        if (rusertype.equals("T")) {
                                            rusername = rusername + "老师";
                                        } else {
                                            rusername = rusername + "家长";
                                        }
                                        String rcontent = cjo1.getString("ReMsg");
                                        String rcomment = sendusername +"回复"+rusername+"："+ rcontent;
                                        commentInfo1.setSerid(sendSerid);
                                        commentInfo1.setSendid(senduserid);
                                        commentInfo1.setCommentStr(rcomment);
                                        commentlist.add(commentInfo1);
                                    }
                                }
                            }
                        }
                        classWorkInfo.setList(commentlist);
                        list.add(classWorkInfo);
                        // list is created once outside the loop, so every bean gets the same list
                        // object. After parsing, each bean's classinfo holds all the posts of the
                        // page, not just its own.
                        info.setClassinfo(list);
                        beaninfo.add(info);

                    }
                }
            } else {
                // A code other than "0" returns an empty list, so the get(position) in
                // queryAndUpdate has nothing to read.
                Log.e("出错了------》","jdskjskdjldjldjlsdj");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beaninfo;
    }
    /**
     * Pages after the first always go to the server and never touch the cache. mPage advances
     * before the request, and a failed request posts "empty" without changing it.
     */
    public void loadMore() {
        mPage++;
        query();
    }


    /**
     * Resetting to page 1 lets query serve the cache, so a refresh reaches the server only when
     * fewer than 5 posts are cached.
     */
    public void refresh() {
        mPage = 1;
        query();
    }

    /**
     * 检查录音、相机和存储权限，有才能进入录制界面
     */
    public void checkPermission() {
        // RxPermissions emits true only when all three permissions are granted. Then the recorder
        // screen opens with mApiUrl; on a denial nothing happens.
        addObservable(RxPermissions.getInstance(BellSchApplication.getInstance())
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mView.goVideoRecorderActivity(mApiUrl);
                    }
                }));

    }

    public boolean canAddClassWork() {
        // Only teacher accounts ("T") may add posts. Parents and all other types get false.
        return mUser.getUserType().equals("T");
    }
}
