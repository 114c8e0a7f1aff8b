package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;

import com.elterel.hy.wsl.txedu.me.CropImageActivity;
import com.elterel.hy.wsl.txedu.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Square crop of a picture for avatars, on a CropImageView. The handler gets CropImageActivity's
 * SHOW_PROGRESS and REMOVE_PROGRESS around a rotation.
 */
public class CropImage {
    /**
     * The saved avatar is at most this many pixels a side.
     */
    private static final int MAX_OUTPUT = 480;

    private Context mContext;
    private CropImageView mImageView;
    private Handler mHandler;
    private Bitmap mBitmap;

    public CropImage(Context context, CropImageView imageView, Handler handler) {
        mContext = context;
        mImageView = imageView;
        mHandler = handler;
    }

    /**
     * Puts a centered square frame on the bitmap, four fifths of its shorter side.
     */
    public void crop(Bitmap bitmap) {
        mBitmap = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float size = Math.min(width, height) * 4f / 5f;
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        mImageView.setCropRect(new RectF(left, top, left + size, top + size));
    }

    /**
     * Turns the picture by the degrees (90 right, 270 left) off the main thread, then shows it with
     * a new frame.
     */
    public void startRotate(final float degrees) {
        if (mBitmap == null) {
            return;
        }
        final Bitmap source = mBitmap;
        mHandler.sendEmptyMessage(CropImageActivity.SHOW_PROGRESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap rotated = null;
                try {
                    Matrix m = new Matrix();
                    m.setRotate(degrees);
                    rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                final Bitmap result = rotated;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            mImageView.setImageBitmapResetBase(result, true);
                            crop(result);
                        }
                        mHandler.sendEmptyMessage(CropImageActivity.REMOVE_PROGRESS);
                    }
                });
            }
        }).start();
    }

    /**
     * The part of the picture inside the frame, at most MAX_OUTPUT pixels a side; the whole
     * picture when there is no frame.
     */
    public Bitmap cropAndSave() {
        if (mBitmap == null) {
            return null;
        }
        Rect r = mImageView.getCropRect();
        if (r == null) {
            r = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        int side = Math.max(r.width(), r.height());
        if (side > MAX_OUTPUT) {
            float scale = (float) MAX_OUTPUT / side;
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(r.width() * scale)),
                    Math.max(1, Math.round(r.height() * scale)), true);
        }
        return cropped;
    }

    /**
     * Writes the bitmap as JPEG to ElteRel/avatar on the SD card (the app's cache without one) and
     * gives its path; null when there is nothing to write or writing failed.
     */
    public String saveToLocal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "ElteRel" + File.separator + "avatar");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = mContext.getCacheDir();
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
