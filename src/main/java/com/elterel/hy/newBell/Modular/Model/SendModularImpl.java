/*
 * Saves each new class post locally and then uploads it. Each sendX method reads the form from an
 * Intent, stores a bean in Realm under a temporary serID with status IsUploading, and starts
 * SendModularService with the same fields and the numeric module code carried in the intent flags.
 * Each upLoadX method posts a multipart form on the io scheduler and pulls the server's ID from
 * the JSON reply. Back on the main thread, it either swaps the temporary serID for the server ID
 * and marks Success, or calls uploadFailure to mark Failure. An upload needs a record already
 * stored by the matching send method under the same serID.
 */
package com.elterel.hy.newBell.Modular.Model;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.service.SendModularService;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 类描述：发送模块modelIml，MVP
 */
public class SendModularImpl implements ISendModularModel {
    /**
     * Network client taken from the application on first use; all upload methods and
     * updateIntroduce post through it.
     */
    private ApiService apiService;
    /**
     * Lazily created shared instance; shareInstance fills it, and every later call returns this
     * object.
     */
    public static SendModularImpl present = null;
    /**
     * Realm opened once by shareInstance and reused for every write in this class. Realm instances
     * are tied to the thread that opened them, so the upload callbacks switch to the main thread
     * with observeOn before they write.
     */
    private Realm realm;
    /**
     * Builds the singleton on the first call and opens the default Realm and the ApiService then,
     * so both fields are set before any send or upload method runs; later calls skip the block and
     * return the cached object.
     */
    public static SendModularImpl shareInstance() {
        if (present == null) {
            present = new SendModularImpl();
            present.realm = Realm.getDefaultInstance();
            present.apiService = BellSchApplication.getInstance().getApiService();
        }
        return present;
    }


