/*
 * Mutable data holder for one post, with getters and setters. The eleven-argument constructor maps
 * its arguments onto fields under other names: content to title, userType to type, and type to
 * filetype. The no-argument constructor leaves every field null except praiserPeople and list.
 */
package com.elterel.hy.wsl.txedu.info;

import java.util.ArrayList;
import java.util.List;

/**
 * One class-activity post. title is the post text, type the poster's user type ("T" or "P"),
 * filetype the content type (1 pictures, 2 video, 3 voice, 4 text, 5 link). praiserPeople starts
 * as "" and list as an empty list, so a post built locally shows no likes and no comments.
 */
public class ClassWorkInfo {
    private String serid;
    private String userid;
    private String username;
    private String userphoto;
    private String type;
    private String title;
    private String time;
    private String filetype;
    private String url;
    private String isread;
    private String apiUrl;
    /**
     * Has a non-null default, so readers need no null check unless setPraiserPeople is given null.
     */
    private String praiserPeople = "";
    /**
     * An empty mutable list by default. setList replaces the reference, and a null argument makes
     * getList return null.
     */
    private List<ClassWorkCommentInfo> list = new ArrayList<>();

    public ClassWorkInfo() {
    }

    /**
     * The arguments are all positional Strings, so swapping userType and type still compiles but
     * stores the poster type as the content type and the content type as the poster type.
     */
    public ClassWorkInfo(String content, String serid, String time, String userName, String userPhoto,
                         String isread, String userType, String url, String userid, String type, String apiUrl) {
        this.title = content;
        this.serid = serid;
        this.time = time;
        this.username = userName;
        this.userphoto = userPhoto;
        this.isread = isread;
        this.type = userType;
        this.url = url;
        this.userid = userid;
        this.filetype = type;
        this.apiUrl = apiUrl;
    }

    public String getSerid() {
        return serid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getUrl() {
        return url;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getPraiserPeople() {
        return praiserPeople;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this post's comments.
     */
    public List<ClassWorkCommentInfo> getList() {
        return list;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setPraiserPeople(String praiserPeople) {
        this.praiserPeople = praiserPeople;
    }

    public void setList(List<ClassWorkCommentInfo> list) {
        this.list = list;
    }
}
