/*
 * Holds the server addresses and the relative page and handler paths that are combined into
 * request URLs. The three values at the top are read from Android string resources through
 * BellSchApplication.getInstance() when the class is initialized, and the rest are string
 * literals. Page paths under webapp/ or view/ are relative, the bare .ashx names carry no
 * directory, and two entries are complete addresses. Document paths end in '?' so that the
 * WEB_DOCUMENT query, filled in with String.format, can follow them.
 */
package com.elterel.hy.wsl.txedu.application;

import com.elterel.hy.wsl.txedu.R;

public class Constants_api {

    /**
     * These lookups run during class initialization, so whatever first initializes this class
     * needs the application instance and its resources to be ready. A failure here surfaces as
     * ExceptionInInitializerError and leaves the class unusable afterwards.
     */
    public static final String SERVER = BellSchApplication.getInstance().getResources().getString(R.string.base_url);
    public static final String BaseURL = BellSchApplication.getInstance().getResources().getString(R.string.base_no_url);
    public static final String APP_ID = BellSchApplication.getInstance().getResources().getString(R.string.wx_id);

    /**
     * Unlike most entries, this field and the others through SCHEDULEURL are not final, so they
     * can be reassigned at runtime. Reading them also triggers class initialization, whereas final
     * literal constants are copied into callers at compile time and do not.
     */
    public static String DOCMENTURL = "webapp/BS01/BS01_mainList.aspx";//证明办理

    public static String BORROWURL = "webapp/Borrow/BorrowappList.aspx";//借阅
    public static String ADDBORROWURL = "webapp/Borrow/Borrowapply.aspx";//借阅申请

    public static String CHANGECLASSURL = "webapp/DK/dk_listall.aspx";//调课
    public static String ADDCHANGECLASSURL = "webapp/DK/dk_add.aspx";//调课申请
    public static String WAGESURL = "webapp/TeaPay/TeaPayList.aspx";//工资
    public static String PAVILIONURL = "webapp/CG/CGAppList.aspx";//财工申请
    public static String APPLYPAVILIONURL = "webapp/CG/CGSQ.aspx";//财工申请
    public static String NOTICEURL = "webapp/tzgg/NewsHome.aspx";//通知公告
    public static String NOTICEADDURL = "webapp/tzgg/AddNews.aspx";//发布通知公告
    public static String APPLYATURL = "webapp/PurchaseGoods/PGapply.aspx";//采购申请
    public static String SCHEDULEURL = "webapp/apps/updateworkplan.ashx"; //更新周计划
    /**
     * This path starts with a slash and most paths here do not, so the joined result depends on
     * whether the base it is joined to already ends in one.
     */
    public static final String FEEDBACK_URL = "/webapp/apps/FeedBackHandler.ashx";

    public static final String REPAIRURL = "webapp/BX/bx_listall.aspx";//报修
    public static final String REPAIRAPPLYURL = "webapp/BX/bx_add.aspx";//报修申请
    public static final String PRINTPAGERURL = "webapp/WY/wy_listall.aspx";//打印
    public static final String PRINTAPPLYURL = "webapp/WY/wy_add.aspx";//打印申请
    public static final String LEAVEURL = "webapp/leave/LeaveHome.aspx";//请假
    public static final String LEAVEAPPLYURL = "webapp/leave/LeaveApp.aspx";//请假申请
    public static final String APPLYATICALSURL = "webapp/PurchaseGoods/PGappList.aspx";//采购
    public static final String BUYURL = "webapp/wpsl/WpslHome.aspx";//代买
    public static final String BUYAPPLYURL = "webapp/wpsl/WpslAdd.aspx";//代买申请
    public static final String JSPL = "webapp/jspj/JSPJ_EvaluateApp.html";//教师点评

    public static final String diancanxitong = "/webapp/OnlinePingJia/OPJ_mainList.aspx";
    public static final String tzhutihuodong = "view/Activeity/TeaStuEval.aspx";//老师主题活动评价列表
    public static final String pzhutihuodong = "view/Activeity/StuEval.aspx";//刷新学生评价界面
    public static final String addzhutihuodong = "view/Activeity/AddZthds.aspx";//主题活动添加评价


