/*
 * Carries one card record as plain fields: who swiped, with which card, in or out, a state code,
 * the swipe time and a ready-made day label. StuRecordAdapter reads the day, time, io and state of
 * each row.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

/**
 * 一个学生的一条刷卡明细。
 */
public class StuDetailBean {
    private int SerID;
    private String stuserid;
    private String schserid;
    private String stucardid;
    private int io;//0 进 / 1 出
    /**
     * Each module's showState reads this code its own way: 1 is late in attendance, while sign-in
     * uses 5 for late and treats 1 as a plain record.
     */
    private int carstatic;//状态
    private String addtime;//"yyyy-MM-dd HH:mm:ss"
    private String huansuantime;//换算后的日期：今天、昨天或 MM月dd日

    public void setSerID(int SerID) {
        this.SerID = SerID;
    }

    public void setStuserid(String stuserid) {
        this.stuserid = stuserid;
    }

    public void setSchserid(String schserid) {
        this.schserid = schserid;
    }

    public void setStucardid(String stucardid) {
        this.stucardid = stucardid;
    }

    public int getIo() {
        return io;
    }

    public void setIo(int io) {
        this.io = io;
    }

    public int getCarstatic() {
        return carstatic;
    }

    public void setCarstatic(int carstatic) {
        this.carstatic = carstatic;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getHuansuantime() {
        return huansuantime;
    }

    public void setHuansuantime(String huansuantime) {
        this.huansuantime = huansuantime;
    }
}
