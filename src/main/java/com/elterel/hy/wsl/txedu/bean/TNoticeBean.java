/*
 * Describes a notice and also serves as an upload item, through its flags, image-path list and
 * chainable setters. getPageAt serves page 1 from ModuleCache when at least 10 notices are cached
 * under this user's key. Otherwise it calls ApiService.getNotice with the user, school and class
 * ids taken from the parameters and the page as a string. The ResultListBean is unwrapped in
 * flatMap, and page 1 is cached. Scheduling comes from RxSchedulersHelper.io_main, followed by an
 * extra switch to the main thread. Subclasses keep these fields but replace the key and the
 * request.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 标准的通告类型
 */
public class TNoticeBean extends BaseEntity.ListBean {

    public String serid;
    public String userid;
    public String schserid;
    public String datetime;
    public String username;
    public String title;
    public String msg;
    public String filetype;
    public String fileurl;
    public String isread;
    public String types;
    public String htmlurl;


    //上传需要的字段
    public boolean isUpLoad = false;
    public boolean isLoadError = false;
    public boolean isSendMsg = false;
    /**
     * Starts as an empty list so callers can add paths without a null check; setImgFileUrl
     * replaces the whole reference.
     */
    public List<String> imgFileUrl = new ArrayList<>();


    public TNoticeBean() {
        // Both constructors set the same key, so beans built either way share one cache entry.
        key = "notice" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    /**
     * The type argument is stored in the types field.
     */
    public TNoticeBean(String serid, String userid, String schserid, String username, String title, String msg, String datetime,
                       String type, String filetype, String fileurl, String isread) {
        this.serid = serid;
        this.userid = userid;
        this.schserid = schserid;
        this.username = username;
        this.title = title;
        this.msg = msg;
        this.datetime = datetime;
        this.filetype = filetype;
        this.fileurl = fileurl;
        this.isread = isread;
        this.types = type;
        key = "notice" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    /**
     * The setters return this for chaining, as in new
     * TNoticeBean().setUpLoad(true).setImgFileUrl(paths).
     */
    public TNoticeBean setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
        return this;
    }

    public TNoticeBean setLoadError(boolean loadError) {
        isLoadError = loadError;
        return this;
    }

    public TNoticeBean setImgFileUrl(List<String> imgFileUrl) {
        this.imgFileUrl = imgFileUrl;
        return this;
    }

    @Override
    public Observable<List<TNoticeBean>> getPageAt(final int page) {
        // A first page with fewer than 10 items is never reused and is fetched again on every
        // call.
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : BellSchApplication.getInstance()
                .getApiService()
                .getNotice("2", ApiUtil.getValue(param, "key_user_id")
                        , ApiUtil.getValue(param, "key_school_id"), ApiUtil.getValue(param, "key_class_id"),
                        "10", page + "")
                .flatMap(new Func1<ResultListBean, Observable<List<TNoticeBean>>>() {
                    @Override
                    public Observable<List<TNoticeBean>> call(ResultListBean result) {
                        if (page == 1) {
                            // result.result is both cached and emitted, so the cache holds the
                            // same list instance that the subscriber receives.
                            ModuleCache.sListCacche.put(key, result.result);
                        }
                        return Observable.just(result.result);
                    }
                })
                .compose(RxSchedulersHelper.<List<TNoticeBean>>io_main())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
