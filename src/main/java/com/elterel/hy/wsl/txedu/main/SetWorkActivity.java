/*
 * Shows a month calendar pager above a list of work-schedule entries, both loaded from one
 * office-work endpoint through getObservable. A request with t "1" (queryDate) returns dated
 * entries that mark which days of the matching month view have data; t "3" (queryData) returns the
 * entries listed for one chosen day. Day clicks, calendar init and month swipes all lead to
 * queryData, and mLastDate keeps the last queried day so that marking an entry read can reload
 * that same day. Tapping an unread entry posts a read request and opens a detail screen with the
 * entry serialized as JSON.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.CustomDate;
import com.elterel.hy.wsl.txedu.bean.SetWorkBean;
import com.elterel.hy.wsl.txedu.bean.SetWorkContentBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.recyclerView.OnRecycleViewItemClickListener;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.calendar.CalendarView;
import com.elterel.hy.wsl.txedu.view.calendar.MonthPager;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Relies on the inherited apiService, gson and compositeSubscriptions; each request built here is
 * added to compositeSubscriptions.
 */
public class SetWorkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add)
    LinearLayout addBT;
    @BindView(R.id.vp_calendar)
    MonthPager vpCalendar;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.cdl)
    CoordinatorLayout cdl;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * One callback instance is shared by all three CalendarView pages, so clicks on any month view
     * run the same handlers.
     */
    private CalendarView.OnCellCallBack mCallback;
    private CalendarView[] viewsMonth;
    private CalendarViewAdapter<CalendarView> adapter;
    private SetWorkDateAdapter mSetWorkDateAdapter;
    /**
     * Read once when the activity is created; getObservable and setRead both choose the URL and
     * ids from it.
     */
    private UserInfo mUserInfo = BellSchApplication.getUserInfo();
    /**
     * Overwritten on every getObservable call with the base URL for the current user type.
     */
    String url;
    private CalendarView[] mShowViews;
    /**
     * Starts at the same index setViewPager selects and follows onPageSelected, so
     * clickDatePosition can step exactly one month back or forward.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    /**
     * Set only when a day from the previous or next month is clicked; onPageSelected consumes it
     * and clears it so later swipes select day 1 instead.
     */
    private CustomDate lastClickCustomDate;
    /**
     * The day whose entries were last requested with queryData; setRead reloads this day after a
     * successful read mark.
     */
    private CustomDate mLastDate;


    /**
     * Derived in initView from the pager's bottom edge; for example a bottom of 600 and a movable
     * distance of 400 give a minimum offset of 200.
     */
    private static int mMinOffset, mInitialOffset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // Binding must come first, because initView and initEvent dereference the bound views.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText("工作安排");
        // Must run before the queryDate call at the end of initView, since its result handler
        // walks the adapter created here.
        setViewPager();
        // The add button is shown only when the app name string equals this specific value;
        // otherwise it keeps its layout visibility.
        if (getString(R.string.app_name).equals("桐乡教育")) {
            addBT.setVisibility(View.VISIBLE);
        }

        mInitialOffset = vpCalendar.getBottom();
        mMinOffset = mInitialOffset - vpCalendar.getWholeMovableDistance();
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rcv.addOnItemTouchListener(new OnRecycleViewItemClickListener(rcv){
            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder holder) {
                // Guards against taps before the first day list has loaded or while it is empty.
                if (mSetWorkDateAdapter!=null&&mSetWorkDateAdapter.getDatas().size()>0){
                    SetWorkContentBean data = mSetWorkDateAdapter.getDatas().get(holder.getAdapterPosition());
                    // A readtype of "0" counts as unread; the read request runs in the background
                    // while the detail screen opens immediately.
                    if ("0".equals(data.getReadtype())) {
                        setRead(data.getSerID());
                    }
                    Intent intent = new Intent(SetWorkActivity.this,SetWorkDetailActivity.class);
                    intent.putExtra(Constants.BUNDLE_CONTENT,gson.toJson(data));
                    startActivity(intent);
                }
            }
        });

        // Loads the marked days for the current month; its result handler also triggers the first
        // day query while mLastDate is still null.
        queryDate("1", "" + DateUtil.getYear(), DateUtil.getStrMonth(), DateUtil.getSetWrokDate(System.currentTimeMillis()));
    }

    /**
     * Cloud users post to the app's base URL with their own ids, while other users post to their
     * home URL with the older user id and a fixed school id. A response of exactly "True" reloads
     * the entries for mLastDate so the entry's read state refreshes. Only HTTP errors show a
     * toast; other failures are ignored.
     */
    private void setRead(String serID) {
        String baseUrl = mUserInfo.getIscloud().equals("true") ? getString(R.string.base_url) : mUserInfo.getIsHomeUrl();
        String userId = mUserInfo.getUserId();
        String schserid = mUserInfo.getSchserid();
        if (!mUserInfo.getIscloud().equals("true")) {
            userId = mUserInfo.getOlderUserId();
            schserid = "100100";
        }
        compositeSubscriptions.add(
                apiService.requestByOfficeWorkRead(baseUrl + "/webapp/apps/hyv3Appsapi.ashx"
                        , RequestBodyUtil.getStringBody(ParameterUtil.getSetWorkReadStr(schserid, serID, userId)))
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            KLog.e(result);
                            if ("True".equals(result)){
                                queryData("3","" + mLastDate.getYear(), mLastDate.getMonthStr(), mLastDate.toEditString());
                            }
                        }, throwable -> {
                            if (throwable instanceof HttpException) {
                                ToastUtil.showShort(SetWorkActivity.this, getString(R.string.server_error));
                            }
                        }));
    }

    @Override
    public void initEvent() {
        // Opens the work-plan web page in IncludeWebActivity, passing the user id and school id as
        // query parameters.
        addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = BellSchApplication.getUserInfo();
                String uid = userInfo.getUserId();
                Intent intent = new Intent(SetWorkActivity.this, IncludeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("add", "false");
                bundle.putString("imagename", "");
                bundle.putString("type", "工作安排");
                bundle.putString("url", Constants_api.BaseURL + "webapp/tzgg/Workplan.aspx?uid=" + uid + "&schserid=" + userInfo.getSchserid());
                bundle.putString("addurl", "");
                intent.putExtras(bundle);
                intent.setFlags(4);
                startActivity(intent);
            }
        });
        vpCalendar.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha is the square root of 1 minus the offset, floored at 0: position 0 gives
                // 1, 0.75 gives sqrt(0.25) = 0.5, and any page a full width or more away is
                // transparent.
                page.setAlpha((float) Math.sqrt(Math.max(0, 1 - Math.abs(position))));
            }
        });

        vpCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager reuses three views, so the page index maps to a view by modulo;
                // position 7 with three views uses view 1.
                mCurrentPage = position;
                mShowViews = adapter.getAllItems();
                if (mShowViews[position % mShowViews.length] != null) {
                    CustomDate showDate = mShowViews[position % mShowViews.length].getmShowDate();
                    // Requests the marked days for the newly shown month; the empty edittime asks
                    // only for the month.
                    queryDate("1", "" + showDate.getYear(), showDate.getMonthStr(), "");
                    // Coming from a click on an adjacent-month day, that day is selected and no
                    // day query is made here.
                    if (lastClickCustomDate != null) {
                        mShowViews[position % mShowViews.length].setSelect(lastClickCustomDate);
                        lastClickCustomDate = null;
                    } else {
                        // Otherwise the new month defaults to its first day, which becomes
                        // mLastDate and is loaded into the list and selected.
                        showDate.setDay(1);
                        mLastDate = showDate;
                        queryData("3", "" + showDate.getYear(), showDate.getMonthStr(), showDate.toEditString());
                        mShowViews[position % mShowViews.length].setSelect(showDate);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setViewPager() {
        mCallback = new CalendarView.OnCellCallBack() {
            @Override
            public void clickDate(CustomDate date) {
                // Updates the date label, remembers the day and loads its entries; init does the
                // same except for the label.
                mTvDate.setText(DateUtil.getWeek(date));
                mLastDate = date;
                queryData("3", "" + date.getYear(), date.getMonthStr(), date.toEditString());
            }

            @Override
            public void changeDate(CustomDate date) {

            }

            @Override
            public void init(CustomDate date) {
                mLastDate = date;
                queryData("3", "" + date.getYear(), date.getMonthStr(), date.toEditString());
            }

            @Override
            public void clickDatePosition(CustomDate date, CalendarView.State state) {
                // Only clicks on days belonging to the previous or next month are handled; the
                // date is stored and the pager moves one page so onPageSelected can select it.
                // Other states do nothing.
                switch (state) {
                    case PAST_MONTH_DAY:
                        lastClickCustomDate = date;
                        vpCalendar.setCurrentItem(mCurrentPage - 1);
                        break;
                    case NEXT_MONTH_DAY:
                        lastClickCustomDate = date;
                        vpCalendar.setCurrentItem(mCurrentPage + 1);
                        break;
                }
            }

            @Override
            public void onMesureCellHeight(int cellSpace) {

            }

            @Override
            public void clickPosition(int position) {
                // Forwards the clicked row index to the pager.
                vpCalendar.setSelectedIndex(position);
            }
        };
        // Three views are enough because the adapter cycles them as the pager moves month by
        // month.
        viewsMonth = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            viewsMonth[i] = new CalendarView(this, 0, mCallback);
        }

        adapter = new CalendarViewAdapter<>(viewsMonth);
        vpCalendar.setAdapter(adapter);
        vpCalendar.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
    }

    /**
     * Fetches the days that have entries for a month. Each raw response passes through
     * ResultUtils.getResult and its "post" array is parsed into SetWorkBean objects; a
     * JSONException leaves the list null. The handler finds the month view whose shown year and
     * month match the first entry's datetime and marks every entry's day on it, so all entries are
     * taken to share that month.
     */
    private void queryDate(String t, String year, String month, String edittime) {
        compositeSubscriptions.add(getObservable(t, year, month, edittime)
                .map(s -> ResultUtils.getResult(s))
                .map(new Func1<String, List<SetWorkBean>>() {
                    @Override
                    public List<SetWorkBean> call(String s) {
                        KLog.e("queryDate    " + s);
                        List<SetWorkBean> beanList = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("post");
                            beanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SetWorkBean>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return beanList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<SetWorkBean>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(e.toString());
                        ToastUtil.showShort(SetWorkActivity.this, e.getMessage());
                        // Shows the exception's message first, then a fixed network-error message.
                        ToastUtil.showShort(SetWorkActivity.this, "网络连接异常");
                    }

                    @Override
                    public void onNext(List<SetWorkBean> s) {
                        super.onNext(s);
                        if (s.size() > 0) {
                            // Datetime is split on "-" into year, month and day parts, which are
                            // parsed as integers and compared with the month view.
                            String[] datas = s.get(0).getDatetime().split("-");
                            for (int i = 0; i < adapter.getAllItems().length; i++) {
                                CustomDate customDate = adapter.getAllItems()[i].getmShowDate();
                                if (customDate.getYear() == Integer.valueOf(datas[0]) && customDate.getMonth() == Integer.valueOf(datas[1])) {
                                    List<CustomDate> customDateList = new ArrayList<>();
                                    for (int j = 0; j < s.size(); j++) {
                                        String[] strings = s.get(j).getDatetime().split("-");
                                        customDateList.add(new CustomDate(Integer.valueOf(strings[0]), Integer.valueOf(strings[1]), Integer.valueOf(strings[2])));
                                    }
                                    adapter.getAllItems()[i].setHasDataDate(customDateList);
                                }
                            }
                        }
                        // Runs only while no day has been queried yet; mLastDate is set before the
                        // call so later month results do not repeat this initial day query.
                        if (mLastDate == null) {
                            mLastDate = new CustomDate();
                            queryData("3", "" + DateUtil.getYear(), DateUtil.getStrMonth(), DateUtil.getSetWrokDate(System.currentTimeMillis()));
                        }

                    }
                }));
    }

    /**
     * Fetches the entries for one day with t "3" and shows them in the list, parsing the "post"
     * array into SetWorkContentBean objects. A JSONException leaves the list null.
     */
    private void queryData(String t, String year, String month, String edittime) {

        compositeSubscriptions.add(
                getObservable(t, year, month, edittime)
                        .map(s -> ResultUtils.getResult(s))
                        .map(new Func1<String, List<SetWorkContentBean>>() {
                            @Override
                            public List<SetWorkContentBean> call(String s) {
                                KLog.e("queryData    " + s);
                                List<SetWorkContentBean> workBeanList = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    JSONArray jsonArray = jsonObject.getJSONArray("post");
                                    workBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SetWorkContentBean>>() {
                                    }.getType());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return workBeanList;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<List<SetWorkContentBean>>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.showShort(SetWorkActivity.this, "网络连接异常");
                            }

                            @Override
                            public void onNext(List<SetWorkContentBean> s) {
                                super.onNext(s);
                                // The list adapter is created on the first result and only
                                // refilled afterwards, which is why the click listener checks it
                                // for null.
                                if (mSetWorkDateAdapter == null) {
                                    mSetWorkDateAdapter = new SetWorkDateAdapter(s);
                                    rcv.setAdapter(mSetWorkDateAdapter);
                                } else {
                                    mSetWorkDateAdapter.setDatas(s);
                                }
                            }
                        }));
    }

    @NonNull
    private Observable<String> getObservable(String t, String year, String month, String edittime) {
        url = getString(R.string.base_url) + "webapp/apps/";
        String userId = mUserInfo.getUserId();
        String schserid = mUserInfo.getSchserid();
        if (!mUserInfo.getIscloud().equals("true")) {
            url = mUserInfo.getIsHomeUrl() + "/webapp/apps/";
            userId = mUserInfo.getOlderUserId();
            schserid = "100100";
        }
        return apiService.requestByOfficeWork(url + Constants.METHOD_SET_WORK,
                RequestBodyUtil.getStringBody(ParameterUtil.getSetWorkStr(userId, t, year, month, schserid, edittime)))
                .subscribeOn(Schedulers.io());
    }
}
