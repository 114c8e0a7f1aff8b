/*
 * One department's id, name and user list; userlist starts null.
 */
package com.elterel.hy.wsl.txedu.bean;

import java.util.List;

public class MemberGroupBean {
    public String DeptID;
    public String deptname;
    public List<MemberTeaBean> userlist;
}
