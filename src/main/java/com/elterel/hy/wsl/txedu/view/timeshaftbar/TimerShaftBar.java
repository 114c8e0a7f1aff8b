/*
 * Draws a playback timeline: recording segments form a coloured band across the span from the
 * earliest start to the latest end, local-time tick labels sit below, and a red cursor shows its
 * time above. setTimeShaftItems rebuilds the range through updateRange. The player's time arrives
 * through setPlayCalendar, which moves the cursor only after setRefereshPlayTimeWithPlayer or a
 * finished drag has turned following on. Touches move the cursor through xToTime, and mDragging
 * blocks player updates meanwhile; on release the chosen time goes to TimerShaftBarListener.
 * timeToX and xToTime map between time and a track inset by half a label width at each end.
 */
package com.elterel.hy.wsl.txedu.view.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 回放时间轴：横向画出录像时间段（从最早开始到最晚结束），下方是时间刻度，竖线指针表示播放位置。
 * 指针可以拖动，松手时通过 TimerShaftBarListener 报出所指的时间；拖动时不跟随播放器的时间。
 */
public class TimerShaftBar extends View implements TimerShaftInterface {

    /**
     * 刻度间隔候选（毫秒），取使刻度文字不重叠的最小一个
     */
    private static final long[] TICK_STEPS = {10 * 1000L, 30 * 1000L, 60 * 1000L, 5 * 60 * 1000L, 10 * 60 * 1000L,
            15 * 60 * 1000L, 30 * 60 * 1000L, 3600 * 1000L, 2 * 3600 * 1000L, 3 * 3600 * 1000L, 6 * 3600 * 1000L,
            12 * 3600 * 1000L, 24 * 3600 * 1000L};
    /**
     * 没有录像段时，以播放时间为中心显示的范围
     */
    private static final long DEFAULT_SPAN = 3600 * 1000L;

    public interface TimerShaftBarListener {
        /**
         * 拖动指针松手后所指的时间
         */
        void onTimerShaftBarPosChanged(Calendar calendar);

        /**
         * 按下指针
         */
        void onTimerShaftBarDown();
    }

    public interface DragListener {
        void onDown();
    }

    private TimerShaftBarListener mTimerShaftBarListener;
    private DragListener mDragListener;
    /**
     * setTimeShaftItems filters this list so every kept item has a start and an end, which
     * updateRange and onDraw read directly.
     */
    private ArrayList<TimerShaftRegionItem> mItems = new ArrayList<>();
    /**
     * Visible range in epoch milliseconds; updateRange keeps the end at least one second after the
     * start.
     */
    private long mStartMillis;
    private long mEndMillis;
    /**
     * 指针所指的时间，-1 表示还没有
     */
    private long mCursorMillis = -1;
    /**
     * False until following is switched on; while false, setPlayCalendar leaves the cursor alone.
     */
    private boolean mRefreshWithPlayer = false;
    /**
     * True from touch down to up or cancel, so player updates cannot pull the cursor away from the
     * finger.
     */
    private boolean mDragging = false;

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCloudColor;
    private int mDeviceColor;
    private float mDensity;

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerShaftBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCloudColor = ContextCompat.getColor(context, R.color.navigationBar);
        // Type 2 segments use the accent colour at half alpha (128 of 255), so they look lighter
        // than the others.
        mDeviceColor = Color.argb(128, Color.red(mCloudColor), Color.green(mCloudColor), Color.blue(mCloudColor));
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(mDensity);
        mRegionPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCursorPaint.setColor(Color.RED);
        mCursorPaint.setStrokeWidth(2 * mDensity);
        mCursorPaint.setTextSize(11 * mDensity);
        mCursorPaint.setTextAlign(Paint.Align.CENTER);
        // Sets a range centred on the current time before any segments arrive, so the first draw
        // has a non-empty span.
        updateRange();
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    @Override
    public void setTimerShaftLayoutListener(TimerShaftBarListener timerShaftBarListener) {
        mTimerShaftBarListener = timerShaftBarListener;
    }

    @Override
    public void setTimeShaftItems(ArrayList<TimerShaftRegionItem> arrayList) {
        mItems.clear();
        if (arrayList != null) {
            for (TimerShaftRegionItem item : arrayList) {
                // Items without a start or end are dropped, so the range and drawing code can read
                // both times.
                if (item != null && item.getStartTime() != null && item.getEndTime() != null) {
                    mItems.add(item);
                }
            }
        }
        updateRange();
        invalidate();
    }

    /**
     * 播放器报来的时间：跟随播放器时（且没在拖动）移动指针。
     */
    @Override
    public void setPlayCalendar(Calendar playCalendar) {
        if (playCalendar == null || mDragging || !mRefreshWithPlayer) {
            return;
        }
        mCursorMillis = playCalendar.getTimeInMillis();
        // Without segments the range is centred on the cursor, so it is recentred on each player
        // update; with segments it stays fixed.
        if (mItems.isEmpty()) {
            updateRange();
        }
        invalidate();
    }

    /**
     * 开始让指针跟随播放器的时间（播放成功后调用）。
     */
    @Override
    public void setRefereshPlayTimeWithPlayer() {
        mRefreshWithPlayer = true;
    }

