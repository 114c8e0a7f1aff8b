package com.elterel.hy.wsl.txedu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Pictures made small enough to go inside a request: each one JPEG in Base64 (no line breaks),
 * several joined with "|" (a character Base64 never uses). RxUtil's compress observables run it.
 */
public class PictureCompressUtil {

    /**
     * Each picture at most maxSide pixels on its long side, as JPEG of that quality. Files that
     * cannot be decoded are left out. Throws OutOfMemoryError like the decoding does.
     */
    public static String compressToBase64(List<String> paths, int maxSide, int quality) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            Bitmap bitmap = decode(path, maxSide);
            if (bitmap == null) {
                continue;
            }
            byte[] bytes = toJpeg(bitmap, quality);
            bitmap.recycle();
            append(sb, bytes);
        }
        return sb.toString();
    }

    /**
     * Each picture at most 2048 pixels on its long side (larger ones are scaled down to 2048) and
     * its JPEG quality lowered from 90 in steps of 10 until it is at most maxKb
     * kilobytes, or quality 10 is reached.
     */
    public static String compressToSize(List<String> paths, int maxKb) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            Bitmap bitmap = decode(path, 2048);
            if (bitmap == null) {
                continue;
            }
            int quality = 90;
            byte[] bytes = toJpeg(bitmap, quality);
            while (bytes.length / 1024 > maxKb && quality > 10) {
                quality -= 10;
                bytes = toJpeg(bitmap, quality);
            }
            bitmap.recycle();
            append(sb, bytes);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, byte[] bytes) {
        if (sb.length() > 0) {
            sb.append('|');
        }
        sb.append(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Decodes with the largest power-of-two sample that keeps the long side at least maxSide,
     * then scales down to maxSide exactly.
     */
    private static Bitmap decode(String path, int maxSide) {
        if (path == null || path.length() == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
