/*
 * Shows class attendance in two modes: a summary list with each student's counts, and a paged list
 * of one selected student's records. onCreateView binds the views and then calls initView, which
 * picks the mode from index. Tapping a summary row sets index to 2, stores that student's id and
 * loads the detail mode. Both requests run on the IO scheduler and are parsed from the StuDutyInfo
 * JSON array on the main thread. They are held in compositeSubscriptions until the view is
 * destroyed, and detail paging shares page with the load-more listener and finishPendingLoadMore.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**学生考勤
 */
public class StudentFragment extends Fragment implements RecyclerItemClickManager.OnItemClickListener {
    FragmentManager fm = getFragmentManager();
    //学生考勤
    @BindView(R.id.rcv_stu)
    LoadMoreRecyclerView rcv_student;
    //学生考勤集合
    List<AttenStudentBean> list;
    //学生考勤列表
    @BindView(R.id.rcv)
    RecyclerView rcv;
    //学生考勤适配器
    RecyclerStudentAdapter adapter;
    //线布局
    @BindView(R.id.layout_color)
    LinearLayout layout_color;
    //全局的界面改变
    Wisdomattendance host;
    //列表数据
    int page=1;
    /**
     * page (above) and size are sent with each detail request; page starts at 1, the load-more
     * listener raises it, and finishPendingLoadMore lowers it again after a failed load.
     */
    int size=10;
    //全局变量判断
    int index=1;
    /**
     * Created on the first non-empty detail response and reused after that, when new rows go
     * through setDatas together with the current page.
     */
    StudentDetailAdapter myAdapter;
    // 网络接口
    public BellSchApplication application;
    public ApiService apiService = BellSchApplication.getInstance().getApiService();
    /**
     * Holds every in-flight request so onDestroyView can unsubscribe them all at once; otherwise a
     * late callback could reach views that are no longer bound.
     */
    protected CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    /**
     * Holds only the rows of the latest detail response, because each response creates a new list.
     */
    List<StudentDetailBean> mylist;
    String stuserid;//选中学生的id
    /**
     * Views must be bound and list created before initView, since initView touches layout_color
     * and both lists; the cast needs the hosting activity to be a Wisdomattendance, or it throws
     * ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.student_fragment,container,false);
        ButterKnife.bind(this,view);
        host=(Wisdomattendance)getActivity();
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_student.setLayoutManager(new LinearLayoutManager(getActivity()));
        list=new ArrayList<>();
        initView();
        initData();
        return view;
    }
    /**
     * index 1 hides layout_color and loads the summary; any other value shows it and loads the
     * records of the student in stuserid.
     */
    private void initView() {
        if(index==1) {
            layout_color.setVisibility(View.GONE);
            getStudent();
        }else{
            layout_color.setVisibility(View.VISIBLE);
            getStudentDetail();
        }
    }

