/*
 * System-announcement entry that pages itself. getNameObservable posts the encoded key_all
 * template, filled with the page number, to ad_Announcement.ashx. getPageAt then decodes the reply
 * as a list of this class.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TNoticeSystemBean extends BaseEntity.ListBean {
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
     * This entry uses postHandler, where THomeWorkInfo uses postAppHandler. The shared schedulers
     * are applied to the raw reply here, before decoding.
     */
    private Observable<String> getNameObservable(int count) {
        return mApiService.postHandler("ad_Announcement.ashx", RequestEncoder.encode(String.format(ParamUtils.get(param, "key_all"), count)))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable getPageAt(int count) {
        // The schedulers are applied a second time after parseAsList, so the decoded list is
        // delivered through them as well.
        return getNameObservable(count)
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
