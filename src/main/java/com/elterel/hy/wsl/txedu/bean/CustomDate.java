/*
 * Mutable date value with getters and two formatting helpers. No range checks are made, so
 * setDay(32) is kept as 32 and formatted that way.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day; month runs from 1 to 12.
 */
public class CustomDate {

    private int year;
    private int month;
    private int day;

    /**
     * Today.
     */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 turns January's 0 into 1.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The month as two digits, "01" to "12".
     */
    public String getMonthStr() {
        // %02d pads single digits: month 3 gives "03", month 11 gives "11".
        return String.format(Locale.CHINA, "%02d", month);
    }

    /**
     * The day as "yyyy-MM-dd".
     */
    public String toEditString() {
        // Each part is zero-padded, so month 3 and day 7 print as "03" and "07". The fixed locale
        // keeps the output the same on every device.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    public void setDay(int day) {
        this.day = day;
    }
}
