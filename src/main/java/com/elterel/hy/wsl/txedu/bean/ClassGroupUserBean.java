/*
 * Holds one group member's id, name and photo as strings behind plain getters and setters, with no
 * checks; each field stays null until its setter runs.
 */
package com.elterel.hy.wsl.txedu.bean;

public class ClassGroupUserBean {

    private String UserID;
    private String UserName;
    private String UserPhoto;

    public ClassGroupUserBean() {
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }
}
