/*
 * A list-page entry whose public string fields are filled by Gson from the reply of the
 * FAQHandler.ashx endpoint. getPageAt builds the request from the inherited param under "key_all",
 * encodes it with RequestEncoder and sends it through the application's API service. The reply is
 * decoded with ResponseDecoder, parsed into a list of these beans, and scheduled via
 * RxSchedulers.applySchedulers.
 */
package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.b_2;
import rx.functions.Func1;

public class CommonQuestionBean extends BaseEntity.ListBean {
    public String onload;
    public String contents;
    public String schserid;
    public String title;
    public String status;
    public String isread;
    public String userid;
    public String Serid;
    public String editdate;
    public String stype;
    private String orders;

    @Override
    public b_2 getPageAt(int index) {
        // Only index 1 sends a request, so the whole list arrives in that one reply.
        if (index == 1) {
            return BellSchApplicationLike.getInstance().getApiService()
                    .request("FAQHandler.ashx", RequestEncoder.encode(ParamUtils.build(param, "key_all")))
                    .d(ResponseDecoder::decode)
                    .d(new Func1<String, List<CommonQuestionBean>>() {
                        @Override
                        public List<CommonQuestionBean> call(String data) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<CommonQuestionBean> type, which erasure would otherwise lose,
                            // so Gson builds beans rather than maps.
                            Type type=new TypeToken<List<CommonQuestionBean>>(){}.getType();
                            return BellSchApplicationLike.getInstance().getGson().fromJson(data,type);
                        }
                    })
                    .a(RxSchedulers.applySchedulers());
        }
        // Any other index, such as 0 or 2, makes no network call and wraps a new empty ArrayList
        // instead.
        return b_2.b(new ArrayList<>());
    }
}
