/*
 * Read-only Gson holder for one plugin entry. Its eight string fields are filled from JSON,
 * exposed through matching getters, and stay null when the JSON leaves them out.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * One office plugin entry.
 */
public class PlugBean {

    private String plugid;
    private String plugname;
    private String plugimg;
    private String plugurl;
    private String addurl;
    private String add;
    private String pname;
    private String schdoname;

    public String getPlugid() {
        return plugid;
    }

    public String getPlugname() {
        return plugname;
    }

    public String getPlugimg() {
        return plugimg;
    }

    public String getPlugurl() {
        return plugurl;
    }

    public String getAddurl() {
        return addurl;
    }

    public String getAdd() {
        return add;
    }

    public String getPname() {
        return pname;
    }

    public String getSchdoname() {
        return schdoname;
    }
}
