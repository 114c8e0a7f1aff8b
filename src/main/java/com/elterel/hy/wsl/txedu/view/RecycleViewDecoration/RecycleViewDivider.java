/*
 * An item decoration that reserves a gap after each item and paints the theme's list divider
 * drawable into it. The constructor checks the orientation, reads android:listDivider from the
 * context's theme, and takes as thickness the larger of 2 px and the drawable's intrinsic height
 * (HORIZONTAL) or width (VERTICAL). getItemOffsets reserves that thickness below or to the right
 * of every item, the last one included. onDraw paints one copy of the drawable per attached child
 * into that gap, spanning the parent's padded width or height. When the theme has no divider
 * drawable, the gap is still reserved but left blank.
 */
package com.elterel.hy.wsl.txedu.view.RecycleViewDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a RecyclerView. HORIZONTAL draws horizontal lines under each row (the usual choice
 * for a vertical list); VERTICAL draws vertical lines at the right of each item. The line is the
 * theme's android:listDivider, at least 2 px thick.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array, so index 0 of the TypedArray is listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    /**
     * Minimum thickness in px. A drawable with no intrinsic size reports -1 and leaves 2; an
     * intrinsic height of 1 also gives 2, and 4 gives 4.
     */
    private int mDividerHeight = 2;
    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be LinearLayoutManager.VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Hands the TypedArray back after the single read; mDivider stays valid afterwards.
        a.recycle();
        if (mDivider != null) {
            mDividerHeight = Math.max(mDividerHeight, mOrientation == LinearLayoutManager.HORIZONTAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the bottom gap, including the last, so the list ends with a
            // divider-sized space.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With no drawable the offsets from getItemOffsets still apply, leaving empty gaps.
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The line runs between the parent's left and right padding, not across the full width.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are walked, so items scrolled off screen are never drawn.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the line fills the reserved gap rather
            // than overlapping the margin.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement as the horizontal case, but after the right margin.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
