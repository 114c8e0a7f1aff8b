package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 食谱（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class FoodBean extends RealmObject {
    private String serID;
    private String userID;
    private String foodName;
    private String url;
    private Date date;
    private String schID;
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

    public String getFoodName() {
        return realmGet$foodName();
    }

    public void setFoodName(String foodName) {
        realmSet$foodName(foodName);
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

    public String realmGet$foodName() {
        return foodName;
    }

    public void realmSet$foodName(String foodName) {
        this.foodName = foodName;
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

    public int realmGet$sendStatus() {
        return sendStatus;
    }

    public void realmSet$sendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
