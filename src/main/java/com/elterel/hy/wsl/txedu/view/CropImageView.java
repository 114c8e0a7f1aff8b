package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view with a square crop frame over it (CropImage puts the frame).
 * Dragging inside the frame moves it, dragging a corner resizes it; the frame stays square and
 * inside the picture. Outside the frame the picture is dimmed.
 */
public class CropImageView extends ImageView {
    /**
     * How near (in view pixels) a touch must be to a corner to resize.
     */
    private static final float CORNER_TOUCH = 48f;
    private static final float MIN_CROP = 40f;

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap mBitmap;
    /**
     * Picture to view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    /**
     * The frame, in picture pixels; null when there is none.
     */
    private RectF mCropRect;
    private boolean mPendingReset = false;

    private final Paint mOutsidePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mMode = MODE_NONE;
    /**
     * The corner opposite the one being dragged, in picture pixels.
     */
    private float mAnchorX, mAnchorY;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        mOutsidePaint.setColor(Color.argb(0x88, 0, 0, 0));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3f);
        mFramePaint.setColor(Color.WHITE);
        mCornerPaint.setColor(Color.rgb(0xff, 0x8a, 0x00));
    }

    /**
     * Forgets the picture and the frame.
     */
    public void clear() {
        mBitmap = null;
        mCropRect = null;
        mMode = MODE_NONE;
        setImageBitmap(null);
    }

    /**
     * Shows the bitmap fitted into the view. With resetSupp the fit is computed again (after a
     * rotation the picture's shape changes); it is put off until the view has its size.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (resetSupp || mBaseMatrix.isIdentity()) {
            if (getWidth() > 0 && getHeight() > 0) {
                resetBase();
            } else {
                mPendingReset = true;
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && (mPendingReset || changed)) {
            resetBase();
        }
    }

    private void resetBase() {
        mPendingReset = false;
        mBaseMatrix.reset();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        mBaseMatrix.invert(mInverse);
        setImageMatrix(mBaseMatrix);
        invalidate();
    }

    /**
     * Puts the frame, in picture pixels (CropImage.crop).
     */
    public void setCropRect(RectF rect) {
        mCropRect = rect == null ? null : new RectF(rect);
        invalidate();
    }

    /**
     * The frame in picture pixels, rounded; null when there is none.
     */
    public Rect getCropRect() {
        if (mCropRect == null) {
            return null;
        }
        Rect r = new Rect();
        mCropRect.round(r);
        return r;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect == null) {
            return;
        }
        RectF frame = new RectF();
        mBaseMatrix.mapRect(frame, mCropRect);
        canvas.save();
        Path path = new Path();
        path.addRect(frame, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mOutsidePaint);
        canvas.restore();
        canvas.drawRect(frame, mFramePaint);
        float r = 8f;
        canvas.drawCircle(frame.left, frame.top, r, mCornerPaint);
        canvas.drawCircle(frame.right, frame.top, r, mCornerPaint);
        canvas.drawCircle(frame.left, frame.bottom, r, mCornerPaint);
        canvas.drawCircle(frame.right, frame.bottom, r, mCornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mCropRect == null) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        mInverse.mapPoints(p);
        float x = p[0];
        float y = p[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                float touch = mInverse.mapRadius(CORNER_TOUCH);
                float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top},
                        {mCropRect.left, mCropRect.bottom}, {mCropRect.right, mCropRect.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= touch && Math.abs(y - corners[i][1]) <= touch) {
                        // The opposite corner stays put while this one is dragged.
                        mAnchorX = corners[3 - i][0];
                        mAnchorY = corners[3 - i][1];
                        mMode = MODE_RESIZE;
                        break;
                    }
                }
                if (mMode == MODE_NONE && mCropRect.contains(x, y)) {
                    mMode = MODE_MOVE;
                }
                mLastX = x;
                mLastY = y;
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    move(x - mLastX, y - mLastY);
                } else if (mMode == MODE_RESIZE) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float dx, float dy) {
        dx = Math.max(-mCropRect.left, Math.min(dx, mBitmap.getWidth() - mCropRect.right));
        dy = Math.max(-mCropRect.top, Math.min(dy, mBitmap.getHeight() - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    /**
     * The frame becomes the square between the anchor and the finger, kept inside the picture.
     */
    private void resize(float x, float y) {
        float signX = x >= mAnchorX ? 1 : -1;
        float signY = y >= mAnchorY ? 1 : -1;
        float size = Math.max(Math.abs(x - mAnchorX), Math.abs(y - mAnchorY));
        float maxX = signX > 0 ? mBitmap.getWidth() - mAnchorX : mAnchorX;
        float maxY = signY > 0 ? mBitmap.getHeight() - mAnchorY : mAnchorY;
        size = Math.min(size, Math.min(maxX, maxY));
        size = Math.max(size, Math.min(mInverse.mapRadius(MIN_CROP), Math.min(maxX, maxY)));
        float x2 = mAnchorX + signX * size;
        float y2 = mAnchorY + signY * size;
        mCropRect.set(Math.min(mAnchorX, x2), Math.min(mAnchorY, y2), Math.max(mAnchorX, x2), Math.max(mAnchorY, y2));
    }
}
