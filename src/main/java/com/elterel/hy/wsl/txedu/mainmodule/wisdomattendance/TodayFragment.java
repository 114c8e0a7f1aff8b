/*
 * Shows today's attendance for the user's class: the current time, how many students are expected,
 * how many arrived normally, and two five-column grids. onCreateView binds the views, starts
 * queryToday, and then creates the lists and layout managers. onNext parses StuDutyInfo into list,
 * sorts each record into a category list by its carstatic code, merges four categories into late,
 * and fills the labels and both adapters. The pending request is kept in compositeSubscriptions
 * and cleared in onDestroyView.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**今日考勤
 */
public class TodayFragment extends Fragment {
    //时间
    @BindView(R.id.tv_time)
    TextView tv_time;
    //应到学生
    @BindView(R.id.tv_should)
    TextView tv_should;
    //实到学生
    @BindView(R.id.tv_realized)
    TextView tv_realized;
    //迟到列表
    @BindView(R.id.rcv_late)
    RecyclerView rcv_late;
    /**
     * Shows late, the merged records of the four non-normal categories.
     */
    RecyclerAdapter adapter;
    //正常列表
    @BindView(R.id.rcv_norma)
    RecyclerView rcv_norma;
    /**
     * Shows nomer, the records with carstatic 0.
     */
    RecyclerAdapterNomer mAdapter;
    // 网络接口
    public BellSchApplication application;
    public ApiService apiService = BellSchApplication.getInstance().getApiService();
    protected CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    /**
     * Every parsed record; its size is the expected count shown in tv_should.
     */
    List<AttenDanceBean> list;
    List<AttenDanceBean> nomer;
    List<AttenDanceBean> noSleep;//没睡
    List<AttenDanceBean> notBack;//未归
    List<AttenDanceBean> leftMidway;//中途离开
    List<AttenDanceBean> late;//迟到
    List<AttenDanceBean> qingjia;//请假
    /**
     * nomerpeople counts the carstatic 0 records and ends equal to nomer.size().
     */
    int people;  int nomerpeople;//实到人员
    /**
     * queryToday starts before the lists below exist; this works because onNext is delivered on
     * the main thread, which is busy running this method until it returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.taday_fragment,container,false);
        ButterKnife.bind(this,view);
        queryToday();
        nomer=new ArrayList<>();
        late=new ArrayList<>();
        notBack=new ArrayList<>();
        leftMidway=new ArrayList<>();
        noSleep=new ArrayList<>();
        qingjia=new ArrayList<AttenDanceBean>();
        list=new ArrayList<>();
        nomerpeople=0;
        // Five columns per row, so 12 students fill three rows.
        rcv_late.setLayoutManager(new GridLayoutManager(getActivity(),5));
        rcv_norma.setLayoutManager(new GridLayoutManager(getActivity(),5));
        return view;
    }
    /**
     * The request is limited to the logged-in user's school and class, runs on the IO scheduler,
     * and is parsed on the main thread.
     */
    private void queryToday() {
        String url = Constants_api.BaseURL+"webapp/apps/attendance.ashx";
        compositeSubscriptions.add(apiService.requestByJishiGet(url,"ToDorDay",BellSchApplication.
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
                        try {
                            JSONObject json=new JSONObject(s);
                            String resultArray=json.getString("StuDutyInfo");
                            // Only the exact text "[]" counts as empty, and then no labels or
                            // grids are set.
                            if(resultArray.equals("[]")){
                                Toast.makeText(getActivity(),"暂无数据！",Toast.LENGTH_SHORT).show();
                            }else {
                                JSONArray ja=new JSONArray(resultArray);
                                JSONObject jj=null;
                                // A missing key or wrong type throws into the catch, and since
                                // every UI update comes after this loop, nothing is shown.
                                for(int i=0;i< ja.length();i++){
                                    jj=(JSONObject) ja.get(i);
                                    AttenDanceBean wa=new AttenDanceBean();
                                    wa.setCarstatic(jj.getInt("carstatic"));
                                    wa.setAddtime(jj.getString("addtime"));
                                    wa.setIo(jj.getInt("io"));
                                    wa.setStuPhoto(jj.getString("StuPhoto"));
                                    wa.setStuName(jj.getString("StuName"));
                                    wa.setSerID(jj.getString("SerID"));
                                    wa.setStuserid(jj.getString("stuserid"));
                                    list.add(wa);
                                }
                                // Each record goes into at most one category by carstatic; codes
                                // other than 0, 3, 4, 5 and 6 count in list.size() but appear in
                                // neither grid.
                                for(int i=0;i<list.size();i++){
                                    if(list.get(i).getCarstatic()==0){
                                        nomerpeople++;
                                        nomer.add(list.get(i));
                                    }
                                    else if(list.get(i).getCarstatic()==4){//未归
                                        notBack.add(list.get(i));
                                    }else if(list.get(i).getCarstatic()==5){//迟到了没睡
                                        noSleep.add(list.get(i));
                                    }else if(list.get(i).getCarstatic()==6){//中途离开
                                        leftMidway.add(list.get(i));
                                    }else if(list.get(i).getCarstatic()==3){
                                        qingjia.add(list.get(i));
                                    }
                                }
                                /**
                                 * 迟到的学生加载到一块
                                 */
                                //迟到了没睡
                                late.addAll(noSleep);
                                //家里请了假
                                late.addAll(qingjia);
                                //中途离开了
                                late.addAll(leftMidway);
                                //还没归来的学生
                                late.addAll(notBack);
                                // Keeps the text after the first space and drops everything from
                                // the last colon. For example, "... 08:30:15" becomes "08:30". If
                                // there is no space, dateAndTime[1] throws and the catch skips the rest of
                                // the UI updates.
                                String now=DateUtil.getStringDate(System.currentTimeMillis());
                                String[] dateAndTime=now.split(" ",2);
                                String time=dateAndTime[1];
                                String hourMinute= time.substring(0,time.lastIndexOf(":"));
                                tv_time.setText(hourMinute);
                                // Expected is every parsed record and arrived is nomerpeople; for
                                // example, 30 records with 25 at code 0 show 30人 and 25人.
                                tv_should.setText(list.size()+"人");
                                tv_realized.setText(nomerpeople+"人");
                                // late is grouped by category in the order noSleep, qingjia,
                                // leftMidway, notBack, not in response order.
                                adapter=new RecyclerAdapter(late,getActivity());
                                rcv_late.setAdapter(adapter);
                                mAdapter=new RecyclerAdapterNomer(nomer,getActivity());
                                rcv_norma.setAdapter(mAdapter);
                            }
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops a late response from setting text on
        // views that are being torn down.
        compositeSubscriptions.clear();
        super.onDestroyView();
    }

}
