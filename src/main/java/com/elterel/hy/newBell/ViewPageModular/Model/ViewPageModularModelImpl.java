/*
 * Sends the network requests behind the homework, leave and recipe pages. Each method posts
 * multipart form fields (school, class and user ids from the current UserInfo, plus paging values)
 * to an .ashx endpoint through ApiService and maps the response string to a result. Four methods
 * hand the raw response to IJsonFormatImpl and return its Boolean; getTeacherCode and
 * getFoodSendRight parse the JSON themselves. Requests run on the io scheduler, and results are
 * delivered on the Android main thread.
 */
package com.elterel.hy.newBell.ViewPageModular.Model;

import com.elterel.hy.newBell.Utils.JSON.IJsonFormatImpl;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.socks.library.KLog;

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

public class ViewPageModularModelImpl implements IViewPageModularModel {

    private ApiService apiService;
    private UserInfo userInfo;
    private IJsonFormatImpl jsonFormat;

    /**
     * Takes the ApiService, UserInfo and shared JSON formatter from application-wide accessors
     * once; each request reads its ids from this UserInfo object at the moment the method is
     * called.
     */
    public ViewPageModularModelImpl() {
        apiService = BellSchApplication.getInstance().getApiService();
        userInfo = BellSchApplication.getUserInfo();
        jsonFormat = IJsonFormatImpl.shareInstance();
    }

    @Override
    public Observable<Boolean> getHomeWorkFromNet(final String type, final String page, final String top) {
        // The t value differs between requests to the same endpoint (2 here, 3 in getTeacherCode).
        // userid comes from getUserID, so a teacher sends their own id and any other user type
        // sends the cached student's id.
        return apiService.postRequestWithUrl("HomeWork.ashx",
                MultipartBody.Part.createFormData("t", "2"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID()),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page),
                MultipartBody.Part.createFormData("type", type)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // Because map follows observeOn, jsonHomeWork runs on the main thread. It receives
                // the same page, type and top that were sent, and the presenter passes its Boolean
                // to setFooterView.
                return jsonFormat.jsonHomeWork(s, page, type, top);
            }
        });
    }

    @Override
    public Observable<List<String>> getTeacherCode() {
        // Here map comes before observeOn, so the parsing runs on the io thread and only the
        // finished list is delivered on the main thread.
        return apiService.postRequestWithUrl("HomeWork.ashx",
                MultipartBody.Part.createFormData("t", "3"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId())
        ).subscribeOn(Schedulers.io()).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                List<String> list = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(s);
                    // Only a code of "200" fills the list, and any other code yields an empty list
                    // rather than an error. Each element of result is read as a string, so a
                    // two-element result array gives a two-item list.
                    if (jo.getString("code").equals("200")) {
                        JSONArray ja = jo.getJSONArray("result");
                        if (ja.length() > 0) {
                            for (int i = 0; i < ja.length(); i++) {
                                list.add(ja.getString(i));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is logged and swallowed, so subscribers never get onError from
                    // parsing. The list is still returned, holding any entries added before the
                    // failure.
                    KLog.e("解析json出错");
                }
                return list;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getLeaveFromNet(final String type, final String stuID, final String page, final String top) {
        // usertype maps user type "P" to "S" and every other type to "T". userid is the raw user
        // id here, not getUserID. edittime is the current date formatted yyyy-MM-dd, and stuserid
        // is sent even when stuID is empty.
        return apiService.postRequestWithUrl("StudentLeave.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                MultipartBody.Part.createFormData("usertype", userInfo.getUserType().equals("P") ? "S" : "T"),
                MultipartBody.Part.createFormData("stuserid", stuID),
                MultipartBody.Part.createFormData("edittime", DateUtil.formatDate(new Date(), "yyyy-MM-dd")),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page)

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                // type is not among the posted fields; it only reaches jsonLeave, together with
                // page and top.
                return (jsonFormat.jsonLeave(s, page, type, top));
            }
        });


    }

    @Override
    public Observable<Boolean> getLeaveStudentListFromNet() {
        // Requests the class's leave student list with a fixed type "1"; no user or paging fields
        // are sent.
        return apiService.postRequestWithUrl("StudentLeave.ashx",
                MultipartBody.Part.createFormData("t", "5"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("type", "1")
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return jsonFormat.jsonLeaveStudent(s);
            }
        });
    }

    @Override
    public Observable<Boolean> getFoodFromNet(final String type, final String page, final String top) {
        // Recipes are scoped by school only; no class or user id is sent.
        return apiService.postRequestWithUrl("ClassRecipes.ashx",
                MultipartBody.Part.createFormData("t", "1"),
                MultipartBody.Part.createFormData("type", type),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("top", top),
                MultipartBody.Part.createFormData("pageindex", page)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return jsonFormat.jsonFood(s, page, type, top);
            }
        });
    }

    @Override
    public Observable<Boolean> getFoodSendRight() {
        // Resolves to true only when code is "200" and result is the string "true". Any other
        // code, any other result, or a JSONException, which includes a missing key, gives false.
        return apiService.postRequestWithUrl("ClassRecipes.ashx",
                MultipartBody.Part.createFormData("t", "4"),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("userid", userInfo.getUserId())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.getString("code").equals("200") && jsonObject.getString("result").equals("true");
                } catch (JSONException e) {
                    KLog.e(e.getMessage());
                }
                return false;
            }
        });
    }

    /**
     * Used only by the homework request. User type "T" sends the user's own id, and any other type
     * sends the stuId from CacheData.stuInfo, which must be set for those users.
     */
    private String getUserID() {
        return userInfo.getUserType().equals("T") ? userInfo.getUserId() : CacheData.stuInfo.getStuId();
    }
}
