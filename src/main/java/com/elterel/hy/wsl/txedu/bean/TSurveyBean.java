/*
 * Survey entry that pages itself through SurveyHandler.ashx. The reply is decoded into a list of
 * this class and delivered through io_main.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.List;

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
    public Observable getPageAt(int page) {
        // The key_all template, read with ApiUtil.getValue, needs one format slot for the page
        // number. ResultUtils.getResult(TSurveyBean.class) is composed in as the transformer that
        // decodes the reply.
        return BellSchApplication.getInstance().createNameObservable("SurveyHandler.ashx", String.format(ApiUtil.getValue(param, "key_all"), page))
                .compose(ResultUtils.getResult(TSurveyBean.class))
                .compose(RxSchedulersHelper.<List<TSurveyBean>>io_main());
    }
}
