/*
 * Drives a list page in three modes: 6 leave, 9 homework and 7 recipes. initRealmModel subscribes
 * to a Realm query chosen by the mode, the view's type and, for leave, its stuID, then pushes
 * every emitted result set to the matching adapter method on the view. getDataFromNet asks the
 * model to fetch the same kind of data, and it uses the returned Boolean only to end the refresh
 * and set the footer; the lists themselves reach the view only through the Realm subscriptions.
 * destory releases the stored subscription and the Realm opened in the constructor.
 */
package com.elterel.hy.newBell.ViewPageModular.Present;

import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveStudentBean;
import com.elterel.hy.newBell.ViewPageModular.Model.ViewPageModularModelImpl;
import com.elterel.hy.newBell.ViewPageModular.View.IViewPageModularView;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

import rx.Subscription;
import rx.functions.Action1;

public class ViewPageModularPresent implements IViewPageModularPresent {
    private IViewPageModularView viewPageModularView;
    private ViewPageModularModelImpl viewPageModularModel;
    /**
     * Opened with getDefaultInstance on the constructing thread; Realm instances are
     * thread-confined, so queries here must run on that thread, and none may run after destory
     * closes it.
     */
    private Realm realm;
    /**
     * Holds the subscription from the most recent initRealmModel call; each call overwrites it,
     * and only the stored one is unsubscribed in destory.
     */
    private Subscription subscription;

    /**
     * The view must answer getType, getPage, getTop, getStuID and canRefresh whenever
     * initRealmModel or getDataFromNet runs, since both read them directly.
     */
    public ViewPageModularPresent(IViewPageModularView viewPageModularView) {
        realm = Realm.getDefaultInstance();
        this.viewPageModularView = viewPageModularView;
        viewPageModularModel = new ViewPageModularModelImpl();
    }

