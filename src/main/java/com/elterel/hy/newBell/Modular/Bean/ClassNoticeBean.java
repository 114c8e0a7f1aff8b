/*
 * Adds a notice's sender name, text, read flag, file type, types string and send-message flag to
 * the shared class-send fields. Unlike the post and growth beans, its getters and setters read and
 * write the fields directly.
 */
package com.elterel.hy.newBell.Modular.Bean;

/**
 * 班级通知（本地缓存）。
 */
public class ClassNoticeBean extends ClassSendBean {
    private String userName;
    private String content;
    private Boolean isRead;
    private String fileType;
    private String types;
    private Boolean sendMsg;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the wrapper as stored, so it is null until setRead runs, and unboxing it into a
     * boolean before then throws a NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setSendMsg(Boolean sendMsg) {
        this.sendMsg = sendMsg;
    }
}
