/*
 * Combines a pull-to-refresh layout, a vertical RecyclerView and a tappable empty-state tip into
 * one list widget with optional header and footer rows. The host registers the item holder class
 * with setView, and optionally a header or footer. It sets an onRecyclerManagerListener and
 * answers its refresh and loadMore calls with setBeans or addBeans. The isLoading flag, set before
 * each call and cleared by setBeans, addBeans, setEmpty or setLoadingFinish, lets only one load
 * run at a time. CoreAdapter builds holders reflectively from the registered classes and offsets
 * item positions around the header and footer, while mRxManage events delete, replace or reload
 * items or show the tip.
 */
package com.elterel.hy.wsl.txedu.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.recyclerView.OnRecycleViewItemClickListener;
import com.elterel.hy.wsl.txedu.utils.recyclerView.ScaleInAnimationAdapter;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.socks.library.KLog;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.这个控件集合了下拉刷新,加载更多,list填充等众多功能在里面,
 * 2.开发者在需要用列表展现的界面直接使用这个控件
 * 3.然后为每一个条目写一个view的class，继承BaseViewHolder
 * <p>
 * 4.在使用这个的activity或者fragment中实现这个onRecyclerManagerListener(包含刷新，加载更多，改变滑动值)
 *
 * @param <T>
 */
