/*
 * Binds the layout and creates empty pager and list adapters, then starts two loads: the school
 * banner from the parent class and the plugin list. loadPlugins requests the plugins on an IO
 * thread and parses them. On the main thread it shares the result with CacheData, mPlugs, the
 * paged grid and the name list. Pull-to-refresh repeats only the plugin load. mPlugs and the list
 * names are built in the same order, so a list tap maps to a plugin by position.
 */
package com.elterel.hy.wsl.txedu.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.PlugBean;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.WebUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.vpindicator.CirclePageIndicator;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机构管理（园长）：顶部学校广告栏，8 个一页的插件表格，下面是全部插件的列表。
 */
public class OfficeFragment extends SchoolBannerFragment {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scrollView)
    ScrollView mscrollView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;
    @BindView(R.id.ll_viewpage)
    LinearLayout llViewpage;
    @BindView(R.id.lv)
    NoScrollListView mLv;

    /**
     * Pager of grid pages built from the plugin list. It starts empty and is filled through
     * upDateAll.
     */
    private OfficeChildFragmentAdapter mAdapter;
    private ArrayAdapter<String> mListAdapter;
    /**
     * Kept in step with mListAdapter, so list positions index it.
     */
    private List<PlugBean> mPlugs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Must be set before loadPlugins, which reads the user and school ids from it.
        userInfo = BellSchApplication.getUserInfo();
        // The adapters are created before the loads start, because the load callbacks write into
        // them.
        initView();
        initEvent();
        loadPlugins();
        loadTitleImages();
        return view;
    }

    @Override
    protected void initView() {
        mAdapter = new OfficeChildFragmentAdapter(getChildFragmentManager(), new ArrayList<PlugBean>());
        viewpager.setAdapter(mAdapter);
        dotIndicator.setViewPager(viewpager);
        dotIndicator.setSnap(true);
        // Hidden until plugins arrive, so no empty pager shows.
        llViewpage.setVisibility(View.GONE);
        // Backed by a new ArrayList, because ArrayAdapter's clear and addAll need a list that can
        // change size.
        mListAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLv.setAdapter(mListAdapter);
    }

    @Override
    protected void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the plugins reload. The banner is not requested again.
                loadPlugins();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches mPlugs because the names were built from the same list in the
                // same order.
                startActivity(WebUtil.getIntent(mPlugs.get(position), getActivity()));
            }
        });
    }

    /**
     * The school's office plugins; kept in CacheData.cache_plugin, which WebUtil reads when a
     * module conversation is tapped.
     */
    private void loadPlugins() {
        // The request carries the user id and the school id from userInfo. The reply text is
        // unwrapped by ResultUtils and then parsed as a plugin list.
        addObservable(apiService.request(RequestBodyUtil.getStringBody(
                ParameterUtil.getPlugInfoStr(userInfo.getUserId(), userInfo.getRealSchserid())))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                    List<PlugBean> list = gson.fromJson(s, new TypeToken<List<PlugBean>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so onNext never receives null and
                    // the size checks below hold.
                    return list == null ? new ArrayList<PlugBean>() : list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<PlugBean>>(mContext) {
                    @Override
                    public void onNext(List<PlugBean> plugBeans) {
                        super.onNext(plugBeans);
                        // The spinner is stopped on both success and error.
                        swipeRefreshLayout.setRefreshing(false);
                        // The parsed list itself is stored here, not a copy.
                        CacheData.cache_plugin = plugBeans;
                        // Refilled in place, so the list's click handler keeps reading the same
                        // object.
                        mPlugs.clear();
                        mPlugs.addAll(plugBeans);
                        mAdapter.upDateAll(plugBeans);
                        // Redrawn because the page count may have changed.
                        dotIndicator.invalidate();
                        // The whole pager block is hidden for an empty list.
                        llViewpage.setVisibility(plugBeans.size() > 0 ? View.VISIBLE : View.GONE);
                        // More than one page shows the dots.
                        dotIndicator.setVisibility(mAdapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
                        List<String> names = new ArrayList<>();
                        for (PlugBean plug : plugBeans) {
                            // The row text is "pname · plugname", such as "A · B", or just
                            // plugname when pname is empty or null.
                            names.add(TextUtils.isEmpty(plug.getPname()) ? plug.getPlugname() : plug.getPname() + " · " + plug.getPlugname());
                        }
                        // ArrayAdapter notifies the list on each change by default, so clear and
                        // addAll redraw it.
                        mListAdapter.clear();
                        mListAdapter.addAll(names);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        // Any failure, parse errors included, shows the network message.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * The office banner keeps the first bundled image as every page's placeholder.
     */
    @Override
    int placeholder(int position) {
        // Returns the same image for every position.
        return R.mipmap.mainone;
    }
}
