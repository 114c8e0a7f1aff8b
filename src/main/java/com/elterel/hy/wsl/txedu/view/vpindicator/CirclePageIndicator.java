/*
 * Draws one dot per adapter page, evenly spaced and centred, with a filled dot over the current
 * page. The indicator listens to the bound ViewPager. onPageScrolled sets the page and the
 * fractional offset used when following the swipe, while onPageSelected and setCurrentItem set
 * mSnapPage for snap mode. setViewPager has to come first: without it the count is zero, nothing
 * is drawn, and setCurrentItem throws.
 */
package com.elterel.hy.wsl.txedu.view.vpindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page; the current page's dot is filled. With snap the
 * filled dot jumps when a page is selected, otherwise it follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of 3dp; dot centres sit 3 radii apart, which leaves a gap of one radius between dots.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Page the filled dot rests on in snap mode; only a completed selection or setCurrentItem
     * changes it.
     */
    private int mSnapPage;
    /**
     * Fraction of the swipe, from 0 to 1, from mCurrentPage toward the next page.
     */
    private float mPageOffset;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(Color.parseColor("#88FFFFFF"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again is ignored, so the listener is never added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so it no longer moves this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        mSnapPage = item;
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getCount();
        if (count == 0) {
            return;
        }
        // Keeps the indices in range when the adapter shrinks, e.g. going from 5 pages to 3 moves
        // page 4 to page 2.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
            mSnapPage = mCurrentPage;
        }
        final float threeRadius = mRadius * 3;
        // Vertical centre of the padded area.
        final float cy = getPaddingTop() + mRadius + (getHeight() - getPaddingTop() - getPaddingBottom() - 2 * mRadius) / 2;
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row spans count*3r - r (each dot is 2r wide, each gap r wide), e.g. 4 dots with r =
        // 6 px span 66 px. The row is centred in the content width, and start is the first dot's
        // centre.
        final float start = getPaddingLeft() + (width - (count * threeRadius - mRadius)) / 2 + mRadius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * threeRadius, cy, mRadius, mPaintPage);
        }
        float cx = (mSnap ? mSnapPage : mCurrentPage) * threeRadius;
        if (!mSnap) {
            // Following the swipe, the filled dot slides part of the way to the next dot, e.g. an
            // offset of 0.5 puts it midway.
            cx += mPageOffset * threeRadius;
        }
        canvas.drawCircle(start + cx, cy, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // In follow mode a selection made mid-swipe is left to onPageScrolled, so the dot does not
        // jump ahead of the finger.
        if (mSnap || mPageOffset == 0) {
            mCurrentPage = position;
            mSnapPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width of count dots of 2r plus count-1 gaps of r, plus padding, with 1 px added for
        // rounding; resolveSize then fits it to the parent's spec.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        // Height is one dot diameter plus padding, with the same extra pixel.
        int desiredHeight = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }
}
