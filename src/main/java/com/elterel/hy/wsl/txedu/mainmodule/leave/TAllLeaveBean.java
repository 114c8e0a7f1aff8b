/*
 * Supplies pages of students for the all-leave list, each parsed from JSON into the public fields.
 * The constructor builds a cache key per user type and class. getPageAt serves page 1 from
 * ModuleCache.sListCacche when the "save" parameter is "true" and a non-empty list is stored.
 * Otherwise it requests webappapi.ashx with the "key_all" parameter.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TAllLeaveBean extends BaseEntity.ListBean {

    public  String stuserid;
    public  String schserid;
    public  String stuname;
    public  String OldSerID;
    public  String stuphoto;
    public  String stucurrenttel;
    public  String stucon;
    public TAllLeaveBean(){
        super();
        // For example, user type "2" and class id "15" give "leave_all215", so each pairing has
        // its own cache entry.
        key= "leave_all" + mUserInfo.getUserType()+mUserInfo.getClassId();

    }
    @Override
    public Observable<List<TAllLeaveBean>> getPageAt(int index) {
        if (index==1&&"true".equals(ApiUtil.getValue(param, "save"))){
            if (ModuleCache.sListCacche.containsKey(key)&&ModuleCache.sListCacche.get(key).size()>0){
                return Observable.just(ModuleCache.sListCacche.get(key));
            }
        }else {
            // Reached for every page except 1, and for page 1 when "save" is not "true", so no
            // request is made in those cases.
            return Observable.just(new ArrayList<>());
        }
        return  BellSchApplication.getInstance().createNameObservable("webappapi.ashx", ApiUtil.getValue(param,"key_all")).map(new Func1<String, List<TAllLeaveBean>>() {
            @Override
            public List<TAllLeaveBean> call(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
                // builds TAllLeaveBean objects rather than maps.
                java.lang.reflect.Type type = new TypeToken<List<TAllLeaveBean>>() {
                }.getType();
                List<TAllLeaveBean> datas = gson.fromJson(data, type);
                // The parsed list is cached only under the same "save" condition that allows
                // reading from the cache.
                if ("true".equals(ApiUtil.getValue(param, "save"))) {
                    ModuleCache.sListCacche.put(BaseEntity.BaseBean.key, datas);
                }
                return datas;
            }
        })
                .observeOn(AndroidSchedulers.mainThread());

    }

}
