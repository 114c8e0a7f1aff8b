/*
 * Plain data holder for one contact: its id, display name, photo and phone. Each field has a
 * getter and a setter with no checks, so a field stays null until it is set.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * One contact of the member lists (teacher, parent or student).
 */
public class ChildInfo {
    private String userid;
    private String username;
    private String userphoto;
    private String phone;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getPhone() {
        return phone;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
