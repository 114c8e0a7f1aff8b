package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import com.elterel.hy.wsl.txedu.utils.ParameterUtil;

/**
 * 通讯录的请求参数。
 */
public class ParameterHelper {

    /**
     * GUserAll.ashx：学校 schid 中用户 userid 能看到的全部部门和班级成员；type "T" 取老师的通讯录。
     */
    public static String getHomeAsync(String schid, String userId, String type) {
        return ParameterUtil.getGroupUserAllStr(schid, userId, type);
    }
}
