/*
 * Holds one recorded segment as start and end Calendars plus a type code; TimerShaftBar drops
 * items with a missing time, spans its range over all items and draws type 2 lighter.
 */
package com.elterel.hy.wsl.txedu.view.timeshaftbar;

import java.util.Calendar;

/**
 * 时间轴上的一段录像：开始时间、结束时间和录像类型（萤石：1 云存储，2 设备本地）。
 */
public class TimerShaftRegionItem {

    private Calendar startTime;
    private Calendar endTime;
    private int recType;

    public TimerShaftRegionItem(Calendar startTime, Calendar endTime, int recType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }
}
