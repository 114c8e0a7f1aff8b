/*
 * Growth-record entry that pages itself. It takes its base address from key_apiurl and calls
 * chengzhang/studentsgrowthHandler.ashx through createAppNameObservable. The reply is decoded into
 * this class with parseAs.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TGrowthRecordBean extends BaseEntity.ListBean {

    public String serid;
    public String editdate;
    public String title;
    public String Stype;
    public String contents;
    public String ImgUrl;
    public String userid;

    public TGrowthRecordBean() {
    }

    @Override
    public Observable getPageAt(int count) {
        // key_all must hold two format slots, filled with count and count * 5. For example, page 3
        // fills in 3 and 15.
        return BellSchApplicationLike.getInstance().createAppNameObservable(ParamUtils.get(param, "key_apiurl"), "chengzhang/studentsgrowthHandler.ashx", String.format(ParamUtils.get(param, "key_all"), count, count * 5))
                .compose(ResponseDecoder.parseAs(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
