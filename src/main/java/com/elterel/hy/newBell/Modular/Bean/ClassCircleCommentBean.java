/*
 * Holds one class-circle comment for Realm: serID, userID, userName, content, a date, reUserID,
 * reUserName, preID and an int type. Every field has a realmSet$ writer. serID, userID, userName,
 * content, reUserName and type also have realmGet$ readers, which return the field unchanged.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 班级圈的评论（type 0）与回复（type 1）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法。
 */
public class ClassCircleCommentBean extends RealmObject {
    private String serID;
    private String userID;
    private String userName;
    private String content;
    private Date date;
    private String reUserID;
    private String reUserName;
    private String preID;
    /**
     * An unset type is 0, which the class comment treats as a top-level comment, so a reply must
     * set 1 explicitly.
     */
    private int type;

    public String realmGet$serID() {
        return serID;
    }

    public void realmSet$serID(String serID) {
        this.serID = serID;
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

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$date(Date date) {
        this.date = date;
    }

    public void realmSet$reUserID(String reUserID) {
        this.reUserID = reUserID;
    }

    public String realmGet$reUserName() {
        return reUserName;
    }

    public void realmSet$reUserName(String reUserName) {
        this.reUserName = reUserName;
    }

    public void realmSet$preID(String preID) {
        this.preID = preID;
    }

    public int realmGet$type() {
        return type;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
