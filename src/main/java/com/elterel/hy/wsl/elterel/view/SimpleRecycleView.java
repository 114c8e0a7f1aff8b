/*
 * Wraps a swipe-to-refresh RecyclerView that loads its data page by page through an
 * onRecyclerManagerListener. A pull to refresh, a tap on the empty tip and an idle scroll to the
 * last row all pass through refresh or loadMore. Both are guarded by isLoading, so the caller must
 * answer with setBeans or addBeans, or call setLoadingFinish or setEmpty, before another request
 * can fire. The inner CoreAdapter keeps the items between an optional header at position 0 and a
 * footer at the end, and builds view holders by reflection from classes registered with setView
 * and setHeadView. RxManager events let other screens delete, replace or reload rows; these
 * subscriptions are cleared when the view is detached.
 */
package com.elterel.hy.wsl.elterel.view;

import android.app.Activity;
import android.content.Context;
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

import com.logger.core.Logger;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.UpDateData;
import com.elterel.hy.wsl.elterel.utils.recycler.AnimationAdapterWrapper;
import com.elterel.hy.wsl.elterel.utils.recycler.DividerDecoration;
import com.elterel.hy.wsl.elterel.utils.recycler.ItemClickTouchListener;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class SimpleRecycleView<T> extends LinearLayout {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.rl_tip)
    RelativeLayout mRlTip;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    private CoreAdapter mCoreAdapter = new CoreAdapter();
    public RxManager mRxManage = new RxManager();
    private LinearLayoutManager mLayoutManager;
    /**
     * Only read once, when initView enables or disables pull to refresh; setCanRefresh changes the
     * refresh view directly.
     */
    private boolean isRefreshable = true;
    /**
     * Set by setHeadView. While true, an empty first page does not bring up the empty tip, because
     * the header is still shown.
     */
    private boolean isHasHeadView = false;
    private boolean isEmpty = false;
    /**
     * Set when a refresh or load-more request is sent and cleared by setBeans, addBeans,
     * setLoadingFinish or setEmpty. It blocks overlapping requests.
     */
    private boolean isLoading = false;
    private onRecyclerManagerListener mDataListener;

    /**
     * CoreAdapter.setBeans treats any page smaller than this as the last one, so it must be set
     * before data arrives.
     */
    private int pageSize = 5;
    /**
     * An instance of the item type created in setView. It is only used to compare class names in
     * the update_item handler.
     */
    private T model;
    private Context mContext;

    public SimpleRecycleView(Context context) {
        super(context);
        init(context);
    }

    public SimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated or bound, so the views and the context stay
        // null.
        if (isInEditMode()) return;
        mContext = context;
        // Inflating with this view as parent attaches the layout's children here; ButterKnife.bind
        // needs them in place before initView uses the bound fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_list_recyclerview, this);

        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, rootView);
        initView(context);
    }

    private void initView(Context context) {
        swiperefresh.setColorSchemeResources(R.color.navigationBar);
        swiperefresh.setEnabled(isRefreshable);
        swiperefresh.setOnRefreshListener(() -> refresh());
        recyclerview.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            protected int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerview.getAdapter() != null) {
                    // Asks for the next page once scrolling stops on the final adapter position.
                    // For example, with 10 items, a footer and no header the count is 11, so a
                    // last visible position of 10 triggers it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                      && lastVisibleItem + 1 == recyclerview.getAdapter().getItemCount()) {
                        if (!mCoreAdapter.isHasMore) {
                            return;
                        }
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on every scroll so that the idle check above can read the last position
                // shown.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mRlTip.setOnClickListener(v -> SimpleRecycleView.this.refresh());

        // The payload is an adapter position, header included. Positions at or past the footer are
        // ignored.
        mRxManage.on("delete_item", (Object i) -> {
            if (mCoreAdapter.getNoMoreCount() > (int) i) {
                mCoreAdapter.removeItem((int) i);
            }
        });

        mRxManage.on("update", (Object i) -> {
            refresh();
        });


        // The RecyclerView gets the animating wrapper, so getAdapter returns the wrapper, not
        // mCoreAdapter.
        AnimationAdapterWrapper animationAdapterWrapper = new AnimationAdapterWrapper(mCoreAdapter);
        animationAdapterWrapper.setFirstOnly(true);
        animationAdapterWrapper.setDuration(500);
        animationAdapterWrapper.setInterpolator(new OvershootInterpolator(.5f));

        recyclerview.setAdapter(animationAdapterWrapper);


        mRxManage.on("update_item", (Object i) -> {
            UpDateData o = (UpDateData) i;

            // Only applies an update whose object has the same simple class name as the item type.
            // o.i is an adapter position, header included.
            String modelName = model.getClass().getSimpleName();
            String clsName = o.oj.getClass().getSimpleName();
            if (modelName.equals(clsName)) {
                if (mCoreAdapter.getNoMoreCount() > o.i) {
                    mCoreAdapter.upDateItem(o.i, o.oj);
                }
            }
        });

        mRxManage.on("empty", (Object i) -> {
            setEmpty();
        });

    }

    /**
     * Does nothing without a listener or while a request is still open.
     */
    private void loadMore() {
        if (mDataListener != null) {
            if (!isLoading) {
                isLoading = true;
                mDataListener.loadMore();
            }
        }
    }

    private void refresh() {
        if (mDataListener != null) {
            if (!isLoading) {
                isLoading = true;
                // Only a refresh shows the spinner; a load more relies on the footer row instead.
                swiperefresh.setRefreshing(true);
                mDataListener.refresh();
            }
        }
    }

    public CoreAdapter getCoreAdapter() {
        return mCoreAdapter;
    }

    public interface onRecyclerManagerListener {
        void refresh();

        void loadMore();
    }

    public RecyclerView getRecyclerview() {
        return recyclerview;
    }

    public void setDataListener(onRecyclerManagerListener dataListener) {
        mDataListener = dataListener;
    }


    /**
     * A page index of 0 or 1 counts as the first page. An empty first page with no header shows
     * the tip. Any other result hides the tip if it was shown and goes to the adapter. Both paths
     * end the loading state and stop the spinner.
     */
    public void setBeans(List<T> list, int pageIndex) {
        if ((pageIndex == 0 || pageIndex == 1)
           && (list.size() == 0) && !isHasHeadView) {
            setEmpty();
        } else {
            if (isEmpty) {
                mRlTip.setVisibility(GONE);
                swiperefresh.setVisibility(VISIBLE);
            }
            isEmpty = false;
            mCoreAdapter.setBeans(list, pageIndex);
        }
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    /**
     * Appends without recomputing whether more pages exist. This also ends the loading state.
     */
    public void addBeans(T list) {
        mCoreAdapter.addBeans(list);
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    public void addBeans(List<T> list) {
        mCoreAdapter.addBeans(list);
        isLoading = false;
        swiperefresh.setRefreshing(false);
    }

    public void setLoadingFinish() {
        isLoading = false;
    }

    public void setCanRefresh(boolean b) {
        swiperefresh.setEnabled(b);
    }

    /**
     * index is a position in the item list, so it excludes the header row.
     */
    public T getData(int index) {
        return getDatas().get(index);
    }

    public List<T> getDatas() {
        return mCoreAdapter.getItemList();
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }


    /**
     * A holder is created on a throwaway parent only to read getType, which the adapter later uses
     * as the layout resource to inflate. The item type is taken from the holder's first generic
     * superclass argument and created through its no-arg constructor. This needs a holder that
     * directly extends BaseViewHolder with a concrete type. Any failure is logged and the view is
     * returned unchanged. Registering a holder empties the item list.
     */
    public SimpleRecycleView<T> setView(Class<? extends BaseViewHolder<T>> Viewholder) {
        try {
            Constructor<? extends BaseViewHolder<T>> constructor = Viewholder.getConstructor(View.class);
            LinearLayout g = new LinearLayout(mContext);
            int viewType = constructor.newInstance(g).getType();
            ParameterizedType type = (ParameterizedType) Viewholder.getGenericSuperclass();
            Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
            model = clazz.newInstance();
            mCoreAdapter.setViewType(viewType, Viewholder);
        } catch (Exception e) {
            Logger.log("异常   " + e.toString());
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Takes the header data from the hosting Activity's intent extra "data". If the context is not
     * an Activity, the cast fails, the error is caught and no header is added.
     */
    public SimpleRecycleView setHeadView(Class<? extends BaseViewHolder> headViewClass) {
        try {
            Serializable data = ((Activity) mContext).getIntent().getSerializableExtra("data");
            Constructor<? extends BaseViewHolder> constructor = headViewClass.getConstructor(View.class);
            LinearLayout g = new LinearLayout(mContext);
            int viewType = constructor.newInstance(g).getType();
            mCoreAdapter.setHeadViewType(viewType, headViewClass, data);
            isHasHeadView = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public SimpleRecycleView setHeadView(Class<? extends BaseViewHolder> headViewClass, Object data) {
        try {
            Constructor<? extends BaseViewHolder> constructor = headViewClass.getConstructor(View.class);
            LinearLayout g = new LinearLayout(mContext);
            int viewType = constructor.newInstance(g).getType();
            mCoreAdapter.setHeadViewType(viewType, headViewClass, data);
            isHasHeadView = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setHeadData(Object data) {
        mCoreAdapter.setHeadViewData(data);
    }

    public void addItemDecoration(final DividerDecoration dividerDecoration) {
        recyclerview.addItemDecoration(dividerDecoration);
    }


    public void addOnItemTouchListener(final onItemClickListener listener) {
        recyclerview.addOnItemTouchListener(new ItemClickTouchListener(recyclerview) {

            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder viewHolder) {
                listener.onItemClick(viewHolder);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the event subscriptions made in initView once the view leaves the window.
        mRxManage.clear();
    }

    /**
     * Shows nothing more while a head row exists or the tip is already shown, but always ends the
     * loading state.
     */
    public void setEmpty() {
        if (!isHasHeadView && !isEmpty) {
            isEmpty = true;
            mRlTip.setVisibility(VISIBLE);
            swiperefresh.setVisibility(GONE);
        }
        setLoadingFinish();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public interface onItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder);
    }


    /**
     * Rows are laid out as [header if isHasHader is 1][items][footer if isHasFooter is 1]. The two
     * flags are 0 or 1 so they can be used directly as position offsets.
     */
    public class CoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected List<T> mItemList = new ArrayList<>();

        public int isHasFooter = 1;
        public int isHasHader = 0;

        public boolean isHasMore = true;

        public int viewtype;

        public Class<? extends BaseViewHolder> mItemViewClass;

        /**
         * Used by default. Its type value doubles as the footer's layout resource id, just as the
         * header and item types do.
         */
        public Class<? extends BaseViewHolder> mFooterViewClass = CommFooterVH.class;
        public int mFooterViewType = R.layout.list_footer_view;

        public int mHeadViewType;
        public Class<? extends BaseViewHolder> mHeadViewClass;
        public Object mHeadData;


        public void setHeadViewData(Object data) {
            mHeadData = data;
        }

        public void setHeadViewType(int headViewType, Class<? extends BaseViewHolder> headViewClass, Object data) {
            if (headViewClass == null) {
                isHasHader = 0;
            } else {
                isHasHader = 1;
                mHeadViewType = headViewType;
                mHeadViewClass = headViewClass;
                mHeadData = data;
            }
        }

        /**
         * Replacing the footer also empties the item list.
         */
        public void setFooterViewType(int fViewType, Class<? extends BaseViewHolder> fViewclass) {
            mFooterViewType = fViewType;
            mFooterViewClass = fViewclass;
            mItemList = new ArrayList<>();
            notifyDataSetChanged();
        }

        public void setViewType(int vType, Class<? extends BaseViewHolder> vClass) {
            isHasMore = true;
            viewtype = vType;
            mItemList = new ArrayList<>();
            mItemViewClass = vClass;
            notifyDataSetChanged();
        }


        public void setBeans(List<T> mList, int pageIndex) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // With pageSize 5, a page of 5 keeps paging on and a page of 3 marks the end. A null
            // list counts as an empty page.
            isHasMore = mList.size() >= pageSize;
            if (pageIndex > 1) {
                mItemList.addAll(mList);
            } else {
                // A first page replaces the list with the caller's own list object instead of
                // copying it.
                mItemList = mList;
            }
            // The footer is hidden only when page 1 is short and not empty, for example 3 items
            // with pageSize 5, giving a count of 3. Page 0 and later pages keep the footer.
            if (pageIndex == 1 && !isHasMore && mItemList.size() > 0) {
                isHasFooter = 0;
            } else {
                isHasFooter = 1;
            }
            notifyDataSetChanged();
        }

        public void addBeans(List<T> mList) {
            mItemList.addAll(mList);
            // The start is the adapter position of the first new item. For example, with a header,
            // 4 old items and 2 new ones, getNoMoreCount is 7 and the start is 5.
            notifyItemRangeInserted(getNoMoreCount() - mList.size(), mList.size());
        }

        public void addBeans(T mData) {
            mItemList.add(mData);
            notifyItemInserted(getNoMoreCount() - 1);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            try {
                Constructor<? extends BaseViewHolder> constructor;
                // The view type is also the layout id to inflate. The header is checked first,
                // then the footer, and anything else is an item.
                boolean isFooter = (viewType == mFooterViewType);
                if (viewType == mHeadViewType) {
                    constructor = mHeadViewClass.getConstructor(View.class);
                    holder = constructor.newInstance(LayoutInflater.from(parent.getContext()).inflate(mHeadViewType, parent, false));
                } else {
                    constructor = isFooter ? mFooterViewClass.getConstructor(View.class) : mItemViewClass.getConstructor(View.class);
                    holder = constructor.newInstance(LayoutInflater.from(parent.getContext()).inflate(isFooter ? mFooterViewType : viewtype, parent, false));
                }
            } catch (Exception mE) {
                // If reflection fails, the holder returned is null.
                mE.printStackTrace();
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseViewHolder) holder).onBindViewHolder(holder.itemView,
              position + isHasFooter == getItemCount() ? (
                isHasMore ? new Object() : null) : (
                isHasHader == 1 && position == 0 ? mHeadData : mItemList.get(position - isHasHader)));
        }

        @Override
        public int getItemViewType(int position) {
            if (isHasHader == 1) {
                // With a header, position 0 is the header and the final position is the footer
                // when one exists; every other position is an item.
                return position == 0 ? mHeadViewType :
                  (position + 1 == getItemCount() ? (isHasFooter == 1 ?
                    mFooterViewType : viewtype) : viewtype);
            }
            return (position + isHasFooter == getItemCount()) ? (isHasFooter == 1 ?
              mFooterViewType : viewtype) : viewtype;
        }

        @Override
        public int getItemCount() {
            // The total is the items plus one for each of the footer and header that is present.
            return mItemList.size() + isHasFooter + isHasHader;
        }


        public List<T> getItemList() {
            return mItemList;
        }

        public int getNoMoreCount() {
            // The item count plus the header, which is also the footer's position. Event handlers
            // use it as the upper bound for valid item positions.
            return mItemList.size() + isHasHader;
        }


        public void removeItem(int position) {
            // position is an adapter position, so the header offset is taken off to find the list
            // index.
            mItemList.remove(position - isHasHader);
            notifyItemRemoved(position);
            if (mItemList.size() == 0) {
                // Deleting the last item reloads the list through the outer refresh.
                refresh();
            }
        }

        public void upDateItem(int position, T t) {
            // Turns the adapter position into a list index, but notifies the change at the adapter
            // position.
            int index = isHasHader == 1 ? position - 1 : position;
            mItemList.remove(index);
            mItemList.add(index, t);
            notifyItemChanged(position);
        }


    }


}
