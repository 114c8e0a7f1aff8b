package com.elterel.hy.wsl.txedu.bean;

/**
 * A day that has work entries; datetime is "yyyy-M-d".
 */
public class SetWorkBean {

    private String datetime;

    public String getDatetime() {
        return datetime;
    }
}
