/*
 * A paged list that fetches its own data. setView reflects on the ViewHolder class: a throwaway
 * instance gives the layout id used as view type, and the generic argument of its BaseViewHolder
 * superclass is created as the bean whose getPageAt(index) returns one Observable per page. fetch
 * and reFetch load page 1, and loadMore loads page + 1 when scrolling stops on the footer or the
 * footer is bound. Results pass through setBeans into CoreAdapter, and errors go to onLoadError.
 * isLoading keeps one load in flight, mSubscriptions holds it so reFetch and detaching can cancel
 * it, and RxManage handlers registered on attach let other code refresh, edit, delete or empty the
 * list.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.socks.library.KLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxException;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;

/**
 * 自己取数据的分页列表：
 * 1.setParam 放请求参数（key_all 里的 %1$d 由条目 bean 的 getPageAt 填页码），
 * 2.setView 传条目的 ViewHolder 类（继承 BaseViewHolder<Bean>），由它的泛型参数创建 bean，
 * 3.fetch 加载第一页；下拉刷新、滑到页脚时加载下一页都由控件自己完成，
 * 第一页为空时显示空视图，点击空视图重新加载。
 * 条目和界面通过 RxManage 的 "update"、"update_item"、"delete_item"、"empty" 事件改动列表。
 */
public class TRecyclerView extends LinearLayout {

    /**
     * These four views are assigned by TRecyclerView_ViewBinding when init calls ButterKnife.bind
     * after inflating layout_list_recyclerview into this view.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tip)
    RelativeLayout mRlTip;

    private Context mContext;
    private CoreAdapter mCoreAdapter = new CoreAdapter();
    private LinearLayoutManager mLayoutManager;
    //请求参数，setView 时交给条目的 bean，之后的 setParam 也会被它看到
    private Map<String, String> param = new HashMap<>();
    //条目的 bean，由它的 getPageAt 取每一页
    private BaseEntity.IListBean model;
    //已经加载到的页码，从 1 开始
    private int page = 1;
    //最近取回的第一页（条目 bean 可能把它缓存在 ModuleCache 里）
    private List firstPage;
    //每页的条目数：一页少于这个数就是最后一页
    private int pageSize = Constants.PAGE_SIZE;
    //一次取回全部，不分页
    private boolean isNoPage = false;
    /**
     * Set true only when loadPage subscribes. setBeans, onLoadError, reFetch, setView, setEmpty
     * and detaching clear it, and fetch and loadMore do nothing while it is set.
     */
    private boolean isLoading = false;
    /**
     * True while the tip is shown in place of the list, so hideTip switches back only once.
     */
    private boolean isEmpty = false;
    //在 ViewPager 里不是当前页时为 false，只对 "delete_item" 有影响
    private boolean isActive = true;
    /**
     * Holds the running page subscription. Clearing it unsubscribes, so a cancelled page's result
     * never reaches setBeans.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Public so other code can reach the channel. Handlers are registered in onAttachedToWindow
     * and cleared on detach.
     */
    public RxManage mRxManage = new RxManage();
    private OnHonorDataFinshListener mHonorDataFinshListener;

