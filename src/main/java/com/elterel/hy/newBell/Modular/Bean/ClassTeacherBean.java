/*
 * Caches one teacher of a class as a Realm object: ID, name, phone, photo, code name, introduction
 * and job, plus the school, class and history flag it was stored under. It extends RealmObject
 * directly rather than SendBean, so it has no server ID, date or send status. Its accessors read
 * and write the fields directly.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

/**
 * 班级教师（本地缓存）。
 */
public class ClassTeacherBean extends RealmObject {
    private String userID;
    private String userName;
    private String userPhone;
    private String userPhoto;
    private String codeName;
    private String intorduce;
    private String job;
    private String schID;
    private String classID;
    /**
     * Null until setHistory is called. schID, classID and isHistory have setters only, so nothing
     * in this class reads them back.
     */
    private Boolean isHistory;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getIntorduce() {
        return intorduce;
    }

    public void setIntorduce(String intorduce) {
        this.intorduce = intorduce;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSchID(String schID) {
        this.schID = schID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setHistory(Boolean isHistory) {
        this.isHistory = isHistory;
    }
}
