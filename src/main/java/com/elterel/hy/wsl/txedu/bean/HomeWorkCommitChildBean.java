/*
 * Stores one child entry as strings, with a getter and setter for each field. Only the default
 * constructor exists, so values come solely through the setters. Each setter stores its argument
 * as given, null included, and each getter returns the field as stored, with no checks or
 * trimming.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * Child entry of a submission. It repeats the parent's fields and adds typeid, SchSerID, HWID and
 * PreID; all start null.
 */
public class HomeWorkCommitChildBean {
    private String Msg;
    private String UserName;
    private String userphoto;
    private String usertype;
    private String Url;
    private String edittime;
    private String FileType;
    private String typeid;
    private String SerID;
    private String userserid;
    private String senduserid;
    private String sendusername;
    private String SchSerID;
    private String HWID;
    private String PreID;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        // Msg differs from msg only in case, so no this. is needed. Fields named exactly like
        // their parameters, such as userphoto or typeid, must use this. or the assignment would
        // target the parameter.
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

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String serID) {
        // Field and parameter differ only in case, SerID and serID, which is why this line needs
        // no this.
        SerID = serID;
    }

    public String getUserserid() {
        return userserid;
    }

    public void setUserserid(String userserid) {
        this.userserid = userserid;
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

    public String getSenduserphoto() {
        return senduserphoto;
    }

    public void setSenduserphoto(String senduserphoto) {
        this.senduserphoto = senduserphoto;
    }

    /**
     * Declared after its accessors, but it is a plain field like the rest. Only setSenduserphoto
     * assigns it.
     */
    private String senduserphoto;

    public String getSchSerID() {
        return SchSerID;
    }

    public void setSchSerID(String schSerID) {
        // SchSerID and schSerID differ only in case, so this plain assignment writes the field.
        SchSerID = schSerID;
    }

    public String getHWID() {
        return HWID;
    }

    /**
     * Here the parameter has the field's exact name, HWID. The this. is required; without it the
     * parameter would be assigned to itself and HWID would stay null.
     */
    public void setHWID(String HWID) {
        this.HWID = HWID;
    }

    public String getPreID() {
        return PreID;
    }

    public void setPreID(String preID) {
        // PreID and preID differ in case, so this assignment reaches the field.
        PreID = preID;
    }
}
