/*
 * Lets a RecyclerView row slide left to show its buttons by setting the row view's scrollX between
 * 0 and the Callback's range. onInterceptTouchEvent picks the row on down and decides whether to
 * take a horizontal move or a touch outside an open row. onTouchEvent then drags the row, and on
 * release or fling smoothHorizontalExpandOrCollapse animates it to one end. mTargetView is the
 * single row all these methods share; it is dropped once the row is closed, and while
 * mExpandAndCollapseAnim runs new touches are swallowed.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 类描述：RecyclerView 条目侧滑,露出条目右侧的按钮(如删除)
 * The row is scrolled left by at most the range the Callback gives for its holder (0 = no slide).
 * A row left half open snaps open or closed; a touch outside the open row closes it.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {

    private static final int DEFAULT_DURATION = 200;

    private final Callback mCallback;
    private final GestureDetectorCompat mGestureDetector;
    private final int mTouchSlop;
    /**
     * Flings slower than mMinVelocity or faster than mMaxVelocity are ignored by onFling;
     * mMaxVelocity also scales how long a fling animation runs.
     */
    private final int mMaxVelocity;
    private final int mMinVelocity;

    private View mTargetView;
    /**
     * Set on down, and updated on each move in onTouchEvent, so a drag applies only the step since
     * the previous event.
     */
    private int mLastX;
    private int mLastY;
    private boolean mIsDragging;
    /**
     * Non-null only while an open or close animation runs; its listener clears it on end or
     * cancel.
     */
    private Animator mExpandAndCollapseAnim;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mGestureDetector = new GestureDetectorCompat(context, this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        // While the list scrolls, an open row is closed and the list keeps the touch.
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            if (mTargetView != null) {
                // A non-zero velocity counts as a fling to the right here, so the row is closed
                // rather than snapped to the nearer end.
                smoothHorizontalExpandOrCollapse(DEFAULT_DURATION / 2);
                mTargetView = null;
            }
            return false;
        }
        // Every touch during the animation is taken, and onTouchEvent ignores it, so it neither
        // reaches the row nor starts another drag.
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) {
            return true;
        }
        boolean needIntercept = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                // A row is open: touches on its buttons go to them, any other touch is taken
                // here so that it only closes the row.
                if (mTargetView != null) {
                    return !inView(x, y);
                }
                mTargetView = mCallback.findTargetView(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Mostly vertical moves are left to the list. Deltas here are measured from the
                // down point, because mLastX is not updated in this method.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    return false;
                }
                // Taking the move needs a row whose range is above 0 and at least mTouchSlop of
                // horizontal travel; the same flag tells onTouchEvent to drag.
                needIntercept = mIsDragging = mTargetView != null && getHorizontalRange() > 0
                        && Math.abs(deltaX) >= mTouchSlop;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // DEFAULT_DURATION / 2, which is 100, is passed as a rightward velocity, so the
                // open row closes; a release on its buttons is still left to them.
                if (isExpanded()) {
                    if (!inView(x, y)) {
                        needIntercept = true;
                    }
                    smoothHorizontalExpandOrCollapse(DEFAULT_DURATION / 2);
                }
                // Dropped even while the row is still closing; the listener then sees a different
                // mTargetView and leaves it alone.
                mTargetView = null;
                break;
        }
        return needIntercept;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if ((mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) || mTargetView == null) {
            return;
        }
        // A fling opens or closes the row by its direction.
        if (mGestureDetector.onTouchEvent(e)) {
            mIsDragging = false;
            return;
        }
        int x = (int) e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    // mLastX - x is positive when the finger moves left, which opens the row
                    // further; for example, moving from x 300 to 280 adds 20 to scrollX.
                    horizontalDrag(mLastX - x);
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    // With velocity 0 the row snaps to the nearer end; if it already sits at 0,
                    // nothing animates and the row is let go at once.
                    if (!smoothHorizontalExpandOrCollapse(0) && isCollapsed()) {
                        mTargetView = null;
                    }
                    mIsDragging = false;
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean isExpanded() {
        return mTargetView != null && mTargetView.getScrollX() > 0 && mTargetView.getScrollX() == getHorizontalRange();
    }

    private boolean isCollapsed() {
        return mTargetView != null && mTargetView.getScrollX() == 0;
    }

    /**
     * Whether the point is on the revealed part (the buttons) of the open row.
     */
    private boolean inView(int x, int y) {
        if (mTargetView == null) {
            return false;
        }
        // With the content scrolled left by scrollX, the buttons start at the row's right edge
        // minus scrollX; for example, right 1080, scrollX 200 and range 200 cover x 880 to 1080.
        int left = mTargetView.getRight() - mTargetView.getScrollX();
        Rect rect = new Rect(left, mTargetView.getTop(), left + getHorizontalRange(), mTargetView.getBottom());
        return rect.contains(x, y);
    }

    private void horizontalDrag(int delta) {
        // Clamped to 0..range: with range 200, scrollX 150 and delta 80, the row stops at 200.
        int scrollX = mTargetView.getScrollX() + delta;
        int scrollY = mTargetView.getScrollY();
        int range = getHorizontalRange();
        if (scrollX <= 0) {
            mTargetView.scrollTo(0, scrollY);
        } else if (scrollX < range) {
            mTargetView.scrollTo(scrollX, scrollY);
        } else {
            mTargetView.scrollTo(range, scrollY);
        }
    }

    /**
     * Animates the row open or closed. With velocityX 0 the nearer end is chosen; a fling to the
     * left opens and to the right closes. Returns false when nothing has to move.
     */
    private boolean smoothHorizontalExpandOrCollapse(float velocityX) {
        if (mTargetView == null || mExpandAndCollapseAnim != null) {
            return false;
        }
        int scrollX = mTargetView.getScrollX();
        int range = getHorizontalRange();
        int to = 0;
        int duration = DEFAULT_DURATION;
        if (velocityX == 0) {
            // For example, with range 200, scrollX 120 opens to 200 and scrollX 100 closes to 0.
            if (scrollX > range / 2) {
                to = range;
            }
        } else {
            to = velocityX > 0 ? 0 : range;
            // Faster flings animate for less time: at half of mMaxVelocity the duration is 100 ms,
            // and the max with 0 below keeps it from going negative.
            duration = (int) ((1.f - Math.abs(velocityX) / mMaxVelocity) * DEFAULT_DURATION);
        }
        if (to == scrollX) {
            return false;
        }
        final View target = mTargetView;
        mExpandAndCollapseAnim = ObjectAnimator.ofInt(target, "scrollX", to);
        mExpandAndCollapseAnim.setDuration(Math.max(duration, 0));
        mExpandAndCollapseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExpandAndCollapseAnim = null;
                // The row is released only if it is still the current row and ended closed; an
                // opened row stays in mTargetView for the next touch.
                if (mTargetView == target && isCollapsed()) {
                    mTargetView = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mExpandAndCollapseAnim = null;
            }
        });
        mExpandAndCollapseAnim.start();
        return true;
    }

    private int getHorizontalRange() {
        if (mTargetView == null) {
            return 0;
        }
        RecyclerView.ViewHolder holder = mCallback.getChildViewHolder(mTargetView);
        return holder == null ? 0 : mCallback.getHorizontalRange(holder);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only flings inside the system's speed limits count; returning true makes onTouchEvent
        // skip its own drag handling for that event.
        if (Math.abs(velocityX) > mMinVelocity && Math.abs(velocityX) < mMaxVelocity) {
            if (!smoothHorizontalExpandOrCollapse(velocityX)) {
                if (isCollapsed()) {
                    mTargetView = null;
                }
            }
            return true;
        }
        return false;
    }

    public interface Callback {
        /** How far the row can slide open; 0 keeps it closed. */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /** The row under the point, or null. */
        View findTargetView(float x, float y);
    }
}
