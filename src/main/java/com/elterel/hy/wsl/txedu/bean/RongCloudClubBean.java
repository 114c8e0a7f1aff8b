/*
 * Chat-group entry that loads every group in a single request to RY_CustomGroup.ashx. It parses
 * the reply into a list of this class, feeds each group into the RongIM group cache, and then
 * returns the list. Parsing and cache updates run inside map, so they happen on whatever thread
 * io_main assigns to upstream work. Results arrive through the same helper.
 */
package com.elterel.hy.wsl.txedu.bean;

import android.net.Uri;

import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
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
    /**
     * Member list of the group, filled by Gson from a JSON key spelled exactly userlidt.
     */
    public List<ChatUserBean> userlidt;

    @Override
    public Observable<List<RongCloudClubBean>> getPageAt(int page) {
        // Only page 1 sends the key_all value, unformatted. Every other page returns an empty
        // list, so the whole group list must arrive at once.
        return page == 1 ?
                mApiService.requestByName("RY_CustomGroup.ashx", RequestBodyUtil.getStringBody(ApiUtil.getValue(param, "key_all")))
                        .map(ResultUtils::getResult)
                        .map(s -> {
                            // The inherited mGson parses the whole string as a JSON array of
                            // groups. The TypeToken keeps the element type as this class.
                            List<RongCloudClubBean> clubBeenList = mGson.<List<RongCloudClubBean>>fromJson(s, new TypeToken<List<RongCloudClubBean>>() {}.getType());
                            // While loading, each group's id, name and photo URL are pushed into
                            // the RongIM group cache. The photo URL is the server address followed by
                            // ImageUtils.getImageUrl of groupphoto.
                            if (clubBeenList.size() > 0) {
                                for (int i = 0;i < clubBeenList.size(); i++) {
                                    RongCloudClubBean group = clubBeenList.get(i);
                                    // Each Group is built from serid as id and groupname as name.
                                    // The cache is refreshed once per group, so a later reply with
                                    // the same serid overwrites the earlier entry.
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(group.serid, group.groupname, Uri.parse(Constants_api.SERVER + ImageUtils.getImageUrl(group.groupphoto))));
                                }
                            }
                            return clubBeenList;
                        })
                        .compose(RxSchedulersHelper.<List<RongCloudClubBean>>io_main()) : Observable.just(new ArrayList<>());
    }
}
