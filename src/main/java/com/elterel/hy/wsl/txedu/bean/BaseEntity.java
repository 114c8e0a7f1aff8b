package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

import rx.Observable;

public interface BaseEntity {
    class BaseBean implements Serializable {
        /**
         * One shared cache key for all beans: each bean's constructor (or getKey) sets it to its own
         * ModuleCache key, and the list screens read it back statically (TNoticeBean.key...).
         */
        public static String key;
        /**
         * The signed-in user as saved by FormatJson.keepUser; refreshed whenever a bean is made.
         */
        public static UserInfo mUserInfo = BellSchApplication.getUserInfo();
        public Map<String, String> param;
        public String objectId;

        public BaseBean() {
            mUserInfo = BellSchApplication.getUserInfo();
        }
    }

    interface IListBean {
        /**
         * Interface fields are static and final. They are read once, when IListBean is first
         * initialised, so the application instance must already exist by then.
         */
        ApiService mApiService = BellSchApplication.getInstance().getApiService();
        Gson mGson = BellSchApplication.getInstance().getGson();

        void setParam(Map<String, String> param);

        Observable getPageAt(int position);
    }

    /**
     * getPageAt implementations read param, so setParam must run before paging.
     */
    abstract class ListBean extends BaseBean implements IListBean {
        @Override
        public void setParam(Map<String, String> param) {
            this.param = param;
        }
    }
}