    //1 班级公告
    @Override
    public void sendClassNotice(Intent intent, Context context, String type) {
        // The Intent carries the form; isSendMsg falls back to false when the extra is absent, and
        // the boxed Boolean is later unboxed in the upload's map step.
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        Boolean isSendMsg = intent.getBooleanExtra("isSendMsg", false);

        UserInfo userInfo = BellSchApplication.getUserInfo();
        // formatUrl calls size() on the list, so the caller must put a "url" extra, which may be
        // empty; an empty list gives an empty string.
        String urlStr = formatUrl(url);
        // Temporary local key made from the current milliseconds plus "T", e.g. 12345 becomes
        // "12345T"; the upload finds the record by this value. Two sends in the same millisecond
        // get the same key, and later lookups then take the first match.
        String serID = String.valueOf(System.currentTimeMillis()) + "T";
        final ClassNoticeBean classNoticeBean = new ClassNoticeBean();
        classNoticeBean.setSerID(serID);
        // "1" for file type and types matches the filetype and types form fields that
        // upLoadClassNotice sends.
        classNoticeBean.setFileType("1");
        classNoticeBean.setTypes("1");
        classNoticeBean.setUserName(userInfo.getUsername());
        classNoticeBean.setClassID(userInfo.getClassId());
        classNoticeBean.setContent(content);
        classNoticeBean.setDate(new Date());
        classNoticeBean.setRead(false);
        classNoticeBean.setSchID(userInfo.getSchserid());
        classNoticeBean.setTitle(title);
        classNoticeBean.setUrl(urlStr);
        classNoticeBean.setUserID(userInfo.getUserId());
        // The record stays IsUploading until the upload callback sets Success or uploadFailure
        // sets Failure.
        classNoticeBean.setSendStatus(SendEum.IsUploading);
        classNoticeBean.setHistory(false);
        classNoticeBean.setSendMsg(isSendMsg);
        // The record is written before the service starts, so the upload callback can find it by
        // serID.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(classNoticeBean);
            }
        });
        Intent intent_service = new Intent(context, SendModularService.class);
        // The module code rides in the intent flags; type must be a decimal string, or parseInt
        // throws NumberFormatException before the service starts.
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID);
        intent_service.putExtra("title", title);
        intent_service.putExtra("content", content);
        intent_service.putExtra("isSendMsg", isSendMsg);
        // getStringArrayListExtra returns an ArrayList, so this cast holds for any list read from
        // the Intent.
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);
        context.startService(intent_service);

    }

    /**
     * Posts a notice and resolves its local record. The reply's parsing is done inline, not by
     * getSerID, because a success must also trigger the optional SMS request, and the ID is read
     * from the lowercase "serid" key.
     */
    @Override
    public void upLoadClassNotice(String title, String content, final String serID, String urlStr, final Boolean isSendMsg, final int type, final UserInfo userInfo) {
        apiService.postRequestWithUrl("ClassAnnouncement.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("title", title),
                MultipartBody.Part.createFormData("imgurl", urlStr),
                MultipartBody.Part.createFormData("content", content),
                MultipartBody.Part.createFormData("filetype", "1"),
                MultipartBody.Part.createFormData("types", "1"))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String serid = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing "code" key makes getString throw JSONException, which the
                            // catch below turns into a null result, so the upload counts as
                            // failed.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray result = (JSONArray) jsonObject.get("result");
                                // Only the first element of the result array is read; an empty
                                // array makes get(0) throw JSONException, caught below.
                                JSONObject jo = (JSONObject) result.get(0);
                                if (isSendMsg) {
                                    KLog.e("需要调用发送短信的接口");
                                    // Runs inside map on the io thread, only after a "200" reply;
                                    // subscribe() is given no handlers, so the SMS request's
                                    // result and errors are not observed. The module code is sent
                                    // as its decimal string, e.g. 1 becomes "1".
                                    apiService.senMsg("33", userInfo.getSchserid(), userInfo.getUserId(), type + "", title, userInfo.getClassId()).subscribe();
                                }
                                serid = jo.getString("serid");
                            } else {
                                KLog.e("发送出错");
                                serid = null;
                            }
                        } catch (JSONException e) {
                            KLog.e("解析出错");
                        }
                        // Null means a non-200 code or a parse error; the subscriber below treats
                        // it as failure.
                        return serid;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        // A non-null value is the server ID extracted above.
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Looks up the record by the temporary serID, then overwrites
                                    // serID with the server ID, so after this the record is found
                                    // only by the server value.
                                    final ClassNoticeBean classNoticeBean = realm.where(ClassNoticeBean.class)
                                            .equalTo("serID", serID)
                                            .findFirst();
                                    classNoticeBean.setSerID(s);
                                    classNoticeBean.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            // The type code picks which bean class uploadFailure updates.
                            uploadFailure(serID, type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or stream errors reach here, not the success handler, and also
                        // mark the record Failure.
                        KLog.e(throwable.getMessage());
                        uploadFailure(serID, type);
                    }
                });
    }

    //家庭作业
    @Override
    public void sendHomeWork(Intent intent, Context context, String type) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        // The "mark" extra is stored as the bean's code type and later sent to the server as the
        // subject field.
        String state = intent.getStringExtra("mark");

        UserInfo userInfo = BellSchApplication.getUserInfo();
        String urlStr = formatUrl(url);
        String serID = String.valueOf(System.currentTimeMillis()) + "T";
        final HomeWorkBean homeWorkBean = new HomeWorkBean();
        homeWorkBean.setSerID(serID);
        homeWorkBean.setUserID(userInfo.getUserId());
        homeWorkBean.setTitle(title);
        homeWorkBean.setUrl(urlStr);
        homeWorkBean.setDate(new Date());
        homeWorkBean.setContent(content);
        homeWorkBean.setRead(false);
        homeWorkBean.setUserName(userInfo.getUsername());
        homeWorkBean.setSchID(userInfo.getSchserid());
        homeWorkBean.setClassID(userInfo.getClassId());
        homeWorkBean.setCodeType(state);
        homeWorkBean.setClassName(userInfo.getClassName());
        homeWorkBean.setUserType(userInfo.getUserType());

        homeWorkBean.setSendStatus(SendEum.IsUploading);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(homeWorkBean);
            }
        });

        Intent intent_service = new Intent(context, SendModularService.class);
        // Same flag convention as sendClassNotice; the homework form also forwards "mark" so the
        // upload can send it as the subject.
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID);
        intent_service.putExtra("title", title);
        intent_service.putExtra("content", content);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);
        intent_service.putExtra("mark", state);
        context.startService(intent_service);
    }

    /**
     * Posts homework with the publisher's name and class name; the server ID comes from the "ID"
     * key of the first result element, unlike the notice's "serid". On success the record takes
     * the server ID, otherwise uploadFailure runs with the given type.
     */
    @Override
    public void upLoadHomeWork(String title, String content, final String serID, String urlStr, String state, final int type, final UserInfo userInfo) {
        apiService.postRequestWithUrl("HomeWork.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("publisher", userInfo.getUsername()),
                MultipartBody.Part.createFormData("title", title),
                MultipartBody.Part.createFormData("contents", content),
                MultipartBody.Part.createFormData("subject", state),
                MultipartBody.Part.createFormData("classname", userInfo.getClassName()),
                MultipartBody.Part.createFormData("imgurl", urlStr))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String serid = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray result = (JSONArray) jsonObject.get("result");
                                JSONObject jo = (JSONObject) result.get(0);
                                // Read from "ID"; getString throws JSONException if the key is
                                // absent, which the catch below leaves as null.
                                serid = jo.getString("ID");
                            } else {
                                KLog.e("发送出错");
                                serid = null;
                            }
                        } catch (JSONException e) {
                            KLog.e("解析出错");
                        }
                        return serid;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Matched by the temporary serID that sendHomeWork stored.
                                    HomeWorkBean homeWorkBean1 = realm.where(HomeWorkBean.class)
                                            .equalTo("serID", serID)
                                            .findFirst();
                                    homeWorkBean1.setSerID(s);
                                    homeWorkBean1.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            uploadFailure(serID, type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        uploadFailure(serID, type);
                    }
                });
    }
    //23、班级风采
    @Override
    public void sendClassCircle(Intent intent, Context context, String type) {
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        String filePath = intent.getStringExtra("filePath");
        String title = intent.getStringExtra("title");
        // fileType defaults to 0, which falls through to the joined image URLs in the switch
        // below.
        int imgType = intent.getIntExtra("fileType", 0);
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String imgUrl = formatUrl(url);
        // Same temporary key scheme as the other send methods, built by string concatenation.
        String serID = System.currentTimeMillis() + "T";
        final ClassCircleBean bean_classCircle = new ClassCircleBean();
        bean_classCircle.setSerID(serID);
        // The post text is stored in the title field; the "title" extra is only forwarded to the
        // service.
        bean_classCircle.setTitle(content);
        // Teachers are stored under their own user ID, anyone else under the cached student's ID.
        bean_classCircle.setUserID(getUserID(userInfo));
        bean_classCircle.setDate(new Date());
        String imgURL;
        // Only fileType 2 uses the local file path; 0, 1 and any other value use the joined URLs.
        // For example, fileType 2 with filePath "/v.mp4" stores "/v.mp4", while fileType 1 with
        // ["a","b"] stores "a|b".
        switch (imgType) {
            case 0:
                imgURL = imgUrl;
                break;
            case 1:
                imgURL = imgUrl;
                break;
            case 2:
                imgURL = filePath;
                break;
            default:
                imgURL = imgUrl;
                break;
        }
        bean_classCircle.setUrl(imgURL);
        // Any user type other than "T" is recorded as "S".
        bean_classCircle.setUserType(userInfo.getUserType().equals("T") ? "T" : "S");
        bean_classCircle.setMobileName(Build.MODEL);
        // For non-teachers, the name and photo come from CacheData.stuInfo, so that cache must be
        // loaded before a student or parent posts.
        bean_classCircle.setUserName(userInfo.getUserType().equals("T") ? userInfo.getUsername() : CacheData.stuInfo.getStuName());
        bean_classCircle.setUserPhoto(userInfo.getUserType().equals("T") ? userInfo.getUserPhoto() : CacheData.stuInfo.getStuPhoto());
        bean_classCircle.setClassName(userInfo.getClassName());
        bean_classCircle.setClassID(userInfo.getClassId());
        bean_classCircle.setSchID(userInfo.getSchserid());
        bean_classCircle.setSendStatus(SendEum.IsUploading);

        bean_classCircle.setHistory(false);
        // Starts with empty comment and praise lists so the record holds lists rather than nulls
        // when copied into Realm.
        bean_classCircle.setCommentBeanRealmList(new RealmList<>());
        bean_classCircle.setPraiseBeanRealmList(new RealmList<>());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(bean_classCircle);
            }
        });

        Intent intent_service = new Intent(context, SendModularService.class);
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID);
        intent_service.putExtra("content", content);
        intent_service.putExtra("title", title);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);//网络图片地址
        intent_service.putExtra("filePath", filePath);
        intent_service.putExtra("fileType", imgType);
        context.startService(intent_service);

    }

    /**
     * Posts a class circle entry with t=2, the poster's ID from getUserID and the device model,
     * then reads the server ID from the "SerID" key via getSerID. modeType is passed to
     * uploadFailure, whose case 23 updates ClassCircleBean records.
     */
    @Override
    public void upLoadClassCircle(final String serID, String url, String content, final int modeType, final UserInfo userInfo) {
        apiService.postRequestWithUrl("ClassStaticList.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),//学校id
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),//班级ID
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),//发布用户ID
                MultipartBody.Part.createFormData("imgurl", url),//图片url
                MultipartBody.Part.createFormData("contents", content),//内容
                MultipartBody.Part.createFormData("userType", userInfo.getUserType().equals("T") ? "T" : "S"),
                MultipartBody.Part.createFormData("mobile", Build.MODEL)
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // getSerID returns null for a non-200 code or a JSON error, which the
                        // subscriber treats as failure.
                        return getSerID(s, "SerID");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Resolves the record sendClassCircle stored, then swaps in
                                    // the server ID and marks it Success.
                                    final ClassCircleBean bean_classcecle = realm.where(ClassCircleBean.class)
                                            .equalTo("serID", serID)
                                            .findFirst();
                                    bean_classcecle.setSerID(s);
                                    bean_classcecle.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            uploadFailure(serID, modeType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        uploadFailure(serID, modeType);
                    }
                });
    }

    //5 学生成长
    @Override
    public void sendClassGrowth(Intent intent, Context context, String type, String stuId, String stuName) {
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        String title = intent.getStringExtra("title");
        String state = intent.getStringExtra("mark");
        // isShare defaults to false when the extra is absent.
        Boolean isShare = intent.getBooleanExtra("isShare", false);//默认为不同享
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String urlStr = formatUrl(url);
        String serID = String.valueOf(System.currentTimeMillis()) + "T";
        final GrowthBean bean_gro = new GrowthBean();
        bean_gro.setSerID(serID);
        // The record is keyed to the student it describes (stuId, stuName), not the logged-in
        // user; the school ID still comes from the current user.
        bean_gro.setUserID(stuId);
        bean_gro.setUserName(stuName);
        bean_gro.setTitle(title);
        bean_gro.setContent(content);
        bean_gro.setUrl(urlStr);
        bean_gro.setDate(new Date());
        // The "mark" extra becomes the record type and is forwarded to the service under "mark".
        bean_gro.setType(state);
        bean_gro.setSchID(userInfo.getSchserid());
        bean_gro.setHistory(false);
        bean_gro.setSendStatus(SendEum.IsUploading);
        bean_gro.setShare(isShare);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(bean_gro);
            }
        });

        Intent intent_service = new Intent(context, SendModularService.class);
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID);
        intent_service.putExtra("content", content);
        intent_service.putExtra("title", title);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);//网络图片地址
        intent_service.putExtra("stuID", stuId);//学生id
        intent_service.putExtra("stuName", stuName);
        intent_service.putExtra("mark", state);//事件类型
        intent_service.putExtra("isShare", isShare);//是否公开
        context.startService(intent_service);
    }

    /**
     * Posts a growth record for stuID with usertype fixed at "S". isShare is unboxed and sent as
     * "1" for shared and "2" otherwise; the server ID is read from the lowercase "serid" key. type
     * is the code handed to uploadFailure, whose case 5 updates GrowthBean records.
     */
    @Override
    public void uploadClassGrowth(final String serID, String stuID, String urlStr, String title, String content, String types, final int type, Boolean isShare, final UserInfo userInfo) {
        //5 学生成长
        apiService.postRequestWithUrl("StuGrowthRecord.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", stuID),
                MultipartBody.Part.createFormData("title", title),
                MultipartBody.Part.createFormData("contents", content),
                MultipartBody.Part.createFormData("imgurl", urlStr),
                MultipartBody.Part.createFormData("types", types),
                MultipartBody.Part.createFormData("usertype", "S"),
                MultipartBody.Part.createFormData("mobilename", Build.MODEL),//移动设备标识
                MultipartBody.Part.createFormData("Share", isShare ? "1" : "2")//是否共享
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return getSerID(s, "serid");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Found by the temporary serID from sendClassGrowth, then
                                    // given the server ID.
                                    final GrowthBean bean_growth = realm.where(GrowthBean.class)
                                            .equalTo("serID", serID)
                                            .findFirst();
                                    bean_growth.setSerID(s);
                                    bean_growth.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            uploadFailure(serID, type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        uploadFailure(serID, type);
                    }
                });
    }


    //7 美味食谱
    @Override
    public void sendFood(Intent intent, Context context, String type) {
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        String time = intent.getStringExtra("time");
        // Unlike the other modules, the food record's date is not the current time but the day
        // from the "time" extra.
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String urlStr = formatUrl(url);
        String serID_ = String.valueOf(System.currentTimeMillis()) + "T";
        final FoodBean foodBean = new FoodBean();
        foodBean.setSerID(serID_);
        foodBean.setUserID(userInfo.getUserId());
        foodBean.setFoodName(content);
        foodBean.setUrl(urlStr);
        foodBean.setSchID(userInfo.getSchserid());
        // The "time" string is converted with DateUtil using the yyyy-MM-dd pattern, and the same
        // string is forwarded to the service for the upload's datetime field.
        foodBean.setDate(DateUtil.formatDate(time, "yyyy-MM-dd"));
        foodBean.setSendStatus(SendEum.IsUploading);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(foodBean);
            }
        });
        Intent intent_service = new Intent(context, SendModularService.class);
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID_);
        intent_service.putExtra("content", content);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);
        intent_service.putExtra("time", time);
        context.startService(intent_service);
    }

    /**
     * Posts a recipe with t=2; the food name is first passed through DecodeUtil.toEncodeStr with
     * "utf8". The server ID is read from "SerID". On a null ID or an error, uploadFailure runs
     * with type, and its case 7 updates FoodBean records.
     */
    @Override
    public void upLoadFood(String content, final String serID_, String urlStr, String time, final int type, final UserInfo userInfo) {
        apiService.postRequestWithUrl("ClassRecipes.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("usertype", userInfo.getUserType()),
                MultipartBody.Part.createFormData("imgurl", urlStr),
                MultipartBody.Part.createFormData("foodname", DecodeUtil.toEncodeStr(content, "utf8")),
                MultipartBody.Part.createFormData("datetime", time)
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return getSerID(s, "SerID");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Resolves the record sendFood stored under serID_, then gives
                                    // it the server ID.
                                    final FoodBean foodBean = realm.where(FoodBean.class)
                                            .equalTo("serID", serID_)
                                            .findFirst();
                                    foodBean.setSerID(s);
                                    foodBean.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            uploadFailure(serID_, type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        uploadFailure(serID_, type);
                    }
                });
    }


    //班级活动
    @Override
    public void sendClassWork(Intent intent, Context context, String type) {
        String content = intent.getStringExtra("content");
        List<String> imgArr = intent.getStringArrayListExtra("url");
        String video_path = intent.getStringExtra("filePath");
        // For this module the "title" extra carries a link address, used when fileType is 5.
        String linkUrl = intent.getStringExtra("title");
        int fileType = intent.getIntExtra("fileType", 0);
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String url = formatUrl(imgArr);
        String serID_ = String.valueOf(System.currentTimeMillis()) + "T";
        final ClassWorkBean classWorkBean = new ClassWorkBean();
        classWorkBean.setSerID(serID_);
        classWorkBean.setUserID(userInfo.getUserId());
        // The activity text is stored in title and content is left empty.
        classWorkBean.setTitle(content);            //放入班级活动内容
        classWorkBean.setContent("");
        classWorkBean.setDate(new Date());
        // The fileType number is kept as a string so the record remembers which of the sources
        // below its url came from.
        classWorkBean.setModularType("" + fileType);
        String urlStr;
        // 2 and 3 use the local file path, 5 uses the link, and 0, 1 and any other value use the
        // joined image URLs. For example, fileType 3 with filePath "/clip.mp4" stores "/clip.mp4".
        switch (fileType) {
            case 0:
                urlStr = url;
                break;
            case 1:
                urlStr = url;
                break;
            case 2:
                urlStr = video_path;
                break;
            case 3:
                urlStr = video_path;
                break;
            case 5:
                urlStr = linkUrl;
                break;
            default:
                urlStr = url;
                break;
        }
        classWorkBean.setUrl(urlStr);
        classWorkBean.setSchID(userInfo.getSchserid());
        classWorkBean.setClassID(userInfo.getClassId());
        classWorkBean.setUserName(userInfo.getUsername());
        classWorkBean.setUserPhoto(userInfo.getUserPhoto());
        classWorkBean.setSendStatus(SendEum.IsUploading);
        classWorkBean.setHistory(false);
        // Empty praise and comment lists are set before copying, as in sendClassCircle.
        classWorkBean.setPraiseBeens(new RealmList<>());
        classWorkBean.setCommentBeens(new RealmList<>());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(classWorkBean);
            }
        });

        Intent intent_service = new Intent(context, SendModularService.class);
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID_);
        intent_service.putExtra("content", content);
        intent_service.putExtra("title", linkUrl);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) imgArr);
        intent_service.putExtra("filePath", video_path);
        intent_service.putExtra("fileType", fileType);
        context.startService(intent_service);
    }

    /**
     * Posts an activity; type is the filetype form value as a string, and modularType is the code
     * for uploadFailure, whose case 2 updates ClassWorkBean records. The text is sent in the
     * "daliy" field and the server ID is read from "SerID".
     */
    @Override
    public void upLoadClassWork(final String serID, String urlString, String type, String content, final int modularType, final UserInfo userInfo) {
        apiService.postRequestWithUrl("ClassActivities.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("imgurl", urlString),
                MultipartBody.Part.createFormData("filetype", type),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("usertype", userInfo.getUserType()),
                MultipartBody.Part.createFormData("mobile", Build.MODEL),
                MultipartBody.Part.createFormData("daliy", content)
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return getSerID(s, "SerID");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        if (s != null) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Looks up the record sendClassWork stored under the temporary
                                    // serID.
                                    ClassWorkBean classWorkBean = realm.where(ClassWorkBean.class)
                                            .equalTo("serID", serID)
                                            .findFirst();
                                    classWorkBean.setSerID(s);
                                    classWorkBean.setSendStatus(SendEum.Success);
                                }
                            });
                        } else {
                            uploadFailure(serID, modularType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        uploadFailure(serID, modularType);
                    }
                });
    }


    //15、学生荣誉
    @Override
    public void sendClassHonor(Intent intent, Context context, String type) {
        // Only content and the image URLs are read; the honor text is stored as the title.
        String content = intent.getStringExtra("content");
        List<String> url = intent.getStringArrayListExtra("url");
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String urlStr = formatUrl(url);
        String serID_ = String.valueOf(System.currentTimeMillis()) + "T";
        final ClassHonorBean classHonorBean = new ClassHonorBean();
        classHonorBean.setSerID(serID_);
        classHonorBean.setUserID(userInfo.getUserId());
        classHonorBean.setTitle(content);
        classHonorBean.setUrl(urlStr);
        classHonorBean.setDate(new Date());
        classHonorBean.setSchID(userInfo.getSchserid());
        classHonorBean.setClassID(userInfo.getClassId());
        classHonorBean.setSendStatus(SendEum.IsUploading);
        classHonorBean.setHistory(false);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(classHonorBean);
            }
        });
        Intent intent_service = new Intent(context, SendModularService.class);
        intent_service.setFlags(Integer.parseInt(type));
        intent_service.putExtra("serID", serID_);
        // The honor text is forwarded under "title", which upLoadClassHonor takes as its title
        // argument.
        intent_service.putExtra("title", content);
        intent_service.putStringArrayListExtra("url", (ArrayList<String>) url);
        context.startService(intent_service);
    }

    /**
     * Posts an honor with the title URL-encoded as UTF-8 and reads the server ID from the "ID"
     * key. type is handed to uploadFailure, whose case 15 updates ClassHonorBean records.
     */
    @Override
    public void upLoadClassHonor(String title, final String serID, String urlStr, final int type, final UserInfo userInfo) {

        // The try exists because URLEncoder.encode declares the checked
        // UnsupportedEncodingException; it wraps the whole request setup.
        try {
            apiService.postRequestWithUrl("ClassHonors.ashx"
                    , MultipartBody.Part.createFormData("t", "1")
                    , MultipartBody.Part.createFormData("schid", userInfo.getSchserid())
                    , MultipartBody.Part.createFormData("classid", userInfo.getClassId())
                    , MultipartBody.Part.createFormData("userid", userInfo.getUserId())
                    , MultipartBody.Part.createFormData("title", URLEncoder.encode(title, "utf-8"))
                    , MultipartBody.Part.createFormData("imgurl", urlStr)
            )
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // getSerID reads "ID" here, matching the homework reply's key rather
                            // than "SerID".
                            return getSerID(s, "ID");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(final String s) {
                            if (s != null) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Matched by the temporary serID from sendClassHonor, then
                                        // given the server ID.
                                        final ClassHonorBean classHonorBean = realm.where(ClassHonorBean.class)
                                                .equalTo("serID", serID)
                                                .findFirst();
                                        classHonorBean.setSerID(s);
                                        classHonorBean.setSendStatus(SendEum.Success);
                                    }
                                });
                            } else {
                                uploadFailure(serID, type);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            uploadFailure(serID, type);
                            KLog.e(throwable.getMessage());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails no request is sent, and the record is marked Failure at once.
            KLog.e("编码错误");
            uploadFailure(serID, type);
        }
    }

    /**
     * Sends a profile introduction for user id and returns the observable for the caller to
     * subscribe to. Its value is the saved UserIntroduce text from the reply, or null when the
     * code is not "200" or parsing fails; the value is delivered on the main thread.
     */
    @Override
    public Observable<String> updateIntroduce(String s, String id) {
        // The school ID and user type come from the logged-in user, while the target user is the
        // id argument.
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        return apiService.postRequestWithUrl("BasicInformation.ashx"
                , MultipartBody.Part.createFormData("t", "1")
                , MultipartBody.Part.createFormData("schid", userInfo.getSchserid())
                , MultipartBody.Part.createFormData("userid", id)
                , MultipartBody.Part.createFormData("usertype", userInfo.getUserType())
                , MultipartBody.Part.createFormData("Introduce", s)
                , MultipartBody.Part.createFormData("type", "3")
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // The lambda's s is the raw reply, shadowing the introduction text passed
                        // in.
                        String introduce = null;
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (jo.getString("code").equals("200")) {
                                // Reads UserIntroduce from the first element of the result array;
                                // any exception here, including a cast failure, is swallowed and
                                // leaves introduce null.
                                introduce = ((JSONObject)jo.getJSONArray("result").get(0)).getString("UserIntroduce");
                            }
                        } catch (JSONException e) {
                        } catch (Exception e){
                        }
                        return introduce;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据url地址 获取url list
     *
     * @param url url
     * @return List<String>
     */
    public List<String> urlFormatList(String url) {
        // Splits a "|"-joined string back into a list, reversing formatUrl: "a|b" gives ["a","b"].
        // An empty string gives a one-element list holding an empty string, and String.split drops
        // trailing empty pieces, so "a|" gives ["a"].
        List<String> urls = new ArrayList<>();
        // The pipe is escaped because split takes a regular expression, where a bare "|" would
        // mean alternation.
        String[] arr = url.split("\\|");
        for (String ss : arr) {
            urls.add(ss);
        }
        return urls;
    }

    /**
     * 格式化url数组为字符串
     *
     * @param url url数组
     * @return 格式化后的url字符串
     */
    private String formatUrl(List<String> url) {
        // Joins URLs with "|". The list must not be null, since size() is called on it first.
        String urlStr;
        if (url.size() == 0) {
            urlStr = "";
        } else {
            urlStr = "";
            for (String urlS : url) {
                // Each element gets a leading separator; ["a","b"] builds "|a|b".
                urlStr = urlStr + "|" + urlS;
            }
            // Dropping the first character removes the leading separator, so "|a|b" becomes "a|b".
            urlStr = urlStr.substring(1);
        }
        return urlStr;
    }

    /**
     * 从返回的json中转出ser_id
     *
     * @param s json
     * @param name 字段名
     * @return ser_id
     */
    private String getSerID(String s, String name) {
        // Shared reply parser for the upload methods that need nothing beyond the ID. It returns
        // the value under name from the first result element when code is "200", and null
        // otherwise. A JSONException, such as a missing key or an empty result array, is logged
        // and also gives null.
        String serid = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")) {
                JSONArray result = (JSONArray) jsonObject.get("result");
                JSONObject jo = (JSONObject) result.get(0);
                serid = jo.getString(name);
            } else {
                serid = null;
            }
        } catch (JSONException e) {
            KLog.e("解析出错");
        }
        return serid;
    }

    /**
     * 上传失败，改变sendStatus
     *
     * @param serID id
     * @param type  type
     */
    private void uploadFailure(final String serID, int type) {
        // Maps the module code to the bean class whose record under serID is marked Failure: 1
        // notice, 2 activity, 5 growth, 7 food, 9 homework, 15 honor and 23 class circle.
        switch (type) {
            case 1:
                //班级公告
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final ClassNoticeBean classNoticeBean = realm.where(ClassNoticeBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        // The lookup uses the temporary serID, which is still in place because a
                        // failed upload never replaced it.
                        classNoticeBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 2:
                //班级活动
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final ClassWorkBean classWorkBean = realm.where(ClassWorkBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        classWorkBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 5:
                //学生成长
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final GrowthBean bean_gro = realm.where(GrowthBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        bean_gro.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 7:
                //美味食谱
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final FoodBean foodBean = realm.where(FoodBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        foodBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 9:
                //家庭作业
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final HomeWorkBean homeWorkBean = realm.where(HomeWorkBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        homeWorkBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 15:
                //学生荣誉
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final ClassHonorBean classHonorBean = realm.where(ClassHonorBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        classHonorBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            case 23:
                //班级风采
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final ClassCircleBean classCircleBean = realm.where(ClassCircleBean.class)
                                .equalTo("serID", serID)
                                .findFirst();
                        classCircleBean.setSendStatus(SendEum.Failure);
                    }
                });
                break;
            // Any other code changes nothing, so a record sent under an unlisted code stays
            // IsUploading.
            default:
                break;
        }
    }

    //获取用户ID，学生时取学生ID
    private String getUserID(UserInfo userInfo) {
        // The logged-in user's ID for teachers; for any other type, the ID of the student cached
        // in CacheData.stuInfo.
        String userId;
        if (userInfo.getUserType().equals("T")) {
            userId = userInfo.getUserId();
        } else {
            // Requires CacheData.stuInfo to be loaded whenever the user type is not "T".
            userId = CacheData.stuInfo.getStuId();
        }
        return userId;
    }
}
