/*
 * Adds the poster's name and photo to the class-send fields for post types such as ClassWorkBean.
 * The public setters only forward to realmSet$ methods, so an override of those accessors takes
 * every write made through them.
 */
package com.elterel.hy.newBell.Modular.Bean;

/**
 * 班级圈与班级活动共有的字段：发帖人的名字与头像。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public abstract class ClassPostBean extends ClassSendBean {
    private String userName;
    private String userPhoto;

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public void setUserPhoto(String userPhoto) {
        realmSet$userPhoto(userPhoto);
    }

    public String realmGet$userName() {
        return userName;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$userPhoto() {
        return userPhoto;
    }

    public void realmSet$userPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
