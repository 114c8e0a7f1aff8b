package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

import rx.Observable;

public interface BaseEntity {
    class BaseBean implements Serializable {
        public Map<String, String> param;
        public String objectId;
    }

    interface IListBean {
        /**
         * Interface fields are static and final. They are read once, when IListBean is first
         * initialised, so the application instance must already exist by then.
         */
        ApiService mApiService = BellSchApplicationLike.getInstance().getApiService();
        Gson mGson = BellSchApplicationLike.getInstance().getGson();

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
