package com.elterel.hy.wsl.txedu.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text of pictures and files for the upload requests (avatar, voice).
 */
public class FormatJsonImp {
    private static FormatJsonImp formatJson;

    public static synchronized FormatJsonImp getFormatJson() {
        if (formatJson == null) {
            formatJson = new FormatJsonImp();
        }
        return formatJson;
    }

    /**
     * The bitmap as JPEG (quality 100) in Base64 without line breaks. A null bitmap gives "".
     */
    public static String getImageStr(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The whole file in Base64 without line breaks. A file that cannot be read gives "".
     */
    public String encodeBase64File(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 32));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
