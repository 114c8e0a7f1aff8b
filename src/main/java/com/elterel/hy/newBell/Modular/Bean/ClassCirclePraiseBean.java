/*
 * Stores one like as a Realm object holding the liker's name, type and photo strings. The fields
 * are reached only through the realmGet$/realmSet$ methods, because the class has no plain getters
 * or setters.
 */
package com.elterel.hy.newBell.Modular.Bean;

import io.realm.RealmObject;

/**
 * 班级圈的点赞。
 * realmGet$/realmSet$ 是 Realm 字节码增强后的访问方法。
 */
public class ClassCirclePraiseBean extends RealmObject {
    private String userName;
    private String userType;
    private String userPhoto;

    public String realmGet$userName() {
        return userName;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public String realmGet$userType() {
        return userType;
    }

    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    public void realmSet$userPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
