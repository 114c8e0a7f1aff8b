package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

/**
 * 班级教师（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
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
    private Boolean isHistory;

    public String getUserID() {
        return realmGet$userID();
    }

    public void setUserID(String userID) {
        realmSet$userID(userID);
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getUserPhone() {
        return realmGet$userPhone();
    }

    public void setUserPhone(String userPhone) {
        realmSet$userPhone(userPhone);
    }

    public String getUserPhoto() {
        return realmGet$userPhoto();
    }

    public void setUserPhoto(String userPhoto) {
        realmSet$userPhoto(userPhoto);
    }

    public String getCodeName() {
        return realmGet$codeName();
    }

    public void setCodeName(String codeName) {
        realmSet$codeName(codeName);
    }

    public String getIntorduce() {
        return realmGet$intorduce();
    }

    public void setIntorduce(String intorduce) {
        realmSet$intorduce(intorduce);
    }

    public String getJob() {
        return realmGet$job();
    }

    public void setJob(String job) {
        realmSet$job(job);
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

    public Boolean getHistory() {
        return realmGet$isHistory();
    }

    public void setHistory(Boolean isHistory) {
        realmSet$isHistory(isHistory);
    }

    public String realmGet$userID() {
        return userID;
    }

    public void realmSet$userID(String userID) {
        this.userID = userID;
    }

    public String realmGet$userName() {
        return userName;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$userPhone() {
        return userPhone;
    }

    public void realmSet$userPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String realmGet$userPhoto() {
        return userPhoto;
    }

    public void realmSet$userPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String realmGet$codeName() {
        return codeName;
    }

    public void realmSet$codeName(String codeName) {
        this.codeName = codeName;
    }

    public String realmGet$intorduce() {
        return intorduce;
    }

    public void realmSet$intorduce(String intorduce) {
        this.intorduce = intorduce;
    }

    public String realmGet$job() {
        return job;
    }

    public void realmSet$job(String job) {
        this.job = job;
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

    public Boolean realmGet$isHistory() {
        return isHistory;
    }

    public void realmSet$isHistory(Boolean isHistory) {
        this.isHistory = isHistory;
    }
}
