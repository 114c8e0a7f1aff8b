package com.elterel.hy.wsl.txedu.bean;

/**
 * One work entry of a day. EditDate or EditDate1 is "yyyy/M/d H:m:s"; readtype "0" is unread.
 */
public class SetWorkContentBean {

    private String SerID;
    private String remark;
    private String place;
    private String EditDate;
    private String EditDate1;
    private String readtype;

    public String getSerID() {
        return SerID;
    }

    public String getRemark() {
        return remark;
    }

    public String getPlace() {
        return place;
    }

    public String getEditDate() {
        return EditDate;
    }

    public String getEditDate1() {
        return EditDate1;
    }

    public String getReadtype() {
        return readtype;
    }
}
