/*
 * Notice entry whose pages come from one of two sources, chosen by key_is_history.
 * getNameObservable builds the raw request for a page. getPageAt decodes the reply as a list of
 * this class and applies the shared schedulers.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TNoticeBean extends BaseEntity.ListBean {
    public String title;
    public String types;
    public String msg;
    public String schserid;
    public String serid;
    public String userid;
    public String username;
    public String datetime;
    public String filetype;
    public String fileurl;
    public String htmlurl;
    public String isread;

    /**
     * Only the exact string "True" selects getHistoryNotices; any other value, null included, uses
     * schwebappapi.ashx with RequestParams.forNotice. The two calls take their ids in different
     * orders: the history call puts school before user, and forNotice puts user first. In both
     * calls the page number goes last as a string, so page 2 is sent as "2".
     */
    private Observable<String> getNameObservable(int count) {
        return "True".equals(ParamUtils.get(param, "key_is_history")) ?
                mApiService.getHistoryNotices("5", ParamUtils.get(param, "key_school_id"),
                        ParamUtils.get(param, "key_user_id"),
                        ParamUtils.get(param, "key_user_type"),
                        ParamUtils.get(param, "key_class_id"),
                        ParamUtils.get(param, "key_start_time"),
                        ParamUtils.get(param, "key_end_time"),
                        "10", String.valueOf(count)) :
                BellSchApplicationLike.getInstance().createNameObservable("schwebappapi.ashx",
                        RequestParams.forNotice(ParamUtils.get(param, "key_user_id"),
                                ParamUtils.get(param, "key_school_id"),
                                ParamUtils.get(param, "key_class_id"),
                                ParamUtils.get(param, "key_user_type"),
                                "" + count));
    }

    @Override
    public Observable getPageAt(int count) {
        // Both branches of getNameObservable pass through the same decoder and schedulers, so
        // callers get the same list type whichever source was used.
        return getNameObservable(count)
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }

}
