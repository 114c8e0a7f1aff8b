/*
 * Homework entry that pages itself. It calls the inherited mApiService directly rather than going
 * through the application's name observable, and decodes the reply as a list of this class.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import rx.Observable;

public class THomeWorkInfo extends BaseEntity.ListBean {

    public String contents;
    public String edittime;
    public String publisher;
    public String title;
    public String userid;
    public String isread;
    public String type;
    public String url;
    public String ClassName;
    public String ID;

    @Override
    public Observable getPageAt(int count) {
        // The key_all template, filled with the page number, is passed through
        // RequestEncoder.encode before postAppHandler sends it to homework/HomeworkHandler.ashx.
        return mApiService.postAppHandler("homework/HomeworkHandler.ashx", RequestEncoder.encode(String.format(ParamUtils.get(param, "key_all"), count)))
                .compose(ResponseDecoder.parseAsList(getClass()))
                .compose(RxSchedulers.applySchedulers());
    }
}
