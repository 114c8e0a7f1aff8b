/*
 * Loads pages of recipe entries. Page 1 comes from ModuleCache when the list cached under this
 * user's key holds at least 10 items. Otherwise the page is requested from foodHandler.ashx,
 * converted by ResultUtils.getResult for this class, and, for page 1 only, stored back in the
 * cache. Results arrive on the main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 食谱处理类
 */
public class TFoodInfo extends BaseEntity.ListBean {
    public String serid;
    public String userid;
    public String datetime;
    public String foodname;
    public String imgurl;


    @Override
    public Observable getPageAt(final int page) {
        // getKey has to run first: it assigns the inherited key field that the cache check reads,
        // and nowKey captures it for the map callback.
        final String nowKey = getKey();
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : BellSchApplication.getInstance()
                .createNameObservable("foodHandler.ashx", String.format(ApiUtil.getValue(param, "key_all"), page))
                .subscribeOn(Schedulers.io())
                .compose(ResultUtils.getResult(getClass()))
                .map(new Func1<List, List>() {
                    @Override
                    public List call(List datas) {
                        // Only page 1 is cached, so later pages always go to the network.
                        if (page == 1) {
                            ModuleCache.sListCacche.put(nowKey, datas);
                        }
                        return datas;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public String getKey() {
        // Each user type and class pair gets its own entry: user type "1" and class "3" give
        // "food13true".
        key = "food" + mUserInfo.getUserType() + mUserInfo.getClassId() + "true";
        return key;
    }
}
