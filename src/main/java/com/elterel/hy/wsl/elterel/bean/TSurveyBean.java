package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class TSurveyBean extends BaseEntity.ListBean {
    public String id;
    public String TeaName;
    public String CreateTime;
    public String Title;
    public String UserID;
    public String url;
    public String hasParticipated;

    @Override
    public Observable getPageAt(int count) {
        // key_all is a format template filled with the page number. The reply is parsed as a list
        // of surveys.
        return BellSchApplicationLike.getInstance().createNameObservable("SurveyHandler.ashx", String.format(ParamUtils.get(param, "key_all"), count))
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
