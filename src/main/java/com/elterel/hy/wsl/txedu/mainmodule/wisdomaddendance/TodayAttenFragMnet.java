/*
 * Shows today's attendance for one class and lets a user correct a student's entry. initDate
 * requests the day's records and parses them into WisLateBean items. It splits them by carstatic
 * into per-status lists and pads the non-zero group with placeholders to fill its last row of
 * five. It then joins everything into mdatas4, which backs a five-column grid, and fills the count
 * and time labels. Tapping an item opens a four-option popup, and addAtten sends the chosen index
 * as that item's new status, then reloads through initDate. Every request is held in
 * compositeSubscriptions, which is cleared when the view is destroyed.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance.RecyclerAdapterNomer;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.RecyclerItemClickManager;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the grid adapter's click listener, so onItemClick receives a position in mdatas4.
 */
public class TodayAttenFragMnet extends Fragment implements RecyclerItemClickManager.OnItemClickListener {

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
    /**
     * Taken from the application singleton once, when the fragment is constructed.
     */
    public ApiService apiService = BellSchApplication.getInstance().getApiService();
    protected CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    RecyclerAttenAdapter adapter;
    Gson mGson;
    /**
     * mdatas holds the parsed items and mdatas2 those with carstatic 0. mdatas6, mdatas5 and
     * mdatas3 hold carstatic 1, 2 and 3, mdatas7 holds the placeholders, and mdatas4 is the
     * combined list shown in the grid.
     */
    List<WisLateBean> mdatas, mdatas2, mdatas3, mdatas4, mdatas5, mdatas6,mdatas7;
    RecyclerAdapterNomer mAdapter;
    public BellSchApplication application;
    /**
     * index and people are counted afresh by each result of initDate.
     */
    int index = 0;
    int people;
    /**
     * Number of placeholders to add; set before each addPlaceholders call, which reads it.
     */
    int buNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taday_atten, container, false);
        ButterKnife.bind(this, view);
        layout_color.setVisibility(View.VISIBLE);
        initDate();
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes pending requests so their callbacks no longer touch views that have
        // been unbound, and it leaves the composite usable if the view is created again.
        compositeSubscriptions.clear();
        super.onDestroyView();
    }

    private void initDate() {

        // Five spans per row; the placeholder count worked out below is sized to this.
        rcv_late.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        //获取缺斯网址
        String url = Constants_api.BaseURL + "webapp/apps/attendance.ashx";
        // Sends the school and class ids; the request and ResultUtils.getResult run on the io
        // scheduler, and onNext runs on the main thread.
        compositeSubscriptions.add(apiService.requestByZhihuiTodayGet(url, "ToSchday",
                BellSchApplication.getUserInfo().getSchserid(),
                BellSchApplication.getUserInfo().getClassId())
                .subscribeOn(Schedulers.io()).map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        Log.d("TodayAttenFragMnet","数据返回："+s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String resultArray = json.getString("StuDutyInfo");
                            // An empty array shows a toast and empties mdatas.
                            if (resultArray.equals("[]")) {
                                mdatas = new ArrayList<>();
                                Toast.makeText(getActivity(), "暂无符合您查询的数据！", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray ja = new JSONArray(resultArray);
                                mdatas = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jj = (JSONObject) ja.get(i);
                                    WisLateBean wa = new WisLateBean();
                                    wa.setCarstatic(jj.getInt("carstatic"));
                                    wa.setAddtime(jj.getString("addtime"));
                                    wa.setIo(jj.getInt("io"));
                                    wa.setStuPhoto(jj.getString("StuPhoto"));
                                    wa.setStuName(jj.getString("StuName"));
                                    wa.setSerID(jj.getString("SerID"));
                                    wa.setStuserid(jj.getString("stuserid"));
                                    mdatas.add(wa);
                                }
                            }
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                        // Covers a first load where parsing failed before the list existed.
                        if (mdatas == null) {
                            mdatas = new ArrayList<>();
                        }
                        KLog.e("今日进校解析返回值：" + mdatas);
                        mdatas2 = new ArrayList<>();
                        mdatas3 = new ArrayList<>();
                        mdatas5 = new ArrayList<>();
                        mdatas6 = new ArrayList<>();
                        mdatas7 = new ArrayList<>();
                        mdatas4 = new ArrayList<>();
                        // These are fields that outlive a load, so they are zeroed before
                        // recounting.
                        index = 0;
                        people = 0;
                        // people counts carstatic 0 items and index counts every other item,
                        // including any value outside 1 to 3, which goes to no list.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).getCarstatic()==0) {
                                people++;
                                mdatas2.add(mdatas.get(i));
                            }else{
                                index++;
                                if (mdatas.get(i).getCarstatic()==1){
                                    mdatas6.add(mdatas.get(i));
                                }else if (mdatas.get(i).getCarstatic()==2){
                                    mdatas5.add(mdatas.get(i));
                                }else if (mdatas.get(i).getCarstatic()==3){
                                    mdatas3.add(mdatas.get(i));
                                }
                            }
                        }
                       // Examples: index 3 gives buNum 2 and index 7 gives 5 - 7 % 5 = 3, for 10
                       // cells. Index 10 gives 5, which is skipped. Index 5 adds nothing, and
                       // index 0 gives 5, a full row of placeholders.
                       if (index<5){
                           //获取缺几个
                           buNum=5-index;
                           addPlaceholders();
                       }else if(index>5){
                           buNum = 5-index%5;
                           if (buNum!=5){
                               addPlaceholders();
                           }
                       }else {
                           buNum =0;
                           addPlaceholders();
                       }
                        // Order is carstatic 1, 2, 3, then placeholders, then 0. With five
                        // columns, the carstatic 0 items start on a fresh row when every non-zero
                        // item has carstatic 1 to 3.
                        mdatas4.addAll(mdatas6);
                        mdatas4.addAll(mdatas5);
                        mdatas4.addAll(mdatas3);
                        mdatas4.addAll(mdatas7);
                        mdatas4.addAll(mdatas2);
                        tv_realized.setText(people + "人");
                        try {
                        // Subtracting the placeholders leaves the number of real entries in the
                        // grid.
                        tv_should.setText((mdatas4.size()-mdatas7.size()) + "人");
                        }catch (Exception e){
                            tv_should.setText((mdatas4.size()) + "人");
                        }
                        // Keeps the part after the first space and drops everything from its last
                        // colon, so a time part of 08:35:12 shows as 08:35.
                        String time = DateUtil.getStringDate(System.currentTimeMillis()).split(" ", 2)[1];
                        String hourMinute = time.substring(0,time.lastIndexOf(":"));
                        tv_time.setText(hourMinute);
                        // A new adapter is built on every load, so grid positions always refer to
                        // the current mdatas4.
                        adapter = new RecyclerAttenAdapter(mdatas4, getActivity());
                        // Items respond to taps only when the user type is not "P".
                        if (!BellSchApplication.getUserInfo().getUserType().equals("P")) {
                            adapter.setListener( TodayAttenFragMnet.this);
                        }
                        rcv_late.setAdapter(adapter);
                    }
                }));
    }
    /**
     * Appends buNum dummy beans with carstatic 9 and no SerID to mdatas7, and adds nothing when
     * buNum is 0. It relies on mdatas7 having just been recreated by the caller.
     */
    public void addPlaceholders(){
        if (buNum!=0){
            for (int i = 0; i < buNum; i++) {
                WisLateBean ab = new WisLateBean();
                ab.setCarstatic(9);
                ab.setStuserid("123");
                ab.setStuPhoto("");
                ab.setStuName("ii");
                ab.setAddtime("2017-05-16T10:10:02.11");
                mdatas7.add(ab);
            }
        }

    }

    @Override
    public void onItemClick(View itemView, final int itemPosition) {
        // Option order fixes the status sent: index 0 to 3 in the order of this array.
        ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(getActivity(),
                new String[]{"正常", "迟到", "旷课", "请假"});
        replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
            @Override
            public void onItemPopClickListener(int position) {
                // Every branch makes the same call, passing the popup index straight through as
                // the status.
                if (position == 0) {
                    addAtten(itemPosition,position);
                } else if (position == 1) {
                    addAtten(itemPosition,position);
                } else if (position == 2) {
                    addAtten(itemPosition,position);
                } else {
                    addAtten(itemPosition,position);
                }
            }
        });
        replayPopupWindow.show(itemView);
    }

    //补录考勤结果
    public void addAtten(int position,final int status) {
        String url = Constants_api.BaseURL + "webapp/apps/attendance.ashx";

        // position indexes mdatas4, which can be a placeholder, and placeholders have no SerID
        // set.
        String serid = mdatas4.get(position).getSerID();
        // The current user's id is sent along with the school id, the record's SerID and the new
        // status.
        String uid = BellSchApplication.getUserInfo().getUserId();
        compositeSubscriptions.add(apiService.requestByAddGet(url, "AddUpdate",
                BellSchApplication.getUserInfo().getSchserid(),serid,status,uid)
                .subscribeOn(Schedulers.io()).map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // After a successful update the grid is rebuilt from a fresh request;
                        // initDate recomputes index, people and buNum itself.
                        buNum =0;
                        index = 0;
                        people = 0;
                        initDate();
                    }
                }));
    }

}
