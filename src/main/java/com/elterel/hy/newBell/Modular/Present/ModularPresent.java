/*
 * Presenter for a multi-purpose list screen whose content is picked by the view's mode code: class
 * notices, homework, teachers, growth records, honours, class circle posts or a growth ranking.
 * The view's list is fed from live Realm queries filtered by the current user's school and class,
 * or by a student id, while network fetches go through the model and report back only a Boolean
 * that ends the refresh spinner and sets the footer. The Realm instance is opened when the
 * presenter is built and is shared by every query. Queries are started by initRealmModel,
 * cancelled by onPause, and the Realm is closed by onDestory. Comment posting and the growth-mark
 * lookup also go through the model and report back to the same view.
 */
package com.elterel.hy.newBell.Modular.Present;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthRankBean;
import com.elterel.hy.newBell.Modular.Model.ModularModelImpl;
import com.elterel.hy.newBell.Modular.View.IModularView;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Mediates between the view and the model for every supported mode, branching on the same mode
 * codes in both the local query and the network fetch.
 */
public class ModularPresent implements IModularPresent {
    private IModularView modularView;
    private ModularModelImpl modularModel;

    /**
     * Opened once at construction and shared by every query below. Realm async queries need a
     * thread with a Looper, so the presenter is expected to be built on the main thread.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Holds only the query subscription created by the latest initRealmModel call; onPause cancels
     * it.
     */
    private Subscription subscription;

    /**
     * Each presenter builds its own model instance; the view reference is kept for the presenter's
     * whole life.
     */
    public ModularPresent(IModularView modularView) {
        this.modularView = modularView;
        modularModel = new ModularModelImpl();
    }

