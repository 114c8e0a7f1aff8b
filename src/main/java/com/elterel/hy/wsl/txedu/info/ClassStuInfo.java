/*
 * Holds one student in a class list, with a fam id and name, a phone number and stuoldID, each
 * stored and returned unchanged. toString puts every field into a single line of text.
 */
package com.elterel.hy.wsl.txedu.info;

public class ClassStuInfo {
	private String famid;
    private String stuid;
    private String stuphoto;
    private String stuname;
    private String famname;
    private String phoneNum;
    private String stuoldID;

    public String getFamid() {
        return famid;
    }

    public String getFamname() {
        return famname;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStuid() {
        return stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public String getStuoldID() {
        return stuoldID;
    }

    public String getStuphoto() {
        return stuphoto;
    }

    public void setFamid(String famid) {
        this.famid = famid;
    }

    public void setFamname(String famname) {
        this.famname = famname;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public void setStuoldID(String stuoldID) {
        this.stuoldID = stuoldID;
    }

    public void setStuphoto(String stuphoto) {
        this.stuphoto = stuphoto;
    }

    @Override
    public String toString() {
        // Each field appears as name='value', so a null field prints as, e.g., stuid='null' and
        // cannot be told apart from the text "null". The phone number is included in full wherever
        // this string is printed. A field added to the class is left out of this text until it is
        // added here too.
        return "ClassStuInfo{" +
                "famid='" + famid + '\'' +
                ", stuid='" + stuid + '\'' +
                ", stuphoto='" + stuphoto + '\'' +
                ", stuname='" + stuname + '\'' +
                ", famname='" + famname + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", stuoldID='" + stuoldID + '\'' +
                '}';
    }
}
