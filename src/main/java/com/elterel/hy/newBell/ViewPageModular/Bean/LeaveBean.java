package com.elterel.hy.newBell.ViewPageModular.Bean;

import io.realm.RealmObject;

import java.util.Date;

/**
 * 学生请假（本地缓存，每次第一页刷新时整表替换）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，getter/setter 经由它们读写。
 */
public class LeaveBean extends RealmObject {
    private String serID;
    private String famID;
    private String stuID;
    private String schID;
    private String classID;
    private String content;
    private String leaveType;
    private String leaveName;
    private String stuName;
    private String famName;
    private Date startDate;
    private Date endDate;
    private Date editDate;
    private Boolean isRead;

    public String getSerID() {
        return realmGet$serID();
    }

    public void setSerID(String serID) {
        realmSet$serID(serID);
    }

    public String getFamID() {
        return realmGet$famID();
    }

    public void setFamID(String famID) {
        realmSet$famID(famID);
    }

    public String getStuID() {
        return realmGet$stuID();
    }

    public void setStuID(String stuID) {
        realmSet$stuID(stuID);
    }

    public String getSchID() {
        return realmGet$schID();
    }

    public void setSchID(String schID) {
        realmSet$schID(schID);
    }

    public String getClassID() {
        return realmGet$classID();
    }

    public void setClassID(String classID) {
        realmSet$classID(classID);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getLeaveType() {
        return realmGet$leaveType();
    }

    public void setLeaveType(String leaveType) {
        realmSet$leaveType(leaveType);
    }

    public String getLeaveName() {
        return realmGet$leaveName();
    }

    public void setLeaveName(String leaveName) {
        realmSet$leaveName(leaveName);
    }

    public String getStuName() {
        return realmGet$stuName();
    }

    public void setStuName(String stuName) {
        realmSet$stuName(stuName);
    }

    public String getFamName() {
        return realmGet$famName();
    }

    public void setFamName(String famName) {
        realmSet$famName(famName);
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    public Date getEditDate() {
        return realmGet$editDate();
    }

    public void setEditDate(Date editDate) {
        realmSet$editDate(editDate);
    }

    public Boolean getRead() {
        return realmGet$isRead();
    }

    public void setRead(Boolean isRead) {
        realmSet$isRead(isRead);
    }

    public String realmGet$serID() {
        return serID;
    }

    public void realmSet$serID(String serID) {
        this.serID = serID;
    }

    public String realmGet$famID() {
        return famID;
    }

    public void realmSet$famID(String famID) {
        this.famID = famID;
    }

    public String realmGet$stuID() {
        return stuID;
    }

    public void realmSet$stuID(String stuID) {
        this.stuID = stuID;
    }

    public String realmGet$schID() {
        return schID;
    }

    public void realmSet$schID(String schID) {
        this.schID = schID;
    }

    public String realmGet$classID() {
        return classID;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public String realmGet$leaveType() {
        return leaveType;
    }

    public void realmSet$leaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String realmGet$leaveName() {
        return leaveName;
    }

    public void realmSet$leaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String realmGet$stuName() {
        return stuName;
    }

    public void realmSet$stuName(String stuName) {
        this.stuName = stuName;
    }

    public String realmGet$famName() {
        return famName;
    }

    public void realmSet$famName(String famName) {
        this.famName = famName;
    }

    public Date realmGet$startDate() {
        return startDate;
    }

    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date realmGet$endDate() {
        return endDate;
    }

    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date realmGet$editDate() {
        return editDate;
    }

    public void realmSet$editDate(Date editDate) {
        this.editDate = editDate;
    }

    public Boolean realmGet$isRead() {
        return isRead;
    }

    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
