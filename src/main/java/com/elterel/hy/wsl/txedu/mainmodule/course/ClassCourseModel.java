/*
 * Stores six strings as one Realm object. Each public getter and setter goes through its realmGet$
 * or realmSet$ twin rather than touching the field directly, so reads and writes keep working once
 * the object is managed and those accessors are the ones Realm serves. On an unmanaged instance
 * the twins simply read and write the plain fields below.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 班级课程表（本地缓存）: one row per class (classID is the key), the picture's url with who
 * published it and when. Schema in application/MyMigration.
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class ClassCourseModel extends RealmObject {
    private String userName;
    /**
     * The time is kept as text; nothing here parses or checks its format.
     */
    private String time;
    private String className;
    /**
     * As the primary key, classID must be unique: a plain Realm insert of a second object with the
     * same classID fails, while insert-or-update replaces the stored row instead of adding one.
     */
    @PrimaryKey
    private String classID;
    private String schID;
    private String url;

    /**
     * Every public accessor below goes through its realmGet$ or realmSet$ partner instead of the
     * field, so the same call works on both managed and unmanaged objects.
     */
    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public String getClassName() {
        return realmGet$className();
    }

    public void setClassName(String className) {
        realmSet$className(className);
    }

    public String getClassID() {
        return realmGet$classID();
    }

    public void setClassID(String classID) {
        realmSet$classID(classID);
    }

    public String getSchID() {
        return realmGet$schID();
    }

    public void setSchID(String schID) {
        realmSet$schID(schID);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * These plain versions read and write only the Java fields, which hold the data while the
     * object is not yet stored in Realm.
     */
    public String realmGet$userName() {
        return userName;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$time() {
        return time;
    }

    public void realmSet$time(String time) {
        this.time = time;
    }

    public String realmGet$className() {
        return className;
    }

    public void realmSet$className(String className) {
        this.className = className;
    }

    public String realmGet$classID() {
        return classID;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }

    public String realmGet$schID() {
        return schID;
    }

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
