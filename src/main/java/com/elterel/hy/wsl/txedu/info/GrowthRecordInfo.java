/*
 * Mutable data holder for one growth record, with plain getters and setters and no checks.
 * imageUrl is kept as one joined string, so callers split it into paths themselves.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * One growth record. imageUrl holds the picture paths joined with "|".
 */
public class GrowthRecordInfo {
    private String serid;
    private String userid;
    private String title;
    private String content;
    /**
     * Splitting on the "|" joiner with String.split needs the pipe escaped, because it is the
     * regex alternation sign.
     */
    private String imageUrl;
    private String time;
    private String markName;
    private String apiUrl;

    public String getSerid() {
        return serid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public String getMarkName() {
        return markName;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
