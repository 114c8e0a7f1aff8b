/*
 * Holds a group's id and display name with plain getters and setters; toString prints both fields,
 * which helps when logging the cached groups.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

/**
 * 通讯录的一个部门或班级。作 Map 的键时按对象本身比较，与 CacheBuffer 中同一下标的实例对应。
 */
public class GroupsInfo {
    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String toString() {
        return "GroupsInfo{deptId=" + deptId + ", deptName=" + deptName + "}";
    }
}
