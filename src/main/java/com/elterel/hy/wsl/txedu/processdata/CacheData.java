/*
 * Holds, in static fields, the data fetched after login that screens share. clearData puts empty
 * lists back where the comments promise non-null lists, and null into the other fields it lists.
 */
package com.elterel.hy.wsl.txedu.processdata;

import com.elterel.hy.wsl.txedu.bean.PlugBean;
import com.elterel.hy.wsl.txedu.info.CheckWorkInfo;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.info.ClassStuInfo;
import com.elterel.hy.wsl.txedu.info.GroupInfo;
import com.elterel.hy.wsl.txedu.info.HealthCardInfo;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录后从服务器取到的数据，在界面之间共用。
 */
public class CacheData {
    /** 当前选中的学生 */
    public static StuInfo stuInfo;
    /** 当前用户的孩子（登录时填入；调用者直接 clear/addAll，故从不为 null） */
    public static List<StuInfo> stuList = new ArrayList<>();
    /**
     * Starts null and clearData returns it to null, so readers must check it before use.
     */
    public static List<ChildInfo> allMemberList;
    /** 用户的模块（模块表取回之前为空表） */
    public static List<RightInfo> rightList = new ArrayList<>();
    /**
     * These fields also start null and are reset to null by clearData.
     */
    public static List<PlugBean> cache_plugin;
    public static List<ClassStuInfo> classStuInfoList;
    public static ClassStuInfo healthStuInfo;
    public static HealthCardInfo healthCardInfo;
    /** 考勤：老师正在修改的一条考勤记录 */
    public static CheckWorkInfo checkWorkInfo;

    /** 通讯录：本班 / 全校，老师 / 家长；前四个不为 null（通讯录界面在联系人取到之前就用它们建列表） */
    public static List<GroupInfo> groups = new ArrayList<>();
    public static List<Map<GroupInfo, List<ChildInfo>>> list = new ArrayList<>();
    public static List<GroupInfo> homegroups = new ArrayList<>();
    public static List<Map<GroupInfo, List<ChildInfo>>> homelist = new ArrayList<>();
    /**
     * The real* fields start null and go back to null in clearData, unlike the four lists above,
     * so they need a null check before use.
     */
    public static List<GroupInfo> realGroups;
    public static List<Map<GroupInfo, List<ChildInfo>>> realList;
    public static List<GroupInfo> realHomegroups;
    public static List<Map<GroupInfo, List<ChildInfo>>> realHomelist;

    public static void clearData() {
        stuInfo = null;
        // New lists are assigned rather than cleared, so a list a screen still holds keeps its old
        // contents instead of being emptied under it.
        stuList = new ArrayList<>();
        allMemberList = null;
        rightList = new ArrayList<>();
        cache_plugin = null;
        classStuInfoList = null;
        healthStuInfo = null;
        healthCardInfo = null;
        groups = new ArrayList<>();
        list = new ArrayList<>();
        homegroups = new ArrayList<>();
        homelist = new ArrayList<>();
        realGroups = null;
        realList = null;
        realHomegroups = null;
        realHomelist = null;
    }
}
