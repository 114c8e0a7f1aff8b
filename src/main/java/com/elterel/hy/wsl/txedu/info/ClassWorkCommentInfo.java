/*
 * Carries the text in commentStr together with two ids, sendid and serid; each field has only a
 * plain getter and setter, and stays null until its setter runs.
 */
package com.elterel.hy.wsl.txedu.info;

public class ClassWorkCommentInfo {
	private String sendid;
	private String commentStr;
	private String serid;

    public String getCommentStr() {
        return commentStr;
    }

    public String getSendid() {
        return sendid;
    }

    public String getSerid() {
        return serid;
    }

    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

}