    @Override
    public void initRealmModel() {
        // The logged-in user supplies the school and class filters and the user type that gates
        // the add button.
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        // Mode codes are 1, 2, 3, 5, 15, 23 and 10005. Any other code matches no case, so no query
        // starts, the add button is left as it was and the subscription field is untouched.
        switch (modularView.getModeType()) {
            //班级通知
            case 1:

                // Only users whose type is exactly "T" may add notices; every other type gets the
                // button hidden.
                modularView.showAddBTView(userInfo.getUserType().equals("T"));
                // Sorted first by isRead ascending, so unread entries (false) come before read
                // ones, then newest date first within each group. The observable emits again
                // whenever matching rows change, so the view is refreshed without another call.
                subscription = realm.where(ClassNoticeBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .findAllSortedAsync(new String[]{"isRead", "date"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING})
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<ClassNoticeBean>>() {
                                                   @Override
                                                   public void call(RealmResults<ClassNoticeBean> classNoticeModels) {
                                                       // Zero matches switches the view to its empty state;
                                                       // the adapter still gets the (empty) results.
                                                       modularView.showNoDataView(classNoticeModels.size() == 0);
                                                       modularView.adapterForClassNotice(classNoticeModels);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }

                                    );
                break;
            //班级作业
            case 2:
                modularView.showAddBTView(userInfo.getUserType().equals("T"));
                // Homework is split into current and history lists by the view's isHistory flag,
                // newest first.
                subscription = realm.where(ClassWorkBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .equalTo("isHistory", modularView.isHistory())
                                    .findAllSortedAsync("date", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<ClassWorkBean>>() {
                                                   @Override
                                                   public void call(RealmResults<ClassWorkBean> classWorkBeen) {
                                                       modularView.showNoDataView(classWorkBeen.size() == 0);
                                                       modularView.adapterForClassWork(classWorkBeen);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }
                                    );
                break;
            //班级教师
            case 3:
                // Teacher lists never offer an add button, whatever the user type.
                modularView.showAddBTView(false);
                // Teachers are sorted by userName descending, not by date.
                subscription = realm.where(ClassTeacherBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .findAllSortedAsync("userName", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<ClassTeacherBean>>() {
                                                   @Override
                                                   public void call(RealmResults<ClassTeacherBean> classTeacherModels) {
                                                       modularView.showNoDataView(classTeacherModels.size() == 0);
                                                       modularView.adapterForClassTeacher(classTeacherModels);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }
                                    );
                break;
            //成长
            case 5:
                // The button is hidden first and getGrowthMark may show it again if the server
                // returns any marks. Which call lands last depends on how the model schedules its
                // observable.
                modularView.showAddBTView(false);
                getGrowthMark();
                // Growth rows are filtered by the view's student id instead of the class id, so
                // each student sees only their own records.
                subscription = realm.where(GrowthBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("userID", modularView.getStuID())
                                    .equalTo("isHistory", modularView.isHistory())
                                    .findAllSortedAsync("date", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<GrowthBean>>() {
                                                   @Override
                                                   public void call(RealmResults<GrowthBean> growthBeen) {
                                                       modularView.showNoDataView(growthBeen.size() == 0);
                                                       modularView.adapterForClassGrowth(growthBeen);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }
                                    );
                break;
            //荣誉风采
            case 15:
                // Like notices and homework, honours can only be added by teacher-type users.
                modularView.showAddBTView(userInfo.getUserType().equals("T"));
                subscription = realm.where(ClassHonorBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .findAllSortedAsync("date", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<ClassHonorBean>>() {
                                                   @Override
                                                   public void call(RealmResults<ClassHonorBean> classHonorBeen) {
                                                       // Logged on every emission, including later changes
                                                       // to the honour rows.
                                                       KLog.e("刷新recycleview");
                                                       modularView.showNoDataView(classHonorBeen.size() == 0);
                                                       modularView.adapterForClassHonor(classHonorBeen);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }
                                    );
                break;
            //班级圈
            case 23:
                // The class circle offers the add button to every user type.
                modularView.showAddBTView(true);
                subscription = realm.where(ClassCircleBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .equalTo("isHistory", modularView.isHistory())
                                    .findAllSortedAsync("date", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<ClassCircleBean>>() {
                                                   @Override
                                                   public void call(RealmResults<ClassCircleBean> classCircleBeen) {
                                                       modularView.showNoDataView(classCircleBeen.size() == 0);
                                                       modularView.adapterForClassCircle(classCircleBeen);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }

                                    );
                break;

            //成长排行榜
            case 10005:
                modularView.showAddBTView(false);
                // The modeType filter uses the current mode, which in this branch is always 10005.
                // Ordering by count descending puts the highest count first in the ranking.
                subscription = realm.where(GrowthRankBean.class)
                                    .equalTo("schID", userInfo.getSchserid())
                                    .equalTo("classID", userInfo.getClassId())
                                    .equalTo("modeType", modularView.getModeType())
                                    .findAllSortedAsync("count", Sort.DESCENDING)
                                    .asObservable()
                                    .subscribe(new Action1<RealmResults<GrowthRankBean>>() {
                                                   @Override
                                                   public void call(RealmResults<GrowthRankBean> growthRankBeen) {
                                                       modularView.showNoDataView(growthRankBeen.size() == 0);
                                                       modularView.adapterForGrowthRank(growthRankBeen);
                                                   }
                                               }, new Action1<Throwable>() {
                                                   @Override
                                                   public void call(Throwable throwable) {
                                                       KLog.e(throwable.getMessage());
                                                   }
                                               }
                                    );
                break;

        }
    }

    /**
     * Runs the mode's data request, plus a read-marking request for the first homework page, and
     * turns the outcome into refresh and footer state.
     */
    @Override
    public void getDataFromNet() {
        // Page "1" means a fresh load from the top, so the pull-to-refresh indicator is shown.
        // Later pages only update the footer.
        if (modularView.getPage().equals("1")) {
            modularView.beginRefresh();
        }
        // Both observables are only built here; no request runs until the merged stream is
        // subscribed below.
        Observable getDataOb = getDataFromNetWork();
        // For anything other than page "1" in homework mode this is just a "false" string, so no
        // extra request is sent.
        Observable refreshOb = refreshUnRead(modularView.getPage());
        // Both requests run at once on the io scheduler and are merged, so their values arrive in
        // any order. A read-marking error is replaced by "false", so only an error from the data
        // request ends the merged stream.
        Observable
                .merge(refreshOb.onErrorResumeNext(Observable.just("false")), getDataOb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                               @Override
                               public void call(Object o) {
                                   KLog.e(o.toString());
                                   // Only Boolean values drive the UI. The "false" string from
                                   // refreshUnRead and its error fallback, and any non-Boolean
                                   // read-marking response, are logged and then ignored. Example:
                                   // page "1" in mode 2 logs the read-marking reply, then the data
                                   // request's true ends the refresh and passes true to
                                   // setFooterView.
                                   if (o instanceof Boolean) {
                                       if (modularView.getPage().equals("1")) {
                                           modularView.finishRefresh();
                                       }
                                       // The Boolean from the model is passed straight to the
                                       // footer, so the view decides what true and false show.
                                       modularView.setFooterView((Boolean) o);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   KLog.e(throwable.getMessage());
                                   // On failure the spinner is still stopped for page "1", so it
                                   // never stays stuck, and the footer is set to false.
                                   if (modularView.getPage().equals("1")) {
                                       modularView.finishRefresh();
                                   }
                                   modularView.setFooterView(false);
                               }
                           }
                );
    }

    //更新班级作业数据已读
    private Observable refreshUnRead(String page) {
        Observable observable;
        if (page.equals("1") && modularView.getModeType() == 2) {
            final UserInfo userInfo = BellSchApplication.getUserInfo();
            // Posts a multipart form; "usertype" is reduced to "T" or "S", so any user type other
            // than "T" is sent as "S".
            observable = BellSchApplication.getInstance().getApiService()
                    .postRequestWithUrl("BasicInformation.ashx",
                            MultipartBody.Part.createFormData("t", "2"),
                            MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                            MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                            MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                            MultipartBody.Part.createFormData("type", "2"),
                            MultipartBody.Part.createFormData("serid", ""),
                            MultipartBody.Part.createFormData("senduserid", ""),
                            MultipartBody.Part.createFormData("usertype", userInfo.getUserType().equals("T") ? "T" : "S"),
                            MultipartBody.Part.createFormData("opertype", "2")
                    );
        } else {
            // A String rather than a Boolean, so it can never be taken for a data result in
            // getDataFromNet.
            observable = Observable.just("false");
        }

        return observable;
    }

    /**
     * Teachers are identified by their own user id. Every other user type uses the student id from
     * CacheData.stuInfo, which must already be set before this runs.
     */
    private String getUserID(UserInfo userInfo) {
        return userInfo.getUserType().equals("T") ? userInfo.getUserId() : CacheData.stuInfo.getStuId();
    }

    private Observable<Boolean> getDataFromNetWork() {
        // Default for mode codes with no case: the subscriber gets false, ending any refresh and
        // setting the footer to false.
        Observable observable = Observable.just(false);
        switch (modularView.getModeType()) {
            case 1:
                // Paged modes pass the view's page and top values. The teacher and ranking
                // requests below take no paging arguments.
                observable = modularModel.getClassNotice(modularView.getPage(), modularView.getTop());
                break;
            case 2:
                observable = modularModel.getClassWork(modularView.getPage(), modularView.getTop());
                break;
            //班级教师
            case 3:
                observable = modularModel.getClassTeacher();
                break;
            case 5:
                // Growth data is requested for the view's student id, matching the userID filter
                // in the local query.
                observable = modularModel.getGrowth(modularView.getPage(), modularView.getTop(), modularView.getStuID());
                break;
            case 15:
                observable = modularModel.getHonor(modularView.getPage(), modularView.getTop());
                break;
            case 23:
                observable = modularModel.getClassCircle(modularView.getPage(), modularView.getTop());
                break;
            case 10005:
                // The ranking request gets the mode code itself, the same value used in the local
                // query's modeType filter.
                observable = modularModel.getRankGrowth(modularView.getModeType());
                break;
        }

        return observable;
    }


    /**
     * Posts a homework comment or reply through the model; no scheduler is set here, so threading
     * depends on the observable the model returns.
     */
    @Override
    public void commentClassWork(String serID, String prUserID, String preSerID, String content) {
        modularModel.commentClassWork(serID, prUserID, preSerID, content)
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   // The outcome reaches only the log; the view is never told
                                   // whether the post succeeded.
                                   KLog.e("评论回复是否成功?" + aBoolean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   KLog.e(throwable.getMessage());
                               }
                           }
                );
        // Called right after subscribing rather than in a callback, so the view ends its comment
        // state whether the post succeeds, fails or is still running.
        modularView.commentEnd();
    }

    /**
     * Same pattern as commentClassWork but for class circle posts, with the replied-to user's name
     * added.
     */
    @Override
    public void commentClassCircle(String serID, String prUserID, String prUserName, String preSerID, String content) {
        modularModel.commentClassCircle(serID, prUserID, prUserName, preSerID, content)
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   KLog.e("评论回复是否成功?" + aBoolean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   KLog.e(throwable.getMessage());
                               }
                           }
                );
        // As with homework comments, the view is released at once, not when the model reports
        // back.
        modularView.commentEnd();
    }

    /**
     * Loads the growth marks. The add button is shown only when at least one mark comes back, and
     * the list is handed to the view for later use.
     */
    @Override
    public void getGrowthMark() {
        modularModel.getMarkGrowth()
                .subscribe(new Action1<List<String>>() {
                               @Override
                               public void call(List<String> strings) {
                                   // An empty list keeps the button hidden; on success setList is
                                   // called even when the list is empty.
                                   modularView.showAddBTView(strings.size() != 0);
                                   modularView.setList(strings);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // On failure the button is hidden and setList is not called, so
                                   // the view keeps any list it already had.
                                   KLog.e(throwable);
                                   modularView.showAddBTView(false);
                               }
                           }
                );
    }

    /**
     * Stops the live query so Realm changes no longer reach the view. The next initRealmModel call
     * starts a fresh subscription.
     */
    @Override
    public void onPause() {
        // Null when initRealmModel was never called or the mode matched no case.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Closes the Realm opened at construction; onPause is the only place the query subscription is
     * cancelled, and no query can run on this presenter afterwards.
     */
    @Override
    public void onDestory() {
        realm.close();
    }

}
