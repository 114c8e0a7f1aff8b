/*
 * Pairs a teacher code with a selection marker, both plain Strings that are stored and returned as
 * given, with no check of either.
 */
package com.elterel.hy.wsl.txedu.info;

public class TeacherCodeInfo {
    private String isSelect;
    private String teacherCode;

    public String getIsSelect() {
        return isSelect;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }
}
