/*
 * A leave request kept in Realm: the ids of the record, family, student, school and class, the
 * reason text, the leave type name, the student and parent names, the start, end and edit dates,
 * and the read flag. LeaveContentActivity finds a row by serID, shows its fields, and after the
 * server confirms sets its read flag inside a Realm transaction.
 */
package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 学生请假（本地缓存，每次第一页刷新时整表替换）。
 */
public class LeaveBean extends RealmObject {
    /**
     * The key that LeaveContentActivity queries with equalTo("serID", ...); those queries name the
     * field as a string, so renaming it breaks them.
     */
    private String serID;
    private String famID;
    private String stuID;
    private String schID;
    private String classID;
    /**
     * Stored as it arrives; the detail screen passes it through DecodeUtil.getUtf8Str before
     * showing it.
     */
    private String content;
    private String leaveName;
    private String stuName;
    private String famName;
    /**
     * Any of the three dates may be null; the detail screen then shows empty text instead of
     * formatting it.
     */
    private Date startDate;
    private Date endDate;
    private Date editDate;
    /**
     * May be null; the detail screen treats null as unread by testing it with Boolean.TRUE.equals.
     */
    private Boolean isRead;

    public String getSerID() {
        return serID;
    }

    public void setSerID(String serID) {
        this.serID = serID;
    }

    public String getFamID() {
        return famID;
    }

    public void setFamID(String famID) {
        this.famID = famID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setSchID(String schID) {
        this.schID = schID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getFamName() {
        return famName;
    }

    public void setFamName(String famName) {
        this.famName = famName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEditDate() {
        return editDate;
    }

    public void setEditDate(Date editDate) {
        this.editDate = editDate;
    }

    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
