/*
 * Gson item for entry/exit records that loads its own list. Page 1 sends the student id and the
 * direction from param to attendance.ashx, parses the reply into this type, and delivers it
 * through io_main.
 */
package com.elterel.hy.wsl.txedu.bean;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ApiUtil;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 学生的一条进校/离校记录：io "0" 为进校，其他为离校；picurl、videourl 是抓拍的图片和录像。
 * 参数 "in"（"true" 进校 / "false" 离校）和 "stuid"；一次取回全部。
 */
public class TAttendanceBean extends BaseEntity.ListBean {
    public String serid;
    public String stuid;
    public String addtime;
    public String io;
    public String picurl;
    public String videourl;

    @Override
    public Observable<List<TAttendanceBean>> getPageAt(int page) {
        // Page 1 already holds every record. So any other page, including 0 or a negative number,
        // returns an empty list at once without a request.
        if (page != 1) {
            return Observable.just(new ArrayList<>());
        }
        return BellSchApplication.getInstance()
                .createNameObservable("attendance.ashx", ParameterUtil.getAttendanceListStr(
                        ApiUtil.getValue(param, "stuid"), ApiUtil.getValue(param, "in")))
                .compose(ResultUtils.getResult(TAttendanceBean.class))
                .compose(RxSchedulersHelper.<List<TAttendanceBean>>io_main());
    }
}
