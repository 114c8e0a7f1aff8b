package com.elterel.hy.wsl.txedu.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap to bytes, e.g. the thumbnail of a WeChat share.
 */
public class BitmapUtils {

    /**
     * PNG bytes of the bitmap. With needRecycle the bitmap is recycled afterwards, so the caller
     * must not use it again.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