    @Override
    public void initRealmModel(int modeType) {
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        // A modeType other than 6, 7 or 9 matches no case, so no query is made and subscription
        // keeps its previous value.
        switch (modeType) {

            case 7: //食谱
                // Type "0" limits recipes to dates on or after the date DateUtil derives from the
                // current time with the yyyy-MM-dd pattern, while other types show every recipe of
                // the school. Both queries sort newest first and, as Realm observables, emit again
                // whenever matching rows change, so the adapter is refreshed each time.
                if (viewPageModularView.getType().equals("0"))
                    subscription = realm.where(FoodBean.class).equalTo("schID", userInfo.getSchserid()).greaterThanOrEqualTo("date", DateUtil.formatDate(DateUtil.formatDate(new Date()), "yyyy-MM-dd")).findAllSortedAsync("date", Sort.DESCENDING)
                            .asObservable().subscribe(new Action1<RealmResults<FoodBean>>() {
                        @Override
                        public void call(RealmResults<FoodBean> foodBeen) {
                            // showNoDataView gets true only for an empty result, so the no-data
                            // view is also switched off again once rows appear.
                            viewPageModularView.showNoDataView(foodBeen.size() == 0);
                            KLog.e("刷新recycleview");
                            // The live RealmResults is handed over as is, so the view keeps seeing
                            // later changes to it.
                            viewPageModularView.adapterForFood(foodBeen);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                        }
                    });
                else subscription = realm.where(FoodBean.class).equalTo("schID", userInfo.getSchserid()).findAllSortedAsync("date", Sort.DESCENDING)
                        .asObservable().subscribe(new Action1<RealmResults<FoodBean>>() {
                            @Override
                            public void call(RealmResults<FoodBean> foodBeen) {
                                viewPageModularView.showNoDataView(foodBeen.size() == 0);
                                KLog.e("刷新recycleview");
                                viewPageModularView.adapterForFood(foodBeen);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                            }
                        });
                break;
            case 9: //作业
                // Homework is filtered by school and class, with the same date cutoff for type
                // "0". This mode uses findAllSorted instead of the async variant, so the query
                // runs synchronously on this thread before the first emission.
                if (viewPageModularView.getType().equals("0"))
                    subscription = realm.where(HomeWorkBean.class).equalTo("schID", userInfo.getSchserid()).equalTo("classID", userInfo.getClassId()).greaterThanOrEqualTo("date", DateUtil.formatDate(DateUtil.formatDate(new Date()), "yyyy-MM-dd")).findAllSorted("date", Sort.DESCENDING)
                            .asObservable().subscribe(new Action1<RealmResults<HomeWorkBean>>() {
                        @Override
                        public void call(RealmResults<HomeWorkBean> homeWorkBeens) {
                            viewPageModularView.showNoDataView(homeWorkBeens.size() == 0);
                            KLog.e("刷新recycleview");
                            viewPageModularView.adapterForHomeWork(homeWorkBeens);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                        }
                    });
                else subscription = realm.where(HomeWorkBean.class).equalTo("schID", userInfo.getSchserid()).equalTo("classID", userInfo.getClassId()).findAllSorted("date", Sort.DESCENDING)
                        .asObservable().subscribe(new Action1<RealmResults<HomeWorkBean>>() {
                            @Override
                            public void call(RealmResults<HomeWorkBean> homeWorkBeens) {
                                viewPageModularView.showNoDataView(homeWorkBeens.size() == 0);
                                KLog.e("刷新recycleview");
                                viewPageModularView.adapterForHomeWork(homeWorkBeens);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                            }
                        });
                break;
            case 6: //请假
                // Type "0" shows every leave record of the class, newest editDate first, with no
                // date cutoff.
                if (viewPageModularView.getType().equals("0")) {
                    subscription = realm.where(LeaveBean.class).equalTo("schID", userInfo.getSchserid()).equalTo("classID", userInfo.getClassId()).findAllSortedAsync("editDate", Sort.DESCENDING)
                            .asObservable().subscribe(new Action1<RealmResults<LeaveBean>>() {
                                @Override
                                public void call(RealmResults<LeaveBean> leaveBeen) {
                                    viewPageModularView.showNoDataView(leaveBeen.size() == 0);
                                    KLog.e("刷新recycleview");
                                    viewPageModularView.adapterForLeave(leaveBeen);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                }
                            });
                } else {
                    //stuID为空时查询学生列表，否则查询对应stuID的请假数据
                    if (viewPageModularView.getStuID().length() == 0) {
                        // An empty stuID selects the student list, ordered by leaveNum descending.
                        // This branch never calls showNoDataView, so that view keeps whatever
                        // state it had. getStuID must not return null here or in getDataFromNet,
                        // because length() and the model call use it directly.
                        subscription = realm.where(LeaveStudentBean.class).equalTo("schID", userInfo.getSchserid()).equalTo("classID", userInfo.getClassId()).findAllSortedAsync("leaveNum", Sort.DESCENDING)
                                .asObservable().subscribe(new Action1<RealmResults<LeaveStudentBean>>() {
                                    @Override
                                    public void call(RealmResults<LeaveStudentBean> leaveStudentBeen) {
                                        KLog.e("刷新recycleview");
                                        viewPageModularView.adapterForLeaveStudent(leaveStudentBeen);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                    }
                                });
                    } else {
                        // A non-empty stuID shows only that student's leave records in the class,
                        // newest editDate first.
                        subscription = realm.where(LeaveBean.class).equalTo("schID", userInfo.getSchserid()).equalTo("classID", userInfo.getClassId()).equalTo("stuID", viewPageModularView.getStuID()).findAllSortedAsync("editDate", Sort.DESCENDING)
                                .asObservable().subscribe(new Action1<RealmResults<LeaveBean>>() {
                                    @Override
                                    public void call(RealmResults<LeaveBean> leaveBeen) {
                                        viewPageModularView.showNoDataView(leaveBeen.size() == 0);
                                        KLog.e("刷新recycleview");
                                        viewPageModularView.adapterForLeave(leaveBeen);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public void getDataFromNet(int modeType) {
        // Only page "1" starts the refresh indicator, and the callbacks below end it only when the
        // page is "1".
        if (viewPageModularView.getPage().equals("1")) viewPageModularView.beginRefresh();
        // For type "0" the view can block the request through canRefresh, which ends the indicator
        // at once and fetches nothing; other types always go ahead.
        if (viewPageModularView.getType().equals("0") && !viewPageModularView.canRefresh()) {//判断当前页面是否可以刷新
            viewPageModularView.finishRefresh();
        } else {
            switch (modeType) {
                case 9: //作业
                    // Both callbacks read getPage again when the response arrives, so the page at
                    // that moment decides whether finishRefresh runs. On success the footer gets
                    // the model's Boolean, and on error it gets false.
                    viewPageModularModel.getHomeWorkFromNet(viewPageModularView.getType(), viewPageModularView.getPage(), viewPageModularView.getTop()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                            viewPageModularView.setFooterView(aBoolean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                            viewPageModularView.setFooterView(false);
                        }
                    });
                    break;
                case 6: //请假
                    if (viewPageModularView.getType().equals("0")) {
                        // Type "0" passes the view's stuID through unchanged, and the model always
                        // posts it as stuserid.
                        viewPageModularModel.getLeaveFromNet(viewPageModularView.getType(), viewPageModularView.getStuID(), viewPageModularView.getPage(), viewPageModularView.getTop()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                viewPageModularView.setFooterView(aBoolean);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                viewPageModularView.setFooterView(false);
                            }
                        });
                    } else {
                        //stuID为空时获取学生列表，否则获取对应stuID的请假数据
                        if (viewPageModularView.getStuID().length() == 0) {
                            // The student-list request ends the refresh only on page "1" and never
                            // calls setFooterView, neither on success nor on error.
                            viewPageModularModel.getLeaveStudentListFromNet().subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                }
                            });
                        } else {
                            // Same handling as the type "0" leave request, for a single student's
                            // records.
                            viewPageModularModel.getLeaveFromNet(viewPageModularView.getType(), viewPageModularView.getStuID(), viewPageModularView.getPage(), viewPageModularView.getTop()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                    viewPageModularView.setFooterView(aBoolean);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                                    viewPageModularView.setFooterView(false);
                                }
                            });
                        }
                    }
                    break;
                case 7: //食谱
                    // Recipes follow the homework pattern, and the returned Boolean is also
                    // logged.
                    viewPageModularModel.getFoodFromNet(viewPageModularView.getType(), viewPageModularView.getPage(), viewPageModularView.getTop()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            KLog.e("返回：" + aBoolean);
                            if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                            viewPageModularView.setFooterView(aBoolean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            if (viewPageModularView.getPage().equals("1")) viewPageModularView.finishRefresh();
                            viewPageModularView.setFooterView(false);
                        }
                    });
                    break;
            }
        }

    }

    @Override
    public void destory() {
        // subscription is used without a null check, so initRealmModel must have stored one before
        // this runs. After realm.close() the RealmResults already given to the view are no longer
        // valid.
        subscription.unsubscribe();
        realm.close();
    }
}
