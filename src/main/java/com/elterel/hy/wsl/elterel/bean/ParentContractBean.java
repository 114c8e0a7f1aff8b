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

/**
 * Parent contact entry, parsed by Gson from the decoded reply of getParentContracts.
 */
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
     * first page. ResponseDecoder decodes the reply before Gson parses it.
     */
    @Override
    public b_2<List<ParentContractBean>> getPageAt(int index) {
        if(index==1){
            return BellSchApplicationLike.getInstance().getApiService()
                    .getParentContracts(RequestEncoder.encode(ParamUtils.build(param, "key_all")))
                    .d(ResponseDecoder::decode)
                    .d(data ->{
                        // The anonymous TypeToken keeps the element type that erasure would
                        // otherwise drop.
                        Type type=new TypeToken<List<ParentContractBean>>(){}.getType();
                        return BellSchApplicationLike.getInstance().getGson().fromJson(data,type);
                    })
                    .a(RxSchedulers.applySchedulers());
        }
        return b_2.b(new ArrayList<>());
    }
}
