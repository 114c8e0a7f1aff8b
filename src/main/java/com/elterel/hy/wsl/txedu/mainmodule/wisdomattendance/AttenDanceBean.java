package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

/**
 * 今日签到的一条记录（attendance.ashx 的 StuDutyInfo）。
 */
public class AttenDanceBean {
    private int carstatic;//考勤状态
    private int io;//0 进校 / 1 离校
    private String addtime;//刷卡时间
    private String StuPhoto;
    private String StuName;
    private String SerID;
    private String stuserid;

    public int getCarstatic() {
        return carstatic;
    }

    public void setCarstatic(int carstatic) {
        this.carstatic = carstatic;
    }

    public int getIo() {
        return io;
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

    public String getStuPhoto() {
        return StuPhoto;
    }

    public void setStuPhoto(String StuPhoto) {
        this.StuPhoto = StuPhoto;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String SerID) {
        this.SerID = SerID;
    }

    public String getStuserid() {
        return stuserid;
    }

    public void setStuserid(String stuserid) {
        this.stuserid = stuserid;
    }
}
