/*
 * Holds a class-circle post as stored with Realm. It extends ClassPostBean with userType,
 * mobileName, className and two RealmLists, one of ClassCircleCommentBean and one of
 * ClassCirclePraiseBean. Each public setter forwards to its realmSet$ method, which assigns the
 * backing field, and the realmGet$ methods return the fields unchanged.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmList;

/**
 * 班级圈（本地缓存），含点赞与评论。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public class ClassCircleBean extends ClassPostBean {
    private String userType;
    private String mobileName;
    private String className;
    private RealmList<ClassCircleCommentBean> commentBeanRealmList;
    private RealmList<ClassCirclePraiseBean> praiseBeanRealmList;

    public void setUserType(String userType) {
        realmSet$userType(userType);
    }

    public void setMobileName(String mobileName) {
        realmSet$mobileName(mobileName);
    }

    public void setClassName(String className) {
        realmSet$className(className);
    }

    /**
     * Replaces the whole list through realmSet$commentBeanRealmList. Entries are not merged with
     * the previous list, and null is stored as is.
     */
    public void setCommentBeanRealmList(RealmList<ClassCircleCommentBean> commentBeanRealmList) {
        realmSet$commentBeanRealmList(commentBeanRealmList);
    }

    /**
     * The same replace-not-merge rule applies to the praise list.
     */
    public void setPraiseBeanRealmList(RealmList<ClassCirclePraiseBean> praiseBeanRealmList) {
        realmSet$praiseBeanRealmList(praiseBeanRealmList);
    }

    public String realmGet$userType() {
        return userType;
    }

    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    public String realmGet$mobileName() {
        return mobileName;
    }

    public void realmSet$mobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    public void realmSet$className(String className) {
        this.className = className;
    }

    public RealmList<ClassCircleCommentBean> realmGet$commentBeanRealmList() {
        return commentBeanRealmList;
    }

    public void realmSet$commentBeanRealmList(RealmList<ClassCircleCommentBean> commentBeanRealmList) {
        this.commentBeanRealmList = commentBeanRealmList;
    }

    public RealmList<ClassCirclePraiseBean> realmGet$praiseBeanRealmList() {
        return praiseBeanRealmList;
    }

    public void realmSet$praiseBeanRealmList(RealmList<ClassCirclePraiseBean> praiseBeanRealmList) {
        this.praiseBeanRealmList = praiseBeanRealmList;
    }
}
