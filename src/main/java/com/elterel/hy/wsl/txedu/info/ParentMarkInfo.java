/*
 * Holds a code entry made of a codeid and codename, with a serid beside them, each kept through
 * one plain getter and setter.
 */
package com.elterel.hy.wsl.txedu.info;

/**
 * Stores codeid, codename and serid exactly as given, without validation.
 */
public class ParentMarkInfo {
	private String codename;
    /**
     * Nothing links codeid to codename, so setting one leaves the other unchanged and the pair can
     * go out of step.
     */
    private String codeid;
    private String serid;

    public String getCodeid() {
        return codeid;
    }

    public String getCodename() {
        return codename;
    }

    public String getSerid() {
        return serid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

}
