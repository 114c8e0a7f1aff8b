/*
 * Shows one mode's list in a RecyclerView with pull-to-refresh and load-more paging, and leaves
 * fetching to a presenter that calls back into this fragment through the view interface.
 * onCreateView reads the arguments, creates the presenter and wires the refresh and scroll
 * listeners, which reset or advance page before calling getDataFromNet. The presenter can read
 * paging and filter values through the string getters, and it hands Realm results to the
 * adapterFor* methods, which create the adapter once and swap its data after that. Becoming
 * visible through onResume or setUserVisibleHint reloads page 1. Item clicks open detail screens
 * chosen by modeType and segType.
 */
package com.elterel.hy.newBell.ViewPageModular.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.newBell.ViewPageModular.Adapter.HomeWorkAdapter;
import com.elterel.hy.newBell.ViewPageModular.Adapter.LeaveAdapter;
import com.elterel.hy.newBell.ViewPageModular.Adapter.LeaveStudentAdapter;
import com.elterel.hy.newBell.ViewPageModular.Adapter.TodayFoodAdapter;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveStudentBean;
import com.elterel.hy.newBell.ViewPageModular.HomeWork.HomeWorkContentActivity;
import com.elterel.hy.newBell.ViewPageModular.Leave.LeaveContentActivity;
import com.elterel.hy.newBell.ViewPageModular.Present.ViewPageModularPresent;
import com.elterel.hy.newBell.ViewPageModular.View.FragmentModularActivity;
import com.elterel.hy.newBell.ViewPageModular.View.IViewPageModularView;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.view.RecycleViewDecoration.RecycleViewDivider;

import io.realm.Realm;
import io.realm.RealmResults;

// modeType: 6 = leave, 7 = food, 9 = homework
public class ViewPageModeluarRecycleFragment extends Fragment implements IViewPageModularView {
    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binding, and null before it
     * runs.
     */
    @BindView(R.id.noDataView)
    LinearLayout noDataView ;
    @BindView(R.id.titleLabel)
    TextView titleLabel ;
    @BindView(R.id.contentLabel)
    TextView contentLabel ;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView ;

    /**
     * Created in onCreateView, and every network load goes through it.
     */
    private ViewPageModularPresent present ;
    /**
     * Holds one of four concrete adapters, created by the first adapterFor* call, and is later
     * cast by modeType, so that cast must match the class that was created.
     */
    private BaseViewModularAdpater adapter ;
    private Context context ;
    /**
     * One-based page number: refresh and visibility set it to 1, and reaching the end of the list
     * adds 1.
     */
    private int page =1 ;
    /**
     * Parsed from the "key_type" string argument; 0 or 1 picks the leave adapter and whether
     * dividers are drawn.
     */
    private int segType = 0 ;
    private int modeType = 0 ;
    /**
     * Empty when the two-argument instance() is used; a non-empty value limits the leave list to
     * that student.
     */
    private String stuID = "" ;

    public ViewPageModeluarRecycleFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework,container,false) ;
        ButterKnife.bind(this,view) ;
        context = inflater.getContext() ;
        Bundle b = getArguments() ;
        // getArguments is null unless the fragment was built through instance(), and parseInt
        // throws NumberFormatException if "key_type" is not an integer.
        segType = Integer.parseInt(b.getString("key_type")) ;
        modeType = b.getInt("key_methd") ;
        stuID = b.getString("key_stu_id") ;
        swipeRefreshLayout.setColorSchemeResources(R.color.navigationBar);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes a pull-to-refresh reload the first page instead of the next
                // one.
                page = 1 ;
                present.getDataFromNet(modeType);
            }
        });
        // initRealmModel is given the mode here, before any listener can call getDataFromNet.
        present = new ViewPageModularPresent(this) ;
        present.initRealmModel(modeType);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context) ;
        recyclerView.setLayoutManager(layoutManager);
        // && binds tighter than ||, so dividers go on homework lists (9) and on leave lists with
        // segType 1; for example, modeType 6 with segType 0 gets none.
        if (modeType == 9 || modeType == 6 && segType ==1 ) {
            recyclerView.addItemDecoration(new RecycleViewDivider(context ,LinearLayoutManager.HORIZONTAL));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle check below can see the last visible row.
            private int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for more only once scrolling has stopped on the last adapter row: with 10
                // items, lastVisibleItem 9 gives 9 + 1 == 10, and hasFooter being false stops
                // further requests.
                if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == recyclerView.getAdapter().getItemCount()) {
                    if (adapter.hasFooter){
                        page += 1 ;
                        present.getDataFromNet(modeType);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        initEvents();
        return view ;
    }

    /**
     * Sets the item click handler for the current mode, casting adapter to the class that mode
     * uses; mode 7 gets no handler.
     */
    private void initEvents(){
        switch (modeType){
            case 9:
                ((HomeWorkAdapter)adapter).setOnItemClickListener(new HomeWorkAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String serID) {
                        Intent intent = new Intent(context, HomeWorkContentActivity.class) ;
                        intent.putExtra("serID",serID) ;
                        intent.putExtra("modeType",modeType) ;
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, String serID) {

                    }
                });
                break ;
            case 6:
                // segType 0 shows leave records whose detail screen opens with showRead true.
                if (segType == 0) {
                    ((LeaveAdapter)adapter).setOnItemClickListener(new LeaveAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String serID) {
                            Intent intent = new Intent(context, LeaveContentActivity.class) ;
                            intent.putExtra("serID",serID) ;
                            intent.putExtra("showRead",true) ;
                            startActivity(intent);
                        }

                        @Override
                        public void onItemLongClick(View view, int position, String serID) {

                        }
                    });
                }else {
                    // An empty stuID means the rows are students, and a click opens
                    // FragmentModularActivity for that student's leave; otherwise the rows are
                    // that student's records, opened with showRead false.
                    if(stuID.length() ==0 ){
                        ((LeaveStudentAdapter)adapter).setOnItemClickListener(new LeaveStudentAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, String clickedStuID) {
                                // The clicked row's student is looked up in the local Realm to get the name for the title.
                                Realm realm = Realm.getDefaultInstance() ;
                                // The name and id are read from the managed object before
                                // realm.close(), because a Realm object can no longer be read once
                                // its Realm is closed.
                                LeaveStudentBean bean = realm.where(LeaveStudentBean.class)
                                        .equalTo("stuID",clickedStuID)
                                        .findFirst() ;
                                Intent intent = new Intent(context, FragmentModularActivity.class) ;
                                intent.putExtra("title",bean.getStuName() + "的请假") ;
                                intent.putExtra("stuID",bean.getStuID()) ;
                                intent.putExtra("modeType",modeType) ;
                                realm.close();
                                context.startActivity(intent);
                            }
                            @Override
                            public void onItemLongClick(View view, int position, String stuID) {

                            }
                        });
                    }else {
                        ((LeaveAdapter)adapter).setOnItemClickListener(new LeaveAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, String serID) {
                                Intent intent = new Intent(context, LeaveContentActivity.class) ;
                                intent.putExtra("serID",serID) ;
                                intent.putExtra("showRead",false) ;
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position, String serID) {

                            }
                        });
                    }
                }
                break ;
            case 7:

                break ;
        }
    }

    /**
     * Stores an empty student id, so getStuID returns "" and initEvents takes the student-list
     * branch.
     */
    public static ViewPageModeluarRecycleFragment instance(String type ,int modeType){
        ViewPageModeluarRecycleFragment fragment = new ViewPageModeluarRecycleFragment() ;
        Bundle b = new Bundle() ;
        b.putString("key_type",type) ;
        b.putInt("key_methd",modeType) ;
        b.putString("key_stu_id","") ;
        fragment.setArguments(b);
        return fragment ;
    }


    /**
     * Same as the two-argument factory, but the list is limited to the given student.
     */
    public static ViewPageModeluarRecycleFragment instance(String type ,int modeType,String stuID){
        ViewPageModeluarRecycleFragment fragment = new ViewPageModeluarRecycleFragment() ;
        Bundle b = new Bundle() ;
        b.putString("key_type",type) ;
        b.putInt("key_methd",modeType) ;
        b.putString("key_stu_id",stuID) ;
        fragment.setArguments(b);
        return fragment ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this loads data only for the page the user can see,
        // whether the fragment becomes visible by resuming or by being selected while already
        // resumed.
        if (getUserVisibleHint()) {
            onVisibleChangeLisnter(true,false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes false, which onVisibleChangeLisnter ignores, so pausing starts no work.
        onVisibleChangeLisnter(false,false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()){
            onVisibleChangeLisnter(isVisibleToUser,true);
        }
    }

    /**
     * The second parameter is not read; only isVisible true reloads page 1.
     */
    public void onVisibleChangeLisnter(boolean isVisible ,boolean isHappeningInSetUserVisibleHintMethod){
        if (isVisible) {
            page = 1 ;
            present.getDataFromNet(modeType);
        }
    }

    @Override
    public void beginRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Starts as true; for homework (school and class) and food (school) it reads the first cached
     * row and returns false when its serID contains "T". Mode 6 or no cached row gives true, and
     * the Realm is closed before returning.
     */
    @Override
    public Boolean canRefresh() {
        Boolean isRefresh = true ;
        Realm realm = Realm.getDefaultInstance() ;
        UserInfo userInfo = BellSchApplication.getUserInfo() ;
        switch (modeType) {
            case 9:
                HomeWorkBean bean = realm.where(HomeWorkBean.class)
                        .equalTo("schID",userInfo.getSchserid())
                        .equalTo("classID",userInfo.getClassId())
                        .findFirst() ;
                if (bean != null) {
                    isRefresh = !bean.getSerID().contains("T");
                }
                break ;
            case 6:

                break ;
            case 7:
                FoodBean foodBean = realm.where(FoodBean.class)
                        .equalTo("schID",userInfo.getSchserid())
                        .findFirst() ;
                if (foodBean != null) {
                    isRefresh =!foodBean.getSerID().contains("T");
                }
                break ;
        }
        realm.close();
        return isRefresh ;
    }

    /**
     * The flag reaches the adapter's hasFooter, which the scroll listener checks before loading
     * the next page.
     */
    @Override
    public void setFooterView(Boolean hasMore) {
        switch (modeType){
            case 9:
                ((HomeWorkAdapter)adapter).setHasFooter(hasMore);
                break ;
            case 6:
                ((LeaveAdapter)adapter).setHasFooter(hasMore);
                break ;
            case 7:
                ((TodayFoodAdapter)adapter).setHasFooter(hasMore);
                break ;
        }
    }

    /**
     * page, segType and stuID are returned as strings; getTop always returns "10" whatever the
     * mode.
     */
    @Override
    public String getPage() {
        return page +"";
    }

    @Override
    public String getType() {
        return segType +"";
    }

    @Override
    public String getTop() {
        return "10";
    }

    @Override
    public String getStuID() {
        return stuID;
    }

    /**
     * The first call creates the adapter and attaches it; later calls replace the data on the same
     * instance, so click listeners set on it stay attached.
     */
    @Override
    public void adapterForHomeWork(RealmResults<HomeWorkBean> datas) {
        if (adapter == null) {
            adapter = new HomeWorkAdapter(context ,datas);
            recyclerView.setAdapter(adapter);
        }else {
            ((HomeWorkAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForLeave(RealmResults<LeaveBean> datas) {
        if (adapter == null) {
            // The leave adapter is also given segType, so it can tell the two leave views apart.
            adapter = new LeaveAdapter(context,datas ,segType) ;
            recyclerView.setAdapter(adapter);
        }else {
            ((LeaveAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForLeaveStudent(RealmResults<LeaveStudentBean> datas) {
        if (adapter == null) {
            adapter = new LeaveStudentAdapter(context ,datas) ;
            recyclerView.setAdapter(adapter) ;
        }else {
            ((LeaveStudentAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForFood(RealmResults<FoodBean> datas) {
        if (adapter == null) {
            // The food adapter is also given modeType.
            adapter = new TodayFoodAdapter(context ,datas ,modeType) ;
            recyclerView.setAdapter(adapter);
        }else {
            ((TodayFoodAdapter)adapter).setData(datas);
        }
    }

    /**
     * Shows or hides the placeholder and sets its content text by mode; any other mode gets empty
     * text, and titleLabel is left unchanged.
     */
    @Override
    public void showNoDataView(Boolean isShow) {
        noDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        String title = "" ;
        switch (modeType) {
            case 6:
                title = "暂时没有学生请假" ;
                break ;
            case 9:
                title = "老师尚未发布作业" ;
                break ;
            case 7:
                title = "尚未添加食谱信息" ;
                break ;
        }
        contentLabel.setText(title);
    }
}
