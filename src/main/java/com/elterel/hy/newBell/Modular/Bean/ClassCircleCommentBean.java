package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 班级圈的评论（type 0）与回复（type 1）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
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
    private int type;

    public String getSerID() {
        return realmGet$serID();
    }

    public void setSerID(String serID) {
        realmSet$serID(serID);
    }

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

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getReUserID() {
        return realmGet$reUserID();
    }

    public void setReUserID(String reUserID) {
        realmSet$reUserID(reUserID);
    }

    public String getReUserName() {
        return realmGet$reUserName();
    }

    public void setReUserName(String reUserName) {
        realmSet$reUserName(reUserName);
    }

    public String getPreID() {
        return realmGet$preID();
    }

    public void setPreID(String preID) {
        realmSet$preID(preID);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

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

    public Date realmGet$date() {
        return date;
    }

    public void realmSet$date(Date date) {
        this.date = date;
    }

    public String realmGet$reUserID() {
        return reUserID;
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

    public String realmGet$preID() {
        return preID;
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
