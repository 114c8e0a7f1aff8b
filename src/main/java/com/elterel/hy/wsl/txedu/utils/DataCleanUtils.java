/*
 * Deletes files under the app's cache directories or under a given path; deleteDirContent recurses
 * into subfolders and empties each one before deleting it.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用的缓存文件
 */
public class DataCleanUtils {

    /**
     * 清除内部缓存目录 (/data/data/包名/cache) 和外部缓存目录 (SD卡/Android/data/包名/cache) 下的所有文件。
     * The directories themselves are kept.
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        // The external cache is touched only while storage is mounted; getExternalCacheDir can
        // still return null, which deleteDirContent skips.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    /**
     * 清除指定路径下的文件; a path that is a file is deleted, a directory is emptied.
     */
    public static void cleanApplicationData(Context context, String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            deleteDirContent(file);
        } else if (file.exists()) {
            file.delete();
        }
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when the folder cannot be read, so such a folder is skipped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete removes only an empty
                // directory.
                deleteDirContent(child);
            }
            child.delete();
        }
    }
}