public class SimpleRecycleView<T> extends LinearLayout {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tip)
    RelativeLayout mRlTip;
    //适配器
    private CoreAdapter mCoreAdapter = new CoreAdapter();
    //上下文
    private Context mContext;
    //条目的model
    private T model;
    //布局管理器
    private LinearLayoutManager mLayoutManager;
    //管理类，负责刷新，加载更多和滑动值的改变
    private onRecyclerManagerListener mDataListener;
    //rxbus管理类，在onDetachedFromWindow中调用clear方法
    public RxManage mRxManage = new RxManage();
    /**
     * Read once in initView; setCanRefresh toggles the widget directly and leaves this field
     * unchanged.
     */
    private boolean isRefreshable = true;
    /**
     * Set by a successful setHeadView; while true, an empty first page never switches to the empty
     * tip.
     */
    private boolean isHasHeadView = false;
    /**
     * Tracks whether the tip is showing, so setBeans swaps the list back in only after an empty
     * state.
     */
    private boolean isEmpty = false;
    //这是控制正在加载的flag，如果为true，表示上一次加载始终没有结束，flag防止加载过于频繁
    private boolean isLoading = false;
    //这是每一页展示的条目数，如果服务器返回的条目数比这个数少，表示最后一页了，不再加载更多
    private int pageSize = Constants.PAGE_SIZE;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the event subscriptions registered in initView, so their handlers no longer act
        // on this view once it leaves the window.
        mRxManage.clear();
    }

    public SimpleRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleRecycleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated or bound, so mContext and the bound views stay
        // null there.
        if (!isInEditMode()) {
            mContext = context;
            // Inflates straight into this LinearLayout; binding against the returned view fills
            // the four bound fields that initView uses next.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_list_recyclerview, this);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            ButterKnife.bind(this, v);
            initView(context);
        }
    }

    private void initView(Context context) {
        //刷新转轮的颜色
        swiperefresh.setColorSchemeResources(R.color.navigationBar);
        //刷新状态
        swiperefresh.setEnabled(isRefreshable);
        //刷新监听
        swiperefresh.setOnRefreshListener(() -> refresh());
        //条目大小固定
        recyclerview.setHasFixedSize(true);
        //布局管理器
        mLayoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        recyclerview.setLayoutManager(mLayoutManager);
        //设置item的动画
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // lastVisibleItem is updated on every scroll step and read when scrolling stops, so a load
        // starts only once the list settles on its last row.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            protected int lastVisibleItem;

            //滚动x，y会回调这个方法，
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //拿到当前最后一个可见条目的位置
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // dx and dy are the deltas of this one scroll step, not running totals.
                if (mDataListener != null) {
                    mDataListener.setVolueXY(dx, dy);
                }
            }

            //当状态发生改变
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动，并且最后一个可见条目是最后一条，且还有更多数据时，加载更多
                if (recyclerview.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == recyclerview.getAdapter().getItemCount() && mCoreAdapter.isHasMore) {

                    // Example: if the attached adapter reports 12 rows, stopping with position 11
                    // visible asks for more while isHasMore is true; loadMore does nothing while a
                    // load is running.
                    loadMore();
                }
            }
        });

        //空视图刷新点击
        mRlTip.setOnClickListener(view -> refresh());
        // The payload is an adapter position and must be below getNoMoreCount, which leaves out
        // the footer row.
        mRxManage.on("delete_item", position -> {
            if (mCoreAdapter.getNoMoreCount() > (Integer) position) {
                mCoreAdapter.removeItem((Integer) position);
            }
        });

        mRxManage.on("update", s -> {
            // Any payload other than the string "true" reloads the list; refresh is skipped while
            // a load runs or no listener is set.
            if (!s.equals("true"))
                refresh();
        });
        // The wrapper only animates rows; data changes are made on mCoreAdapter, not on the
        // wrapper.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(mCoreAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerview.setAdapter(animationAdapter);
        mRxManage.on("update_item", data -> {
            // model is set only by setView, so setView must run before this event arrives. Updates
            // apply only when the simple class names match. The index is checked against the count
            // of header and items, without the footer.
            if (model.getClass().getSimpleName().equals(((UpDateData) data).oj.getClass().getSimpleName()) && mCoreAdapter.getNoMoreCount() > ((UpDateData) data).i) {
                mCoreAdapter.upDateItem(((UpDateData) data).i, ((UpDateData) data).oj);
            }
        });
        // setEmpty also clears isLoading, so this ends any pending load.
        mRxManage.on("empty", s -> {
            setEmpty();

        });
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * 设置条目的点击事件
     *
     * @param listener
     */
    public void addOnItemTouchListener(final onItemClickListener listener) {
        // Each call adds another touch listener to the RecyclerView rather than replacing an
        // earlier one.
        recyclerview.addOnItemTouchListener(new OnRecycleViewItemClickListener(recyclerview) {
            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder vh) {
                listener.onItemClick(vh);
            }
        });
    }

    public void addItemDecoration(DividerItemDecoration itemDecoration) {
        recyclerview.addItemDecoration(itemDecoration);

    }

    public CoreAdapter getCoreAdapter() {
        return mCoreAdapter;
    }

    /**
     * 显示空字提示
     */
    public void setEmpty() {
        // Shows nothing more with a header or when already empty, but always releases the loading
        // flag.
        if (!isHasHeadView && !isEmpty) {
            isEmpty = true;
            //显示刷新的掩饰布局，显示空白文字
            mRlTip.setVisibility(View.VISIBLE);
            //隐藏刷新布局
            swiperefresh.setVisibility(GONE);
        }
        //设置加载结束
        setLoadingFinish();
    }

    //获取当前的list列表
    public List<T> getDatas() {
        // Returns the adapter's live list, not a copy, so changes made through it bypass the
        // adapter's notifications.
        return mCoreAdapter.getItemList();
    }

    //获取一个篇条目的数据
    public T getData(int position) {
        // position indexes the item list, so with a header, adapter position p maps to p - 1 here.
        return getDatas().get(position);
    }

    //设置加载结束
    public void setLoadingFinish() {
        // Call this, setBeans, addBeans or setEmpty after every load, including a failed one;
        // otherwise refresh and loadMore stay blocked.
        isLoading = false;
    }

    //加载更多
    private void loadMore() {
        //上次加载结束后才可以继续下一次加载
        if (mDataListener != null && !isLoading) {
            // Set before the callback so another idle-at-bottom event during the request is
            // ignored.
            isLoading = true;
            mDataListener.loadMore();
        }
    }

    //刷新
    private void refresh() {
        //上次加载结束后才可以继续下一次加载
        if (mDataListener != null && !isLoading) {
            // Covers refreshes started from code, such as the tip click or an update event;
            // setBeans and addBeans stop the spinner again.
            isLoading = true;
            //更改刷新的转轮状态
            swiperefresh.setRefreshing(true);
            mDataListener.refresh();
        }
    }

    public void setDataListener(onRecyclerManagerListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * 设置头部信息
     *
     * @param cla
     * @return
     */
    public SimpleRecycleView setHeadView(final Class<? extends BaseViewHolder> cla) {
        try {
            // Needs mContext to be an Activity; the header data is the Serializable extra "data"
            // of its intent. Any failure, such as a bad cast or constructor, is only printed and
            // leaves the header unset.
            Serializable obj = ((Activity) mContext).getIntent().getSerializableExtra("data");
            Constructor<?> constructor = cla.getConstructor(View.class);
            // A throwaway holder on an empty LinearLayout is built only to read getType(); the
            // class needs a public constructor taking a View.
            final BaseViewHolder holder = (BaseViewHolder) constructor.newInstance(new LinearLayout(mContext));
            int headViewType = holder.getType();
            mCoreAdapter.setHeadViewType(headViewType, cla, obj);
            // Reached only after the adapter took the header.
            isHasHeadView = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;

    }

    /**
     * Same as the one-argument form, but the header data is passed in, so the context need not be
     * an Activity.
     */
    public SimpleRecycleView setHeadView(final Class<? extends BaseViewHolder> cla, Object obj) {
        try {
            Constructor<?> constructor = cla.getConstructor(View.class);
            final BaseViewHolder holder = (BaseViewHolder) constructor.newInstance(new LinearLayout(mContext));
            int headViewType = holder.getType();
            mCoreAdapter.setHeadViewType(headViewType, cla, obj);
            isHasHeadView = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;

    }

    /**
     * 每一页的条目数量确定
     *
     * @param size
     */
    public void setPageSize(int size) {
        // Takes effect at the next setBeans, where a page shorter than this marks the end of the
        // data.
        this.pageSize = size;
    }

    /**
     * 能否刷新
     *
     * @param isCan
     */
    public void setCanRefresh(boolean isCan) {
        // Only toggles the swipe gesture; the tip click and update events can still call refresh.
        swiperefresh.setEnabled(isCan);
    }

    /**
     * 设置条目的View，并根据它的泛型参数创建条目的model
     *
     * @param cla
     * @return
     */
    public SimpleRecycleView<T> setView(Class<? extends BaseViewHolder<T>> cla) {
        try {
            Constructor<?> constructor = cla.getConstructor(View.class);
            BaseViewHolder<T> holder = (BaseViewHolder<T>) constructor.newInstance(new LinearLayout(mContext));
            int viewType = holder.getType();
            // The model class is the first type argument of the holder class's direct superclass
            // and needs a public no-argument constructor. If either fails, the exception is
            // logged, model stays null and the item type is not registered.
            model = (T) ((Class) ((ParameterizedType) cla.getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
            // Resets the item list and isHasMore, so setView must run before any data is supplied.
            mCoreAdapter.setViewType(viewType, cla);
        } catch (Exception e) {
            KLog.e("异常   " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    //对list赋值，第一页没有数据并且没有头部时显示空视图
    public void setBeans(List<T> datas, int begin) {
        // && binds tighter than ||, so the list is shown when begin is neither 0 nor 1, when data
        // arrived, or when a header exists. Example: begin 1 with an empty list and no header
        // shows the tip; begin 2 with an empty list reaches the adapter and ends paging.
        if (begin != 0 && begin != 1 || datas.size() != 0 || isHasHeadView) {
            if (isEmpty) {
                mRlTip.setVisibility(View.GONE);
                swiperefresh.setVisibility(View.VISIBLE);
            }
            isEmpty = false;
            mCoreAdapter.setBeans(datas, begin);
        } else {
            setEmpty();
        }
        // Both outcomes end here, releasing the loading guard and stopping the spinner.
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    public void addBeans(List<T> datas) {
        // Appends without recomputing isHasMore or the footer, and never shows the empty tip.
        mCoreAdapter.addBeans(datas);
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    /**
     * 设置页脚
     *
     * @param cla
     * @return
     */
    public SimpleRecycleView setFooterView(Class<? extends BaseViewHolder> cla) {
        try {
            Constructor<?> constructor = cla.getConstructor(View.class);
            BaseViewHolder holder = (BaseViewHolder) constructor.newInstance(new LinearLayout(mContext));
            int footerViewType = holder.getType();
            // Also clears the item list, so the footer must be set before data is loaded.
            mCoreAdapter.setFooterViewType(footerViewType, cla);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void addBeans(T data) {
        mCoreAdapter.addBeans(data);
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    public void setHeadData(Object obj) {
        // Only stores the object; the header row shows it the next time it is bound.
        mCoreAdapter.setHeadViewData(obj);
    }

    //适配器设置类
    public class CoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Layout id of item rows; onCreateViewHolder inflates the view type itself, so every view
         * type here is a layout resource id.
         */
        public int viewtype;
        public Class<? extends BaseViewHolder> mItemViewClass;
        protected List<T> mItemList = new ArrayList<>();//适配器的数据源
        public boolean isHasMore = true;
        /**
         * isHasFooter and isHasHeader are 0 or 1 and are added straight into counts and position
         * offsets.
         */
        public int isHasFooter = 1;
        public int isHasHeader = 0;
        public Object mHeadData;
        public Class<? extends BaseViewHolder> mHeadViewClass;
        public int mHeadViewType;
        public Class<? extends BaseViewHolder> mFooterViewClass = CommFooterVH.class;
        /**
         * Default footer row; setBeans hides it only when the first page alone holds all the data.
         */
        public int mFooterViewType = R.layout.list_footer_view;

        //设置viewtype
        public void setViewType(int viewtype, Class<? extends BaseViewHolder> cla) {
            isHasMore = true;
            this.viewtype = viewtype;
            mItemList = new ArrayList<>();
            this.mItemViewClass = cla;
            notifyDataSetChanged();
        }

        /**
         * A null class removes the header row; the data set is refreshed only when items already
         * exist.
         */
        public void setHeadViewType(int mHeadViewType, Class<? extends BaseViewHolder> cla, Object mHeadData) {
            if (cla == null) {
                isHasHeader = 0;
            } else {
                isHasHeader = 1;
                this.mHeadViewType = mHeadViewType;
                this.mHeadViewClass = cla;
                this.mHeadData = mHeadData;
            }
            if (mItemList.size() > 0)
                notifyDataSetChanged();

        }

        public void setHeadViewData(Object mHeadData) {
            this.mHeadData = mHeadData;
        }

        /**
         * 设置页脚的View
         *
         * @param viewtype
         * @param cla
         */
        public void setFooterViewType(int viewtype, Class<? extends BaseViewHolder> cla) {
            this.mFooterViewType = viewtype;
            mFooterViewClass = cla;
            mItemList = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: header, 3 items and footer give a count of 5; position 0 is the header, 4
            // the footer, 1 to 3 are items. Without a footer, position + 0 never equals the count,
            // so every non-header row is an item.
            if (isHasHeader == 1) {
                if (position == 0) {
                    return mHeadViewType;
                } else if (position + isHasFooter == getItemCount()) {
                    if (isHasFooter == 1)
                        return mFooterViewType;
                    else return viewtype;
                } else return viewtype;

            } else {
                if (position + isHasFooter == getItemCount()) {
                    if (isHasFooter == 1)
                        return mFooterViewType;
                    else return viewtype;
                } else return viewtype;
            }
        }

        @Override
        public int getItemCount() {
            return mItemList.size() + isHasFooter + isHasHeader;
        }

        public int getNoMoreCount() {
            // Rows before the footer; used to bound event positions and to place inserted rows.
            return mItemList.size() + isHasHeader;
        }

        //对list赋值
        public void setBeans(List<T> items, int page) {
            if (null == items)
                items = new ArrayList<T>();
            // Example with pageSize 10: a first page of 4 items sets isHasMore false and drops the
            // footer, and a first page of 10 keeps it. A page 2 of 3 items appends, ends paging
            // and keeps the footer, which is then bound with null.
            isHasMore = items.size() >= pageSize ? true : false;
            // Pages 0 and 1 replace the list; later pages append to it.
            if (page <= 1)
                mItemList.clear();
            mItemList.addAll(items);
            if (page == 1 && !isHasMore && mItemList.size() > 0) {
                isHasFooter = 0;
            } else
                isHasFooter = 1;
            notifyDataSetChanged();
        }

        public void addBeans(List<T> items) {
            mItemList.addAll(items);
            // Example: header plus 5 items, then 3 more gives getNoMoreCount 9, so rows 6 to 8 are
            // reported inserted, right after the old items.
            notifyItemRangeInserted(getNoMoreCount() - items.size(), items.size());
        }

        public void addBeans(T items) {
            mItemList.add(items);
            notifyItemInserted(getNoMoreCount() - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                boolean isFoot = viewType == mFooterViewType;
                // Header type is checked first, then footer, else item, and the view type doubles
                // as the layout to inflate. Reflection errors are printed and null is returned.
                return viewType == mHeadViewType ? mHeadViewClass.getConstructor(View.class).newInstance(LayoutInflater.from(parent.getContext()).inflate(mHeadViewType, parent, false)) : (isFoot ? mFooterViewClass : mItemViewClass).getConstructor(View.class).newInstance(LayoutInflater.from(parent.getContext()).inflate(isFoot ? mFooterViewType : viewtype, parent, false));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).onBindViewHolder(holder.itemView, (position + isHasFooter) == getItemCount() ? isHasMore ? new Object() : null : isHasHeader == 1 && position == 0 ? mHeadData : mItemList.get(position - isHasHeader));

        }

        public void removeItem(int position) {
            // position is an adapter position: the list index drops the header offset, while the
            // notification keeps the adapter position.
            mItemList.remove(position - isHasHeader);
            notifyItemRemoved(position);
            // Deleting the last item asks the listener for a fresh first page, unless a load is
            // running.
            if (mItemList.size() == 0) {
                refresh();
            }
        }

        public void upDateItem(int position, T item) {
            // Replaces the item in place by removing and re-inserting at the same list index, then
            // notifies the unshifted adapter position.
            int i = position;
            if (isHasHeader == 1) {
                i = position - 1;
            }
            mItemList.remove(i);
            mItemList.add(i, item);
            notifyItemChanged(position);
        }

        public List<T> getItemList() {
            return mItemList;
        }
    }



    /**
     * 对外接口的定义
     */
    public interface onItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * 刷新，加载更多，
     */
    public interface onRecyclerManagerListener {
        void loadMore();

        void refresh();

        void setVolueXY(int startX, int startY);
    }
}
