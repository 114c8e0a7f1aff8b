package com.elterel.hy.wsl.txedu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Rewrites a date string from one pattern to another; a string that doesn't match fromFormat
     * is returned unchanged.
     */
    public static String dateStrToDateStr(String fromFormat, String toFormat, String dateStr) {
        Date date = parse(fromFormat, dateStr);
        return date == null ? dateStr : DateUtil.formatDate(date, toFormat);
    }

    /**
     * The weekday ("星期一"...) of a "yyyy-MM-dd" date, or "" when it doesn't parse.
     */
    public static String getWeek(String dateStr) {
        Date date = parse("yyyy-MM-dd", dateStr);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DateUtil.WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 换算时间: a "yyyy-MM-dd" date as "今天", "昨天" or "MM月dd日"; a string that doesn't parse is
     * returned unchanged.
     */
    public static String getTime(String dateStr) {
        Date date = parse("yyyy-MM-dd", dateStr);
        if (date == null) {
            return dateStr;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        if (day.format(calendar.getTime()).equals(day.format(date))) {
            return "今天";
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.format(calendar.getTime()).equals(day.format(date))) {
            return "昨天";
        }
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * The string is trimmed first (a null one throws).
     */
    private static Date parse(String format, String dateStr) {
        return DateUtil.parse(dateStr.trim(), format);
    }
}
