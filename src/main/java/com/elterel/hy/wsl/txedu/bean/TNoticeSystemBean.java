/*
 * Loads announcements from ad_Announcement.ashx using TNoticeBean's fields. Page 1 is reused from
 * ModuleCache under its own key once 10 or more items are cached. Otherwise getNameObservable
 * supplies the request, ResultUtils.getResult converts it into a list for this class, and page 1
 * is stored. io_main is applied both to the request and to the final list.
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
 * 学校处返回通告实体
 */

public class TNoticeSystemBean extends TNoticeBean {

    {
        // Runs after the TNoticeBean constructor, replacing its "notice" key, so these
        // announcements are cached apart from other notice types.
        key = "notice_system" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }


    @Override
    public Observable getPageAt(final int page) {
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : getNameObservable(page).compose(ResultUtils.getResult(getClass()))
                .map(new Func1<List, List>() {
                    @Override
                    public List call(List datas) {
                        if (page == 1) {
                            ModuleCache.sListCacche.put(key, datas);
                        }
                        return datas;
                    }
                }).compose(RxSchedulersHelper.<List>io_main());
    }

    /**
     * Builds only the network request for the page, already passed through io_main; getPageAt adds
     * conversion and caching on top.
     */
    private Observable<String> getNameObservable(int page) {
        return BellSchApplication
                .getInstance()
                .getApiService()
                .requestByName("ad_Announcement.ashx", RequestBodyUtil.getStringBody(
                        String.format(ApiUtil.getValue(param, "key_all"), page)))
                .compose(RxSchedulersHelper.<String>io_main());
    }
}
