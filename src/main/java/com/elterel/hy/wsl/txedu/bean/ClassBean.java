/*
 * Gson holder for one class with its name and student list; fields missing from the JSON stay
 * null.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

/**
 * One class of UserGroupList.ashx: {deptname, userlist:[...]}.
 */
public class ClassBean {

    private String deptname;
    private List<ClassUserBean> userlist;

    public String getDeptname() {
        return deptname;
    }

    public List<ClassUserBean> getUserlist() {
        return userlist;
    }
}
