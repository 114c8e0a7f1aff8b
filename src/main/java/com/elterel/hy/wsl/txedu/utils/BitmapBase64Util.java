/*
 * Reads a whole file into memory and returns it as Base64 text, or the empty string when the file
 * cannot be opened or read.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.util.Base64;

import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapBase64Util {
    //将文件内容转为Base64字符串
    public static String toBase64(String videoPath) {
        File f = new File(videoPath);
        String strRead = "";
        try {
            InputStream is = new FileInputStream(f);
            ByteArrayOutputStream output= new ByteArrayOutputStream();
            try {
                // If reading fails, output stays the empty stream made above, so an empty string
                // is encoded.
                output = parse(is);
            }catch (Exception e){
                e.printStackTrace();
            }
            byte[] buf = output.toByteArray();
            KLog.e("图片大小   "+buf.length/1024);
            // Base64.DEFAULT inserts line breaks into the output.
            strRead = Base64.encodeToString(buf, Base64.DEFAULT);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strRead;
    }

    public static ByteArrayOutputStream parse(final InputStream in) throws Exception {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        int ch;
        // Copies one byte per read call until end of stream; the stream is not closed here.
        while ((ch = in.read()) != -1) {
            swapStream.write(ch);
        }
        return swapStream;
    }
}
