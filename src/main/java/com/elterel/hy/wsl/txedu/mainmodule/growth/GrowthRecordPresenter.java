/*
 * Loads a student's growth records from a web handler a page at a time, parses the JSON reply into
 * GrowthRecordInfo items for the view, and deletes records. initData must come before query or
 * deleteGrowth, since every request uses the URL and ids it stores. Share and delete taps arrive
 * as RxManage events from the view holder and open dialogs. A successful delete is posted back as
 * "delete_item". The paging offset begin is shared by refresh, loadMore and the error path of
 * query.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.BasePresenter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.info.GrowthRecordInfo;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class GrowthRecordPresenter extends BasePresenter<IGrowthView> {

    /**
     * An empty apiUrl sends requests to the default handler. urlContent is the part of apiUrl
     * after ".com".
     */
    private String apiUrl, schId, stuId, urlContent;
    /**
     * refresh resets this to 0 and each loadMore adds 5, giving offsets 0, 5, 10.
     */
    private int begin = 1;

    @Inject
    public GrowthRecordPresenter(@Named("MainApiService") ApiService apiService, RxManage rxManage,
                                 Gson gson) {
        super(apiService, rxManage, gson);
        init();
    }

    public void initData(String apiUrl, String schId, String stuId) {
        this.apiUrl = apiUrl;
        this.schId = schId;
        this.stuId = stuId;
        if (!TextUtils.isEmpty(apiUrl) && apiUrl.split(".com").length > 1) {
            urlContent = apiUrl.split(".com")[1];
        }
    }

    /**
     * 订阅分享和删除点击事件
     */
    private void init() {
        mRxManage.<ShareGrowthBean>on("share_growth",new Action1<ShareGrowthBean>() {

            @Override
            public void call(ShareGrowthBean shareBean) {
                mView.showShareDialog(shareBean);
            }
        });

        // getI is the adapter position and getTag is the record's serid, as posted by the view
        // holder's delete icon.
        mRxManage.<EventUpdateBean<String>>on("delete_growth",new Action1<EventUpdateBean<String>>() {

            @Override
            public void call(EventUpdateBean<String> bean) {
                mView.showDeleteDialog(bean.getI(), bean.getTag());
            }
        });
    }

    //下拉刷新
    public void refresh() {
        begin = 0;
        query();
    }

    //上拉加载
    public void loadMore() {
        begin = begin + 5;
        query();
    }

    //查询数据
    public void query() {
        // The request carries the offset as it is now. onNext passes that same offset to
        // showDatas, so a later refresh or loadMore cannot change what it receives.
        final int offset = begin;
        addObservable(getObservable(ParameterUtil.getQueryGrowthRecodeStr(stuId, schId, offset))
                .map(new Func1<String, List<GrowthRecordInfo>>() {
                    @Override
                    public List<GrowthRecordInfo> call(String s) {
                        return ResultUtils.getListResult(s, JsonData(s));
                    }
                })
                .compose(RxSchedulersHelper.<List<GrowthRecordInfo>>io_main())
                .subscribe(new Subscriber<List<GrowthRecordInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This undoes the failed loadMore step, but only if no refresh or later
                        // loadMore has moved begin since. For example, a failed request for offset
                        // 10 sets begin to 5, so the next loadMore asks for 10 again. A failed
                        // first page (offset 0) leaves begin as it is.
                        if (offset > 0 && begin == offset) {
                            begin = offset - 5;
                        }
                        mView.showEmpty();
                    }

                    @Override
                    public void onNext(List<GrowthRecordInfo> list) {
                        mView.showDatas(list, offset);
                    }
                }));
    }

    //删除成长记录
    public void deleteGrowth(final int position, String serId) {
        addObservable(getObservable(ParameterUtil.getDeleteFoodStr(serId))
                .compose(RxSchedulersHelper.<String> io_main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showToast(getString(R.string.rc_network_error));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        if(Constants.TRUE.equals(s)){
                            // Removing the row is left to listeners of "delete_item", keyed by the
                            // position passed in.
                            mRxManage.post("delete_item",position);
                        }else{
                            mView.showToast(getString(R.string.delete_error));
                        }
                    }
                }));
    }

    private Observable<String> getObservable(String strContent) {
        RequestBody body = RequestBodyUtil.getStringBody(strContent);

        // Without an apiUrl from initData, requests go to the default handler under base_url.
        return mApiService.requestByUrl(TextUtils.isEmpty(apiUrl) ?
                getString(R.string.base_url) + "/webapp/chengzhang/studentsgrowthHandler.ashx" : apiUrl, body);
    }

    //处理json数据
    private List<GrowthRecordInfo> JsonData(String result) {
        List<GrowthRecordInfo> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply without a "post" array throws here, and the catch turns that into an empty
            // list.
            JSONArray mjs = jsonObject.getJSONArray("post");
            if (mjs.length() != 0) {
                for (int i = 0; i < mjs.length(); i++) {
                    JSONObject record = (JSONObject) mjs.get(i);
                    GrowthRecordInfo growthRecordInfo = new GrowthRecordInfo();
                    // A missing field throws and ends the loop. Records added before it are still
                    // returned.
                    String serid = record.getString("serid").trim();
                    String userid = record.getString("userid");
                    String title = record.getString("title");
                    String content = record.getString("contents");
                    String url = record.getString("ImgUrl");
                    String time = record.getString("editdate");
                    String type = record.getString("Stype");

                    // Stype codes 1 to 5 become display labels. Any other value is shown as sent.
                    switch (type) {
                        case "1":
                            type = "硕果累累";
                            break;
                        case "2":
                            type = "课外阅读";
                            break;
                        case "3":
                            type = "社会实践";
                            break;
                        case "4":
                            type = "校园活动";
                            break;
                        case "5":
                            type = "我的选课";
                            break;
                        default:
                            break;
                    }

                    growthRecordInfo.setSerid(serid);
                    growthRecordInfo.setUserid(userid);
                    growthRecordInfo.setTitle(title);
                    growthRecordInfo.setContent(content);
                    growthRecordInfo.setImageUrl(url);
                    growthRecordInfo.setTime(time);
                    growthRecordInfo.setMarkName(type);
                    // Each record carries apiUrl so that the view holder can pass it to the image
                    // grid and decide whether to rewrite the share URL.
                    growthRecordInfo.setApiUrl(apiUrl);
                    list.add(growthRecordInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
