package com.elterel.hy.newBell.ViewPageModular.Model;

import java.util.List;

import rx.Observable;

/**
 * Network side of the paged modules. The list requests store their page in Realm and emit whether
 * more pages may follow.
 */
public interface IViewPageModularModel {
    Observable<Boolean> getHomeWorkFromNet(String type, String page, String top);

    Observable<List<String>> getTeacherCode();

    Observable<Boolean> getLeaveFromNet(String type, String stuID, String page, String top);

    Observable<Boolean> getLeaveStudentListFromNet();

    Observable<Boolean> getFoodFromNet(String type, String page, String top);

    Observable<Boolean> getFoodSendRight();
}
