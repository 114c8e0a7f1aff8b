/*
 * Holds a group's serid and name, each stored and returned as given, with no trimming or null
 * check.
 */
package com.elterel.hy.wsl.txedu.info;

public class GroupInfo {
    private String serid;
    private String name;

    public String getName() {
        return name;
    }

    public String getSerid() {
        return serid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }
}
