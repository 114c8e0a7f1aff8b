/*
 * A student in a teacher's leave-history list, kept in Realm with ids, name, photo, phone number
 * and leave count. Each field is held exactly as its setter stored it.
 */
package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

/**
 * 教师“历史请假”里的学生（本地缓存）。
 */
public class LeaveStudentBean extends RealmObject {
    private String stuID;
    private String stuName;
    private String stuPhoto;
    private String schID;
    private String classID;
    private String stuTel;
    /**
     * The leave count is a String, so any sorting or arithmetic on it must parse it first.
     */
    private String leaveNum;
    private String oldID;

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuPhoto() {
        return stuPhoto;
    }

    public void setStuPhoto(String stuPhoto) {
        this.stuPhoto = stuPhoto;
    }

    public void setSchID(String schID) {
        this.schID = schID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setStuTel(String stuTel) {
        this.stuTel = stuTel;
    }

    public String getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(String leaveNum) {
        this.leaveNum = leaveNum;
    }

    public void setOldID(String oldID) {
        this.oldID = oldID;
    }
}
