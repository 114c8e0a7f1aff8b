package com.elterel.hy.wsl.txedu.bean;

/**
 * One student of a ClassBean userlist: {stuname, userphoto, userid}.
 */
public class ClassUserBean {

    private String stuname;
    private String userphoto;
    private String userid;

    public String getStuname() {
        return stuname;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getUserid() {
        return userid;
    }
}
