/*
 * A LinearLayout lets its first child be dragged vertically against resistance and springs the
 * child back when the finger lifts. onInterceptTouchEvent takes a gesture when the vertical move
 * is at least as large as the horizontal one and points down at the top or up at the bottom, as
 * the OnScrollTopBottomListener reports. The default listener reports both edges as true.
 * onTouchEvent adds a third of each move to mTopDistance and lays the child out at that offset
 * from its first saved bounds. On release or cancel, a 200 ms animator scales the offset from full
 * size down to zero.
 */
package com.elterel.hy.wsl.txedu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * 阻尼回弹View
 * 继承LinearLayout，这样可以让显示View的布局可由外部进行设定
 */

public class DampingView extends LinearLayout {
    private float mLastY;
    private float mTopDistance;
    private float mLastX;
    private View mChild;
    private ValueAnimator mValueAnimator;
    private Rect mRectInitial = new Rect();
    private OnScrollTopBottomListener mOnScrollTopBottomListener;

    public DampingView(Context context) {
        // Unlike the attrs constructor, this one creates no animator and no default listener, so
        // both stay null.
        super(context);
    }

    public DampingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValueAnimator = ValueAnimator.ofFloat(1, 0);
        mValueAnimator.setDuration(200);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mOnScrollTopBottomListener = new OnScrollTopBottomListener() {
            @Override
            public boolean isTop() {
                return true;
            }

            @Override
            public boolean isBottom() {
                return true;
            }
        };

    }

    /**
     * @param topOffset 相对初始位置的偏移值
     */
    public void layout(float topOffset) {
        // The offset is applied to the saved starting bounds, not the current position, so
        // repeated calls do not add up: an offset of 30 on a starting top of 100 puts the child at
        // 130.
        mChild.layout(mRectInitial.left, (int) topOffset + mRectInitial.top, mRectInitial.right,
                (int) topOffset + mRectInitial.bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A spring-back still running when the view is attached again is cancelled.
        if(mValueAnimator!=null&&mValueAnimator.isRunning())
            mValueAnimator.cancel();
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is moved; with no children mChild stays null and no touch is
        // intercepted.
        if (getChildCount() > 0)
            mChild = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mChild != null && (mOnScrollTopBottomListener.isTop() || mOnScrollTopBottomListener.isBottom())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts from zero offset and records the point that later moves
                    // are compared against.
                    mTopDistance = 0;
                    mLastY = event.getY();
                    mLastX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float move = event.getY() - mLastY;
                    // Example: at the top, 40 px down with 10 px sideways is intercepted, while 40
                    // px down with 50 px sideways is left to the children.
                    if (((move > 0 && mOnScrollTopBottomListener.isTop()) || (move < 0 && mOnScrollTopBottomListener.isBottom()))
                            && Math.abs(move) >= Math.abs(event.getX() - mLastX))
                        return true;
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }
        else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The bounds are saved once, on the first drag, so every later offset is measured
                // from the original layout position.
                if (mRectInitial.isEmpty())
                    mRectInitial.set(mChild.getLeft(), mChild.getTop(), mChild.getRight(), mChild.getBottom());
                // The difference is truncated and divided by 3 in integer arithmetic: a 10 px step
                // adds 3, and steps smaller than 3 px add nothing.
                mTopDistance += ((int) (event.getY() - mLastY)) / 3;
                layout(mTopDistance);
                this.mLastY = currentY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Listeners from earlier releases are removed, so a single listener drives each
                // run of the animator.
                mValueAnimator.removeAllUpdateListeners();
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value falls from 1 to 0: an offset of 60 lies at 30 when
                        // the value is 0.5 and ends at 0.
                        layout(mTopDistance * ((Float) animation.getAnimatedValue()).floatValue());
                    }
                });
                mValueAnimator.start();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollTopBottomListener(OnScrollTopBottomListener onScrollTopBottomListener) {
        this.mOnScrollTopBottomListener = onScrollTopBottomListener;
    }

    /**
     * Tells whether the content sits at its top or bottom edge, which decides the drag directions
     * that are intercepted.
     */
    public interface OnScrollTopBottomListener {
        boolean isTop();

        boolean isBottom();
    }
}
