/*
 * Holds one comment record: its ids, author name and photo, replied-to user, text and edit time,
 * plus its nested replies in aclist1. Most setters trim their input, so passing null to any of
 * them throws NullPointerException. ClassCircleSerId, RealSerID, RealUserType, ReplyMemo and
 * aclist1 are stored as given.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

public class CommitBean {

    private String ReUsername;
    private String ClassCircleSerId;
    private String ReUserphoto;
    private String ReplyMemo;
    private String EditTime;
    private String SerID;
    private String UserName;
    private String UserID;
    private String RealSerID;
    private String RealUserType;
    private String userphoto;
    private List<CommitBeanChild> aclist1;

    public List<CommitBeanChild> getAclist1() {
        return aclist1;
    }

    public String getClassCircleSerId() {
        return ClassCircleSerId;
    }

    /**
     * The getters for EditTime, ReUsername, SerID, UserID and UserName trim on every read. They
     * throw NullPointerException if the field was never set, except ReUsername, which a new
     * comment (not a reply) never sets and which reads as null then.
     */
    public String getEditTime() {
        return EditTime.trim();
    }

    public String getReUsername() {
        return ReUsername == null ? null : ReUsername.trim();
    }

    public String getReUserphoto() {
        return ReUserphoto;
    }

    public String getRealSerID() {
        return RealSerID;
    }

    public String getRealUserType() {
        return RealUserType;
    }

    public String getReplyMemo() {
        return ReplyMemo;
    }

    public String getSerID() {
        return SerID.trim();
    }

    public String getUserID() {
        return UserID.trim();
    }

    public String getUserName() {
        return UserName.trim();
    }

    public String getUserphoto() {
        return userphoto;
    }

    /**
     * Keeps the given list reference; null is accepted, and getAclist1 then returns null.
     */
    public void setAclist1(List<CommitBeanChild> aclist1) {
        this.aclist1 = aclist1;
    }

    public void setClassCircleSerId(String ClassCircleSerId) {
        this.ClassCircleSerId = ClassCircleSerId;
    }

    /**
     * Trimming here and in the getter means a value set through this setter is already trimmed, so
     * the getter's second trim changes nothing.
     */
    public void setEditTime(String EditTime) {
        this.EditTime = EditTime.trim();
    }

    public void setReUsername(String ReUsername) {
        this.ReUsername = ReUsername.trim();
    }

    /**
     * ReUserphoto is trimmed on input but returned as stored, with no null check in its getter.
     */
    public void setReUserphoto(String ReUserphoto) {
        this.ReUserphoto = ReUserphoto.trim();
    }

    public void setRealSerID(String RealSerID) {
        this.RealSerID = RealSerID;
    }

    public void setRealUserType(String RealUserType) {
        this.RealUserType = RealUserType;
    }

    public void setReplyMemo(String ReplyMemo) {
        this.ReplyMemo = ReplyMemo;
    }

    public void setSerID(String SerID) {
        this.SerID = SerID.trim();
    }

    public void setUserID(String UserID) {
        this.UserID = UserID.trim();
    }

    public void setUserName(String UserName) {
        this.UserName = UserName.trim();
    }

    /**
     * Trimmed on input, so a null argument throws; getUserphoto returns the stored value without
     * trimming again.
     */
    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto.trim();
    }

}
