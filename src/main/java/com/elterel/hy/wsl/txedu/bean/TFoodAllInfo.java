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
 * 全部食谱（历史）里的一条，请求与 TFoodInfo 相同（foodHandler.ashx，key_all 的 isshow 为 "2"），缓存键不同
 */
public class TFoodAllInfo extends BaseEntity.ListBean {
    public String serid;
    public String userid;
    public String datetime;
    public String foodname;
    public String imgurl;

    @Override
    public Observable getPageAt(final int page) {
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
                        if (page == 1) {
                            ModuleCache.sListCacche.put(nowKey, datas);
                        }
                        return datas;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public String getKey() {
        key = "food_all" + mUserInfo.getUserType() + mUserInfo.getClassId();
        return key;
    }
}
