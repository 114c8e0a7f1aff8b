/*
 * Two static maps keyed by string, one for lists and one for single objects; clear empties both in
 * place.
 */
package com.elterel.hy.wsl.txedu.processdata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各模块列表第一页的缓存，切换班级或孩子时清空。
 */
public class ModuleCache {
    public static Map<String, List> sListCacche = new HashMap<>();
    public static Map<String, Object> sCache = new HashMap<>();

    public static void clear() {
        sListCacche.clear();
        sCache.clear();
    }
}
