package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

/**
 * 一个学生的归寝次数：归寝、未归寝。
 */
public class AttenStudentBean {
    private String stuserid;
    private String StuName;
    private String StuPhoto;
    private int guiqin;//归寝
    private int weiguiqin;//未归寝

    public String getStuserid() {
        return stuserid;
    }

    public void setStuserid(String stuserid) {
        this.stuserid = stuserid;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public String getStuPhoto() {
        return StuPhoto;
    }

    public void setStuPhoto(String StuPhoto) {
        this.StuPhoto = StuPhoto;
    }

    public int getGuiqin() {
        return guiqin;
    }

    public void setGuiqin(int guiqin) {
        this.guiqin = guiqin;
    }

    public int getWeiguiqin() {
        return weiguiqin;
    }

    public void setWeiguiqin(int weiguiqin) {
        this.weiguiqin = weiguiqin;
    }
}
