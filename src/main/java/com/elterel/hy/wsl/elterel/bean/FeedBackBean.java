/*
 * Plain holder for one feedback item, with a getter and setter for each private field and no
 * validation, so every value is stored and returned as given, including null.
 */
package com.elterel.hy.wsl.elterel.bean;

import java.util.List;

public class FeedBackBean {
    private String teaname;
    private String schname ;
    private String classname;
    private String FeedBackContents;
    /**
     * Null until set; setReplymemo stores the caller's list reference and getReplymemo hands back
     * that same list, so a change made through either side shows up in the bean.
     */
    private List<String> replymemo;
    private String FeedBackImg;
    private String FeedFackTime;
    private String SerID;
    private String rtype;

    public String getTeaname() {
        return teaname;
    }

    public void setTeaname(String teaname) {
        this.teaname = teaname;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getFeedBackContents() {
        return FeedBackContents;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified name on the left resolves to the field; the setters for FeedBackImg,
     * FeedFackTime and SerID rely on the same rule.
     */
    public void setFeedBackContents(String feedBackContents) {
        FeedBackContents = feedBackContents;
    }

    public List<String> getReplymemo() {
        return replymemo;
    }

    public void setReplymemo(List<String> replymemo) {
        this.replymemo = replymemo;
    }

    public String getFeedBackImg() {
        return FeedBackImg;
    }

    public void setFeedBackImg(String feedBackImg) {
        FeedBackImg = feedBackImg;
    }

    public String getFeedFackTime() {
        return FeedFackTime;
    }

    public void setFeedFackTime(String feedFackTime) {
        FeedFackTime = feedFackTime;
    }

    public String getSerID() {
        return SerID;
    }

    public void setSerID(String serID) {
        SerID = serID;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }
}
