/*
 * Loads today's attendance records for the user's school and class, sorts them by their carstatic
 * code, and shows them in a five-column grid with two headline counts. onCreateView binds the
 * views and starts the request. The reply reaches onNext on the main thread, which parses it into
 * WisLateBean objects, splits them into per-code lists, pads the non-zero group with placeholder
 * entries and joins the lists into the adapter's data. The lists and counters are fields shared by
 * onCreateView and that callback, and onDestroyView drops a request that has not finished.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * 智慧考勤  今日入校
 */

public class TodayGoFragment extends Fragment {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_should)
    TextView tv_should;
    @BindView(R.id.tv_realized)
    TextView tv_realized;
    @BindView(R.id.rcv_late)
    RecyclerView rcv_late;
    @BindView(R.id.rcv_norma)
    RecyclerView rcv_norma;
    @BindView(R.id.layout_color)
    LinearLayout layout_color;
    public ApiService apiService;
    public BellSchApplication application;
    RecyclerGoAdapter adapter;
    /**
     * mdatas holds the parsed reply; mdatas1 to mdatas3 hold records with carstatic 1, 2 and 3,
     * mdatas5 those with carstatic 0, and mdatas4 holds only placeholder entries.
     */
    List<WisLateBean> mdatas, mdatas1, mdatas2, mdatas3, mdatas4, mdatas5;
    List<WisLateBean> mdataAll;
    protected CompositeSubscription compositeSubscriptions;
    /**
     * Number of placeholder entries that addPlaceholders will append.
     */
    int buNum;
    /**
     * Count of records whose carstatic is not 0; it decides how much padding is added.
     */
    int index;
    /**
     * Count of records with carstatic 0, shown in tv_realized.
     */
    int people;

    /**
     * Takes the API service and the application from the application singleton at construction,
     * before any view exists.
     */
    public TodayGoFragment() {
        apiService = BellSchApplication.getInstance().getApiService();
        application = BellSchApplication.getInstance();
        compositeSubscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taday_atten, container, false);
        ButterKnife.bind(this, view);
        rcv_late.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rcv_norma.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The request starts before the lists below are created. This works because the result is
        // posted to the main thread's queue, which runs only after this method returns.
        initDate();
        layout_color.setVisibility(View.VISIBLE);
        mdatas = new ArrayList<>();
        mdatas1 = new ArrayList<>();
        mdatas2 = new ArrayList<>();
        mdatas3 = new ArrayList<>();
        mdatas4 = new ArrayList<>();
        mdatas5 = new ArrayList<>();
        mdataAll = new ArrayList<>();
        // The counters start at zero here and onNext never resets them, so they hold totals for
        // this view's single request.
        people = 0;
        index = 0;

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels an unfinished request so its callback does not write into views that are being
        // torn down; clear leaves the composite usable for later additions.
        compositeSubscriptions.clear();
        super.onDestroyView();
    }

    private void initDate() {
        String action="OnSchday";
        String    schserid=application.getUserInfo().getSchserid();
        String    classid=application.getUserInfo().getClassId();
        String url=Constants_api.BaseURL+"webapp/apps/attendance.ashx";
        // The network call and ResultUtils.getResult run on the IO scheduler, and the resulting
        // string is handed to the main thread for the view updates.
        compositeSubscriptions.add(apiService.requestByZhihuiTodayGOGet(url,action,schserid,classid).subscribeOn(Schedulers.io())
                .map(s-> ResultUtils.getResult(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject jo=new JSONObject(s);
                    String resultArray=jo.getString("StuDutyInfo");
                    // An empty array only raises a toast; mdatas stays the empty list from
                    // onCreateView, so the steps below show zero counts.
                    if(resultArray.equals("[]")){
                        Toast.makeText(getActivity(),"暂无符合您查询的数据！",Toast.LENGTH_SHORT).show();
                    }else {
                        JSONArray ja=new JSONArray(resultArray);
                        mdatas=new ArrayList<WisLateBean>();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jj= (JSONObject) ja.get(i);
                            WisLateBean wa=new WisLateBean();
                            wa.setCarstatic(jj.getInt("carstatic"));
                            wa.setAddtime(jj.getString("addtime"));
                            wa.setIo(jj.getInt("io"));
                            wa.setStuPhoto(jj.getString("StuPhoto"));
                            wa.setStuName(jj.getString("StuName"));
                            wa.setStuserid(jj.getString("stuserid"));
                            mdatas.add(wa);
                        }
                    }


                } catch (Exception e) {
                    // A missing or mistyped field stops parsing, but the records read before it
                    // stay in mdatas and are still shown.
                    KLog.e(e.getMessage());
                }
                for (int i = 0; i < mdatas.size(); i++) {

                    // carstatic 0 goes to the last group and to people; every other code raises
                    // index, and codes 1 to 3 are also put into their own lists.
                    if (mdatas.get(i).getCarstatic() == 0) {
                        people+=1;
                        mdatas5.add(mdatas.get(i));
                    }else {
                        index+=1;

                        if (mdatas.get(i).getCarstatic() == 1) {
                            mdatas1.add(mdatas.get(i));
                        } else if (mdatas.get(i).getCarstatic() == 2) {
                            mdatas2.add(mdatas.get(i));
                        } else if (mdatas.get(i).getCarstatic() == 3) {
                            mdatas3.add(mdatas.get(i));
                        }
                    }

                }
                // Pad the grid rows (5 columns) with placeholder entries
                if (index!=0){
                    // Placeholders fill the last row of the non-zero group so the carstatic 0
                    // entries, added after mdatas4, begin on a new grid row. For example, index 3
                    // gives buNum 2, and index 7 gives 5 - 7 % 5 = 3; index 10 gives buNum 5,
                    // which is skipped because the row is already full.
                    if (index<5){
                        buNum=5-index;
                        addPlaceholders();
                    }else if (index>5){
                        buNum=5-index%5;
                        if (buNum!=5){
                            addPlaceholders();
                        }

                    }else  {
                        // Exactly five entries fill one row, so addPlaceholders adds nothing.
                        buNum=0;
                        addPlaceholders();
                    }
                }
                // The grid order is codes 1, 2, 3, then the placeholders, then code 0.
                mdataAll.addAll(mdatas1);
                mdataAll.addAll(mdatas2);
                mdataAll.addAll(mdatas3);
                mdataAll.addAll(mdatas4);
                mdataAll.addAll(mdatas5);
                tv_realized.setText(people + "人");
                try {
                    // Subtracting the placeholders leaves the number of real records in the joined
                    // list.
                    tv_should.setText(mdataAll.size() - mdatas4.size() + "人");
                } catch (Exception e) {
                    tv_should.setText(mdataAll.size() + "人");
                }

                // Takes the text after the first space of the formatted current time and drops
                // everything from the last colon on, so a time part like 08:30:15 becomes 08:30.
                String time=  DateUtil.getStringDate(System.currentTimeMillis()).split(" ",2)[1];
                String hourMinute=time.substring(0,time.lastIndexOf(":"));
                tv_time.setText(hourMinute);
                adapter = new RecyclerGoAdapter(mdataAll, getActivity());
                rcv_late.setAdapter(adapter);
            }
        }));
    }

    /**
     * Appends buNum placeholder beans with carstatic 9 to mdatas4; a buNum of 0 adds nothing.
     */
    public void addPlaceholders() {
        if (buNum!=0){
        for (int i=0;i<buNum;i++){
            WisLateBean ab=new WisLateBean();
            ab.setCarstatic(9);
            ab.setStuPhoto("");
            ab.setStuName("ii");
            ab.setAddtime("2017-05-16T10:10:02.11");
           mdatas4.add(ab);
        }
        }
    }
}