    /**
     * 显示范围：有录像段时从最早开始到最晚结束，否则是指针（或现在）前后各半小时。
     */
    private void updateRange() {
        if (!mItems.isEmpty()) {
            long start = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;
            for (TimerShaftRegionItem item : mItems) {
                start = Math.min(start, item.getStartTime().getTimeInMillis());
                end = Math.max(end, item.getEndTime().getTimeInMillis());
            }
            // Segments covering less than a second fall back to the one-hour window, so the scale
            // never spans a near-zero time.
            if (end - start >= 1000) {
                mStartMillis = start;
                mEndMillis = end;
                // When segments first arrive, the cursor starts at the earliest start if nothing
                // has set it yet.
                if (mCursorMillis < 0) {
                    mCursorMillis = start;
                }
                return;
            }
        }
        // Example: a cursor at 10:00:00 gives a range of 09:30:00 to 10:30:00.
        long center = mCursorMillis >= 0 ? mCursorMillis : System.currentTimeMillis();
        mStartMillis = center - DEFAULT_SPAN / 2;
        mEndMillis = center + DEFAULT_SPAN / 2;
    }

    private float left() {
        // Tick labels are centred on their ticks, so a half-label inset on each side keeps the end
        // labels inside the view.
        return getPaddingLeft() + mTextPaint.measureText("00:00:00") / 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mTextPaint.measureText("00:00:00") / 2;
    }

    private float timeToX(long millis) {
        float left = left();
        // Linear map, e.g. a range of 10:00 to 11:00 over a 600 px track puts 10:30 at 300 px from
        // the left edge; times outside the range fall outside the track.
        return left + (right() - left) * (millis - mStartMillis) / (float) (mEndMillis - mStartMillis);
    }

    private long xToTime(float x) {
        float left = left();
        float right = right();
        if (right <= left) {
            return mStartMillis;
        }
        // Clamped to 0..1, so a finger past either end selects the range start or end.
        float ratio = Math.max(0, Math.min(1, (x - left) / (right - left)));
        return mStartMillis + (long) (ratio * (mEndMillis - mStartMillis));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without an exact height the bar asks for 56dp plus padding, capped by an AT_MOST
            // limit.
            int wanted = Math.round(56 * mDensity) + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = left();
        float right = right();
        // Skips drawing when the view is too narrow for the inset track.
        if (right <= left || mEndMillis <= mStartMillis) {
            return;
        }
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // The segment band fills 35% to 60% of the content height; ticks hang below it and labels
        // sit at the bottom.
        float bandTop = top + height * 0.35f;
        float bandBottom = top + height * 0.6f;

        // 录像段
        for (TimerShaftRegionItem item : mItems) {
            // Type 2 gets the lighter colour and every other type the full accent colour.
            mRegionPaint.setColor(item.getRecType() == 2 ? mDeviceColor : mCloudColor);
            canvas.drawRect(timeToX(item.getStartTime().getTimeInMillis()), bandTop,
                    timeToX(item.getEndTime().getTimeInMillis()), bandBottom, mRegionPaint);
        }
        canvas.drawLine(left, bandBottom, right, bandBottom, mLinePaint);

        // 刻度：按本地时间对齐
        long step = TICK_STEPS[TICK_STEPS.length - 1];
        float labelWidth = mTextPaint.measureText("00:00:00") * 1.5f;
        for (long s : TICK_STEPS) {
            // Takes the first step whose pixel spacing reaches 1.5 label widths. E.g. a 600 px
            // track over one hour with 60 px labels needs 90 px: 5 minutes gives 50 px, 10 minutes
            // gives 100 px and is chosen. If no step fits, 24 hours stays.
            if ((right - left) * s / (mEndMillis - mStartMillis) >= labelWidth) {
                step = s;
                break;
            }
        }
        // Seconds appear only for the 10 and 30 second steps.
        SimpleDateFormat format = new SimpleDateFormat(step < 60 * 1000L ? "HH:mm:ss" : "HH:mm", Locale.CHINA);
        long offset = TimeZone.getDefault().getOffset(mStartMillis);
        // Rounds up to a multiple of step in local time: add the zone offset, take the ceiling
        // division, subtract the offset. E.g. with step 15 min, a start at 09:07 local gives a
        // first tick at 09:15 local.
        long tick = ((mStartMillis + offset + step - 1) / step) * step - offset;
        float textY = bottom - mTextPaint.descent();
        for (; tick <= mEndMillis; tick += step) {
            float x = timeToX(tick);
            canvas.drawLine(x, bandBottom, x, bandBottom + height * 0.1f, mLinePaint);
            canvas.drawText(format.format(new Date(tick)), x, textY, mTextPaint);
        }

        // 指针
        if (mCursorMillis >= 0) {
            // Clamped to the range, so a player time outside the segments puts the cursor at the
            // nearest end.
            long cursor = Math.max(mStartMillis, Math.min(mEndMillis, mCursorMillis));
            float x = timeToX(cursor);
            canvas.drawLine(x, bandTop - height * 0.08f, x, bandBottom + height * 0.1f, mCursorPaint);
            String label = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(cursor));
            float half = mCursorPaint.measureText(label) / 2;
            // The label stays within the padded width even when the cursor is near an edge.
            float labelX = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            // A baseline at top minus ascent puts the label's top on the top padding.
            canvas.drawText(label, labelX, top - mCursorPaint.ascent(), mCursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they reach the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mTimerShaftBarListener != null) {
                    mTimerShaftBarListener.onTimerShaftBarDown();
                }
                if (mDragListener != null) {
                    mDragListener.onDown();
                }
                // The cursor jumps to the touch point on down, not only after a move.
                mCursorMillis = xToTime(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mCursorMillis = xToTime(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mCursorMillis = xToTime(event.getX());
                mDragging = false;
                invalidate();
                // 播放器会跳到所选时间，之后它报来的时间又从这里开始
                mRefreshWithPlayer = true;
                if (mTimerShaftBarListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // Only the instant is set, so the listener gets the chosen moment in the
                    // default time zone.
                    calendar.setTimeInMillis(mCursorMillis);
                    mTimerShaftBarListener.onTimerShaftBarPosChanged(calendar);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without reporting a time or turning following on; the
                // cursor stays where the finger left it.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
