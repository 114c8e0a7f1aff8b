package com.elterel.hy.wsl.elterel.bean;

import android.net.Uri;

import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.ParamUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RongCloudClubBean extends BaseEntity.ListBean {
    public String userid;
    public String groupname;
    public String edittime;
    public String serid;
    public String schserid;
    public String groupphoto;
    public List<ChatUserBean> userlidt;

    @Override
    public Observable<List<RongCloudClubBean>> getPageAt(int count) {
        // Only page 1 makes a request. Later pages emit an empty list, so every group comes in one
        // response.
        return count == 1 ?
                mApiService.postHandler("RY_CustomGroup.ashx", RequestEncoder.encode(ParamUtils.get(param, "key_all")))
                        .map(s -> {
                            // The response is parsed directly as a JSON array, with no decode step
                            // first.
                            List<RongCloudClubBean> clubBeenList = mGson.fromJson(s, new TypeToken<List<RongCloudClubBean>>() {}.getType());
                            // While loading, each group's id, name and photo URL are pushed into
                            // the RongIM group cache. The photo URL is the fixed host followed by
                            // ImageUtils.url of groupphoto.
                            if (clubBeenList.size() > 0) {
                                for (int i = 0;i < clubBeenList.size(); i++) {
                                    RongCloudClubBean groups = clubBeenList.get(i);
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(groups.serid, groups.groupname, Uri.parse("http://cloud.campus.example/" + ImageUtils.url(groups.groupphoto))));
                                }
                            }
                            return clubBeenList;
                        })
                        .compose(RxSchedulers.applySchedulers()) : Observable.just(new ArrayList<>());
    }
}
