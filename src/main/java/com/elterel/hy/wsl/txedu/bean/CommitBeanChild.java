/*
 * Plain holder for a reply record, with a getter and setter for each private field; only the two
 * name fields get special handling, being trimmed both when stored and when read.
 */
package com.elterel.hy.wsl.txedu.bean;

public class CommitBeanChild {
    private String ParentID;
    private String ReplyMemo;
    private String SerID;
    private String StaticID;
    private String UserID;
    private String UserName;
    private String ReUserID;

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getReplyMemo() {
        return ReplyMemo;
    }

    public void setReplyMemo(String replyMemo) {
        ReplyMemo = replyMemo;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String serID) {
        SerID = serID;
    }

    public String getStaticID() {
        return StaticID;
    }

    public void setStaticID(String staticID) {
        StaticID = staticID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        // trim() is called on the field, so reading before any setUserName call, while the field
        // is still null, throws a NullPointerException.
        return UserName.trim();
    }

    public void setUserName(String userName) {
        // Trims on the way in, so setUserName(" ab ") stores "ab"; a null argument throws a
        // NullPointerException here.
        UserName = userName.trim();
    }

    public String getReUserID() {
        return ReUserID;
    }

    public void setReUserID(String reUserID) {
        ReUserID = reUserID;
    }

    public String getReUsername() {
        return ReUsername.trim();
    }

    public void setReUsername(String reUsername) {
        ReUsername = reUsername.trim();
    }

    /**
     * Declared after the methods that use it, which Java allows; the same trim and null rules as
     * UserName apply.
     */
    private String ReUsername;
}
