/*
 * Shared constants: the "True"/"False" flag texts, two role codes, two marker strings that stand
 * in for content, the list page size, bundle keys for passing data between screens, and the name
 * of one server handler.
 */
package com.elterel.hy.wsl.txedu.application;

public class Constants {
    public static final String TRUE = "True";
    public static final String FALSE = "False";
    public static final String DEFAULT = "default";
    public static final String ROLE_T = "t";
    public static final String ROLE_P = "p";
    /** 学生照片未改时代替图片内容的占位 */
    public static final String WAIT_UDAPTE = "wait_update";
    /** 拼接参数时内存不足的标记 */
    public static final String OOM_FLAG = "oom";
    /**
     * Items per page for list paging.
     */
    public static final int PAGE_SIZE = 10;
    public static final String DIALOG_FRAGMENT_RES_ID = "dialog_fragment_res_id";
    public static final String BUNDLE_IMG_TYPE_STUDENT = "bundle_img_type_student";
    public static final String BUNDLE_CONTENT = "bundle_content";
    public static final String BUNDLE_POSITION = "bundle_position";
    public static final String BUNDLE_PLUG_LIST = "bundle_plug_list";
    /** 周计划接口，接在 webapp/apps/ 之后 */
    public static final String METHOD_SET_WORK = "updateworkplan.ashx";
}
