package com.elterel.hy.wsl.txedu.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.CustomDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of 6 rows by 7 columns, drawn on a Canvas. The leading and trailing cells show
 * the days of the neighbouring months in grey; today is drawn in the accent colour, the selected day
 * on a filled circle, and a day that has entries gets a dot under its number. Taps are reported
 * through {@link OnCellCallBack}. The month shown is set by {@link MonthPager} from the page index.
 */
public class CalendarView extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * Kind of a cell: a day of the shown month, of the month before or of the month after, or today.
     */
    public enum State {
        CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, TODAY
    }

    public interface OnCellCallBack {
        /**
         * A day was tapped (also a day of a neighbouring month, before clickDatePosition).
         */
        void clickDate(CustomDate date);

        /**
         * The view now shows another month; date is its first day.
         */
        void changeDate(CustomDate date);

        /**
         * Reported once, when the view showing today's month first appears, with today selected.
         */
        void init(CustomDate date);

        /**
         * A day of the month before (PAST_MONTH_DAY) or after (NEXT_MONTH_DAY) was tapped.
         */
        void clickDatePosition(CustomDate date, State state);

        /**
         * The height of one row, in pixels, after each size change.
         */
        void onMesureCellHeight(int cellSpace);

        /**
         * Row (0 to 5) of the tapped day of the shown month.
         */
        void clickPosition(int position);
    }

    private OnCellCallBack mCallBack;
    /**
     * 0: weeks start on Sunday, 1: on Monday.
     */
    private int mFirstDayOfWeek;
    /**
     * Month shown; only its year and month count (callers may change its day).
     */
    private CustomDate mShowDate;
    private CustomDate mSelectDate;
    private List<CustomDate> mHasDataDates = new ArrayList<>();
    private boolean mInitReported = false;

    private Cell[] mCells = new Cell[ROWS * COLUMNS];
    private float mCellWidth;
    private float mCellHeight;
    private int mMaxRowHeight;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAccentColor;

    private float mDownX, mDownY;
    private int mTouchSlop;

    public CalendarView(Context context, int style, OnCellCallBack callBack) {
        super(context);
        mCallBack = callBack;
        mFirstDayOfWeek = style == 1 ? 1 : 0;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAccentColor = ContextCompat.getColor(context, R.color.navigationBar);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mAccentColor);
        mDotPaint.setStyle(Paint.Style.FILL);
        mMaxRowHeight = Math.round(48 * context.getResources().getDisplayMetrics().density);
        CustomDate today = new CustomDate();
        mShowDate = new CustomDate(today.getYear(), today.getMonth(), 1);
        mSelectDate = today;
        fillCells();
    }

    /**
     * The month shown; its year and month are those of the page.
     */
    public CustomDate getmShowDate() {
        return mShowDate;
    }

    /**
     * Marks the given day as selected (without reporting it).
     */
    public void setSelect(CustomDate date) {
        if (date == null) {
            return;
        }
        mSelectDate = new CustomDate(date.getYear(), date.getMonth(), date.getDay());
        invalidate();
    }

    /**
     * Days that have entries; each gets a dot. Replaces the earlier marks.
     */
    public void setHasDataDate(List<CustomDate> dates) {
        mHasDataDates.clear();
        if (dates != null) {
            mHasDataDates.addAll(dates);
        }
        invalidate();
    }

    /**
     * Shows the month that lies monthOffset months from today's (negative: earlier). Called by
     * MonthPager when pages change; a new month clears the day marks and reports changeDate.
     */
    void showMonth(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (year == mShowDate.getYear() && month == mShowDate.getMonth()) {
            return;
        }
        mShowDate = new CustomDate(year, month, 1);
        mHasDataDates.clear();
        fillCells();
        invalidate();
        if (mCallBack != null) {
            mCallBack.changeDate(new CustomDate(year, month, 1));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CustomDate today = new CustomDate();
        if (!mInitReported && today.getYear() == mShowDate.getYear() && today.getMonth() == mShowDate.getMonth()) {
            mInitReported = true;
            mSelectDate = today;
            if (mCallBack != null) {
                mCallBack.init(new CustomDate(today.getYear(), today.getMonth(), today.getDay()));
            }
        }
    }

    /**
     * Lays the days of the shown month into the grid, with the end of the month before and the
     * start of the month after around them.
     */
    private void fillCells() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mShowDate.getYear(), mShowDate.getMonth() - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Sunday is 1 in Calendar: with weeks starting on Monday a Sunday sits in the last column.
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - 1 - mFirstDayOfWeek + COLUMNS) % COLUMNS;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        CustomDate today = new CustomDate();
        for (int i = 0; i < mCells.length; i++) {
            CustomDate date = new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            State state;
            if (i < lead) {
                state = State.PAST_MONTH_DAY;
            } else if (i >= lead + daysInMonth) {
                state = State.NEXT_MONTH_DAY;
            } else if (isSameDay(date, today)) {
                state = State.TODAY;
            } else {
                state = State.CURRENT_MONTH_DAY;
            }
            mCells[i] = new Cell(date, state);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static boolean isSameDay(CustomDate a, CustomDate b) {
        return a != null && b != null && a.getYear() == b.getYear() && a.getMonth() == b.getMonth()
                && a.getDay() == b.getDay();
    }

    private boolean hasData(CustomDate date) {
        for (CustomDate d : mHasDataDates) {
            if (isSameDay(d, date)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Rows as high as a column is wide, but no higher than 48dp.
            int rowHeight = Math.min((width - getPaddingLeft() - getPaddingRight()) / COLUMNS, mMaxRowHeight);
            height = rowHeight * ROWS + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCellWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) ROWS;
        mTextPaint.setTextSize(Math.min(mCellWidth, mCellHeight) * 0.38f);
        if (mCallBack != null) {
            mCallBack.onMesureCellHeight((int) mCellHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCellWidth <= 0 || mCellHeight <= 0) {
            return;
        }
        float radius = Math.min(mCellWidth, mCellHeight) * 0.4f;
        float dotRadius = radius * 0.1f + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < mCells.length; i++) {
            Cell cell = mCells[i];
            float cx = getPaddingLeft() + (i % COLUMNS + 0.5f) * mCellWidth;
            float cy = getPaddingTop() + (i / COLUMNS + 0.5f) * mCellHeight;
            boolean inMonth = cell.state == State.CURRENT_MONTH_DAY || cell.state == State.TODAY;
            boolean selected = inMonth && isSameDay(cell.date, mSelectDate);
            int textColor;
            if (selected) {
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                textColor = Color.WHITE;
            } else if (!inMonth) {
                textColor = Color.LTGRAY;
            } else if (cell.state == State.TODAY) {
                textColor = mAccentColor;
            } else {
                textColor = Color.DKGRAY;
            }
            mTextPaint.setColor(textColor);
            canvas.drawText(String.valueOf(cell.date.getDay()), cx, cy - (metrics.ascent + metrics.descent) / 2, mTextPaint);
            if (inMonth && hasData(cell.date)) {
                mDotPaint.setColor(selected ? Color.WHITE : mAccentColor);
                canvas.drawCircle(cx, cy + radius * 0.65f, dotRadius, mDotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    onCellClick(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onCellClick(float x, float y) {
        if (mCellWidth <= 0 || mCellHeight <= 0) {
            return;
        }
        int column = (int) ((x - getPaddingLeft()) / mCellWidth);
        int row = (int) ((y - getPaddingTop()) / mCellHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return;
        }
        Cell cell = mCells[row * COLUMNS + column];
        CustomDate date = cell.date;
        if (cell.state == State.PAST_MONTH_DAY || cell.state == State.NEXT_MONTH_DAY) {
            // The day is reported first, then the pager moves and selects it on the other month.
            if (mCallBack != null) {
                mCallBack.clickDate(new CustomDate(date.getYear(), date.getMonth(), date.getDay()));
                mCallBack.clickDatePosition(new CustomDate(date.getYear(), date.getMonth(), date.getDay()), cell.state);
            }
            return;
        }
        setSelect(date);
        if (mCallBack != null) {
            mCallBack.clickDate(new CustomDate(date.getYear(), date.getMonth(), date.getDay()));
            mCallBack.clickPosition(row);
        }
    }

    private static class Cell {
        final CustomDate date;
        final State state;

        Cell(CustomDate date, State state) {
            this.date = date;
            this.state = state;
        }
    }
}
