/*
 * Extends the class-circle comment with two user types, one for the commenter and one for the user
 * being replied to. Each is a plain string reached through its realmGet$/realmSet$ pair.
 */
package com.elterel.hy.newBell.Modular.Bean;

/**
 * 班级活动的评论（type 0）与回复（type 1）：班级圈评论的字段，加上双方的用户类型。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法。
 */
public class ClassWorkCommentBean extends ClassCircleCommentBean {
    private String userType;
    private String reUserType;

    public String realmGet$userType() {
        return userType;
    }

    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    public String realmGet$reUserType() {
        return reUserType;
    }

    public void realmSet$reUserType(String reUserType) {
        this.reUserType = reUserType;
    }
}
