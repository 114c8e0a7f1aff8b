/*
 * Holds one student's attendance entry: photo, name and id, then flags and details for truancy,
 * lateness, leave and leaving early, plus a teacher's note. Every flag, duration and type is a
 * String that is stored and returned unchanged. The class does not check that a duration or leave
 * detail is set only when its flag is, nor what text the flags hold.
 */
package com.elterel.hy.wsl.txedu.info;

public class CheckWorkInfo {
    private String stuPhoto;
    private String stuName;
    private String stuid;
    private String isTruancy;//是否旷课
    private String isLate;//是否迟到
    /**
     * latetime has no unit or number check, so "15" and "15 min" are both kept exactly as given;
     * leaveEarlyTime behaves the same way.
     */
    private String latetime;//迟到多久
    private String isLeave;//是否请假
    /**
     * leaveType and leaveRemarks are set independently of isLeave, so changing the flag leaves
     * them as they were.
     */
    private String leaveType;//请假类型
    private String leaveRemarks;//请假备注
    private String isLeaveEarly;//是否早退
    private String leaveEarlyTime;//早退多久
    private String remarks;//老师备注

    public String getIsLate() {
        return isLate;
    }

    public String getIsLeave() {
        return isLeave;
    }

    public String getIsLeaveEarly() {
        return isLeaveEarly;
    }

    public String getIsTruancy() {
        return isTruancy;
    }

    public String getLatetime() {
        return latetime;
    }

    public String getLeaveEarlyTime() {
        return leaveEarlyTime;
    }

    public String getLeaveRemarks() {
        return leaveRemarks;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuPhoto() {
        return stuPhoto;
    }

    public String getStuid() {
        return stuid;
    }

    public void setIsLate(String isLate) {
        // Only the flag is stored; nothing here sets or clears latetime, so a caller marking
        // lateness updates that field separately.
        this.isLate = isLate;
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
    }

    public void setIsLeaveEarly(String isLeaveEarly) {
        this.isLeaveEarly = isLeaveEarly;
    }

    public void setIsTruancy(String isTruancy) {
        this.isTruancy = isTruancy;
    }

    public void setLatetime(String latetime) {
        this.latetime = latetime;
    }

    public void setLeaveEarlyTime(String leaveEarlyTime) {
        this.leaveEarlyTime = leaveEarlyTime;
    }

    public void setLeaveRemarks(String leaveRemarks) {
        this.leaveRemarks = leaveRemarks;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuPhoto(String stuPhoto) {
        this.stuPhoto = stuPhoto;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }
}
