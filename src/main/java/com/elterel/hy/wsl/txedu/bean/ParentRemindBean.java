/*
 * Gson item for a reminder list that also fetches its own pages. getPageAt posts to
 * HY_ExhortHandler.ashx with the stored key_all string and parses the reply into a list of this
 * type with ResultUtils.getResult. It delivers the list through RxSchedulersHelper.io_main. The
 * other members are read-only fields; getFiletype maps null to an empty string, so callers can
 * compare it without a null check.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.List;

import rx.Observable;

/**
 * 家长叮咛：老师或家长发的一条叮咛（文字，或带图片/视频/语音，filetype 区分，img_url 为文件地址）。
 * 列表参数 key_all 由 ParameterUtil.getRemindListStr 拼出，页码处是 "%s"。
 */
public class ParentRemindBean extends BaseEntity.ListBean {
    private String serid;
    private String userid;
    private String usertype;
    private String name;
    private String photo;
    private String exhort_content;
    private String addtime;
    private String filetype;
    private String img_url;

    @Override
    public Observable<List<ParentRemindBean>> getPageAt(int page) {
        // String.format drops the page number into the "%s" slot, so page 3 puts "3" there. Any
        // other format specifier in key_all would also be interpreted.
        return BellSchApplication.getInstance()
                .createNameObservable("HY_ExhortHandler.ashx", String.format(ApiUtil.getValue(param, "key_all"), page))
                .compose(ResultUtils.getResult(ParentRemindBean.class))
                .compose(RxSchedulersHelper.<List<ParentRemindBean>>io_main());
    }

    public String getSerid() {
        return serid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getExhort_content() {
        return exhort_content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getFiletype() {
        return filetype == null ? "" : filetype;
    }

    public String getImg_url() {
        return img_url;
    }
}
