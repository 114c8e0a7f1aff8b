/*
 * Sets out what a modular list screen must do: show an empty-data view or a more-data footer, load
 * Realm results for food, homework, leave or leave-student beans into adapters, and start, end and
 * gate pull-to-refresh. It also supplies the query inputs top, page, student ID and type, each as
 * a String.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveStudentBean;

import io.realm.RealmResults;

public interface IViewPageModularView {
    void showNoDataView(Boolean isShow);

    void setFooterView(Boolean hasMore);

    void adapterForFood(final RealmResults<FoodBean> foods);

    void adapterForHomeWork(final RealmResults<HomeWorkBean> homeworks);

    void adapterForLeave(final RealmResults<LeaveBean> leaves);

    void adapterForLeaveStudent(final RealmResults<LeaveStudentBean> leaves);

    void beginRefresh();

    void finishRefresh();

    Boolean canRefresh();

    String getTop();

    String getPage();

    String getStuID();

    String getType();

}