    /**
     * Unlike the webapp/ paths above, the handler names from here down carry no directory part.
     */
    public static final String METHOD_Group_All = "GUserAll.ashx";
    public static final String PUST_SET_TOKEN = "webapp/apps/IOSToken.ashx";//ios推送
    public static final String METHOD_VISITOR = "VisitorHandle.ashx";//访客
    public static final String METHOD_Authority = "webapp_authority.ashx";
    public static final String METHOD_RONG_CLOUD = "RY_CustomGroup.ashx";//融云
    public static final String METHOD_EDIT_INFO = "EditPersonalInformation.ashx";
    public static final String ZHIHUI = "webapp/apps/attendance.ashx";//智慧课堂

    public static final String LEAVEASHX = "StudentLeave.ashx";//请假界面加载
    public static final String FOODASHX = "ClassRecipes.ashx";
    public static final String CLASSCIRCLEASHX = "ClassStaticList.ashx";
    public static final String BASEINFO = "BasicInformation.ashx";
    public static final String CLASSCOURSEASHX = "ClassCurriculum.ashx";
    public static final String CLASSHOMEWORKASHX = "HomeWork.ashx";
    public static final String ALIPAYASHX = "AlipayPayMent.ashx";
    public static final String WECHATASHX = "WeChatPayMent.ashx";
    public static final String CLASSNOTICEASHX = "ClassAnnouncement.ashx";
    public static final String CLASSTEACHERASHX = "ClassTeaching.ashx";
    public static final String CLASSWORKASH = "ClassActivities.ashx";
    public static final String CLASSHONORASH = "ClassHonors.ashx";
    public static final String GROWTHASHX = "StuGrowthRecord.ashx";
    public static final String ISPAYASHX="IsPayMent.ashx";
    //文档地址
    public static final String SHOU_WEN_DOUCMENT = "view/webwd/JSDocument.aspx?";
    public static final String NI_BAN_DOUCMENT = "view/webwd/niban.aspx?";
    public static final String PI_YUE_DOUCMENT = "view/webwd/piyue.aspx?";
    public static final String QIAN_FA_DOUCMENT = "view/webwd/qianfa.aspx?";
    public static final String SHEN_HE_DOUCMENT = "view/webwd/shenhe.aspx?";
    public static final String HUI_QIAN_DOUCMENT = "view/webwd/huiqian.aspx?";

    /**
     * A second set of the same six document pages, with each page name ending in 1. Like the first
     * set, each path ends in '?' for the WEB_DOCUMENT query.
     */
    public static final String SHOU_WEN_DOCMENT_ED = "view/webwd/JSDocument1.aspx?";
    public static final String NI_BAN_DOUCMENT_ED = "view/webwd/niban1.aspx?";
    public static final String PI_YUE_DOUCMENT_ED = "view/webwd/piyue1.aspx?";
    public static final String QIAN_FA_DOUCMENT_ED = "view/webwd/qianfa1.aspx?";
    public static final String SHEN_HE_DOUCMENT_ED = "view/webwd/shenhe1.aspx?";
    public static final String HUI_QIAN_DOUCMENT_ED = "view/webwd/huiqian1.aspx?";

    /**
     * A positional format for String.format that takes six arguments in the order id, WorkID, FID,
     * FK_flow, fk_node, userid. For example, the arguments 5, 12, 0, 3, 301, 7 give
     * id=5&WorkID=12&FID=0&FK_flow=3&fk_node=301&userid=7, ready to follow a path ending in '?'.
     * String.format does not URL-encode the values.
     */
    public static final String WEB_DOCUMENT = "id=%1$s&WorkID=%2$s&FID=%3$s&FK_flow=%4$s&fk_node=%5$s&userid=%6$s";

    /**
     * Already a complete address with scheme and host, unlike the relative paths above.
     */
    public static final String RONG_MODULE_IMG = "http://me.school-app.example/ModuleImages/";

    //程序地址
    public static final String DOWNLOADING_APK_URL = "https://www.school-app.example/mobile/app.apk";

    public static final String COMMON_QUESTION = "FAQHandler.ashx";
}
