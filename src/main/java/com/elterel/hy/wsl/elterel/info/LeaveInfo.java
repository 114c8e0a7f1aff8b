/*
 * Holds one leave request as text: the student, a people id and name, the reason, the created,
 * start and end times, a read flag and a serId. Every accessor stores or returns its value
 * unchanged, with no trimming, validation or parsing.
 */
package com.elterel.hy.wsl.elterel.info;

public class LeaveInfo {
	private String creatTime;
	private String studentName;
    private String stuId;
    private String peopleId;
    private String peopleName;
    private String reason;
    private String serId;
    /**
     * isRead is a String, not a boolean, so callers compare it against the text they expect;
     * nothing here limits which values it may hold.
     */
    private String isRead;
    /**
     * endTime and startTime are free text with no format or ordering check, so an end earlier than
     * the start is stored as given.
     */
    private String endTime;
    private String startTime;
    public String getCreatTime() {
        return creatTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getReason() {
        return reason;
    }

    public String getSerId() {
        return serId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSerId(String serId) {
        this.serId = serId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

}
