/*
 * Caches one growth record: author name, text, a type string and a share flag, on top of the
 * class-send fields. Content and type can be read and written, while the name and the share flag
 * are write-only here. Every accessor forwards to realmGet$/realmSet$.
 */
package com.elterel.hy.newBell.Modular.Bean;

/**
 * 成长记录（本地缓存）。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法，两种都调用的字段 getter/setter 经由它们读写。
 */
public class GrowthBean extends ClassSendBean {
    private String userName;
    private String content;
    private String type;
    /**
     * A Boolean wrapper that stays null until setShare is called.
     */
    private Boolean isShare;

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setShare(Boolean isShare) {
        realmSet$isShare(isShare);
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void realmSet$isShare(Boolean isShare) {
        this.isShare = isShare;
    }
}
