/*
 * Builds the cache key from "homework", the user's type and class id, ending in "false".
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * 全部作业页的条目：与 THomeWorkInfo 相同，只是第一页缓存在自己的键下
 */
public class THomeWorkAll extends THomeWorkInfo {

    @Override
    public String getKey() {
        key = "homework" + mUserInfo.getUserType() + mUserInfo.getClassId() + "false";
        return key;
    }
}
