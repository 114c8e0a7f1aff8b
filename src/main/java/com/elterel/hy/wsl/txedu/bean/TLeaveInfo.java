/*
 * Pages leave requests from schwebappapi.ashx. Caching is opt-in: the cache is read and written
 * only when the "save" parameter equals "true". Even then, only page 1 is cached, and it is reused
 * only once it holds at least 10 entries. The raw reply is logged and parsed with Gson as a
 * top-level list, then delivered on the main thread.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请假数据信息
 */
public class TLeaveInfo extends BaseEntity.ListBean {

    public String famname;
    public String famid;
    public String stuname;
    public String stuid;
    public String startdate;
    public String enddate;
    public String leavename;
    public String contents;
    public String editdate;
    public String isread;
    public String serid;

    {
        // The instance initializer runs on every construction, so the key is fixed when the object
        // is created; unlike food and homework, it has no "true" suffix.
        key = "leave" + mUserInfo.getUserType() + mUserInfo.getClassId();
    }

    @Override
    public Observable<List<TLeaveInfo>> getPageAt(final int page) {

        // "true".equals(...) returns false when "save" is absent or null, so without that
        // parameter this branch always fetches from the network.
        return page == 1
                && ModuleCache.sListCacche.containsKey(key)
                && ModuleCache.sListCacche.get(key).size() >= 10
                && "true".equals(ApiUtil.getValue(param, "save"))
                ? Observable.just(ModuleCache.sListCacche.get(key))
                : BellSchApplication.getInstance()
                .createNameObservable("schwebappapi.ashx",
                        String.format(ApiUtil.getValue(param, "key_all"), page)).subscribeOn(Schedulers.io())
                .map(new Func1<String, List<TLeaveInfo>>() {
                    @Override
                    public List<TLeaveInfo> call(String s) {
                        KLog.e("请假返回值：" + s);
                        List<TLeaveInfo> datas = BellSchApplication.getInstance()
                                .getGson()
                                .fromJson(s, new TypeToken<List<TLeaveInfo>>() {
                                }.getType());
                        // The same "save" check guards the write, so a list is cached only where
                        // it may later be read back.
                        if (page == 1 && "true".equals(ApiUtil.getValue(param, "save"))) {
                            ModuleCache.sListCacche.put(key, datas);
                        }
                        return datas;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
