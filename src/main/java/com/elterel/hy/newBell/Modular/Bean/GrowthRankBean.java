/*
 * Caches one row of a growth ranking: the student's ID, name and photo, a count, and the mode
 * type, school and class the row belongs to. Name, photo and count can be read back. The other
 * fields only have realmSet$ methods.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

/**
 * 成长排行榜的一行。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法。
 */
public class GrowthRankBean extends RealmObject {
    private String stuID;
    private String stuName;
    private String stuPhoto;
    /**
     * A primitive int, so a row whose count was never set reads 0 rather than null. modeType
     * behaves the same way.
     */
    private int count;
    private int modeType;
    private String schID;
    private String classID;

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

    public void realmSet$modeType(int modeType) {
        this.modeType = modeType;
    }

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }
}
