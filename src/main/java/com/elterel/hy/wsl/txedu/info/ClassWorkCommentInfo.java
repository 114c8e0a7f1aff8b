package com.elterel.hy.wsl.txedu.info;

/**
 * serid and realSerid are separate fields. Setting one never changes the other, so callers must
 * fill both.
 */
public class ClassWorkCommentInfo {
	private String sendid;
	private String commentStr;
	private String realSerid;
	private String serid;

    public String getCommentStr() {
        return commentStr;
    }

    public String getRealSerid() {
        return realSerid;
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

    public void setRealSerid(String realSerid) {
        this.realSerid = realSerid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public void setSerid(String serid) {
        this.serid = serid;
    }

}
