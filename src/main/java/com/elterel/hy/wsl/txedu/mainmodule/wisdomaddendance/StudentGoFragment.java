/*
 * Fragment that shows either a per-student summary list or one student's paged detail records. It
 * switches between two RecyclerViews by visibility. index starts at 1, so the summary is fetched
 * first. Clicking a summary row sets index to 2, saves that student's stuserid and fetches detail
 * pages into a LoadMoreRecyclerView. Both requests run on the io scheduler, are unwrapped by
 * ResultUtils.getResult and are parsed from the StuDutyInfo JSON array on the main thread. Their
 * subscriptions are kept in compositeSubscriptions, which onDestroyView clears.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.RecyclerItemClickManager;
import com.elterel.hy.wsl.txedu.utils.TimeUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.LoadMoreRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StudentGoFragment extends Fragment implements RecyclerItemClickManager.OnItemClickListener {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Taken from the application instance when the fragment object is created.
     */
    public ApiService apiService = BellSchApplication.getInstance().getApiService();
    /**
     * rcv is the paged detail list and rcv_r is the summary list. Each loader makes its own list
     * visible and the other gone.
     */
    @BindView(R.id.rcv_student)
    LoadMoreRecyclerView rcv;
    @BindView(R.id.rcv)
    RecyclerView rcv_r;
    RecyclerStudentGoAdapter adapter;
    public BellSchApplication application;
    RecyclerStudentItemGoAdapter mItemAdapter;
    List<StuBean> mList;
    List<StuDetailBean> mStuDetail;
    private LinearLayoutManager manager;
    /**
     * page counts from 1 and size is the row count per request. Both are sent to the server as
     * strings.
     */
    int page = 1;
    int size = 10;
    StuDetailAdapter mAdapter;
    /**
     * 1 selects summary mode in initView, and any other value selects detail mode.
     */
    int index = 1;
    /**
     * stuserid of the student whose details are requested; onItemClick sets it.
     */
    String serid;
    int num = 0;
    protected CompositeSubscription compositeSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_go_fragment, container, false);
        // Must run before initView, which uses rcv and rcv_r.
        ButterKnife.bind(this, view);
        initView();
        // Registers the load-more callback after the first request has been started. The request
        // is asynchronous, so its result arrives only after this returns.
        initData();
        return view;
    }

    private void initView() {
        if (index == 1) {
            getStudentAdapterData();
        } else {
            getStudentItemAdapterData();
        }
    }

    private void getStudentAdapterData() {
        rcv_r.setVisibility(View.VISIBLE);
        rcv.setVisibility(View.GONE);
        rcv_r.setLayoutManager(new LinearLayoutManager(getActivity()));
        String url = Constants_api.BaseURL + "webapp/apps/attendance.ashx";
        // The request sends the action SelectStu with the school serial and class id from the
        // logged-in user's info.
        compositeSubscriptions.add(apiService.requestByStudentGet(url, "SelectStu", BellSchApplication.getUserInfo().getSchserid(),
                BellSchApplication.getUserInfo().getClassId())
                .subscribeOn(Schedulers.io())
                .map(StudentGoFragment::getResultFromStudent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A fresh list on every response, so click positions index the same list
                        // the adapter below is built from.
                        mList = new ArrayList<>();
                        try {
                            JSONObject job = new JSONObject(s);
                            String resultArray = job.getString("StuDutyInfo");
                            // An empty array shows a toast and leaves mList empty. The adapter is
                            // still set below, which replaces any old rows with none.
                            if (resultArray.equals("[]")) {
                                Toast.makeText(getActivity(), "暂无符合您查询的数据！", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray ja = new JSONArray(resultArray);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jj = ja.getJSONObject(i);
                                    StuBean sb = new StuBean();
                                    sb.setChidao(jj.getInt("chidao"));
                                    sb.setKuangke(jj.getInt("kuangke"));
                                    sb.setQinjia(jj.getInt("qinjia"));
                                    sb.setStuName(jj.getString("StuName"));
                                    sb.setStuPhoto(jj.getString("StuPhoto"));
                                    sb.setStuserid(jj.getString("stuserid"));
                                    mList.add(sb);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged. Rows parsed before the failure are
                            // still shown, because the adapter is built after the catch.
                            KLog.e(e.getMessage());
                        }
                        // A new adapter is built for every response, with this fragment as its
                        // click listener.
                        adapter = new RecyclerStudentGoAdapter(mList, getActivity());
                        adapter.setListener(StudentGoFragment.this);
                        rcv_r.setAdapter(adapter);
                    }
                }));
    }

    static String getResultFromStudent(String s) {
        return ResultUtils.getResult(s);
    }

    private void initData() {
        rcv.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request. onError lowers it again if that page fails.
                page++;
                getStudentItemAdapterData();
            }
        });
    }


    private void getStudentItemAdapterData() {
        rcv_r.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
        // The layout manager is set only once, since this method runs for every page.
        if (rcv.getLayoutManager() == null) {
            rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        String url = Constants_api.BaseURL + "webapp/apps/attendance.ashx";
        // Sends the action SelectStuXq with the school serial, the chosen student's serid, the
        // page number and the page size.
        compositeSubscriptions.add(apiService.requestByStudentDeTailGet(url, "SelectStuXq", BellSchApplication.getUserInfo().getSchserid(),
                serid, "" + page, "" + size)
                .subscribeOn(Schedulers.io())
                .map(StudentGoFragment::getResultFromDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed later page is rolled back. For example, a failure while
                        // loading page 3 returns page to 2 and ends the load-more state with true.
                        // A failure on page 1 changes nothing here.
                        if (page > 1) {
                            page--;
                            rcv.notifyLoadMoreFinish(true);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Holds only this response's rows. The adapter receives them through its
                        // constructor or setDatas.
                        mStuDetail = new ArrayList<>();
                        try {
                            JSONObject job = new JSONObject(s);
                            String resultArray = job.getString("StuDutyInfo");
                            JSONArray ja = new JSONArray(resultArray);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jj = ja.getJSONObject(i);
                                StuDetailBean st = new StuDetailBean();
                                st.setStuserid(jj.getString("stuserid"));
                                st.setSerID(jj.getInt("SerID"));
                                st.setIo(jj.getInt("io"));
                                st.setSchserid(jj.getString("schserid"));
                                st.setStucardid(jj.getString("stucardid"));
                                st.setCarstatic(jj.getInt("carstatic"));
                                // For an addtime of the form dateTtime, time2 replaces each T with
                                // a space for display. time3 keeps the text before the first T,
                                // and TimeUtil.getTime converts that into huansuantime.
                                String time1 = jj.getString("addtime");
                                String time2 = time1.replace("T", " ");
                                String time3 = time1.split("T", 2)[0];
                                st.setHuansuantime(TimeUtil.getTime(time3));
                                KLog.e("转化后的时间" + st.getHuansuantime());
                                st.setAddtime(time2);
                                mStuDetail.add(st);
                            }
                            // The first successful detail response creates and attaches the
                            // adapter. Later responses pass the page number and rows to setDatas.
                            if (mAdapter == null) {
                                mAdapter = new StuDetailAdapter(mStuDetail, getActivity());
                                rcv.setAdapter(mAdapter);
                                // A first page of 10 or more rows enables loading more. For
                                // example, 7 rows means there is nothing further to fetch.
                                rcv.setCanLoadMore(canLoadMore(mStuDetail.size()));
                            } else {
                                mAdapter.setDatas(page, mStuDetail);
                                // Page 1 resets the load-more flag. Later pages end the current
                                // load-more instead.
                                if (page == 1) {
                                    rcv.setCanLoadMore(canLoadMore(mStuDetail.size()));
                                } else {
                                    rcv.notifyLoadMoreFinish(canLoadMore(mStuDetail.size()));
                                }
                                // Refreshes through the attached adapter, which is mAdapter.
                                rcv.getAdapter().notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }));
    }

    static String getResultFromDetail(String s) {
        return ResultUtils.getResult(s);
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes pending requests so their callbacks do not touch views after the
        // view is destroyed. The composite stays usable for later requests.
        compositeSubscriptions.clear();
        super.onDestroyView();
    }

    private boolean canLoadMore(int size) {
        // The threshold is the literal 10, the same value as the size field sent with each
        // request.
        return size >= 10;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        index = 2;
        // position indexes mList, the list the current summary adapter was built from.
        serid = mList.get(position).getStuserid();
        // With index now 2, initView loads the chosen student's detail into rcv.
        initView();
    }
}
