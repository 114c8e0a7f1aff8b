/*
 * Base of the module beans stored in Realm. It holds the server ID, sender user ID, attachment
 * URL, date, school ID and send status. Each public getter and setter forwards to the matching
 * realmGet$/realmSet$ method, which touches the field. schID is the only field with a setter but
 * no getter. The class modules add their fields through ClassSendBean.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 发送的模块内容（本地缓存）共有的字段：服务器 ID、发送人、附件地址、日期、学校与发送状态。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public abstract class SendBean extends RealmObject {
    private String serID;
    private String userID;
    private String url;
    /**
     * Null until setDate is called, so code that sorts or formats by date must handle a missing
     * value.
     */
    private Date date;
    private String schID;
    /**
     * A primitive int, so it reads 0 until setSendStatus is called. It has the same type as the
     * sendStatus argument that ModularActionModel.deleteAction takes.
     */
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

    public void setSchID(String schID) {
        realmSet$schID(schID);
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

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public int realmGet$sendStatus() {
        return sendStatus;
    }

    public void realmSet$sendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
