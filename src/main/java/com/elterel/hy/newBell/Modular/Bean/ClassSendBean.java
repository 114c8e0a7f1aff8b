/*
 * Sits between SendBean and the class-module beans (notices, honors, growth records, posts) and
 * adds a title, a class ID and a history flag. The title can be read and written, while classID
 * and isHistory only have setters, all routed through realmGet$/realmSet$.
 */
package com.elterel.hy.newBell.Modular.Bean;

/**
 * 班级的发送内容共有的字段：标题、班级，是否属于历史列表。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public abstract class ClassSendBean extends SendBean {
    private String title;
    private String classID;
    /**
     * A Boolean wrapper that stays null until setHistory is called.
     */
    private Boolean isHistory;

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setClassID(String classID) {
        realmSet$classID(classID);
    }

    public void setHistory(Boolean isHistory) {
        realmSet$isHistory(isHistory);
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$classID(String classID) {
        this.classID = classID;
    }

    public void realmSet$isHistory(Boolean isHistory) {
        this.isHistory = isHistory;
    }
}
