/*
 * Draws a vertical column of index letters and turns touches on it into scroll positions. The
 * caller wires it up with a hint TextView, the list's LinearLayoutManager and the member list. A
 * touch picks the letter under the finger by splitting the padded height into equal slots, shows
 * that letter in the hint, and scrolls to the first member with that first letter. Call
 * setNeedRealIndex before setmSourceDatas, because the letter list is rebuilt only inside
 * setmSourceDatas.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通讯录右侧的字母索引条。按住或滑过某个字母时，在提示 TextView 中显示它，并把列表滚到该字母的第一个成员。
 * setNeedRealIndex(true) 时只列出数据中真正出现的首字母，否则列出 A-Z 和 #。
 */
public class IndexBar extends View {
    /**
     * Default letters, used unless a real index is built; letters that have no members still draw
     * but scroll nowhere.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The current letters in drawing order, where slot i of the bar shows mIndexDatas.get(i).
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private int mWidth, mHeight;
    /**
     * Height of one letter slot in pixels, found by integer division of the padded height by the
     * letter count; it stays 0 until the view has been sized.
     */
    private int mGapHeight;
    private Paint mPaint;
    /**
     * Translucent backdrop shown while a finger is down on the bar.
     */
    private int mPressedBackground = Color.parseColor("#39000000");
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<ChildrenInfo> mSourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#666666"));
        // 12sp converted to pixels for the current screen density.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * Only setmSourceDatas reads this flag, so it has to be set before that call to take effect.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * The list must already be sorted by first letter, as AddRessBook does before calling this.
     */
    public IndexBar setmSourceDatas(List<ChildrenInfo> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Letters are collected once each, in order of first appearance, so a list sorted by
        // letter gives a sorted bar; members whose first letter is null get no entry.
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (ChildrenInfo info : sourceDatas) {
                String letter = info.getFirstLetter();
                if (letter != null && !mIndexDatas.contains(letter)) {
                    mIndexDatas.add(letter);
                }
            }
        }
        // The gap is recomputed here as well as in onSizeChanged because data and size can arrive
        // in either order; if data comes before layout, the height is still 0 and the gap stays 0
        // until onSizeChanged runs.
        computeGapHeight();
        invalidate();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        computeGapHeight();
    }

    private void computeGapHeight() {
        // Guards against dividing by zero when a real index finds no letters, in which case the
        // previous gap stays.
        if (mIndexDatas.size() > 0) {
            // Example: a height of 560 with 10 px of top and bottom padding and 27 letters gives
            // (560-20)/27 = 20 px per slot.
            mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        Rect bounds = new Rect();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            mPaint.getTextBounds(index, 0, index.length(), bounds);
            // Each letter is centred horizontally and on the baseline of its own slot.
            int baseline = (int) ((mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2);
            // FontMetrics.top is negative, so the offset centres the glyph box in its slot: with a
            // 20 px slot, top -11 and bottom 3, the offset is (20-3+11)/2 = 14 px below the slot's
            // top edge.
            canvas.drawText(index, mWidth / 2 - mPaint.measureText(index) / 2, top + mGapHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                // falls through: the touched letter is handled as for a move
            case MotionEvent.ACTION_MOVE:
                // Touches are skipped until the view is sized and has letters, which also keeps
                // the division below from dividing by zero.
                if (mGapHeight > 0 && mIndexDatas.size() > 0) {
                    // Example: with 10 px padding and 20 px slots, a touch at y = 75 gives
                    // (75-10)/20 = 3, the fourth letter; touches above or below the bar are
                    // clamped to the first or last letter, so dragging off either end still picks
                    // a valid letter.
                    int pressI = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                    if (pressI < 0) {
                        pressI = 0;
                    } else if (pressI >= mIndexDatas.size()) {
                        pressI = mIndexDatas.size() - 1;
                    }
                    onIndexPressed(mIndexDatas.get(pressI));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any other action lands here too, and it also clears the pressed look and hides the
            // hint.
            default:
                setBackgroundResource(android.R.color.transparent);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true for every event keeps the move and up events coming to this view after
        // the down.
        return true;
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        // Without a layout manager the bar only shows the hint and does not scroll.
        if (mLayoutManager == null) {
            return;
        }
        int position = getPosByTag(text);
        if (position != -1) {
            // Offset 0 puts the first member of that letter at the very top of the list.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * The first member whose first letter is tag, or -1 when there is none.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        // This is a linear scan; on a list sorted by first letter, the first match is the head of
        // that letter's group.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
