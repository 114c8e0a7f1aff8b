package com.elterel.hy.wsl.txedu.utils;

import com.elterel.hy.wsl.txedu.bean.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server times come as "yyyy-MM-dd HH:mm:ss" (callers swap the ISO "T" for a
 * space first, formatDate(String) does it itself).
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getStringDate(long time) {
        return formatDate(new Date(time), DATE_TIME);
    }

    /**
     * Rewrites a date string from one pattern to another; a string that doesn't match fromFormat
     * is returned unchanged.
     */
    public static String dateStrToDateStr(String fromFormat, String toFormat, String dateStr) {
        Date date = parse(dateStr, fromFormat);
        return date == null ? dateStr : formatDate(date, toFormat);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_TIME);
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Parses a server time: "yyyy-MM-dd HH:mm:ss" (or with a "T" separator), "yyyy/MM/dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm" or a bare "yyyy-MM-dd". null when none of them fits.
     */
    public static Date formatDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        String value = dateStr.replace("T", " ").trim();
        String[] formats = {DATE_TIME, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String format : formats) {
            Date date = parse(value, format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Parses with the given pattern (after swapping a "T" separator for a space); extra text
     * after the pattern is ignored, so formatDate("2017-05-12 10:00:00", "yyyy-MM-dd") is that
     * day at 00:00. null when it doesn't parse.
     */
    public static Date formatDate(String dateStr, String format) {
        return dateStr == null ? null : parse(dateStr.replace("T", " ").trim(), format);
    }

    /**
     * Milliseconds of a date string in the given pattern, 0 when it doesn't parse.
     */
    public static long convert2long(String dateStr, String format) {
        Date date = parse(dateStr, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", "N天前" (up to a week), then "yyyy-MM-dd HH:mm".
     */
    public static String getDescriptionTimeFromTimestamp(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天 " + formatDate(new Date(timestamp), "HH:mm");
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(new Date(timestamp), "yyyy-MM-dd HH:mm");
    }

    /**
     * As getDescriptionTimeFromTimestamp(long) for a date string in the given pattern; a string
     * that doesn't parse is returned unchanged.
     */
    public static String getDescriptionTimeFromTimestamp(String dateStr, String format) {
        Date date = parse(dateStr, format);
        return date == null ? dateStr : getDescriptionTimeFromTimestamp(date.getTime());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time shown as "MM-dd HH:mm" in the current year and as
     * "yyyy-MM-dd HH:mm" otherwise; a string that doesn't parse is returned unchanged.
     */
    public static String getYear(String dateStr) {
        Date date = parse(dateStr, DATE_TIME);
        if (date == null) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.YEAR) == getYear()) {
            return formatDate(date, "MM-dd HH:mm");
        }
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * The current month as two digits, "01" to "12".
     */
    public static String getStrMonth() {
        return formatDate(new Date(), "MM");
    }

    /**
     * 工作安排的日期: "yyyy-MM-dd".
     */
    public static String getSetWrokDate(long time) {
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as "yyyyYMMMddD" followed by its weekday, e.g.
     * "2017Y05M12D星期五" (callers turn the Y, M, D markers into "-", "-", " "); a string that
     * doesn't parse is returned unchanged.
     */
    public static String getWeek(String dateStr) {
        Date date = parse(dateStr, DATE_TIME);
        if (date == null) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return formatDate(date, "yyyy'Y'MM'M'dd'D'") + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A calendar day as "yyyy年MM月dd日 星期X", e.g. "2017年05月12日 星期五".
     */
    public static String getWeek(CustomDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return formatDate(calendar.getTime(), "yyyy年MM月dd日") + " " + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Parses with the given pattern as it is; null when it doesn't parse.
     */
    static Date parse(String dateStr, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }
}
