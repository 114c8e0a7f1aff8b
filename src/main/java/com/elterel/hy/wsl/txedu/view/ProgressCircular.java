/*
 * Draws a 270-degree arc inside the largest centred square the padding allows. It rotates the arc
 * by moving the start angle 10 degrees on each drawn frame while the view and its window are
 * visible. Each onDraw asks for the next frame with postInvalidateOnAnimation, so the animation
 * drives itself, and onVisibilityChanged restarts it with invalidate. The stroke is 3 dp with
 * round caps, coloured from R.color.navigationBar until setColor changes it.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;

/**
 * 转动的圆形加载进度：一段圆弧绕中心不停旋转，不可见时停止重绘。
 */
public class ProgressCircular extends View {

    private static final int SWEEP_ANGLE = 270;
    private static final int STEP_ANGLE = 10;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    /**
     * Always kept in 0..359 by the modulo in onDraw.
     */
    private int mStartAngle = 0;

    public ProgressCircular(Context context) {
        this(context, null);
    }

    public ProgressCircular(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(ContextCompat.getColor(context, R.color.navigationBar));
        // 3 dp, so 6 px on a screen with density 2.0.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // No room for the ring, for example a 4 px square under a 6 px stroke. No next frame is
        // requested, so the animation pauses until something invalidates the view.
        if (size <= stroke) {
            return;
        }
        // Centres the square in the padded area, then insets by half the stroke, because the
        // stroke is drawn centred on the oval edge. Example: width 100, height 60, no padding,
        // stroke 6 gives size 60 and left 20 + 3 = 23, top 3, and the oval spans 23..77 by 3..57.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, mStartAngle, SWEEP_ANGLE, false, mPaint);
        // The window check stops the redraw loop when the whole window is hidden, not only this
        // view.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            // 36 frames make one full turn.
            mStartAngle = (mStartAngle + STEP_ANGLE) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The loop stopped while the view was hidden, so one invalidate restarts it.
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
