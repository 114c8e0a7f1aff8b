package com.elterel.hy.wsl.txedu.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.elterel.hy.wsl.txedu.main.CalendarViewAdapter;

/**
 * Month pager for the CalendarViews of a CalendarViewAdapter. Page CURRENT_DAY_INDEX is today's
 * month, page CURRENT_DAY_INDEX + n the month n months later. When a page is selected, the reused
 * views of that page and of its two neighbours are switched to their months (before the listeners
 * added later run). With a wrap_content height it is as high as its tallest page.
 */
public class MonthPager extends ViewPager {

    /**
     * A multiple of 3 far from both ends, so the pager can move many months either way.
     */
    public static final int CURRENT_DAY_INDEX = 999;
    private static final int ROWS = 6;

    /**
     * Row of the selected day, 0 to 5.
     */
    private int mSelectedIndex = 0;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonths(position);
            }
        });
    }

    /**
     * Gives the views of the pages around position their months.
     */
    private void showMonths(int position) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof CalendarViewAdapter)) {
            return;
        }
        View[] views = ((CalendarViewAdapter<?>) adapter).getAllItems();
        if (views == null || views.length == 0) {
            return;
        }
        for (int page = position - 1; page <= position + 1; page++) {
            if (page < 0) {
                continue;
            }
            View view = views[page % views.length];
            if (view instanceof CalendarView) {
                ((CalendarView) view).showMonth(page - CURRENT_DAY_INDEX);
            }
        }
    }

    /**
     * How far the pager could be folded up while one row stays in sight: five of its six rows. 0
     * before the first layout.
     */
    public int getWholeMovableDistance() {
        int rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / ROWS;
        return rowHeight * (ROWS - 1);
    }

    /**
     * Keeps the row of the selected day (the one that stays in sight when folded).
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = Math.max(0, Math.min(ROWS - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass adds the pages; then the tallest one gives the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
