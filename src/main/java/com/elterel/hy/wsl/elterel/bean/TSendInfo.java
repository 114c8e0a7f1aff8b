/*
 * Sent-message entry that pages itself through webappapi.ashx and decodes the reply as a list of
 * this class.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TSendInfo extends BaseEntity.ListBean {
    public String title;
    public String datetime;

    public TSendInfo() {
    }

    @Override
    public Observable getPageAt(int count) {
        // RequestParams.forSend takes school id, class id, user id and then the page number as a
        // string, in that order. For example, page 4 is sent as "4".
        return BellSchApplicationLike.getInstance().createNameObservable("webappapi.ashx", RequestParams.forSend(ParamUtils.get(param, "key_school_id"), ParamUtils.get(param, "key_class_id"), ParamUtils.get(param, "key_user_id"), "" + count))
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
