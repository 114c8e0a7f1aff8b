/*
 * Extends SendBean with one homework entry's author name and type, title, content, read flag,
 * class id and name, and code type. Each field is held exactly as its setter stored it.
 */
package com.elterel.hy.newBell.ViewPageModular.Bean;

import com.elterel.hy.newBell.Modular.Bean.SendBean;

/**
 * 家庭作业（本地缓存）。
 */
public class HomeWorkBean extends SendBean {
    private String userName;
    private String userType;
    private String title;
    private String content;
    /**
     * A Boolean rather than a boolean, so it stays null until setRead is called.
     */
    private Boolean isRead;
    private String classID;
    private String className;
    private String codeType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the boxed flag, so unboxing a flag that was never set throws NullPointerException;
     * compare with Boolean.TRUE.equals instead.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
