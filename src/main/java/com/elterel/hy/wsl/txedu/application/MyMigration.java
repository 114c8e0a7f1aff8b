/*
 * Upgrades the Realm schema one version at a time. Each if block handles a single step and then
 * increments oldVersion so that the next block runs, which lets a database at any older version
 * reach the latest in one call. Step 0 to 1 changes nothing, step 1 to 2 creates ClassCourseModel
 * with six String fields, and step 2 to 3 makes classID its primary key. newVersion is never
 * consulted.
 */
package com.elterel.hy.wsl.txedu.application;

import com.socks.library.KLog;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * 数据库变更
 */
public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        KLog.e("oldVersion:" + oldVersion);

        if (oldVersion == 0) {
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.create("ClassCourseModel")
                    .addField("userName", String.class)
                    .addField("time", String.class)
                    .addField("className", String.class)
                    .addField("classID", String.class)
                    .addField("schID", String.class)
                    .addField("url", String.class);
            oldVersion++;
        }
        if (oldVersion==2){
            schema.get("ClassCourseModel")
                    .addPrimaryKey("classID");
            oldVersion++;
        }
    }
}
