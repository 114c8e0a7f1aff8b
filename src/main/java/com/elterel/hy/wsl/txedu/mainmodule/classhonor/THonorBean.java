/*
 * Serves one page of class honour entries as an Observable that works on the io scheduler and
 * delivers on the main thread. getPageAt picks one of two sources: a history query whose "post"
 * array Gson maps directly, or a multipart post to ClassHonors.ashx whose "result" array
 * jsonFormat reads field by field. The second source's first page is kept in
 * ModuleCache.sListCacche under a key built from the user type and class id. That cached page is
 * replayed while it holds at least five entries. Query values for the history branch come from the
 * inherited param map.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classhonor;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One class honor entry, which also serves as the page loader for the honor list (the current
 * class's or, with key_is_history, a past class's).
 */
public class THonorBean extends BaseEntity.ListBean {
    /**
     * Field names match the JSON keys read in jsonFormat, and, under Gson's default naming, the
     * keys of the history reply's entries.
     */
    public String id;
    public String userid;
    public String Honor;
    public String HonorUrl;
    public String edittime;

    public THonorBean() {
        super();
        // The key joins the user type and class id with no separator: for example, user type 2 and
        // class id 15 give "class_honor215".
        key = "class_honor" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    /**
     * Pages count from 1, and only page 1 of the non-history branch reads or writes the cache.
     */
    @Override
    public Observable getPageAt(final int page) {
        Observable observable;
        // key is shared by every bean (the last one made sets it), so it is set again here before
        // the cache is read.
        key = "class_honor" + mUserInfo.getUserType() + mUserInfo.getClassId();
        // A past class's honours (key_is_history "True") come in pages of 10 from the history
        // query, the reply's "post" array holding the entries; they are not cached.
        if (Constants.TRUE.equals(param.get("key_is_history"))) {
            return mApiService.getHonorHistory("3", param.get("key_user_id"), param.get("key_school_id"),
                    param.get("key_class_id"), param.get("key_start_time"), param.get("key_end_time"), "10", String.valueOf(page))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, List<THonorBean>>() {
                        @Override
                        public List<THonorBean> call(String s) {
                            try {
                                // The TypeToken keeps the List element type, so Gson builds
                                // THonorBean objects rather than generic maps.
                                return mGson.fromJson(new JSONObject(s).getJSONArray("post").toString(),
                                        new TypeToken<List<THonorBean>>() {
                                        }.getType());
                            } catch (JSONException e) {
                                // A reply that is not JSON, or that has no "post" array, gives an
                                // empty page instead of an error.
                                return new ArrayList<THonorBean>();
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // A cached first page is reused only with 5 or more entries. A cached page of 3 entries is
        // therefore fetched again, and any page other than 1 goes to the server.
        if (page == 1 && ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() >= 5) {
            observable = Observable.just(ModuleCache.sListCacche.get(key));
        } else {
            // The form fields take their values from the application-wide user info, while the
            // cache key above is built from mUserInfo.
            UserInfo userInfo =  BellSchApplication.getUserInfo();
            MultipartBody.Part tpart = MultipartBody.Part.createFormData("t", "2");
            MultipartBody.Part schPart = MultipartBody.Part.createFormData("schid", userInfo.getSchserid());
            MultipartBody.Part classPart = MultipartBody.Part.createFormData("classid", userInfo.getClassId());
            MultipartBody.Part uPart = MultipartBody.Part.createFormData("userid", userInfo.getUserId());
            // top fixes the page size at 10, and pageindex sends the requested page number as
            // given.
            MultipartBody.Part topPart = MultipartBody.Part.createFormData("top","10");
            MultipartBody.Part pagePart = MultipartBody.Part.createFormData("pageindex", ""+page);
            observable = mApiService.postRequestWithUrl("ClassHonors.ashx", tpart,schPart, classPart, uPart, topPart, pagePart)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, List<THonorBean>>() {
                        @Override
                        public List<THonorBean> call(String s) {
                            List<THonorBean> datas = jsonFormat(s);
                            // Page 1 replaces whatever was cached under the key, even when the
                            // parsed list is empty.
                            if (page== 1) {
                                ModuleCache.sListCacche.put(key,datas);
                            }
                            return datas;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    /**
     * Returns an empty list when code is not "200" or result has no items. Malformed JSON or a
     * missing key becomes a RuntimeException, which reaches subscribers as an error.
     */
    private List<THonorBean> jsonFormat(String s) {

        List<THonorBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Building each entry with the constructor also rebuilds the key from the
                    // current user.
                    THonorBean bean = new THonorBean();
                    // Each key must be present. A missing one fails the whole page with an error.
                    String serID = jo.getString("id");
                    String userid = jo.getString("userid");
                    String title = jo.getString("Honor");
                    String url = jo.getString("HonorUrl");
                    String time = jo.getString("edittime");

                    bean.id = serID;
                    bean.userid = userid;
                    bean.Honor = title;
                    bean.HonorUrl = url;
                    bean.edittime = time;
                    list.add(bean);

                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
