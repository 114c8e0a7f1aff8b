package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.b_2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Entry of the focus list. AttCount and counts are kept as strings, not numbers.
 */
public class FocusBean extends BaseEntity.ListBean {
    private String StuSerID;
    private String StuName;
    private String StuPhoto;
    private String AttCount;
    private String counts;

    public String getAttCount() {
        return AttCount;
    }

    public String getCounts() {
        return counts;
    }

    /**
     * Only page 1 calls webappapi.ashx, with param encoded under "key_all". Any other index
     * returns an empty list without a request.
     */
    @Override
    public b_2<List<FocusBean>> getPageAt(int index) {
        if(index==1){
            // Schedulers.io() and AndroidSchedulers.mainThread() are passed in directly here,
            // where the other list beans use RxSchedulers.applySchedulers().
            return BellSchApplicationLike.getInstance().getApiService()
                    .request("webappapi.ashx",RequestEncoder.encode(ParamUtils.build(param, "key_all")))
                    .b(Schedulers.io())
                    .d(new Func1<String, String>() {
                        @Override
                        public String call(String data) {
                            // Decoding comes first; the parse step below reads the decoded text,
                            // not the raw reply.
                            return ResponseDecoder.decode(data);
                        }
                    })
                    .d(new Func1<String, List<FocusBean>>() {
                        @Override
                        public List<FocusBean> call(String data) {
                            // The TypeToken subclass keeps List<FocusBean> available at runtime
                            // for Gson.
                            Type type=new TypeToken<List<FocusBean>>(){}.getType();
                            List<FocusBean> list=BellSchApplicationLike.getInstance().getGson().fromJson(data,type);
                            // the server sends the list in reverse display order
                            Collections.reverse(list);
                            return list;
                        }
                    })
                    .a(AndroidSchedulers.mainThread());
        }
        return b_2.b(new ArrayList<>());
    }

    public String getStuSerID() {
        return StuSerID;
    }

    public String getStuName() {
        return StuName;
    }

    public String getStuPhoto() {
        return StuPhoto;
    }

    public void setStuSerID(String StuSerID) {
        this.StuSerID = StuSerID;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public void setStuPhoto(String StuPhoto) {
        this.StuPhoto = StuPhoto;
    }

    public void setAttCount(String attCount) {
        AttCount = attCount;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }
}
