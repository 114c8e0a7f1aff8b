/*
 * Leave-request entry that pages itself through schwebappapi.ashx. The inherited key_all template
 * gets the page number, and the reply is decoded as a list of this class.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TLeaveInfo extends BaseEntity.ListBean {
    public String famid;
    public String famname;
    public String stuid;
    public String stuname;
    public String startdate;
    public String enddate;
    public String contents;
    public String editdate;
    public String serid;
    public String isread;

    @Override
    public Observable getPageAt(int count) {
        // The same schwebappapi.ashx endpoint also serves TNoticeBean and TReadBean. Only the
        // contents of key_all tell these requests apart.
        return BellSchApplicationLike.getInstance().createNameObservable("schwebappapi.ashx", String.format(ParamUtils.get(param, "key_all"), count))
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
