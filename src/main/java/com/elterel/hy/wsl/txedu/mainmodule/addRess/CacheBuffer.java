/*
 * Holds the parsed address book in static lists that every screen shares for the life of the
 * process. Group lists and member-map lists run in parallel by index, and student, parent and
 * teacher split class members by role, so writers and readers must agree on that indexing.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录缓存：FormatJsonImptwo 解析 GUserAll.ashx 后填入，AddRessBook 读取。
 * groups/list 是老师的部门，homeGroups/homeList 是班级；list.get(i) 以 groups.get(i) 为键。
 */
public class CacheBuffer {
    public static List<GroupsInfo> groups = new ArrayList<>();
    public static List<Map<GroupsInfo, List<ChildrenInfo>>> list = new ArrayList<>();
    public static List<GroupsInfo> homeGroups = new ArrayList<>();
    public static List<Map<GroupsInfo, List<ChildrenInfo>>> homeList = new ArrayList<>();
    /** 班级按身份分开：学生、家长、老师 */
    public static List<Map<GroupsInfo, List<ChildrenInfo>>> student = new ArrayList<>();
    public static List<Map<GroupsInfo, List<ChildrenInfo>>> parent = new ArrayList<>();
    public static List<Map<GroupsInfo, List<ChildrenInfo>>> teacher = new ArrayList<>();
}
