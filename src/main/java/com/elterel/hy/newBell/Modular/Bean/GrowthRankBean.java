package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

/**
 * 成长排行榜的一行。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class GrowthRankBean extends RealmObject {
    private String stuID;
    private String stuName;
    private String stuPhoto;
    private int count;
    private int modeType;
    private String schID;
    private String classID;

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

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public int getModeType() {
        return realmGet$modeType();
    }

    public void setModeType(int modeType) {
        realmSet$modeType(modeType);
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

    public int realmGet$count() {
        return count;
    }

    public void realmSet$count(int count) {
        this.count = count;
    }

    public int realmGet$modeType() {
        return modeType;
    }

    public void realmSet$modeType(int modeType) {
        this.modeType = modeType;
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
}
