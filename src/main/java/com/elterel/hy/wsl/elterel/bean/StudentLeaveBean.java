/*
 * Mutable record of seven string fields about a student. Each field is read and written only
 * through its own getter and setter. Nothing is checked or derived, so nulls and empty strings
 * pass through as given.
 */
package com.elterel.hy.wsl.elterel.bean;

public class StudentLeaveBean {

    private String stuserid;
    private String stuname;
    private String stuphoto;
    private String stucurrenttel;
    private String schserid;
    /**
     * This is the only field whose name starts with a capital letter. Any JSON or reflection
     * mapping must use this exact spelling.
     */
    private String OldSerID;
    private String stucon;

    public String getOldSerID() {
        return OldSerID;
    }

    public String getSchserid() {
        return schserid;
    }

    public String getStucon() {
        return stucon;
    }

    public String getStucurrenttel() {
        return stucurrenttel;
    }

    public String getStuname() {
        return stuname;
    }

    public String getStuphoto() {
        return stuphoto;
    }

    public String getStuserid() {
        return stuserid;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setOldSerID(String oldSerID) {
        OldSerID = oldSerID;
    }

    public void setSchserid(String schserid) {
        this.schserid = schserid;
    }

    public void setStucon(String stucon) {
        this.stucon = stucon;
    }

    public void setStucurrenttel(String stucurrenttel) {
        this.stucurrenttel = stucurrenttel;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public void setStuphoto(String stuphoto) {
        this.stuphoto = stuphoto;
    }

    public void setStuserid(String stuserid) {
        this.stuserid = stuserid;
    }
}
