/*
 * Builds the XML request bodies the server expects. Each public method passes an operation name
 * and its name/value pairs to build, which wraps them in the rss/channel envelope after the XML
 * declaration. Values go through escape, while element names and the operation name are written as
 * given. The elements appear in the order of the pairs in each call, and a null value becomes an
 * empty element. No state is shared between the methods, so they can be called in any order.
 */
package com.elterel.hy.wsl.txedu.utils;

/**
 * 请求参数：xml 格式 {@code <rss version="2.0"><channel><t>操作</t><名>值</名>...</channel></rss>}，
 * t 为操作名；值为 "%1$d" 的，由调用者再填入页码。
 */
public class ParameterUtil {

    /**
     * pairs alternates element name and value, so it must have an even length; with an odd count,
     * reading pairs[i + 1] throws ArrayIndexOutOfBoundsException. With no pairs, the body holds
     * only the t element.
     */
    private static String build(String t, String... pairs) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>")
                .append(t).append("</t>");
        for (int i = 0; i < pairs.length; i += 2) {
            // A null value is written as an empty element, so ("userid", null) gives
            // "<userid></userid>" rather than the text "null".
            sb.append('<').append(pairs[i]).append('>').append(pairs[i + 1] == null ? "" : escape(pairs[i + 1]))
                    .append("</").append(pairs[i]).append('>');
        }
        return sb.append("</channel></rss>").toString();
    }

    /**
     * Escapes a value for the XML body. Some callers escape "&" themselves before calling, so an
     * "&" that already starts an entity (e.g. "&amp;") is kept, not escaped twice.
     */
    private static String escape(String s) {
        // The "&" replacement runs first. Its lookahead skips named entities such as "&amp;" and
        // numeric ones such as "&#38;" or "&#x26;", so "a & b" becomes "a &amp; b" while "&amp;"
        // stays as it is. An unknown name such as "&foo;" becomes "&amp;foo;". After that, "<" and
        // ">" are replaced, and quotes are left unchanged.
        return s.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * users is sent as a single value, so any list inside it must already be joined by the caller;
     * only its "&", "<" and ">" are escaped.
     */
    public static String addUserToRongCloudClubStr(String schserid, String users, String serid) {
        return build("addUserToRongCloudClubStr", "schserid", schserid, "users", users, "serid", serid);
    }

    public static String deleteRemindStr(String serid) {
        return build("deleteRemindStr", "serid", serid);
    }

    /**
     * Seven values are sent, in the order schserid, userid, groupphoto, groupname, username,
     * userphoto and usertype, matching the parameter order.
     */
    public static String getCreateRongCloudClubStr(String schserid, String userId, String groupPhoto, String groupName, String userName, String userPhoto, String userType) {
        return build("getCreateRongCloudClubStr", "schserid", schserid, "userid", userId, "groupphoto", groupPhoto, "groupname", groupName, "username", userName, "userphoto", userPhoto, "usertype", userType);
    }

    public static String deleteRongCloudClubStr(String schserid, String userId, String serid) {
        return build("deleteRongCloudClubStr", "schserid", schserid, "userid", userId, "serid", serid);
    }

    public static String getAddChildStr(String schid, String invitecode, String mark, String markName, String uname, String userId) {
        return build("getAddChildStr", "schid", schid, "invitecode", invitecode, "mark", mark, "markname", markName, "uname", uname, "userid", userId);
    }

    /**
     * height, weight and vision are sent as the text the caller passes; nothing here checks or
     * converts them as numbers.
     */
    public static String getAddGrowthRecordStr(String schserid, String classId, String stuid, String height, String weight, String vision) {
        return build("getAddGrowthRecordStr", "schserid", schserid, "classid", classId, "stuid", stuid, "height", height, "weight", weight, "vision", vision);
    }

    public static String getAttendanceListStr(String stuid, String in) {
        return build("getAttendanceListStr", "stuid", stuid, "in", in);
    }

    public static String getAllStudentLeaveStr(String schserid, String classId, String type) {
        return build("getAllStudentLeaveStr", "schserid", schserid, "classid", classId, "type", type);
    }

    public static String getAllStudentsStr(String schserid, String userId, String teaType) {
        return build("getAllStudentsStr", "schserid", schserid, "userid", userId, "teatype", teaType);
    }

    /**
     * startDate and endDate go out as given, so any reformatting has to happen before this call.
     */
    public static String getApplyLeaveStr(String userId, String schserid, String classId, String reason, String leaveType, String startDate, String endDate, String stuid) {
        return build("getApplyLeaveStr", "userid", userId, "schserid", schserid, "classid", classId, "reason", reason, "leavetype", leaveType, "startdate", startDate, "enddate", endDate, "stuid", stuid);
    }

    public static String getAnnouncementCountsStr(String userId, String classId, String schserid, String type, String stuId) {
        return build("getAnnouncementCountsStr", "userid", userId, "classid", classId, "schserid", schserid, "type", type, "stuid", stuId);
    }

    public static String getChangeIdentityStr(String stuId, String schserid, String userId, String mark, String markName) {
        return build("getChangeIdentityStr", "stuid", stuId, "schserid", schserid, "userid", userId, "mark", mark, "markname", markName);
    }

    /**
     * Both passwords go into the body as text, escaped like any other value, so a password
     * containing "<" arrives as "&lt;" in the XML.
     */
    public static String getChangePasswordStr(String schserid, String userId, String oldPwd, String newPwd, String isCloud) {
        return build("getChangePasswordStr", "schserid", schserid, "userid", userId, "oldpwd", oldPwd, "newpwd", newPwd, "iscloud", isCloud);
    }

    public static String getChangePhoneStr(String phoneNum, String userId, String schserid, String type) {
        return build("getChangePhoneStr", "phonenum", phoneNum, "userid", userId, "schserid", schserid, "type", type);
    }

    public static String getChangePhoneVerifyCodeStr(String phoneNum, String userId, String schserid) {
        return build("getChangePhoneVerifyCodeStr", "phonenum", phoneNum, "userid", userId, "schserid", schserid);
    }

    public static String getCheckCookerStr(String schserid) {
        return build("getCheckCookerStr", "schserid", schserid);
    }

    public static String getCheckWorkStr(String stuid, String schserid, String classId) {
        return build("getCheckWorkStr", "stuid", stuid, "schserid", schserid, "classid", classId);
    }

    /**
     * page is a string, so a caller may pass the "%1$d" placeholder here and format the page
     * number in afterwards; escape leaves "%" untouched.
     */
    public static String getClassCircleStr(String id, String classid, String schserid, String page) {
        return build("getClassCircleStr", "id", id, "classid", classid, "schserid", schserid, "page", page);
    }

    public static String getClassCircleUrlStr(String schId) {
        return build("getClassCircleUrlStr", "schid", schId);
    }

    public static String getClassCursorStr(String userid, String usertype, String classid, String schserid) {
        return build("getClassCursorStr", "userid", userid, "usertype", usertype, "classid", classid, "schserid", schserid);
    }

    public static String getClassHonorStr(String id, String schserid, String classid, String page) {
        return build("getClassHonorStr", "id", id, "schserid", schserid, "classid", classid, "page", page);
    }

    public static String getClassStr(String userId, String schserid) {
        return build("getClassStr", "userid", userId, "schserid", schserid);
    }

    public static String getClassWorkStr(String classid, String schid, String page) {
        return build("getClassWorkStr", "classid", classid, "schid", schid, "page", page);
    }

    public static String getCodeInfoStr(String usertype, String invitecode) {
        return build("getCodeInfoStr", "usertype", usertype, "invitecode", invitecode);
    }

    /**
     * The element names here are written in lowercase, so sType is sent as "stype".
     */
    public static String getCommonQuestionStr(String userId, String schserid, String sType, String faq) {
        return build("getCommonQuestionStr", "userid", userId, "schserid", schserid, "stype", sType, "faq", faq);
    }

    public static String getCommonQuestionUpdateAllReadStr(String userId, String schserid, String sType) {
        return build("getCommonQuestionUpdateAllReadStr", "userid", userId, "schserid", schserid, "stype", sType);
    }

    public static String getCommonQuestionUpdateReadStr(String userId, String schserid, String serid) {
        return build("getCommonQuestionUpdateReadStr", "userid", userId, "schserid", schserid, "serid", serid);
    }

    /**
     * The operation name "getCui" and its element names are sent exactly as written.
     */
    public static String getCui(String schserid, String classId, String modetype, String userId) {
        return build("getCui", "schserid", schserid, "classid", classId, "modetype", modetype, "userid", userId);
    }

    public static String getCuiIsNo(String schserid, String classId, String modetype) {
        return build("getCuiIsNo", "schserid", schserid, "classid", classId, "modetype", modetype);
    }

    public static String getDeleteChildStr(String schserid, String id, String userId) {
        return build("getDeleteChildStr", "schserid", schserid, "id", id, "userid", userId);
    }

    public static String getDeleteFoodStr(String serid) {
        return build("getDeleteFoodStr", "serid", serid);
    }

    public static String getDeleteGrowthRecodeStr(String serid) {
        return build("getDeleteGrowthRecodeStr", "serid", serid);
    }

    public static String getDeleteHomeWorkStr(String id) {
        return build("getDeleteHomeWorkStr", "id", id);
    }

    public static String getDeleteHonorStr(String serid) {
        return build("getDeleteHonorStr", "serid", serid);
    }

    public static String getDelteHomeWorkCommitStr(String serid) {
        return build("getDelteHomeWorkCommitStr", "serid", serid);
    }

    /**
     * introduce is free text, and it is escaped so that "<" or ">" typed by the user cannot break
     * the XML.
     */
    public static String getEditIntroduceStr(String schserid, String userId, String userType, String introduce) {
        return build("getEditIntroduceStr", "schserid", schserid, "userid", userId, "usertype", userType, "introduce", introduce);
    }

    public static String getEditorVisitorStr(String visitorId, String remark, String type, String state) {
        return build("getEditorVisitorStr", "visitorid", visitorId, "remark", remark, "type", type, "state", state);
    }

    public static String getFeedBackListStr(String schserid, String userId, String page, String classId) {
        return build("getFeedBackListStr", "schserid", schserid, "userid", userId, "page", page, "classid", classId);
    }

    /**
     * Only the phone number and the new password are sent, with no user or school id.
     */
    public static String getFindPasswordStr(String phoneNum, String pwd) {
        return build("getFindPasswordStr", "phonenum", phoneNum, "pwd", pwd);
    }

    public static String getFindPasswordVerifyCodeStr(String phoneNum) {
        return build("getFindPasswordVerifyCodeStr", "phonenum", phoneNum);
    }

    public static String getFoodDataStr(String schserid, String page, String isshow) {
        return build("getFoodDataStr", "schserid", schserid, "page", page, "isshow", isshow);
    }

    /**
     * The operation name "getGrowthMent" is sent exactly as written.
     */
    public static String getGrowthMent(String schserid) {
        return build("getGrowthMent", "schserid", schserid);
    }

    public static String getGroupUserAllStr(String schid, String userId, String type) {
        return build("getGroupUserAllStr", "schid", schid, "userid", userId, "type", type);
    }

    public static String getGrowthRankingStr(String schID, String classID) {
        return build("getGrowthRankingStr", "schid", schID, "classid", classID);
    }

    public static String getHealthCardStr(String schserid, String classId, String stuid) {
        return build("getHealthCardStr", "schserid", schserid, "classid", classId, "stuid", stuid);
    }

    public static String getHealthDetailStr(String schserid, String classId, String stuid, String page) {
        return build("getHealthDetailStr", "schserid", schserid, "classid", classId, "stuid", stuid, "page", page);
    }

    public static String getHomeWorkCommitStr(String homeworkId, String stuID) {
        return build("getHomeWorkCommitStr", "homeworkid", homeworkId, "stuid", stuID);
    }

    public static String getHomeworkChangeReadStr(String userid, String schserId, String classId, String homeworkId) {
        return build("getHomeworkChangeReadStr", "userid", userid, "schserid", schserId, "classid", classId, "homeworkid", homeworkId);
    }

    /**
     * tel and pwd go out unchanged apart from escaping, so a null pwd sends an empty <pwd/> pair
     * rather than failing.
     */
    public static String getLoginNewStr(String tel, String pwd) {
        return build("getLoginNewStr", "tel", tel, "pwd", pwd);
    }

    public static String getMarkLeaveReadStr(String serid, String userId, String famid, String schserid, String classId, String type) {
        return build("getMarkLeaveReadStr", "serid", serid, "userid", userId, "famid", famid, "schserid", schserid, "classid", classId, "type", type);
    }

    public static String getMemberTaskStr(String userId, String schserid, String userType) {
        return build("getMemberTaskStr", "userid", userId, "schserid", schserid, "usertype", userType);
    }

    public static String getNewMemberTaskStr(String userId, String userType) {
        return build("getNewMemberTaskStr", "userid", userId, "usertype", userType);
    }

    public static String getNoticeChangeReadStr(String serid, String userId, String sendUserId, String schserid, String classId) {
        return build("getNoticeChangeReadStr", "serid", serid, "userid", userId, "senduserid", sendUserId, "schserid", schserid, "classid", classId);
    }

    public static String getPNameStr(String schserid, String userId, String stuId) {
        return build("getPNameStr", "schserid", schserid, "userid", userId, "stuid", stuId);
    }

    /**
     * Seven values, from phone to schid, are sent in parameter order, with markName written as
     * "markname".
     */
    public static String getParentBindingStr(String phone, String password, String usertype, String invitecode, String mark, String markName, String schid) {
        return build("getParentBindingStr", "phone", phone, "password", password, "usertype", usertype, "invitecode", invitecode, "mark", mark, "markname", markName, "schid", schid);
    }

    /**
     * The page size comes before the page here, while getSchoolNewsListStr writes page first; in
     * both, the element order follows the build call.
     */
    public static String getParentingListStr(String typeId, String pageSize, String page) {
        return build("getParentingListStr", "typeid", typeId, "pagesize", pageSize, "page", page);
    }

    public static String getParentContractStr(String stuid, String schID, String classID) {
        return build("getParentContractStr", "stuid", stuid, "schid", schID, "classid", classID);
    }

    public static String getPlugInfoStr(String userId, String schserid) {
        return build("getPlugInfoStr", "userid", userId, "schserid", schserid);
    }

    /**
     * The client details ip, system, screen and version travel in the same body as the ids, in
     * that order after userid.
     */
    public static String getPostLoginStr(String schserid, String classid, String userid, String ip, String system, String screen, String version) {
        return build("getPostLoginStr", "schserid", schserid, "classid", classid, "userid", userid, "ip", ip, "system", system, "screen", screen, "version", version);
    }

    public static String getQueryClassTeacherStr(String schserid, String userId, String classId) {
        return build("getQueryClassTeacherStr", "schserid", schserid, "userid", userId, "classid", classId);
    }

    /**
     * This is the only call with no pairs, so the body is just the declaration, the envelope and
     * "<t>getQueryEmergencyStr</t>".
     */
    public static String getQueryEmergencyStr() {
        return build("getQueryEmergencyStr");
    }

    /**
     * begin is an int and goes through String.valueOf, so begin 20 is written as
     * "<begin>20</begin>" and a negative value keeps its minus sign.
     */
    public static String getQueryGrowthRecodeStr(String stuId, String schId, int begin) {
        return build("getQueryGrowthRecodeStr", "stuid", stuId, "schid", schId, "begin", String.valueOf(begin));
    }

    public static String getQueryHomeWorkStr(String schId, String classid, String userid, String type, String page) {
        return build("getQueryHomeWorkStr", "schid", schId, "classid", classid, "userid", userid, "type", type, "page", page);
    }

    public static String getQueryNoticeReadStr(String schserid, String classId, String serid, String type) {
        return build("getQueryNoticeReadStr", "schserid", schserid, "classid", classId, "serid", serid, "type", type);
    }

    public static String getRefreshNoReadClassWorkStr(String uid, String schserid, String classid) {
        return build("getRefreshNoReadClassWorkStr", "uid", uid, "schserid", schserid, "classid", classid);
    }

    public static String getRegisterVerifyCodeStr(String phoneNumber) {
        return build("getRegisterVerifyCodeStr", "phonenumber", phoneNumber);
    }

    /**
     * The student id is sent under the element name "stuserid".
     */
    public static String getRemindListStr(String userId, String classid, String stuserid, String userType, String schserid, String page) {
        return build("getRemindListStr", "userid", userId, "classid", classid, "stuserid", stuserid, "usertype", userType, "schserid", schserid, "page", page);
    }

    public static String getRongCloudClubInfo(String id) {
        return build("getRongCloudClubInfo", "id", id);
    }

    public static String getRongCloudListStr(String schserid, String userId) {
        return build("getRongCloudListStr", "schserid", schserid, "userid", userId);
    }

    /**
     * phoneNum is sent under the element name "emtel", not phonenum. The thirteen values appear in
     * parameter order, ending with birth.
     */
    public static String getSaveHealthCardStr(String serid, String height, String weight, String schserid, String stuid, String classId, String blood, String medical, String vision, String anaphylaxis, String druguse, String phoneNum, String birth) {
        return build("getSaveHealthCardStr", "serid", serid, "height", height, "weight", weight, "schserid", schserid, "stuid", stuid, "classid", classId, "blood", blood, "medical", medical, "vision", vision, "anaphylaxis", anaphylaxis, "druguse", druguse, "emtel", phoneNum, "birth", birth);
    }

    /**
     * The element order is page and then pagesize, matching the parameters.
     */
    public static String getSchoolNewsListStr(String page, String pageSize) {
        return build("getSchoolNewsListStr", "page", page, "pagesize", pageSize);
    }

    public static String getSchNoticeStr(String id, String schserid, String page) {
        return build("getSchNoticeStr", "id", id, "schserid", schserid, "page", page);
    }

    /**
     * Eleven values are sent. A null cityName, for example one read before a location lookup has
     * finished, becomes an empty <cityname></cityname>.
     */
    public static String getSendFeedBackStr(String flag, String classId, String schserid, String content, String imgs, String ip, String uid, String mobileName, String cityName, String userPhoneNum, String versionStr) {
        return build("getSendFeedBackStr", "flag", flag, "classid", classId, "schserid", schserid, "content", content, "imgs", imgs, "ip", ip, "uid", uid, "mobilename", mobileName, "cityname", cityName, "userphonenum", userPhoneNum, "versionstr", versionStr);
    }

    /**
     * options is a single value, so any list inside it must be joined by the caller before this
     * call.
     */
    public static String getSendSurveyStr(String schserid, String classId, String userId, String title, String options) {
        return build("getSendSurveyStr", "schserid", schserid, "classid", classId, "userid", userId, "title", title, "options", options);
    }

    public static String getSetWorkReadStr(String schserid, String serid, String userId) {
        return build("getSetWorkReadStr", "schserid", schserid, "serid", serid, "userid", userId);
    }

    /**
     * The parameter t becomes a second t element, after the one holding the operation name. With t
     * "1", the channel starts "<t>getSetWorkStr</t><userid>…</userid><t>1</t>".
     */
    public static String getSetWorkStr(String userId, String t, String year, String month, String schserid, String edittime) {
        return build("getSetWorkStr", "userid", userId, "t", t, "year", year, "month", month, "schserid", schserid, "edittime", edittime);
    }

    public static String getStuAttendanceStr(String stuid, String schserid, String classId) {
        return build("getStuAttendanceStr", "stuid", stuid, "schserid", schserid, "classid", classId);
    }

    public static String getStudentFocusStr(String schserid, String classId) {
        return build("getStudentFocusStr", "schserid", schserid, "classid", classId);
    }

    public static String getStudentInfoStr(String userId, String schserid) {
        return build("getStudentInfoStr", "userid", userId, "schserid", schserid);
    }

    public static String getStudentInviteCodeStr(String schserid, String stuid) {
        return build("getStudentInviteCodeStr", "schserid", schserid, "stuid", stuid);
    }

    public static String getStudentLeaveStr(String stuid, String userId, String schserid, String classId, String userType, String page) {
        return build("getStudentLeaveStr", "stuid", stuid, "userid", userId, "schserid", schserid, "classid", classId, "usertype", userType, "page", page);
    }

    public static String getStudentMarkerStr(String stuid, String schId) {
        return build("getStudentMarkerStr", "stuid", stuid, "schid", schId);
    }

    /**
     * list is sent as one escaped value, so any structure inside it is the caller's to build.
     */
    public static String getSubmitCheckWorkStr(String userId, String schserid, String classId, String userType, String list) {
        return build("getSubmitCheckWorkStr", "userid", userId, "schserid", schserid, "classid", classId, "usertype", userType, "list", list);
    }

    public static String getSystemNotice(String userId, String page) {
        return build("getSystemNotice", "userid", userId, "page", page);
    }

    /**
     * Unlike getParentBindingStr, only four values are sent here, with no mark, markname or schid.
     */
    public static String getTeacherBindingStr(String phone, String password, String usertype, String invitecode) {
        return build("getTeacherBindingStr", "phone", phone, "password", password, "usertype", usertype, "invitecode", invitecode);
    }

    public static String getTeacherListStr(String id, String usertype, String classid, String schserid) {
        return build("getTeacherListStr", "id", id, "usertype", usertype, "classid", classid, "schserid", schserid);
    }

    public static String getTeacherSelectedStudentInfoStr(String schid, String classid) {
        return build("getTeacherSelectedStudentInfoStr", "schid", schid, "classid", classid);
    }

    public static String getTeacherTodayLeaveStr(String userId, String schserid, String classId, String userType, String page) {
        return build("getTeacherTodayLeaveStr", "userid", userId, "schserid", schserid, "classid", classId, "usertype", userType, "page", page);
    }

    public static String getTitleImagesStr(String schserid) {
        return build("getTitleImagesStr", "schserid", schserid);
    }

    public static String getTokenStr(String userId, String schserid) {
        return build("getTokenStr", "userid", userId, "schserid", schserid);
    }

    /**
     * version is the only value sent.
     */
    public static String getUpdateApkStr(String version) {
        return build("getUpdateApkStr", "version", version);
    }

    public static String getUpdateGrowthRecodeStr(String serid, String height, String weight, String vision) {
        return build("getUpdateGrowthRecodeStr", "serid", serid, "height", height, "weight", weight, "vision", vision);
    }

    public static String getUserRightsStr(String userId, String classId, String schserid, String userType) {
        return build("getUserRightsStr", "userid", userId, "classid", classId, "schserid", schserid, "usertype", userType);
    }

    public static String getVisitorListStr(String pluginId, String userId, String schserid) {
        return build("getVisitorListStr", "pluginid", pluginId, "userid", userId, "schserid", schserid);
    }

    public static String removeUserToRongCloudClubStr(String schserid, String serid, String userid) {
        return build("removeUserToRongCloudClubStr", "schserid", schserid, "serid", serid, "userid", userid);
    }

    /**
     * Element names keep the case written here, "HWID" and "Msg", and XML element names are
     * case-sensitive. The nine values follow parameter order.
     */
    public static String getCommitVoiceStr(String hwId, String sch, String fileType, String msg, String url, String userId, String sendUserId, String prid, String typeId) {
        return build("getCommitVoiceStr", "HWID", hwId, "sch", sch, "filetype", fileType, "Msg", msg, "url", url, "userid", userId, "senduserid", sendUserId, "prid", prid, "typeid", typeId);
    }

    public static String getClassWorkVoiceStr(String url, String userId, String content, String userType, String classId, String schserid) {
        // The element names differ from the parameter names: url goes out as "imgs", content as
        // "daliy", classId as "class" and schserid as "sch". The type element is always the
        // literal "3", whatever the caller passes.
        return build("getClassWorkVoiceStr", "imgs", url, "type", "3", "uid", userId, "daliy", content, "usertype", userType, "class", classId, "sch", schserid);
    }

    /**
     * file and type are the last two elements, after stuid.
     */
    public static String sendRemindStr(String userId, String content, String schserid, String classId, String stuId, String file, String type) {
        return build("sendRemindStr", "userid", userId, "content", content, "schserid", schserid, "classid", classId, "stuid", stuId, "file", file, "type", type);
    }

    /**
     * img is escaped like any other value before it is written.
     */
    public static String updateRongCloudClubIcon(String serid, String img) {
        return build("updateRongCloudClubIcon", "serid", serid, "img", img);
    }

    /**
     * The five values are sent in parameter order, and a null sex, email or photo gives an empty
     * element.
     */
    public static String updateStuInfo(String schserId, String stuId, String sex, String email, String photo) {
        return build("updateStuInfo", "schserid", schserId, "stuid", stuId, "sex", sex, "email", email, "photo", photo);
    }
}
