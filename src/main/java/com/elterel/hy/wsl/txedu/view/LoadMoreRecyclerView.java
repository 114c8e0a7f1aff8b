package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks for the next page when scrolled down to its end. One request at a time:
 * after onLoadMore, nothing more is asked until notifyLoadMoreFinish.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener mLoadMoreListener;
    private boolean mCanLoadMore;
    private boolean mLoading;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Whether there may be more pages; false stops the end-of-list requests.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * Ends the running request; hasMore says whether further pages may follow.
     */
    public void notifyLoadMoreFinish(boolean hasMore) {
        mLoading = false;
        mCanLoadMore = hasMore;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && mCanLoadMore && !mLoading && mLoadMoreListener != null && !canScrollVertically(1)) {
            mLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
