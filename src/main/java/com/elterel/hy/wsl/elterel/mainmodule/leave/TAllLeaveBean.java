/*
 * Holds one student leave record and serves as the paging source for a list of such records. For
 * page 1, getPageAt posts to webappapi.ashx with parameters built from param plus key_all. It
 * parses the reply as a JSON array of these records and passes it through ResponseDecoder.decode.
 * The result is delivered on the Android main thread.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.BaseEntity;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TAllLeaveBean extends BaseEntity.ListBean{

    public String stuserid;
    public String stuname;
    public String stuphoto;
    public String stucon;
    public String stucurrenttel;
    public String OldSerID;
    public String schserid;

    @Override
    public Observable<List<TAllLeaveBean>> getPageAt(int pageIndex) {
        // only the first page is loaded; later pages are empty
        if (pageIndex == 1){
            // The request and parsing stay on whatever scheduler createNameObservable uses.
            // observeOn only moves the emitted list to the main thread, so list adapters can be
            // updated directly in onNext.
            return BellSchApplicationLike.getInstance().createNameObservable("webappapi.ashx", ParamUtils.buildParams(param, "key_all"))
                    .map(new Func1<String, List<TAllLeaveBean>>() {
                        @Override
                        public List<TAllLeaveBean> call(String s) {
                            // ResponseDecoder.decode receives both the raw string and its Gson
                            // parse. If the body is not a valid JSON array, fromJson throws inside
                            // map, and RxJava passes that to subscribers as onError.
                            return ResponseDecoder.decode(s, new Gson().<List<TAllLeaveBean>>fromJson(s, new TypeToken<List<TAllLeaveBean>>() {}.getType()));
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
        }else{
            // Page 0 and negative indexes also land here, and the empty list arrives synchronously
            // on the subscribing thread.
            return Observable.<List<TAllLeaveBean>>just(new ArrayList<TAllLeaveBean>());
        }
    }
}
