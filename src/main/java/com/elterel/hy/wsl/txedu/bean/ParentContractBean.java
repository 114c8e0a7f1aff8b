/*
 * List-page bean for family contacts, holding an id, name, photo and phone number per entry with
 * plain getters and setters. getPageAt posts the inherited param, under "key_all", to
 * webappapi.ashx through the application's API service. It parses the reply into a list of these
 * beans and keeps the server's order, unlike FocusBean, which reverses it.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ParentContractBean extends BaseEntity.ListBean {
    private String FamID;

    private String Name;
    private String FamPhoto;
    private String Tel;

    public String getFamID() {
        return FamID;
    }

    public String getName() {
        return Name;
    }

    public String getFamPhoto() {
        return FamPhoto;
    }

    public String getTel() {
        return Tel;
    }

    public void setFamID(String famID) {
        FamID = famID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setFamPhoto(String famPhoto) {
        FamPhoto = famPhoto;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * Only page 1 sends a request; other indexes return an empty list, so paging stops after the
     * first page. ResultUtils unwraps the reply before Gson parses it.
     */
    @Override
    public Observable<List<ParentContractBean>> getPageAt(int index) {
        if(index==1){
            return BellSchApplication.getInstance().getApiService()
                    .requestByName("webappapi.ashx", RequestBodyUtil.getStringBody(ApiUtil.getValue(param, "key_all")))
                    .map(ResultUtils::getResult)
                    .map(data ->{
                        // The anonymous TypeToken subclass keeps List<ParentContractBean> at
                        // runtime, so Gson creates ParentContractBean objects instead of maps.
                        Type type=new TypeToken<List<ParentContractBean>>(){}.getType();
                        List<ParentContractBean> list = BellSchApplication.getInstance().getGson().fromJson(data,type);
                        return list;
                    })
                    .compose(RxSchedulersHelper.<List<ParentContractBean>>io_main());
        }
        // Observable.just emits this single empty list and completes, without any network call.
        return Observable.just(new ArrayList<>());
    }
}
