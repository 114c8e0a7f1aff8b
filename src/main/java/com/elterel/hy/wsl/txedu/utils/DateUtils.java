package com.elterel.hy.wsl.txedu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStringDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * Rewrites a date string from one pattern to another; a string that doesn't match fromFormat
     * is returned unchanged.
     */
    public static String dateStrToDateStr(String fromFormat, String toFormat, String dateStr) {
        try {
            Date date = new SimpleDateFormat(fromFormat, Locale.CHINA).parse(dateStr);
            return new SimpleDateFormat(toFormat, Locale.CHINA).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }
}
