/*
 * Stores string fields and a list of child entries, with a getter and setter for each field. Every
 * accessor reads or writes its one field directly, with no checks, trimming or copying, so a null
 * passed to a setter comes back unchanged from the matching getter. An instance is filled either
 * by the no-argument constructor followed by setters, or by the ten-argument constructor for most
 * fields and setters for the rest.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

/**
 * Submission entry with child entries in aclist1.
 */
public class HomeWorkCommitBean {
    private String Msg;
    private String UserName;
    private String userphoto;
    private String usertype;
    private String Url;
    private String edittime;
    private String FileType;
    private String SerID;
    private String userserid;
    private String senduserid;
    private String sendusername;
    private String senduserphoto;
    private List<HomeWorkCommitChildBean> aclist1;

    /**
     * Leaves every field null, so each value must come from a setter.
     */
    public HomeWorkCommitBean() {
    }

    /**
     * serId comes first and msg fifth, unlike the field order. senduserid, sendusername and
     * aclist1 are not set here and stay null until their setters run.
     */
    public HomeWorkCommitBean(String serId, String userName, String userphoto, String usertype, String msg, String url, String edittime, String fileType, String userserid, String senduserphoto) {
        this.SerID = serId;
        this.UserName = userName;
        this.userphoto = userphoto;
        this.usertype = usertype;
        // Msg, Url and FileType differ from their parameters only in case, so they can be assigned
        // without this. The same-named fields, such as userphoto, need this. Without it the
        // parameter would be assigned to itself and the field would stay null.
        Msg = msg;
        Url = url;
        this.edittime = edittime;
        FileType = fileType;
        this.userserid = userserid;
        this.senduserphoto = senduserphoto;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String serID) {
        SerID = serID;
    }

    public String getUserserid() {
        return userserid;
    }

    public void setUserserid(String userserid) {
        this.userserid = userserid;
    }

    /**
     * Unlike senduserid and sendusername, this field can also be filled by the last constructor
     * argument.
     */
    public String getSenduserphoto() {
        return senduserphoto;
    }

    public void setSenduserphoto(String senduserphoto) {
        this.senduserphoto = senduserphoto;
    }

    public String getSenduserid() {
        return senduserid;
    }

    public void setSenduserid(String senduserid) {
        this.senduserid = senduserid;
    }

    public String getSendusername() {
        return sendusername;
    }

    public void setSendusername(String sendusername) {
        this.sendusername = sendusername;
    }

    /**
     * Returns the stored list itself, not a copy. It is null unless setAclist1 was called.
     */
    public List<HomeWorkCommitChildBean> getAclist1() {
        return aclist1;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getAclist1. Passing null puts the field back to its unset state.
     */
    public void setAclist1(List<HomeWorkCommitChildBean> aclist1) {
        this.aclist1 = aclist1;
    }
}
