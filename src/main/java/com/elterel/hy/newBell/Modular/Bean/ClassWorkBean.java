/*
 * Caches one class-activity post: its text, a module type and its lists of likes and comments, on
 * top of the poster and class-send fields. The lists are RealmList fields, so a stored post links
 * to ClassWorkPraiseBean and ClassWorkCommentBean rows instead of holding plain Java lists. Only
 * the setters are public. Values are read back through the realmGet$ methods.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmList;

/**
 * 班级活动（本地缓存），含点赞与评论。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public class ClassWorkBean extends ClassPostBean {
    private String content;
    private String modularType;
    /**
     * On a new object this is null until setPraiseBeens runs, so code that walks the likes has to
     * allow for a missing list. The comment list below behaves the same way.
     */
    private RealmList<ClassWorkPraiseBean> praiseBeens;
    private RealmList<ClassWorkCommentBean> commentBeens;

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setModularType(String modularType) {
        realmSet$modularType(modularType);
    }

    public void setPraiseBeens(RealmList<ClassWorkPraiseBean> praiseBeens) {
        realmSet$praiseBeens(praiseBeens);
    }

    public void setCommentBeens(RealmList<ClassWorkCommentBean> commentBeens) {
        realmSet$commentBeens(commentBeens);
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public String realmGet$modularType() {
        return modularType;
    }

    public void realmSet$modularType(String modularType) {
        this.modularType = modularType;
    }

    public RealmList<ClassWorkPraiseBean> realmGet$praiseBeens() {
        return praiseBeens;
    }

    public void realmSet$praiseBeens(RealmList<ClassWorkPraiseBean> praiseBeens) {
        this.praiseBeens = praiseBeens;
    }

    public RealmList<ClassWorkCommentBean> realmGet$commentBeens() {
        return commentBeens;
    }

    public void realmSet$commentBeens(RealmList<ClassWorkCommentBean> commentBeens) {
        this.commentBeens = commentBeens;
    }
}
