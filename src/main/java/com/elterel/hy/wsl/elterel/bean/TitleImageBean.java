package com.elterel.hy.wsl.elterel.bean;

import com.elterel.hy.wsl.elterel.utils.ImageUtils;

public class TitleImageBean {
    private String imgurl;
    private String serid;
    private String isset;
    private String title;
    private String url;

    /**
     * Returns imgurl run through ImageUtils.url, not the stored value as is.
     */
    public String getImgurl() {
        return ImageUtils.url(imgurl);
    }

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

    /**
     * Stores the converted form of the argument, not the argument as given.
     */
    public void setImgurl(String imgurl) {
        this.imgurl = ImageUtils.url(imgurl);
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
