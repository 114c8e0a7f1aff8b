/*
 * Holds four string values for one record as a plain bean with a no-argument constructor and a
 * getter and setter per field, so each value stays null until its setter runs.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * Field names keep their capitalised form. Renaming them changes any mapping that matches fields
 * by name.
 */
public class AllLikeBean {

    private String StaticID;
    private String UserSerID;
    private String TeaName;
    private String UserType;

    public AllLikeBean() {
    }

    public String getStaticID() {
        return StaticID;
    }

    public String getUserSerID() {
        return UserSerID;
    }

    public String getTeaName() {
        return TeaName;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * Setters store the argument without trimming or checks, so a null or blank value reaches the
     * matching getter unchanged.
     */
    public void setStaticID(String StaticID) {
        this.StaticID = StaticID;
    }

    public void setUserSerID(String UserSerID) {
        this.UserSerID = UserSerID;
    }

    public void setTeaName(String TeaName) {
        this.TeaName = TeaName;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }
}
