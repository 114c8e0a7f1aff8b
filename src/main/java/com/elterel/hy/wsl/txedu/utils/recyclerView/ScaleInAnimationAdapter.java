/*
 * Wraps another RecyclerView adapter, hands it view creation, binding, item count, view types, ids
 * and observer registration, and adds a scale-in animation to bound item views. On each bind the
 * wrapped adapter fills the holder first. mLastPosition then decides whether the scale animators
 * start or the view's transform is reset. With first-only mode on, only positions past the
 * furthest one animated so far grow in. Duration, interpolator and mode are read at every bind, so
 * the setters change later binds only.
 */
package com.elterel.hy.wsl.txedu.utils.recyclerView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 包装一个适配器，条目第一次出现时从 SCALE_FROM 倍缩放到原大小。
 * setFirstOnly(true) 时每个位置只动画一次（向上滚回已出现过的条目不再动画）。
 */
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starting scale for both axes: an item appears at half its width and height and grows to 1.
     */
    private static final float SCALE_FROM = .5f;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far; -1 lets position 0 count as new on the first bind.
     * Nothing here lowers it again.
     */
    private int mLastPosition = -1;
    private boolean isFirstOnly = true;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Copies the wrapped adapter's stable-id setting, so RecyclerView treats the ids from
        // getItemId the same way.
        setHasStableIds(adapter.hasStableIds());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // The observer goes on the wrapped adapter too, so its own notify calls reach the
        // RecyclerView directly.
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);

        int adapterPosition = holder.getAdapterPosition();
        // Example with first-only on: binding positions 0, 1 and 2 animates each and leaves
        // mLastPosition at 2. Scrolling back to 1 tests 1 > 2, which is false, so the view is
        // reset instead.
        if (!isFirstOnly || adapterPosition > mLastPosition) {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setInterpolator(mInterpolator);
                anim.setDuration(mDuration).start();
            }
            mLastPosition = adapterPosition;
        } else {
            // A reused view can still hold the half-scale state of an animation that was cut off.
            // Resetting scale, alpha, translation, rotation and pivot shows it at normal size.
            clear(holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    /**
     * Every animator returned here gets the adapter's interpolator and duration in
     * onBindViewHolder, so a subclass can return other property animators.
     */
    protected Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", SCALE_FROM, 1f);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    private static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        // The pivot goes to the centre of the measured size, using integer division; a height of
        // 101 gives 50.
        ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }
}
