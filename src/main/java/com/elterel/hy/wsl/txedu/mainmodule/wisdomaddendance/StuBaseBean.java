/*
 * Holds the student ID, name and photo address shared by the attendance and sign-in beans;
 * StuCountAdapter reads the name and photo from it for each row, and subclasses add their own
 * counts or record fields.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

/**
 * 学生的 ID、姓名与头像：考勤与签到各列表的行（StuBean、AttenStudentBean、WisLateBean、RiLiBean）共有。
 */
public abstract class StuBaseBean {
    private String stuserid;
    private String StuName;
    private String StuPhoto;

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
}
