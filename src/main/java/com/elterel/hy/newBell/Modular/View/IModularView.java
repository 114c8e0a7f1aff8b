/*
 * Lets a presenter drive one class-module screen. The presenter reads the paging, student, mode
 * and history inputs from the view. It then pushes back refresh state, empty-state and add-button
 * visibility, toasts, the list footer, the end of a comment, and one adapter call per bean type.
 */
package com.elterel.hy.newBell.Modular.View;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthRankBean;

import io.realm.RealmResults;

import java.util.List;

/**
 * View side of the class modules (notice, activity, teachers, growth, honor, circle, rank). Each
 * adapterFor method takes the live Realm results of one bean type.
 */
public interface IModularView {
    void beginRefresh();

    void finishRefresh();

    /**
     * Page and top come back as strings, the same type that IModularModel's list requests take for
     * their page and top arguments.
     */
    String getPage();

    String getTop();

    String getStuID();

    String getStuName();

    String getStuPhoto();

    void setList(List<String> list);

    int getModeType();

    Boolean isHistory();

    void showAddBTView(Boolean isShow);

    void showNoDataView(Boolean isShow);

    void showToastView(String title);

    /**
     * hasMore has the same meaning as the Boolean that IModularModel's list requests emit: whether
     * another page may follow.
     */
    void setFooterView(Boolean hasMore);

    void commentEnd();

    void adapterForClassHonor(RealmResults<ClassHonorBean> datas);

    void adapterForClassNotice(RealmResults<ClassNoticeBean> datas);

    void adapterForClassTeacher(RealmResults<ClassTeacherBean> datas);

    void adapterForClassWork(RealmResults<ClassWorkBean> datas);

    /**
     * RealmResults update as the Realm changes, so an adapter that keeps these results sees rows
     * written later without being handed them again.
     */
    void adapterForClassCircle(RealmResults<ClassCircleBean> datas);

    void adapterForClassGrowth(RealmResults<GrowthBean> datas);

    void adapterForGrowthRank(RealmResults<GrowthRankBean> datas);
}
