/*
 * Adds a swipe record's state, direction, time and serial ID to the shared student fields.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

/**
 * 今日考勤的一条刷卡记录（attendance.ashx 的 StuDutyInfo）；carstatic 9 是表格补位用的空格。
 */
public class WisLateBean extends StuBaseBean {
    private int carstatic;//考勤状态
    private int io;//0 进校 / 1 离校
    private String addtime;//刷卡时间
    /**
     * Unlike the int SerID of StuDetailBean, this ID is kept as a String.
     */
    private String SerID;

    public int getCarstatic() {
        return carstatic;
    }

    public void setCarstatic(int carstatic) {
        this.carstatic = carstatic;
    }

    public void setIo(int io) {
        this.io = io;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String SerID) {
        this.SerID = SerID;
    }
}
