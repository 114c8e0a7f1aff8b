/*
 * Draws a circular countdown: a grey background ring, a coloured arc that grows with progress, and
 * a text label centred on top. start() schedules a TimerTask that calls addProcess on the Timer's
 * background thread. Each tick adds one hundredth of time to process and requests a redraw. When
 * process reaches time, or a click calls setProcessEnd, the end listener fires once and both the
 * task and the Timer are cancelled. Detaching the view from its window also cancels them.
 */
package com.elterel.hy.wsl.elterel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elterel.hy.wsl.elterel.AppStyleables;

import java.util.Timer;
import java.util.TimerTask;

import rx.f.b;

public class CountdownView extends View {

    private Paint mPaint;

    /**
     * process runs from 0 up to time; the ratio process/time sets the arc sweep, and time also
     * sets the tick period in start.
     */
    private float time = 3f, process = 0f;

    private int bgRoundColor;

    private int fillRoundColor;

    private int TextColor;

    private String Text;

    private float ringWidth;

    private int textSize = 15;

    private b mCompositeSubscription = new b();

    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();
    private OnAnimEndListener mOnAnimEndListener;
    /**
     * Keeps the end listener to one call even if setProcessEnd runs after the timer has already
     * finished.
     */
    private boolean mEnded;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        // Attributes are read by position (0 to 5) from the Countdown styleable; ringWidth falls
        // back to 7 pixels and textSize to 15 pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AppStyleables.ViewStyleables.Countdown);
        bgRoundColor = mTypedArray.getColor(0, Color.parseColor("#B0B0B0"));
        fillRoundColor = mTypedArray.getColor(1, Color.parseColor("#FFFFFF"));
        TextColor = mTypedArray.getColor(2, Color.parseColor("#FFFFFF"));
        Text = mTypedArray.getString(3);
        ringWidth = mTypedArray.getDimension(4, 7f);
        textSize = mTypedArray.getDimensionPixelSize(5, textSize);
        mTypedArray.recycle();

        // The task runs off the UI thread, which is why addProcess uses postInvalidate and is
        // synchronized.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                addProcess();
            }
        };

        // Tapping the view jumps straight to the end.
        setOnClickListener(view -> setProcessEnd());
    }

    /**
     * With time 3, each call adds 0.03, so about 100 ticks fill the ring. Float steps can leave
     * process slightly under time, so the end may come one tick later. setOnAnimEndListener must
     * have been called before the end is reached, since the listener is invoked without a null
     * check.
     */
    public synchronized void addProcess() {
        if (process < time) {
            process += time / 100f;
            postInvalidate();
        } else if (!mEnded) {
            mEnded = true;
            mOnAnimEndListener.onAnimEnd();
            // A cancelled Timer cannot schedule again, so start cannot restart this view after the
            // end.
            mTimerTask.cancel();
            mTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimerTask.cancel();
        mTimer.cancel();
        mCompositeSubscription.a();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2;
        // The stroke is centred on the path, so subtracting the full ringWidth leaves half of it
        // as margin. With width 100 and ringWidth 7: centre 50, radius 43. The view width is used
        // for both axes, so the ring assumes a square view.
        int radius = (int) (centre - ringWidth);

        mPaint.setAntiAlias(true);
        mPaint.setColor(bgRoundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(centre, centre, radius, mPaint);

        mPaint.setColor(fillRoundColor);
        mPaint.setStrokeWidth(ringWidth);

        RectF oval = new RectF(centre - radius, centre - radius,
                centre + radius, centre + radius);

        // The sweep starts at 3 o'clock and runs clockwise; process 1.5 of time 3 gives 180
        // degrees.
        canvas.drawArc(oval, 0,  360 * process / time, false, mPaint);

        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(textSize);
        mPaint.setColor(TextColor);
        // With no text attribute set, the label falls back to a fixed one-character string.
        if (TextUtils.isEmpty(Text)) {
            Text = "跳";
        }

        Rect bounds = new Rect();
        mPaint.getTextBounds(Text, 0, Text.length(), bounds);
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();

        // Adds half the font height and subtracts the descent to centre the glyph box. With height
        // 100, ascent -14 and descent 4: 50 + 9 - 4 = 55.
        int baseline = getMeasuredHeight() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        // 文字水平、垂直居中绘制
        canvas.drawText(Text, getMeasuredWidth() / 2 - bounds.width() / 2, baseline, mPaint);
    }

    public void setOnAnimEndListener(OnAnimEndListener callBack) {
        mOnAnimEndListener = callBack;
    }

    /**
     * Runs on the UI thread from the click listener; it is synchronized so it cannot interleave
     * with a timer tick.
     */
    public synchronized void setProcessEnd() {
        process = time;
        postInvalidate();
        // Because process now equals time, addProcess reaches its end at once: the first time, it
        // fires the listener and stops the timer.
        addProcess();
    }

    public void start() {
        // The first tick runs at once, then every round(3 * 10) = 30 ms, so about 100 ticks take
        // roughly 3 seconds.
        mTimer.schedule(mTimerTask, 0, Math.round(time * 10));
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
