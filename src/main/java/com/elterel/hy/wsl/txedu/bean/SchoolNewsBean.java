/*
 * Gson item for a news list that fetches its own pages. getPageAt builds the list body for the
 * page and sends it. It then parses the reply with ResultUtils.getResult, fills in missing
 * webappurl and imgdomname from param, and hands the list over through io_main.
 */
package com.elterel.hy.wsl.txedu.bean;

import android.text.TextUtils;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.List;

import rx.Observable;

/**
 * 校园新闻/教育新闻的一条。列表向学校的新闻服务器（参数 key_apiurl）按页请求，每页 10 条；
 * 参数 webappurl（新闻详情页）和 imgdomname（图片域名）写进每一条，条目用它们拼图片和详情地址。
 */
public class SchoolNewsBean extends BaseEntity.ListBean {
    public String id;
    public String title;
    public String readcount;
    public String img_url;
    public String imgdomname;
    public String addtime;
    public String webappurl;

    @Override
    public Observable<List<SchoolNewsBean>> getPageAt(int page) {
        String apiUrl = ApiUtil.getValue(param, "key_apiurl");
        // The page goes as a string with a fixed page size, so page 2 sends "2" and "10".
        String body = ParameterUtil.getSchoolNewsListStr(page + "", "10");
        // An empty or missing key_apiurl falls back to SchoolNews.ashx on the main server.
        // Otherwise the same body is posted to that full URL through requestByUrl.
        Observable<String> request = TextUtils.isEmpty(apiUrl)
                ? BellSchApplication.getInstance().createNameObservable("SchoolNews.ashx", body)
                : BellSchApplication.getInstance().getApiService().requestByUrl(apiUrl, RequestBodyUtil.getStringBody(body));
        return request
                .compose(ResultUtils.getResult(SchoolNewsBean.class))
                .map(datas -> {
                    for (SchoolNewsBean data : datas) {
                        // Server values win; param only fills items whose own field is null or
                        // empty.
                        if (TextUtils.isEmpty(data.webappurl))
                            data.webappurl = ApiUtil.getValue(param, "webappurl");
                        if (TextUtils.isEmpty(data.imgdomname))
                            data.imgdomname = ApiUtil.getValue(param, "imgdomname");
                        // Only a null addtime is replaced; after this loop callers never see null
                        // here, though an empty string stays empty.
                        if (data.addtime == null)
                            data.addtime = "";
                    }
                    return datas;
                })
                .compose(RxSchedulersHelper.<List<SchoolNewsBean>>io_main());
    }
}
