/*
 * Read and comment requests for the class modules. Each one posts a multipart form to a named
 * .ashx endpoint through the shared ApiService. The list fetches hand the raw reply to
 * IJsonFormatImpl and emit its Boolean result. The two comment methods parse the reply themselves,
 * append the new comment to its parent row in Realm, and emit whether that happened. getMarkGrowth
 * emits the label strings directly. Every method returns an Observable that does nothing until
 * subscribed, makes its request on the io scheduler and delivers on the main thread.
 */
package com.elterel.hy.newBell.Modular.Model;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassCircleCommentBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkCommentBean;
import com.elterel.hy.newBell.Utils.JSON.IJsonFormatImpl;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.socks.library.KLog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModularModelImpl implements IModularModel {

    /**
     * All three fields are filled when the object is built. userInfo keeps the reference obtained
     * at that moment and supplies the school, class and role for every request below.
     */
    private ApiService apiService = BellSchApplication.getInstance().getApiService();
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private IJsonFormatImpl jsonFormat = IJsonFormatImpl.shareInstance();

    @Override
    public Observable<Boolean> getHonor(final String page, final String top) {


        // t is "2" here, and top and pageindex are sent as given. The same page and top also go to
        // jsonHonor, whose result is the emitted value.
        return apiService.postRequestWithUrl("ClassHonors.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {
                        return jsonFormat.jsonHonor(json, page, top, false);
                    }
                });
    }



    @Override
    public Observable<Boolean> getClassNotice(final String page, final String top) {
        // Same request and parse pattern as getHonor, against the announcement endpoint and
        // handled by jsonClassNotice.
        return apiService.postRequestWithUrl("ClassAnnouncement.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return jsonFormat.jsonClassNotice(s, page, top, false);
                    }
                });

    }

    @Override
    public Observable<Boolean> getClassTeacher() {
        // No paging: only school, class and the role-based user id are sent, and jsonClassTeacher
        // decides the result.
        return apiService.postRequestWithUrl("ClassTeaching.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo))
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return jsonFormat.jsonClassTeacher(s, false);
                    }
                });
    }

    @Override
    public Observable<Boolean> getClassWork(final String page, final String top) {


        // Sends only school, class and paging with t "1", with no user id part, and jsonClassWork
        // parses the page.
        return apiService.postRequestWithUrl("ClassActivities.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return jsonFormat.jsonClassWork(s, page, top, false);
                    }
                });
    }


    /**
     * 班级作业评论
     */
    @Override
    public Observable<Boolean> commentClassWork(final String serID, String prUserID, final String preSerID, final String content) {

        // TypeID follows preSerID: "0" sends "1", and any other value, for example "37", sends
        // "2". The same test later sets the stored comment type.
        return apiService.postRequestWithUrl("ClassActivities.ashx",
                MultipartBody.Part.createFormData("t", "4"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("senduserid", prUserID),
                MultipartBody.Part.createFormData("AcSerID", serID),
                MultipartBody.Part.createFormData("PreSerID", preSerID),
                MultipartBody.Part.createFormData("ReMsg", content),
                MultipartBody.Part.createFormData("TypeID", preSerID.equals("0") ? "1" : "2")

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {
                        // Stays false when code is not "200", when result is empty, or when a
                        // JSONException is thrown.
                        Boolean isCommentSuccess = false;
                        try {
                            JSONObject alljo = new JSONObject(json);
                            if (alljo.getString("code").equals("200")) {
                                JSONArray dataArr = alljo.getJSONArray("result");

                                // Only the first element of result is turned into a comment; any
                                // further elements are ignored.
                                if (dataArr.length() > 0) {
                                    JSONObject cjo = dataArr.getJSONObject(0);

                                    final ClassWorkCommentBean commentBean = new ClassWorkCommentBean();
                                    commentBean.realmSet$serID(cjo.getString("SerID"));
                                    commentBean.realmSet$userID(cjo.getString("UserSerID"));
                                    commentBean.realmSet$userName(cjo.getString("UserName"));
                                    commentBean.realmSet$userType(cjo.getString("UserType"));
                                    // The message text is passed through DecodeUtil.getUtf8Str
                                    // before it is stored.
                                    commentBean.realmSet$content(DecodeUtil.getUtf8Str(cjo.getString("ReMsg")));
                                    // The comment keeps the server's EditTime, converted by
                                    // DateUtil.formatDate.
                                    commentBean.realmSet$date(DateUtil.formatDate(cjo.getString("EditTime")));
                                    commentBean.realmSet$reUserID(cjo.getString("SendSerID"));
                                    commentBean.realmSet$reUserName(cjo.getString("SendUserName"));
                                    commentBean.realmSet$reUserType(cjo.getString("SendUserType"));
                                    commentBean.realmSet$preID(cjo.getString("PreSerID"));
                                    // Stored type mirrors the TypeID sent: preSerID "0" gives 0,
                                    // any other value gives 1.
                                    commentBean.realmSet$type(preSerID.equals("0") ? 0 : 1);

                                    // The Realm is opened on the thread this map runs on, which is
                                    // the main thread here, and closed in finally.
                                    Realm realm = Realm.getDefaultInstance();
                                    try {
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // The parent row is looked up by the serID passed
                                                // in. Adding the new bean to its managed comment
                                                // list stores the comment in Realm as part of the
                                                // same transaction.
                                                ClassWorkBean bean = realm.where(ClassWorkBean.class).equalTo("serID", serID).findFirst();
                                                bean.realmGet$commentBeens().add(commentBean);
                                            }
                                        });
                                    } finally {
                                        realm.close();
                                    }

                                    // Set only after the transaction finishes. An exception other
                                    // than JSONException from the transaction skips this line and
                                    // reaches the subscriber as an error.
                                    isCommentSuccess = true;

                                }
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged, and false is emitted.
                            KLog.e(e.getMessage());

                        }

                        return isCommentSuccess;
                    }
                });

    }

    /**
     * 班级圈评论
     */
    @Override
    public Observable<Boolean> commentClassCircle(final String serID, String prUserID, final String reUserName,
                                                  final String preSerID, final String content) {


        // Same flow as commentClassWork, but the circle endpoint names its parts reUserid, serid,
        // ParentID and Msg. It also sends both user names, the sender's picked by role as in
        // getUserID.
        return apiService.postRequestWithUrl("ClassStaticList.ashx",
                MultipartBody.Part.createFormData("t", "4"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("reUserid", prUserID),
                MultipartBody.Part.createFormData("serid", serID),
                MultipartBody.Part.createFormData("ParentID", preSerID),
                MultipartBody.Part.createFormData("Msg", content),
                MultipartBody.Part.createFormData("UserName", userInfo.getUserType().equals("T") ? userInfo.getUsername() : CacheData.stuInfo.getStuName()),
                MultipartBody.Part.createFormData("ReUserName",  reUserName)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {
                        // False unless a "200" reply with at least one result is saved locally.
                        Boolean isCommentSuccess = false;
                        try {
                            JSONObject alljo = new JSONObject(json);
                            if (alljo.getString("code").equals("200")) {
                                JSONArray dataArr = alljo.getJSONArray("result");
                                if (dataArr.length() > 0) {
                                    JSONObject cjo = dataArr.getJSONObject(0);

                                    final ClassCircleCommentBean commentBean = new ClassCircleCommentBean();
                                    commentBean.realmSet$serID(cjo.getString("SerID"));
                                    // Field names differ from the class work reply: UserID,
                                    // ReplyMemo and ReUsername here, with no user types.
                                    commentBean.realmSet$userID(cjo.getString("UserID"));
                                    commentBean.realmSet$userName(cjo.getString("UserName"));
                                    commentBean.realmSet$content(DecodeUtil.getUtf8Str(cjo.getString("ReplyMemo")));
                                    // The device's current time is stored rather than a time from
                                    // the reply.
                                    commentBean.realmSet$date(new Date()) ;
                                    commentBean.realmSet$reUserID( cjo.getString("ReUserID"));
                                    commentBean.realmSet$reUserName(cjo.getString("ReUsername"));
                                    commentBean.realmSet$preID(cjo.getString("ParentID"));
                                    // preSerID "0" gives type 0, any other value gives 1.
                                    commentBean.realmSet$type(preSerID.equals("0") ? 0 : 1);

                                    Realm realm = Realm.getDefaultInstance();
                                    try {
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // The comment is appended to the circle row found by
                                                // serID inside the transaction.
                                                ClassCircleBean bean = realm.where(ClassCircleBean.class).equalTo("serID", serID).findFirst();
                                                bean.realmGet$commentBeanRealmList().add(commentBean);
                                            }
                                        });
                                    } finally {
                                        realm.close();
                                    }

                                    isCommentSuccess = true;

                                }
                            }

                        } catch (JSONException e) {
                            // On a parse error the exception is logged and false is emitted.
                            KLog.e(e.getMessage());
                        }
                        return isCommentSuccess;
                    }
                });

    }


    @Override
    public Observable<Boolean> getClassCircle(final String page, final String top) {


        // Same paging request as the other list fetches, parsed by jsonClassCircle.
        return apiService.postRequestWithUrl("ClassStaticList.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return jsonFormat.jsonClassCircle(s, page, top, false);
                    }
                });
    }

    /**
     * 获得成长纪录
     */

    @Override
    public Observable<Boolean> getGrowth(final String page, final String top, final String stuID) {

        // userid here is the stuID argument, not the role-based id, and no classid is sent. stuID
        // is also passed to jsonGrowth with the paging values.
        return apiService.postRequestWithUrl("StuGrowthRecord.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("userid", stuID),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {

                        return jsonFormat.jsonGrowth(json, page, top, false, stuID);

                    }
                });

    }


    /**
     * 获得成长标签
     */
    @Override
    public Observable<List<String>> getMarkGrowth() {

        // Unlike the other fetches, map comes before observeOn, so the reply is parsed on the io
        // thread and only the list is delivered on the main thread.
        return apiService.postRequestWithUrl("StuGrowthRecord.ashx",
                MultipartBody.Part.createFormData("t", "5"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String json) {
                        // A reply without code "200" emits an empty list rather than an error.
                        List<String> list = new ArrayList<>();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getString("code").equals("200")) {
                                JSONArray ja = jo.getJSONArray("result");
                                // Each array element is read as a string in order. A JSONException
                                // partway through emits the labels already collected.
                                for (int i = 0; i < ja.length(); i++) {
                                    list.add(ja.getString(i));
                                }

                            }

                        } catch (JSONException e) {
                            KLog.e(e.getMessage());
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获得成长等级
     */

    @Override
    public Observable<Boolean> getRankGrowth(final int modeType) {

        // modeType is not sent to the server; it is only passed to jsonGrowthRank along with the
        // reply.
        return apiService.postRequestWithUrl("StuGrowthRecord.ashx",
                MultipartBody.Part.createFormData("t", "4"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {
                        return jsonFormat.jsonGrowthRank(json, modeType);
                    }
                });
    }




    //当前情况下的userID ,这里要区分角色 根据角色返回
    private String getUserID(UserInfo userInfo) {
        // A user type of exactly "T" uses the account id; any other type uses the cached student's
        // id from CacheData.stuInfo.
        return userInfo.getUserType().equals("T") ?
                userInfo.getUserId() : CacheData.stuInfo.getStuId();
    }


}
