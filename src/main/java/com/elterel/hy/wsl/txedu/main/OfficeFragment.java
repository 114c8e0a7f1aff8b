package com.elterel.hy.wsl.txedu.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.PlugBean;
import com.elterel.hy.wsl.txedu.bean.TitleImageBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.WebUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.vpindicator.CirclePageIndicator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机构管理（园长）：顶部学校广告栏，8 个一页的插件表格，下面是全部插件的列表。
 */
public class OfficeFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scrollView)
    ScrollView mscrollView;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;
    @BindView(R.id.ll_viewpage)
    LinearLayout llViewpage;
    @BindView(R.id.lv)
    NoScrollListView mLv;

    private OfficeChildFragmentAdapter mAdapter;
    private ArrayAdapter<String> mListAdapter;
    private List<PlugBean> mPlugs = new ArrayList<>();
    private List<TitleImageBean> titleImages;
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        userInfo = BellSchApplication.getUserInfo();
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
        llViewpage.setVisibility(View.GONE);
        mListAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLv.setAdapter(mListAdapter);
    }

    @Override
    protected void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPlugins();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(WebUtil.getIntent(mPlugs.get(position), getActivity()));
            }
        });
    }

    /**
     * The school's office plugins; kept in CacheData.cache_plugin, which WebUtil reads when a
     * module conversation is tapped.
     */
    private void loadPlugins() {
        addObservable(apiService.request(RequestBodyUtil.getStringBody(
                ParameterUtil.getPlugInfoStr(userInfo.getUserId(), userInfo.getRealSchserid())))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                    List<PlugBean> list = gson.fromJson(s, new TypeToken<List<PlugBean>>() {
                    }.getType());
                    return list == null ? new ArrayList<PlugBean>() : list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<PlugBean>>(mContext) {
                    @Override
                    public void onNext(List<PlugBean> plugBeans) {
                        super.onNext(plugBeans);
                        swipeRefreshLayout.setRefreshing(false);
                        CacheData.cache_plugin = plugBeans;
                        mPlugs.clear();
                        mPlugs.addAll(plugBeans);
                        mAdapter.upDateAll(plugBeans);
                        dotIndicator.invalidate();
                        llViewpage.setVisibility(plugBeans.size() > 0 ? View.VISIBLE : View.GONE);
                        // More than one page shows the dots.
                        dotIndicator.setVisibility(mAdapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
                        List<String> names = new ArrayList<>();
                        for (PlugBean plug : plugBeans) {
                            names.add(TextUtils.isEmpty(plug.getPname()) ? plug.getPlugname() : plug.getPname() + " · " + plug.getPlugname());
                        }
                        mListAdapter.clear();
                        mListAdapter.addAll(names);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Failures are only logged, and the banner stays empty.
     */
    private void loadTitleImages() {
        addObservable(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getTitleImagesStr(userInfo.getSchserid())))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(s -> {
                    List<TitleImageBean> list = gson.fromJson(s, new TypeToken<List<TitleImageBean>>() {
                    }.getType());
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TitleImageBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onNext(List<TitleImageBean> beans) {
                        titleImages = beans;
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < beans.size(); i++) {
                            urls.add(Constants_api.BaseURL + ImageUtils.getImageUrl(beans.get(i).getImgurl()));
                        }
                        convenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                            @Override
                            public BannerHolder createHolder() {
                                return new BannerHolder();
                            }
                        }, urls)
                                .setPageIndicator(new int[]{R.mipmap.ic_circle_white, R.mipmap.ic_circle_navigation})
                                .setOnItemClickListener(OfficeFragment.this)
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                }));
    }

    @Override
    public void onItemClick(int position) {
        // Same rule as the class home: an empty url or the text "null" means no link.
        if (titleImages != null && titleImages.size() > position) {
            TitleImageBean bean = titleImages.get(position);
            if (!TextUtils.isEmpty(bean.getUrl()) && !"null".equals(bean.getUrl())) {
                Intent intent = new Intent(getActivity(), IncludeWebActivity.class);
                intent.putExtra("url", Constants_api.BaseURL + ImageUtils.getImageUrl(bean.getUrl()) + "?id=" + bean.getSerid());
                intent.putExtra("title", "学校");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    public class BannerHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(getActivity())
                    .load(data)
                    .centerCrop()
                    .error(R.drawable.iv_img_loading)
                    .placeholder(R.mipmap.mainone)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(imageView);
        }
    }
}
