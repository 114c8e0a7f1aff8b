package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 荣誉风采（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class ClassHonorBean extends RealmObject {
    private String serID;
    private String userID;
    private String title;
    private String url;
    private Date date;
    private String schID;
    private String classID;
    private int sendStatus;
    private Boolean isHistory;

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

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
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

    public int getSendStatus() {
        return realmGet$sendStatus();
    }

    public void setSendStatus(int sendStatus) {
        realmSet$sendStatus(sendStatus);
    }

    public Boolean getHistory() {
        return realmGet$isHistory();
    }

    public void setHistory(Boolean isHistory) {
        realmSet$isHistory(isHistory);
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

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public Date realmGet$date() {
        return date;
    }

    public void realmSet$date(Date date) {
        this.date = date;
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

    public int realmGet$sendStatus() {
        return sendStatus;
    }

    public void realmSet$sendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Boolean realmGet$isHistory() {
        return isHistory;
    }

    public void realmSet$isHistory(Boolean isHistory) {
        this.isHistory = isHistory;
    }
}
