/*
 * Value holder for an arrived message: its content, a type string and a flag for showing a dialog,
 * all set at construction and changeable through setters.
 */
package com.elterel.hy.wsl.elterel.bean;

/**
 * 消息到达bean
 */
public class NotificationArrivedBean {
    private String Content;//消息内容
    private String type;//消息类型
    private boolean showDialog;//是否显示对话框

    public NotificationArrivedBean(String content, String type, boolean showDialog) {
        // The field Content differs from the parameter content by case, so no this qualifier is
        // needed.
        Content = content;
        this.type = type;
        this.showDialog = showDialog;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
