/*
 * Declares what a time-shaft view must accept: the calendar being played, a TimerShaftBar
 * listener, the region items to draw, and a request to refresh the playback time from the player.
 */
package com.elterel.hy.wsl.txedu.view.timeshaftbar;

import java.util.ArrayList;
import java.util.Calendar;

public interface TimerShaftInterface {

    /**
     * 传入播放的日历
     */
    void setPlayCalendar(Calendar playCalendar);

    /**
     * 设置TimerShaft的监听
     */
    void setTimerShaftLayoutListener(TimerShaftBar.TimerShaftBarListener timerShaftBarListener);

    /**
     * 设置area的数据
     */
    void setTimeShaftItems(ArrayList<TimerShaftRegionItem> arrayList);

    /**
     * 刷新播放器所得时间
     */
    void setRefereshPlayTimeWithPlayer();
}
