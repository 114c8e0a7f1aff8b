package com.elterel.hy.wsl.txedu.bean;

/**
 * One module permission entry: isopen ("true"), isshow ("1" means cloud) and domname.
 */
public class ModuPermisssinsBean {

    private String isopen;
    private String isshow;
    private String domname;

    public String getIsopen() {
        return isopen;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getDomname() {
        return domname;
    }
}
