/*
 * Reserves space above the first row of each letter group and paints a grey bar with that letter
 * into it. getItemOffsets and onDraw both ask hasTitle about the same layout position, so the
 * space pushed down and the bar painted line up. The decoration keeps the list it was given, which
 * must be the adapter's list in the same order.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 通讯录的分组标题：在每个首字母分组的第一个成员上方画一条带字母的标题栏。
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_TITLE_BG = Color.parseColor("#FFDFDFDF");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    private List<ChildrenInfo> mDatas;
    private Paint mPaint;
    private Rect mBounds;
    /**
     * 30dp in pixels, used as both the reserved gap and the bar height.
     */
    private int mTitleHeight;

    public TitleItemDecoration(Context context, List<ChildrenInfo> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        mPaint.setAntiAlias(true);
    }

    /**
     * A title goes above position 0 and above every member whose first letter differs from the
     * one before it.
     */
    private boolean hasTitle(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String letter = mDatas.get(position).getFirstLetter();
        // After the first row, a member whose first letter is null never starts a new group.
        return letter != null && !letter.equals(mDatas.get(position - 1).getFirstLetter());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only the children currently laid out are visited, so titles are drawn just for rows on
        // screen.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Layout position matches the position getItemOffsets used for the same view.
            int position = params.getViewLayoutPosition();
            if (hasTitle(position)) {
                drawTitleArea(c, left, right, child, params, position);
            }
        }
    }

    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(COLOR_TITLE_BG);
        // The bar fills the gap getItemOffsets left above the child, running from the child's
        // top-margin edge up by mTitleHeight.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        String letter = mDatas.get(position).getFirstLetter();
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // The baseline sits half a bar minus half the text height above the bar's bottom: with a
        // 90 px bar and 30 px text it is 30 px up, so the text spans the middle 30 px.
        c.drawText(letter, child.getPaddingLeft(),
                child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top is offset, and rows without a title get no extra space.
        outRect.set(0, hasTitle(position) ? mTitleHeight : 0, 0, 0);
    }
}
