package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

/**
 * 教师“历史请假”里的学生（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class LeaveStudentBean extends RealmObject {
    private String stuID;
    private String stuName;
    private String stuPhoto;
    private String schID;
    private String classID;
    private String stuTel;
    private String leaveNum;
    private String oldID;

    public String getStuID() {
        return realmGet$stuID();
    }

    public void setStuID(String stuID) {
        realmSet$stuID(stuID);
    }

    public String getStuName() {
        return realmGet$stuName();
    }

    public void setStuName(String stuName) {
        realmSet$stuName(stuName);
    }

    public String getStuPhoto() {
        return realmGet$stuPhoto();
    }

    public void setStuPhoto(String stuPhoto) {
        realmSet$stuPhoto(stuPhoto);
    }

    public String getSchID() {
        return realmGet$schID();
    }

    public void setSchID(String schID) {
        realmSet$schID(schID);
    }

    public String getClassID() {
        return realmGet$classID();
    }

    public void setClassID(String classID) {
        realmSet$classID(classID);
    }

    public String getStuTel() {
        return realmGet$stuTel();
    }

    public void setStuTel(String stuTel) {
        realmSet$stuTel(stuTel);
    }

    public String getLeaveNum() {
        return realmGet$leaveNum();
    }

    public void setLeaveNum(String leaveNum) {
        realmSet$leaveNum(leaveNum);
    }

    public String getOldID() {
        return realmGet$oldID();
    }

    public void setOldID(String oldID) {
        realmSet$oldID(oldID);
    }

    public String realmGet$stuID() {
        return stuID;
    }

    public void realmSet$stuID(String stuID) {
        this.stuID = stuID;
    }

    public String realmGet$stuName() {
        return stuName;
    }

    public void realmSet$stuName(String stuName) {
        this.stuName = stuName;
    }

    public String realmGet$stuPhoto() {
        return stuPhoto;
    }

    public void realmSet$stuPhoto(String stuPhoto) {
        this.stuPhoto = stuPhoto;
    }

    public String realmGet$schID() {
        return schID;
    }

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public String realmGet$classID() {
        return classID;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }

    public String realmGet$stuTel() {
        return stuTel;
    }

    public void realmSet$stuTel(String stuTel) {
        this.stuTel = stuTel;
    }

    public String realmGet$leaveNum() {
        return leaveNum;
    }

    public void realmSet$leaveNum(String leaveNum) {
        this.leaveNum = leaveNum;
    }

    public String realmGet$oldID() {
        return oldID;
    }

    public void realmSet$oldID(String oldID) {
        this.oldID = oldID;
    }
}
