/*
 * Pages homework items using the shared ModuleCache. Page 1 is served from the cache when at least
 * 10 items are stored under this user's key. Otherwise the formatted "key_all" string is sent as a
 * string body to homework/HomeworkHandler.ashx. The whole reply is parsed as a list, and page 1 is
 * cached before delivery on the main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 作业信息
 */
public class THomeWorkInfo extends BaseEntity.ListBean {

    public String ID;
    public String title;
    public String type;
    public String contents;
    public String ClassName;
    public String publisher;
    public String edittime;
    public String userid;
    public String url;
    public String isread;

    @Override
    public Observable<List<THomeWorkInfo>> getPageAt(final int page) {
        // getKey sets the key field that the cache condition reads, so it must be called before
        // that condition is evaluated.
        final String nowKey = getKey();
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : BellSchApplication.getInstance().getApiService()
                .requestByAppName("homework/HomeworkHandler.ashx", RequestBodyUtil.getStringBody(
                        String.format(ApiUtil.getValue(param, "key_all"), page))).subscribeOn(Schedulers.io())
                .map(new Func1<String, List<THomeWorkInfo>>() {
                    @Override
                    public List<THomeWorkInfo> call(String s) {
                        // The reply is parsed directly as a top-level JSON array, and nothing is
                        // caught here, so a malformed reply reaches the subscriber as onError.
                        List<THomeWorkInfo> datas = BellSchApplication.getInstance()
                                .getGson()
                                .fromJson(s, new TypeToken<List<THomeWorkInfo>>() {
                                }.getType());
                        // A fresh page 1 replaces any older cached list under the same key.
                        if (page == 1) {
                            ModuleCache.sListCacche.put(nowKey, datas);
                        }
                        return datas;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public String getKey() {
        // For example, user type "2" with class "7" gives "homework27true".
        key = "homework" + mUserInfo.getUserType() + mUserInfo.getClassId() + "true";
        return key;
    }
}
