/*
 * Describes one parenting item with public string fields and loads a page of such items. getPageAt
 * builds the request text with ParameterUtil and sends it to webappapi.ashx. It then unwraps the
 * reply with ResultUtils, parses it into a list with Gson and applies
 * RxSchedulersHelper.io_main().
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class ParentingBean extends BaseEntity.ListBean {
    public String HtmlUrl;
    public String Title;
    public String CoverImg;
    public String SerID;
    public String EditTime;
    public String Synopsis;

    /**
     * Unlike the other list beans here, every index is requested, and it is sent as text.
     */
    @Override
    public Observable<List<ParentingBean>> getPageAt(int index) {
        // The page number reaches ParameterUtil as a String through index+"", so index 3 becomes
        // "3". "31" and "5" are passed on as they stand.
        return mApiService.requestByName("webappapi.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getParentingListStr("31","5",index+"")))
                .map(ResultUtils::getResult)
                .map(data -> mGson.<List<ParentingBean>>fromJson(data,new TypeToken<List<ParentingBean>>(){}.getType()))
                .compose(RxSchedulersHelper.<List<ParentingBean>>io_main());
    }
}
