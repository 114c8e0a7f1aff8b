/*
 * Feedback entry that also loads its own pages. getPageAt fills the inherited key_all template
 * with the page number and sends it to FeedBackHandler.ashx through the application's name
 * observable. It decodes the reply into this class with parseAs and then applies the shared
 * schedulers.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import java.util.List;

import rx.Observable;

public class TFeedBackInfo extends BaseEntity.ListBean {
    public String SerID;
    public String FeedFackTime;
    public String FeedBackImg;
    public String FeedBackContents;
    public String rtype;
    public String teaname;
    public String schname;
    public String classname;
    public List<String> replymemo;//回复

    @Override
    public Observable getPageAt(int count) {
        // The template needs exactly one format slot for count. Decoding uses parseAs, where
        // TFoodInfo and TLeaveInfo use parseAsList.
        return BellSchApplicationLike.getInstance().createNameObservable("FeedBackHandler.ashx", String.format(ParamUtils.get(param, "key_all"), count))
                .compose(ResponseDecoder.parseAs(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
