/*
 * Holds five string values, each read and written unchanged through its own getter and setter,
 * with no parsing, checks or defaults.
 */
package com.elterel.hy.wsl.txedu.bean;

public class TitleImageBean {
    /**
     * Each field starts as null and stays null until its setter runs; nothing here requires any of
     * them to be filled.
     */
    private String imgurl;
    private String serid;
    private String isset;
    private String title;
    private String url;

    /**
     * Returns imgurl as stored; callers run it through ImageUtils.getImageUrl themselves.
     */
    public String getImgurl() {
        return imgurl;
    }

    /**
     * isset is returned as raw text; this class gives its values no meaning.
     */
    public String getIsset() {
        return isset;
    }

    public String getSerid() {
        return serid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIsset(String isset) {
        this.isset = isset;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
