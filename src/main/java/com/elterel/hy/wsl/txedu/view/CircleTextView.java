/*
 * Text view drawn over a filled circle. Each draw first paints a circle centred in the view, with
 * a radius of half the height, and then draws the normal text on top. setBackgroundColor recolours
 * that circle instead of setting the view background. The draw filter turns on anti-aliasing and
 * bitmap filtering for the canvas.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleTextView extends TextView {

    PaintFlagsDrawFilter pfd;
    private Paint mBgPaint = new Paint();

    public CircleTextView(Context context) {
        super(context);
        initView();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mBgPaint.setColor(Color.WHITE);
        mBgPaint.setAntiAlias(true);

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(pfd);
        // The radius comes from the height: a 40x40 view gives a circle of radius 20 that fills
        // it. If the width is less than the height, the circle is clipped at the sides.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, mBgPaint);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the real view background stays unchanged. No invalidate is made,
        // so the new colour shows on the next redraw.
        mBgPaint.setColor(color);
    }

}
