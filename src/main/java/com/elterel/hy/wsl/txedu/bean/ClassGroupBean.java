/*
 * Holds one class group: its id, its name, a user id and the list of members, each behind plain
 * getters and setters with no checks.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

public class ClassGroupBean {

    private String GroupID;
    private String GroupName;
    private String UserID;
    /**
     * Stays null until setUserList is called; the setter keeps the given list reference, so later
     * changes to that list show through getUserList.
     */
    private List<ClassGroupUserBean> UserList;

    public ClassGroupBean() {
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getUserID() {
        return UserID;
    }

    public List<ClassGroupUserBean> getUserList() {
        return UserList;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserList(List<ClassGroupUserBean> UserList) {
        this.UserList = UserList;
    }
}
