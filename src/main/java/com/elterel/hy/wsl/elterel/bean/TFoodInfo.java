/*
 * Food entry that pages itself from foodHandler.ashx. The inherited key_all template is formatted
 * with the page number, and the reply is decoded as a list of this class. The shared schedulers
 * are then applied.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TFoodInfo extends BaseEntity.ListBean {
    public String serid;
    public String foodname;
    public String imgurl;
    public String userid;
    public String datetime;

    @Override
    public Observable getPageAt(int count) {
        return BellSchApplicationLike.getInstance().createNameObservable("foodHandler.ashx", String.format(ParamUtils.get(param, "key_all"), count))
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
