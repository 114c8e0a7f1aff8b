package com.elterel.hy.wsl.txedu.bean;

/**
 * 全部食谱（历史）里的一条，请求与 TFoodInfo 相同（foodHandler.ashx，key_all 的 isshow 为 "2"），缓存键不同
 */
public class TFoodAllInfo extends TFoodInfo {

    @Override
    public String getKey() {
        key = "food_all" + mUserInfo.getUserType() + mUserInfo.getClassId();
        return key;
    }
}