    public TRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public TRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, and the bound views stay null.
        if (isInEditMode()) return;
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_list_recyclerview, this);
        ButterKnife.bind(this, v);
        swiperefresh.setColorSchemeResources(R.color.navigationBar);
        // removeIf compares by identity, so only the cached entry that is this exact firstPage
        // list object is dropped.
        swiperefresh.setOnRefreshListener(() -> {
            //下拉刷新取新的第一页：条目 bean 在 ModuleCache 里缓存的第一页不再用
            ModuleCache.sListCacche.values().removeIf(cached -> cached == firstPage);
            reFetch();
        });
        mLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mCoreAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动且最后一个可见条目是页脚时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLayoutManager.findLastVisibleItemPosition() + 1 == mCoreAdapter.getItemCount()) {
                    loadMore();
                }
            }
        });
        // Tapping the tip, whether it shows the empty text or an error, reloads from page 1.
        mRlTip.setOnClickListener(view -> reFetch());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;
        // Cleared before registering, so attaching again does not add a second set of handlers.
        mRxManage.clear();
        mRxManage.on("update", s -> {
            //"true" 表示发送方自己已经改好了，不用重新取
            if (!"true".equals(s) && model != null)
                reFetch();
        });
        // Whether the bean matches is decided by comparing the simple class names of the payload's
        // oj and the current model.
        mRxManage.on("update_item", data -> {
            //只更新同一种 bean 的列表
            if (data instanceof UpDateData && ((UpDateData) data).oj != null && model != null
                    && model.getClass().getSimpleName().equals(((UpDateData) data).oj.getClass().getSimpleName())) {
                upDateItem(((UpDateData) data).i, ((UpDateData) data).oj);
            }
        });
        mRxManage.on("delete_item", position -> {
            // position indexes the item list; removeItem ignores values out of range.
            if (isActive && position instanceof Integer) {
                mCoreAdapter.removeItem((Integer) position);
            }
        });
        mRxManage.on("empty", s -> {
            // The "empty" event only shows the tip when the adapter holds no items.
            if (mCoreAdapter.getItemList().isEmpty())
                setEmpty();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping handlers and subscriptions discards any page in flight. isLoading is reset so
        // fetch works after re-attaching, but nothing reloads by itself.
        mRxManage.clear();
        mSubscriptions.clear();
        isLoading = false;
        if (swiperefresh != null)
            swiperefresh.setRefreshing(false);
    }

    /**
     * 放一个请求参数，可以连着写
     */
    public TRecyclerView setParam(String key, String value) {
        param.put(key, value);
        if (model != null)
            model.setParam(param);
        return this;
    }

    /**
     * 设置条目的 ViewHolder；条目的布局是它的 getType()，bean 是它继承 BaseViewHolder 时的泛型参数
     */
    public TRecyclerView setView(Class<? extends BaseViewHolder> cla) {
        try {
            // A failure in getHolderType, the generic lookup or the bean creation leaves the
            // earlier model and adapter as they were; the error is only logged.
            int type = getHolderType(cla);
            Type superType = cla.getGenericSuperclass();
            // For class MyVH extends BaseViewHolder<MyBean> this yields MyBean. A holder whose
            // direct superclass has no type argument fails this cast.
            Class<?> beanClass = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            model = (BaseEntity.IListBean) beanClass.newInstance();
            model.setParam(param);
            // Switching the view cancels the running load and resets paging, and setViewType
            // empties the adapter. The caller must still call fetch.
            mSubscriptions.clear();
            isLoading = false;
            page = 1;
            mCoreAdapter.setViewType(type, cla);
        } catch (Exception e) {
            KLog.e("TRecyclerView.setView " + cla + " : " + e);
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 用一个空的 LinearLayout 建一个临时的 holder，只为读它的布局 id
     */
    private int getHolderType(Class<? extends BaseViewHolder> cla) throws Exception {
        Constructor<?> constructor = cla.getConstructor(View.class);
        // The holder is built only to read getType, so getType must not depend on a bound item.
        BaseViewHolder holder = (BaseViewHolder) constructor.newInstance(new LinearLayout(mContext));
        return holder.getType();
    }

    /**
     * 每页的条目数
     */
    public void setPageNum(int num) {
        this.pageSize = num;
    }

    /**
     * true：一次取回全部，不加载下一页
     */
    public void setNoPage(boolean noPage) {
        this.isNoPage = noPage;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setOnHonorDataFinshListener(OnHonorDataFinshListener listener) {
        this.mHonorDataFinshListener = listener;
    }

    /**
     * 加载第一页
     */
    public void fetch() {
        // Does nothing before setView or while a load runs; reFetch clears isLoading to force a
        // reload.
        if (model == null || isLoading) return;
        // The spinner is turned off again by setBeans or onLoadError.
        swiperefresh.setRefreshing(true);
        loadPage(1);
    }

    /**
     * 放弃正在进行的加载，从第一页重新加载
     */
    public void reFetch() {
        mSubscriptions.clear();
        isLoading = false;
        fetch();
    }

    private void loadMore() {
        // isHasMore comes from the last setBeans. It is false after a short page, after a failed
        // next page, and in no-page mode.
        if (model == null || isLoading || isNoPage || !mCoreAdapter.isHasMore) return;
        loadPage(page + 1);
    }

    private void loadPage(final int index) {
        Observable<?> observable;
        try {
            // getPageAt may throw synchronously; that is handled the same way as an error from the
            // Observable.
            observable = model.getPageAt(index);
        } catch (Exception e) {
            KLog.e("getPageAt " + index + " : " + e);
            onLoadError(index, e);
            return;
        }
        // A null Observable counts as an empty page, so page 1 shows the empty view. setBeans also
        // clears isLoading.
        if (observable == null) {
            setBeans(new ArrayList<>(), index);
            return;
        }
        // isLoading is set only once an Observable exists, so the early returns above never leave
        // it stuck.
        isLoading = true;
        mSubscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> {
                    List list = datas instanceof List ? (List) datas : new ArrayList();
                    setBeans(list, index);
                    // A non-List emission is treated as an empty page. The listener hears only
                    // about pages that have items.
                    if (mHonorDataFinshListener != null && list.size() > 0)
                        mHonorDataFinshListener.oHonorDataFinsh(list, index);
                }, throwable -> {
                    KLog.e("TRecyclerView load page " + index + " : " + throwable);
                    onLoadError(index, throwable);
                }));
    }

    /**
     * RxException 带的是给人看的原因（如 ResultUtils 的“暂无数据”），其他异常显示加载失败
     */
    private void onLoadError(int index, Throwable e) {
        isLoading = false;
        swiperefresh.setRefreshing(false);
        // Page 1 failing with an RxException, or failing while the list is empty, clears the list
        // and shows the tip. Page 1 failing with another exception while old items remain keeps
        // them and only stops paging.
        if (index == 1 && (e instanceof RxException || mCoreAdapter.getItemList().isEmpty())) {
            // Passing false leaves the list without a footer.
            mCoreAdapter.setBeans(new ArrayList(), 1, false);
            showTip(e instanceof RxException && !TextUtils.isEmpty(e.getMessage())
                    ? e.getMessage() : mContext.getString(R.string.loading_error));
        } else {
            //下一页失败：不再自动加载，下拉刷新可重试
            mCoreAdapter.setHasMore(false);
        }
    }

    /**
     * 放入第 index 页的数据；第一页为空时显示空视图
     */
    public void setBeans(List datas, int index) {
        isLoading = false;
        swiperefresh.setRefreshing(false);
        if (datas == null)
            datas = new ArrayList();
        // page follows the last page delivered, even an empty one, which also sets hasMore false
        // so paging stops there.
        page = index;
        if (index <= 1)
            firstPage = datas;
        // Example: with pageSize 10, a page of exactly 10 items sets hasMore true, so one more
        // page is asked for. If page 2 comes back empty, hasMore is false and the footer shows no
        // more items.
        boolean hasMore = !isNoPage && datas.size() >= pageSize;
        // The adapter is cleared first, so old items do not linger behind the tip.
        if (index <= 1 && datas.size() == 0) {
            mCoreAdapter.setBeans(datas, index, false);
            setEmpty();
            return;
        }
        hideTip();
        mCoreAdapter.setBeans(datas, index, hasMore);
    }

    /**
     * 显示空视图
     */
    public void setEmpty() {
        isLoading = false;
        // Fixed text, also used by the "empty" event.
        showTip("暂无数据，点击重新加载");
    }

    private void showTip(String text) {
        // The whole SwipeRefreshLayout is hidden, so pull-to-refresh is unavailable and tapping
        // the tip is the only way to retry.
        isEmpty = true;
        mTvTip.setText(text);
        mRlTip.setVisibility(View.VISIBLE);
        swiperefresh.setVisibility(View.GONE);
    }

    private void hideTip() {
        if (isEmpty) {
            isEmpty = false;
            mRlTip.setVisibility(View.GONE);
            swiperefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用 item 换掉位置 position 上的条目
     */
    public void upDateItem(int position, Object item) {
        mCoreAdapter.upDateItem(position, item);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerview.addItemDecoration(itemDecoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    public List getDatas() {
        return mCoreAdapter.getItemList();
    }

    /**
     * 条目按 ViewHolder 类反射创建，布局 id 就是 view type
     */
    public class CoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int viewtype;
        public Class<? extends BaseViewHolder> mItemViewClass;
        protected List mItemList = new ArrayList();
        public boolean isHasMore = false;
        /**
         * Either 0 or 1, and it is added to the item count.
         */
        public int isHasFooter = 0;
        public Class<? extends BaseViewHolder> mFooterViewClass = CommFooterVH.class;
        public int mFooterViewType = R.layout.list_footer_view;

        public void setViewType(int viewtype, Class<? extends BaseViewHolder> cla) {
            this.viewtype = viewtype;
            this.mItemViewClass = cla;
            mItemList = new ArrayList();
            isHasMore = false;
            isHasFooter = 0;
            notifyDataSetChanged();
        }

        public void setHasMore(boolean hasMore) {
            isHasMore = hasMore;
            notifyDataSetChanged();
        }

        /**
         * 第一页换掉全部条目，之后的页接在后面。
         * 页脚在还有下一页（显示加载中）或已经翻过页（显示没有更多）时出现。
         */
        public void setBeans(List items, int index, boolean hasMore) {
            if (index <= 1)
                mItemList.clear();
            mItemList.addAll(items);
            isHasMore = hasMore;
            // Example: page 1 with 3 items and no more pages gives no footer. Page 1 with 10 items
            // and hasMore gives a loading footer. A page 2 with no more pages gives a footer
            // showing no more items.
            isHasFooter = mItemList.size() > 0 && (hasMore || index > 1) ? 1 : 0;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // When present, the footer is always the last position.
            if (isHasFooter == 1 && position == getItemCount() - 1)
                return mFooterViewType;
            return viewtype;
        }

        @Override
        public int getItemCount() {
            return mItemList.size() + isHasFooter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is a layout id and is inflated directly; comparing it with the footer
            // type picks the holder class.
            Class<? extends BaseViewHolder> cla = viewType == mFooterViewType ? mFooterViewClass : mItemViewClass;
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            try {
                // Holder classes need a public constructor taking a View; a failure here becomes a
                // RuntimeException during layout.
                return cla.getConstructor(View.class).newInstance(view);
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + cla + " for layout " + viewType, e);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object data;
            if (isHasFooter == 1 && position == getItemCount() - 1) {
                // Non-null data means the footer is loading and null means no more items; the
                // footer holder decides what to show. The posted loadMore runs after binding, and
                // its guards stop repeat requests when the footer is bound again.
                data = isHasMore ? new Object() : null;
                //页脚露出来时加载下一页
                if (isHasMore)
                    recyclerview.post(() -> loadMore());
            } else {
                data = mItemList.get(position);
            }
            ((BaseViewHolder) holder).onBindViewHolder(holder.itemView, data);
        }

        /**
         * 删空后重新加载
         */
        public void removeItem(int position) {
            if (position < 0 || position >= mItemList.size())
                return;
            mItemList.remove(position);
            notifyItemRemoved(position);
            if (mItemList.size() == 0) {
                // Deleting the last item reloads page 1, which either refills the list or shows
                // the empty view.
                reFetch();
            }
        }

        public void upDateItem(int position, Object item) {
            if (position < 0 || position >= mItemList.size())
                return;
            // Out-of-range positions are ignored silently, just as in removeItem.
            mItemList.set(position, item);
            notifyItemChanged(position);
        }

        public List getItemList() {
            // Returns the live list, so changes through getDatas are not announced to the
            // RecyclerView.
            return mItemList;
        }
    }

    /**
     * 每页数据取回后回调，dataList 是这一页的条目，pageIndex 是页码
     */
    public interface OnHonorDataFinshListener {
        void oHonorDataFinsh(List dataList, int pageIndex);
    }
}
