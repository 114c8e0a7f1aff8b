/*
 * Read-status entry that loads only a single page. The first call fetches from schwebappapi.ashx
 * and decodes the reply as a list of this class.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import java.util.ArrayList;

import rx.Observable;

public class TReadBean extends BaseEntity.ListBean {

    public String StuName;
    public String StuPhoto;
    public String isread;

    public TReadBean() {
    }

    @Override
    public Observable getPageAt(int count) {
        // Only count 1 reaches the server, with the key_all template filled with 1. Any other
        // count returns an empty list at once, so page 2 onward is always empty.
        return count == 1 ?
                BellSchApplicationLike.getInstance()
                        .createNameObservable("schwebappapi.ashx", String.format(ParamUtils.get(param, "key_all"), count))
                        .compose(ResponseDecoder.parseAsList(getClass()))
                        .compose(RxSchedulers.applySchedulers()) : Observable.just(new ArrayList<>());
    }
}
