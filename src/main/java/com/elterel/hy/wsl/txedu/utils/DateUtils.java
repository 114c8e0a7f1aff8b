package com.elterel.hy.wsl.txedu.utils;

/**
 * The DateUtil helpers under the name some screens call.
 */
public class DateUtils {

    /**
     * 时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStringDate(long time) {
        return DateUtil.getStringDate(time);
    }

    /**
     * Rewrites a date string from one pattern to another; a string that doesn't match fromFormat
     * is returned unchanged.
     */
    public static String dateStrToDateStr(String fromFormat, String toFormat, String dateStr) {
        return DateUtil.dateStrToDateStr(fromFormat, toFormat, dateStr);
    }
}
