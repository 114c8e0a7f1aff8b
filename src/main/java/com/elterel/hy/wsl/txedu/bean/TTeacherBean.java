/*
 * Loads the teacher list for the current user's type and class, and keeps it in
 * ModuleCache.sListCacche under a key built from those two values. A page-1 request returns the
 * cached list when it holds entries. Otherwise it posts to teacher/teacherlistHandler.ashx,
 * unwraps the reply with ResultUtils.getResult, and lets Gson turn the "post" array into
 * TTeacherBean objects. The parsed list is cached and delivered through
 * RxSchedulersHelper.io_main(). Every other page is empty, so the whole list arrives as one page.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class TTeacherBean extends BaseEntity.ListBean {

    /**
     * These public fields are filled by Gson from JSON keys with exactly the same names, including
     * the capital T in TeaIntroduction.
     */
    public String codename;
    public String teaname;
    public String teaphoto;
    public String teaserid;
    public String teatel;
    public String TeaIntroduction;

    public TTeacherBean() {
        key = "teacher" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    @Override
    public Observable<List<TTeacherBean>> getPageAt(int index) {
        // key is shared by every bean (the last one made sets it), so it is set again here before
        // the cache is read.
        key = "teacher" + mUserInfo.getUserType() + mUserInfo.getClassId();
        // Only page 1 carries data, and later page numbers fall through to the empty list at the
        // end.
        if (index == 1) {
            // An empty cached list counts as a miss, so a load that produced nothing is requested
            // again.
            if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {
                return Observable.just(ModuleCache.sListCacche.get(key));
            } else {
                // The request body is the "key_all" value taken from the inherited param through
                // ApiUtil.getValue.
                return BellSchApplication.getInstance().getApiService()
                        .requestByAppName("teacher/teacherlistHandler.ashx",
                                RequestBodyUtil.getStringBody(ApiUtil.getValue(param,"key_all")))
                        .map(ResultUtils::getResult)
                        .map(json -> {
                            List<TTeacherBean> list;

                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONArray jsonArray = jsonObject.getJSONArray("post");
                                list = BellSchApplication.getInstance().getGson().
                                        fromJson(jsonArray.toString(),
                                                new TypeToken<List<TTeacherBean>>(){}.getType());
                                // The list is cached only after a successful parse. On a
                                // JSONException the empty list is returned but not stored, so the
                                // next page-1 call asks the server again.
                                ModuleCache.sListCacche.put(key, list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                list = new ArrayList<>();
                            }
                            return list;
                        })
                        .compose(RxSchedulersHelper.io_main());
            }
        } else {
            return Observable.just(new ArrayList<>());
        }
    }
}
