package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 家庭作业（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class HomeWorkBean extends RealmObject {
    private String serID;
    private String userID;
    private String userName;
    private String userType;
    private String title;
    private String content;
    private String url;
    private Date date;
    private Boolean isRead;
    private String schID;
    private String classID;
    private String className;
    private String codeType;
    private int sendStatus;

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

    public String getUserType() {
        return realmGet$userType();
    }

    public void setUserType(String userType) {
        realmSet$userType(userType);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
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

    public Boolean getRead() {
        return realmGet$isRead();
    }

    public void setRead(Boolean isRead) {
        realmSet$isRead(isRead);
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

    public String getClassName() {
        return realmGet$className();
    }

    public void setClassName(String className) {
        realmSet$className(className);
    }

    public String getCodeType() {
        return realmGet$codeType();
    }

    public void setCodeType(String codeType) {
        realmSet$codeType(codeType);
    }

    public int getSendStatus() {
        return realmGet$sendStatus();
    }

    public void setSendStatus(int sendStatus) {
        realmSet$sendStatus(sendStatus);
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

    public String realmGet$userType() {
        return userType;
    }

    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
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

    public Boolean realmGet$isRead() {
        return isRead;
    }

    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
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

    public String realmGet$className() {
        return className;
    }

    public void realmSet$className(String className) {
        this.className = className;
    }

    public String realmGet$codeType() {
        return codeType;
    }

    public void realmSet$codeType(String codeType) {
        this.codeType = codeType;
    }

    public int realmGet$sendStatus() {
        return sendStatus;
    }

    public void realmSet$sendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
