/*
 * Loads school announcements using TNoticeBean's fields with its own cache key and endpoint. Page
 * 1 is reused from ModuleCache once at least 10 items are cached. Otherwise the formatted
 * "key_all" string goes to ModularMent.ashx, ResultUtils.getResult converts the reply into a list
 * for this class, page 1 is cached, and io_main sets the threads.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 学校公告
 */
public class TNoticeSchBean extends TNoticeBean {

    {
        // This initializer runs after TNoticeBean's constructor body, so it overwrites the
        // "notice" key. Announcements and ordinary notices therefore never share a cache entry.
        key = "notice_sch" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    @Override
    public Observable getPageAt(final int page) {
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : BellSchApplication.getInstance()
                .getApiService()
                .requestByName("ModularMent.ashx", RequestBodyUtil.getStringBody(
                        String.format(ApiUtil.getValue(param, "key_all"), page)))
                .compose(ResultUtils.getResult(getClass()))
                .map(new Func1<List, List>() {
                    @Override
                    public List call(List datas) {
                        if (page == 1) {
                            ModuleCache.sListCacche.put(key, datas);
                        }
                        return datas;
                    }
                })
                .compose(RxSchedulersHelper.<List>io_main());
    }
}