    //获取学生考勤数据-全部的
    private void getStudent(){
        // Only one list is visible at a time, and the summary uses rcv.
        rcv.setVisibility(View.VISIBLE);
        rcv_student.setVisibility(View.GONE);
       String url = Constants_api.BaseURL+"webapp/apps/attendance.ashx";
        // The request is limited to the logged-in user's school and class, and everything after
        // observeOn runs on the main thread.
        compositeSubscriptions.add(apiService.requestByStudenttGet(url,"SelectStu2",BellSchApplication.
                getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId())
                .subscribeOn(Schedulers.io())
                .map(s ->  ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        KLog.e("学生查询"+s);
                        try {
                            // A missing key or wrong type throws and is caught below; rows parsed
                            // before the failure stay in list.
                            JSONObject json=new JSONObject(s);
                            String resultArray=json.getString("StuDutyInfo");
                            if(resultArray.equals("[]")){
                                Toast.makeText(getActivity(),"暂无数据！",Toast.LENGTH_SHORT).show();
                            }else {
                                JSONArray ja=new JSONArray(resultArray);
                                JSONObject jj=null;
                                for(int i=0;i< ja.length();i++){
                                    AttenStudentBean asb = new AttenStudentBean();
                                    jj=(JSONObject) ja.get(i);
                                    asb.setGuiqin(jj.getInt("guiqin"));
                                    asb.setStuName(jj.getString("StuName"));
                                    asb.setStuPhoto(jj.getString("StuPhoto"));
                                    asb.setStuserid(jj.getString("stuserid"));
                                    asb.setWeiguiqin(jj.getInt("weiguiqin"));
                                    // list is not cleared in this method, so rows are appended to
                                    // whatever it already holds.
                                    list.add(asb);
                                }
                            }
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                        }
                        // This runs after the try/catch, so the adapter is set even after an empty
                        // result or a parse error, showing whatever list holds; each response
                        // builds a fresh adapter that reports row taps to this fragment.
                        adapter=new RecyclerStudentAdapter(list,getActivity());
                        adapter.setListener(StudentFragment.this);
                        rcv.setAdapter(adapter);
                    }
                }));
    }
    /**
     * The callback raises page before it asks for more, so the first scroll to the end requests
     * page 2.
     */
    private void initData() {
        rcv_student.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getStudentDetail();
            }
        });
    }
    //获取学生考勤数据--详细的
    private void getStudentDetail(){
        rcv_student.setVisibility(View.VISIBLE);
        rcv.setVisibility(View.GONE);
        String url = Constants_api.BaseURL+"webapp/apps/attendance.ashx";
        // Sends the selected student's id with page and size as strings; for example page 2 and
        // size 10 become "2" and "10".
        compositeSubscriptions.add(apiService.requestByStudentGODeTailGet(url,"SelectStuXq2",BellSchApplication.
                        getUserInfo().getSchserid(), stuserid,page+"",size+"")
                .subscribeOn(Schedulers.io())
                .map(s ->  ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request rolls back a pending load-more page so it can be asked
                        // for again.
                        finishPendingLoadMore();
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            mylist=new ArrayList<StudentDetailBean>();
                            JSONObject json=new JSONObject(s);
                            String resultArray=json.getString("StuDutyInfo");
                            if(resultArray.equals("[]")){
                                Toast.makeText(getActivity(),"暂无数据！",Toast.LENGTH_SHORT).show();
                                // An empty later page passes false to notifyLoadMoreFinish, and
                                // page keeps the empty page's number; on page 1 only the toast is
                                // shown.
                                if (page > 1) {
                                    rcv_student.notifyLoadMoreFinish(false);
                                }
                            }else {
                                JSONArray ja=new JSONArray(resultArray);
                                JSONObject jj=null;
                                for(int i=0;i< ja.length();i++){
                                    StudentDetailBean sb=new StudentDetailBean();
                                    jj=(JSONObject) ja.get(i);
                                    sb.setCarstatic(jj.getInt("carstatic"));
                                    sb.setIo(jj.getInt("io"));
                                    sb.setSchserid(jj.getString("stuserid"));
                                    sb.setSerID(jj.getInt("SerID"));
                                    sb.setSchserid(jj.getString("schserid"));
                                    sb.setStucardid(jj.getString("stucardid"));
                                    String time1=jj.getString("addtime");
                                    // addtime has the form "date T time". time2 replaces the T
                                    // with a space for display. time3 keeps only the part before
                                    // the first T and passes it to TimeUtil.getTime. If there is
                                    // no T, parts[0] is the whole string.
                                    String time2=time1.replace("T"," ");
                                    String[] parts=time1.split("T",2);
                                    String time3=parts[0];
                                    sb.setHuansuantime(TimeUtil.getTime(time3));
                                    KLog.e("转化后的时间"+sb.getHuansuantime());
                                    sb.setAddtime(time2);
                                    mylist.add(sb);
                                }
                                // For the first non-empty page, a new adapter is attached and
                                // load-more is allowed only if the page came back full.
                                if(myAdapter == null){
                                    myAdapter = new StudentDetailAdapter(mylist,getActivity());
                                    rcv_student.setAdapter(myAdapter);
                                    rcv_student.setCanLoadMore(canLoadMore(mylist.size()));
                                }else {
                                    myAdapter.setDatas(page,mylist);
                                    // On page 1 the flag is set directly; on a later page,
                                    // canLoadMore's result goes to notifyLoadMoreFinish instead.
                                    if (page == 1) {
                                        rcv_student.setCanLoadMore(canLoadMore(mylist.size()));
                                    } else {
                                        rcv_student.notifyLoadMoreFinish(canLoadMore(mylist.size()));
                                    }
                                }
                                rcv_student.getAdapter().notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                            // A parse error is handled like a network failure, so a pending
                            // load-more page is rolled back.
                            finishPendingLoadMore();
                        }
                    }
                }));
    }
    /**
     * True only for a full page: 10 rows allow another load-more, 7 do not. The threshold of 10
     * equals size.
     */
    private boolean canLoadMore(int size) {
        return size >= 10;
    }

    // Ends a pending load-more that failed, so the same page can be requested again.
    private void finishPendingLoadMore() {
        // Page 1 has no load-more pending, so nothing is rolled back there; a failed page 3
        // request sets page back to 2, and the next scroll raises it to 3 again.
        if (page > 1) {
            page--;
            rcv_student.notifyLoadMoreFinish(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes the pending requests but keeps the composite usable, so a recreated
        // view can add new ones.
        compositeSubscriptions.clear();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes list, the same list the summary adapter shows, and index 2 sends
        // initView to the detail branch for this student.
        index=2;
        stuserid=list.get(position).getStuserid();
        initView();
    }
}
