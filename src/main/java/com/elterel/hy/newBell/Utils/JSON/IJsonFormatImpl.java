/*
 * Turns the server's JSON replies for the school modules into Realm model beans, saves them in the
 * default Realm, and tells the caller whether to load another page or whether data arrived. Each
 * parser first requires "code" to read "200". It then walks the "result" array into an in-memory
 * list, and in one transaction clears the old rows for that module and copies the list in. Every
 * parser shares the one Realm held by the singleton from shareInstance, so the Realm is opened on
 * the thread that makes the first call. A JSONException, a missing key or a code other than "200"
 * all end in false.
 */
package com.elterel.hy.newBell.Utils.JSON;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassCircleCommentBean;
import com.elterel.hy.newBell.Modular.Bean.ClassCirclePraiseBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkCommentBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkPraiseBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthRankBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveStudentBean;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser follows the same contract: it builds the whole list before any write, so a malformed
 * item throws before the transaction starts and the stored rows stay as they were.
 */
public class IJsonFormatImpl implements IJsonFormat {

    /**
     * Set only by shareInstance and used by every parser's transaction; it stays open for the life
     * of the singleton.
     */
    private Realm realm;
    /**
     * Held for reuse by shareInstance; a caller that assigns it directly skips the Realm setup
     * done there.
     */
    public static IJsonFormatImpl jsonFormat = null;

    /**
     * Creates the instance and opens the default Realm only on the first call; later calls return
     * that same object and Realm.
     */
    public static IJsonFormatImpl shareInstance() {
        if (jsonFormat == null){
            jsonFormat = new IJsonFormatImpl();
            // The Realm is opened once here, and a Realm instance belongs to the thread that
            // opened it, so every later parser call must run on that thread.
            jsonFormat.realm = Realm.getDefaultInstance();
        }
        return jsonFormat;
    }

    /**
     * Reads a delete reply and writes nothing to Realm; it is true only when the code is "200" and
     * the result text equals "true".
     */
    @Override
    public Boolean jsonDelAction(String json) {
        Boolean isDel;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.getString("code").equals("200")) {
                // Any other result text, such as "false" or "1", gives false.
                isDel = jo.getString("result").equals("true");
            }else {
                isDel = false;
            }
        } catch (JSONException e) {
            isDel= false;
        }
        return isDel;
    }

    /**
     * Parses a homework page; page "1" means a refresh, and top is the page size the request asked
     * for, used to guess whether more pages exist. The type argument is not read here.
     */
    @Override
    public Boolean jsonHomeWork(String json, final String page, String type, final String top) {
        Boolean isMore;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                final List<HomeWorkBean> list = new ArrayList<>();
                // Every key read below is required: one missing field throws JSONException and
                // discards the whole page, not only that item.
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String serID = jo.getString("ID");
                    String userid = jo.getString("userid");
                    String schID = jo.getString("SchSerID");
                    String codeType = jo.getString("type");
                    String title = jo.getString("title");
                    String url = jo.getString("url");
                    String time = jo.getString("edittime");
                    String content = jo.getString("contents");
                    String isRead = jo.getString("isread");
                    String userName = jo.getString("publisher");
                    String className = jo.getString("ClassName");
                    String userType = jo.getString("usertype");
                    String classID = jo.getString("classid");
                    HomeWorkBean model = new HomeWorkBean();
                    model.setSerID(serID);
                    // The user id is trimmed, so ids padded by the server still compare equal to
                    // local ones.
                    model.setUserID(userid.trim());
                    model.setTitle(DecodeUtil.getUtf8Str(title));
                    model.setUrl(url);
                    model.setDate(DateUtil.formatDate(time));
                    model.setContent(DecodeUtil.getUtf8Str(content));
                    // Any non-empty isread text counts as read, so even "0" gives true; only an
                    // empty string is unread.
                    model.setRead(isRead.length() != 0);
                    model.setUserName(userName);
                    model.setSchID(schID);
                    model.setClassID(classID);
                    model.setCodeType(codeType);
                    model.setClassName(className);
                    model.setUserType(userType);
                    // Server rows are marked as sent, which sets them apart from local rows still
                    // waiting to upload.
                    model.setSendStatus(SendEum.Success);
                    list.add(model);
                }
                // The delete and the copy share one transaction, so other Realm readers never see
                // the list emptied between a refresh's delete and its insert.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // A refresh removes every stored homework row except those whose serID
                            // contains the letter T, which survive any refresh.
                            realm.where(HomeWorkBean.class).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        // Later pages are only appended; nothing here removes rows already stored,
                        // so loading a page twice stores its items twice unless the model declares
                        // a primary key.
                        realm.copyToRealm(list);
                    }
                });
                KLog.e("成功解析作业数据");
                // The page counts as full only on an exact match: with top "10", 10 items gives
                // true and 9 gives false. top must be a decimal string, since parseInt throws
                // NumberFormatException, and the JSONException catch does not cover it.
                isMore = jsonArray.length() == Integer.parseInt(top);
            }else {
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Parses a leave-request page in the same page and top manner as jsonHomeWork; type and top
     * are taken but only top is read.
     */
    @Override
    public Boolean jsonLeave(String json, final String page, String type, String top) {
        Boolean isMore;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("code").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                final List<LeaveBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    LeaveBean bean = new LeaveBean();
                    bean.setSerID(jo.getString("serid"));
                    bean.setFamID(jo.getString("famid"));
                    bean.setStuID(jo.getString("stumid"));
                    bean.setSchID(jo.getString("schoolid"));
                    bean.setClassID(jo.getString("classid"));
                    bean.setContent(DecodeUtil.getUtf8Str(jo.getString("contents")));
                    bean.setEditDate(DateUtil.formatDate(jo.getString("editdate")));
                    bean.setStartDate(DateUtil.formatDate(jo.getString("startdate")));
                    bean.setEndDate(DateUtil.formatDate(jo.getString("enddate")));
                    bean.setLeaveName(jo.getString("leavename"));
                    bean.setStuName(jo.getString("stuname"));
                    bean.setFamName(jo.getString("famname"));
                    // Here isread must be a number (or numeric text); non-zero means read, so 0
                    // gives false and 1 or 2 gives true.
                    bean.setRead(jo.getInt("isread") != 0);
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // Unlike the other refreshes, page 1 drops every stored LeaveBean with
                            // no filter, including rows whose serID contains T.
                            realm.delete(LeaveBean.class);
                        }
                        realm.copyToRealm(list);
                    }
                });
                // With top "10", 10 or more items gives true; 9 gives false.
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Replaces the stored leave-student list for the current user's class; no paging, and the
     * result is true whenever the code is "200", even for an empty array.
     */
    @Override
    public Boolean jsonLeaveStudent(String json) {
        Boolean isHas;
        // The current user is read before parsing; its class id tags every row and its school and
        // class id pick the rows to delete.
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // get returns the raw value, so this matches only when code arrives as the JSON string
            // "200"; a bare number 200 comes back as an Integer and gives false.
            if (jsonObject.get("code").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                final List<LeaveStudentBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    LeaveStudentBean modle = new LeaveStudentBean();
                    modle.setStuID(jo.getString("stuserid"));
                    modle.setStuName(jo.getString("stuname"));
                    modle.setStuPhoto(jo.getString("stuphoto"));
                    modle.setSchID(jo.getString("schserid"));
                    modle.setStuTel(jo.getString("stucurrenttel"));
                    modle.setLeaveNum(jo.getString("stucon"));
                    modle.setOldID(jo.getString("OldSerID"));
                    // The class id comes from the logged-in user, not from the reply, because the
                    // reply items carry none.
                    modle.setClassID(userInfo.getClassId());
                    list.add(modle);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Clears only rows for this school and class, so stored lists for other
                        // classes remain. The school id compared here is the user's, while the
                        // rows store the reply's schserid, so rows whose two values differ are not
                        // cleared.
                        realm.where(LeaveStudentBean.class).equalTo("schID",userInfo.getSchserid()).equalTo("classID",userInfo.getClassId()).findAll().deleteAllFromRealm();
                        realm.copyToRealm(list);
                    }
                });
                isHas = true;
            } else {
                isHas = false;
            }

        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isHas = false;
        }
        return isHas;
    }

    /**
     * Parses a food page; the school id of each row is the logged-in user's and the type argument
     * is not read.
     */
    @Override
    public Boolean jsonFood(String json, final String page, String type, final String top) {
        Boolean isMore;
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("code").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                final List<FoodBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    FoodBean bean = new FoodBean();
                    bean.setSerID(jo.getString("serid"));
                    bean.setUserID(jo.getString("userid"));
                    bean.setFoodName(DecodeUtil.getUtf8Str(jo.getString("foodname")));
                    // Passes an explicit yyyy-MM-dd pattern, where the other parsers use the
                    // one-argument formatDate.
                    bean.setDate(DateUtil.formatDate(jo.getString("datetime"),"yyyy-MM-dd"));
                    bean.setUrl(jo.getString("imgurl"));
                    bean.setSchID(userInfo.getSchserid());
                    bean.setSendStatus(SendEum.Success);
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // Like homework, a refresh keeps rows whose serID contains T and
                            // clears the rest.
                            realm.where(FoodBean.class).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        realm.copyToRealm(list);
                    }
                });
                // Exact match against the page size, as in jsonHomeWork: 10 items with top "10"
                // gives true, 11 gives false.
                isMore = jsonArray.length() == Integer.parseInt(top);
            } else {
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Parses class honours; isHistory splits the stored rows into two sets that refresh on their
     * own, and errors here are not logged.
     */
    @Override
    public Boolean jsonHonor(String json, final String page, final String top,final Boolean isHistory) {
        Boolean isMore;
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                final List<ClassHonorBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String serID = jo.getString("id");
                    String userid = jo.getString("userid");
                    String title = jo.getString("Honor");
                    String url = jo.getString("HonorUrl");
                    String time = jo.getString("edittime");
                    ClassHonorBean model = new ClassHonorBean();
                    model.setSerID(serID);
                    // Trimmed for the same reason as in jsonHomeWork.
                    model.setUserID(userid.trim());
                    model.setTitle(DecodeUtil.getUtf8Str(title));
                    model.setUrl(url);
                    model.setDate(DateUtil.formatDate(time));
                    model.setSchID(userInfo.getSchserid());
                    model.setClassID(userInfo.getClassId());
                    model.setSendStatus(SendEum.Success);
                    // The flag is stored on each row so that the page-1 delete below only removes
                    // rows of the same set.
                    model.setHistory(isHistory);
                    list.add(model);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // Only rows with the same isHistory value are cleared, and rows whose
                            // serID contains T are kept: refreshing current honours leaves history
                            // rows untouched.
                            realm.where(ClassHonorBean.class).equalTo("isHistory",isHistory).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        realm.copyToRealm(list);
                    }
                });
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                isMore = false;
            }
        } catch (JSONException e) {
            isMore = false;
        }
        return isMore;
    }

    /**
     * Parses class notices into the isHistory set; same paging, read flag and refresh rules as
     * jsonHonor.
     */
    @Override
    public Boolean jsonClassNotice(String json, final String page, final String top,final Boolean isHistory) {
        Boolean isMore;
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                final List<ClassNoticeBean> list = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    String serID = jo.getString("serid");
                    String userid = jo.getString("userid");
                    String title = jo.getString("title");
                    String url = jo.getString("fileurl");
                    String time = jo.getString("datetime");
                    String content = jo.getString("Msg");
                    String isRead = jo.getString("isread");
                    String userName = jo.getString("username");
                    ClassNoticeBean model = new ClassNoticeBean();
                    model.setSerID(serID);
                    model.setUserID(userid.trim());
                    model.setTitle(DecodeUtil.getUtf8Str(title));
                    model.setUrl(url);
                    model.setDate(DateUtil.formatDate(time));
                    model.setContent(DecodeUtil.getUtf8Str(content));
                    // As in jsonHomeWork, any non-empty isread text means read.
                    model.setRead(isRead.length() != 0);
                    model.setUserName(userName);
                    // Types and file type are fixed to "1" for every notice parsed here, whatever
                    // the reply holds.
                    model.setTypes("1");
                    model.setFileType("1");
                    model.setSchID(userInfo.getSchserid());
                    model.setClassID(userInfo.getClassId());
                    model.setSendStatus(SendEum.Success);
                    model.setHistory(isHistory);
                    // Server notices are stored with the send-message flag off.
                    model.setSendMsg(false);
                    list.add(model);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            realm.where(ClassNoticeBean.class).equalTo("isHistory",isHistory).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        realm.copyToRealm(list);
                    }
                });
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                isMore = false;
            }
        } catch (JSONException e) {
            isMore = false;
        }
        return isMore;
    }

    /**
     * Replaces the stored teacher list for the isHistory set in full on each call; it returns true
     * only when at least one teacher arrived.
     */
    @Override
    public Boolean jsonClassTeacher(String json, final Boolean isHistory) {
        Boolean isHas;
        final UserInfo userInfo = BellSchApplication.getUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                final List<ClassTeacherBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // TeaSerID is read as an int and turned into text, so it must be numeric or
                    // numeric text; "abc" throws and the whole list is dropped.
                    String userID = "" + jo.getInt("TeaSerID");
                    String userName = jo.getString("TeaName");
                    String userPhoto = jo.getString("TeaPhoto");
                    String codeName = jo.getString("codename");
                    String introduce = jo.getString("TeaIntroduction");
                    String userPhone = jo.getString("TeaTel");
                    String job = jo.getString("TeaJob");
                    ClassTeacherBean model = new ClassTeacherBean();
                    model.setUserID(userID);
                    model.setUserName(userName);
                    model.setUserPhone(userPhone);
                    model.setUserPhoto(userPhoto);
                    model.setCodeName(codeName);
                    model.setIntorduce(introduce);
                    model.setJob(job);
                    model.setSchID(userInfo.getSchserid());
                    model.setClassID(userInfo.getClassId());
                    model.setHistory(isHistory);
                    list.add(model);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // No page check: every call clears all teachers in the same set, including
                        // rows whose serID contains T, before the new list is copied.
                        realm.where(ClassTeacherBean.class).equalTo("isHistory",isHistory).findAll().deleteAllFromRealm();
                        realm.copyToRealm(list);
                    }
                });
                // An empty result still clears the stored teachers but reports false.
                isHas = jsonArray.length() > 0;
            } else {
                isHas = false;
            }
        } catch (JSONException e) {
            isHas= false;
        }
        return isHas;
    }

    /**
     * Parses class-work posts with their praise list and a two-level comment thread, storing them
     * in the isHistory set.
     */
    @Override
    public Boolean jsonClassWork(final String json, final String page, final String top, final Boolean isHistory) {
        Boolean isMore;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("code").equals("200")) {
                final List<ClassWorkBean> list = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    ClassWorkBean bean = new ClassWorkBean();
                    bean.realmSet$serID(jo.getString("SerID"));
                    bean.realmSet$userID(jo.getString("userid"));
                    bean.realmSet$title(DecodeUtil.getUtf8Str(jo.getString("title")));
                    bean.realmSet$content(DecodeUtil.getUtf8Str(jo.getString("contents")));
                    bean.realmSet$date(DateUtil.formatDate(jo.getString("datetime")));
                    bean.realmSet$modularType(jo.getString("Modular"));
                    bean.realmSet$url(jo.getString("url"));
                    bean.realmSet$schID(jo.getString("schserid"));
                    bean.realmSet$classID(jo.getString("classid"));
                    bean.realmSet$userName(jo.getString("TeaName"));
                    bean.realmSet$userPhoto(jo.getString("TeaPhoto"));
                    bean.realmSet$sendStatus(SendEum.Success);
                    bean.realmSet$isHistory(isHistory);
                    // Fresh empty lists are set first so that the adds below have a list to append
                    // to on these new, unmanaged beans.
                    bean.realmSet$praiseBeens(new RealmList<ClassWorkPraiseBean>());
                    bean.realmSet$commentBeens(new RealmList<ClassWorkCommentBean>());
                    // prlist is required on every post; a post without it throws and the whole
                    // page is lost.
                    JSONArray jsonArray1 = jo.getJSONArray("prlist");
                    for(int p = 0; p < jsonArray1.length(); p++) {
                        JSONObject pjo = jsonArray1.getJSONObject(p);
                        ClassWorkPraiseBean praiseBean = new ClassWorkPraiseBean();
                        praiseBean.realmSet$userPhoto(pjo.getString("userphoto"));
                        praiseBean.realmSet$userName(pjo.getString("TeaName"));
                        praiseBean.realmSet$userType(pjo.getString("UserType"));
                        bean.realmGet$praiseBeens().add(praiseBean);
                    }
                    JSONArray cJa = jo.getJSONArray("aclist");
                    for (int c = 0;c < cJa.length();c++) {
                        JSONObject cjo = cJa.getJSONObject(c);
                        ClassWorkCommentBean commentBean = new ClassWorkCommentBean();
                        commentBean.realmSet$serID(cjo.getString("SerID"));
                        commentBean.realmSet$userID(cjo.getString("UserSerID"));
                        commentBean.realmSet$userName(cjo.getString("UserName"));
                        commentBean.realmSet$userType(cjo.getString("UserType"));
                        commentBean.realmSet$content(DecodeUtil.getUtf8Str(cjo.getString("ReMsg")));
                        commentBean.realmSet$date(DateUtil.formatDate(cjo.getString("EditTime")));
                        // Type 0 marks a top-level comment; its replies follow it with type 1.
                        commentBean.realmSet$type(0);
                        bean.realmGet$commentBeens().add(commentBean);
                        // Each reply is appended right after its parent, so the flat list reads
                        // parent, its replies, next parent: comment A with replies A1 and A2, then
                        // B, is stored as A, A1, A2, B.
                        JSONArray cja1 = cjo.getJSONArray("aclist1");
                        for (int c1 = 0;c1 < cja1.length();c1++) {
                            JSONObject cjo1 = cja1.getJSONObject(c1);
                            ClassWorkCommentBean commentBean1 = new ClassWorkCommentBean();
                            commentBean1.realmSet$serID(cjo1.getString("SerID"));
                            commentBean1.realmSet$userID(cjo1.getString("UserSerID"));
                            commentBean1.realmSet$userName(cjo1.getString("UserName"));
                            commentBean1.realmSet$userType(cjo1.getString("UserType"));
                            commentBean1.realmSet$content(DecodeUtil.getUtf8Str(cjo1.getString("ReMsg")));
                            commentBean1.realmSet$date(DateUtil.formatDate(cjo1.getString("EditTime")));
                            commentBean1.realmSet$reUserID(cjo1.getString("SendSerID"));
                            commentBean1.realmSet$reUserName(cjo1.getString("SendUserName"));
                            commentBean1.realmSet$reUserType(cjo1.getString("SendUserType"));
                            // PreSerID links a reply back to the comment it answers, which the
                            // flat list does not otherwise record.
                            commentBean1.realmSet$preID(cjo1.getString("PreSerID"));
                            commentBean1.realmSet$type(1);
                            bean.realmGet$commentBeens().add(commentBean1);
                        }
                    }
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // On page 1, the comment and praise rows of the matching posts are
                            // removed. After that, those posts are cleared and the reply's posts
                            // are copied in together with fresh children.
                            RealmResults<ClassWorkBean> oldWorks = realm.where(ClassWorkBean.class).equalTo("isHistory",isHistory).not().contains("serID","T").findAll();
                            // Realm does not cascade deletes, so each old post's comment and
                            // praise rows are removed one by one before the posts go; otherwise
                            // they would stay in the database with no parent.
                            for (ClassWorkBean oldWork : oldWorks) {
                                // The null checks skip posts whose lists were never set.
                                if (oldWork.realmGet$commentBeens() != null) oldWork.realmGet$commentBeens().deleteAllFromRealm();
                                if (oldWork.realmGet$praiseBeens() != null) oldWork.realmGet$praiseBeens().deleteAllFromRealm();
                            }
                            oldWorks.deleteAllFromRealm();
                        }
                        // copyToRealm copies each bean together with its nested praise and comment
                        // lists in this one call.
                        realm.copyToRealm(list);
                    }
                });
                // With top "10", 10 or more posts gives true and fewer gives false.
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                // The server message is only logged; if msg is missing, getString throws and the
                // catch below returns false anyway.
                KLog.e(jsonObject.getString("msg"));
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Parses class-circle posts with their comments, replies and praises, mirroring jsonClassWork
     * but with the circle's own key names.
     */
    @Override
    public Boolean jsonClassCircle(String json, final String page, final String top, final Boolean isHistory) {
        Boolean isMore;
        try {
            // The user is read inside the try; its class and school id tag every post, since the
            // reply does not supply them.
            final UserInfo userInfo = BellSchApplication.getUserInfo();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("code").equals("200")) {
                final List<ClassCircleBean> list = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    ClassCircleBean bean = new ClassCircleBean();
                    bean.realmSet$serID(jo.getString("SerID"));
                    bean.realmSet$title(DecodeUtil.getUtf8Str(jo.getString("Title")));
                    bean.realmSet$userID(jo.getString("UserID"));
                    bean.realmSet$date(DateUtil.formatDate(jo.getString("Editdate")));
                    bean.realmSet$url(jo.getString("ImageUrl"));
                    bean.realmSet$userType(jo.getString("UserType"));
                    bean.realmSet$mobileName(jo.getString("Mobilename"));
                    bean.realmSet$userName(jo.getString("username"));
                    bean.realmSet$userPhoto(jo.getString("stuphoto"));
                    bean.realmSet$className(jo.getString("ClassName"));
                    bean.realmSet$classID(userInfo.getClassId());
                    bean.realmSet$schID(userInfo.getSchserid());
                    bean.realmSet$sendStatus(SendEum.Success);
                    bean.realmSet$isHistory(isHistory);
                    bean.realmSet$commentBeanRealmList(new RealmList<ClassCircleCommentBean>());
                    bean.realmSet$praiseBeanRealmList(new RealmList<ClassCirclePraiseBean>());
                    JSONArray cja = jo.getJSONArray("aclist");
                    for (int c = 0; c < cja.length(); c++) {
                        JSONObject cjo = cja.getJSONObject(c);
                        ClassCircleCommentBean cbean = new ClassCircleCommentBean();
                        cbean.realmSet$serID(cjo.getString("SerID"));
                        cbean.realmSet$userName(cjo.getString("UserName"));
                        cbean.realmSet$userID(cjo.getString("UserID"));
                        cbean.realmSet$content(DecodeUtil.getUtf8Str(cjo.getString("ReplyMemo")));
                        cbean.realmSet$date(DateUtil.formatDate(cjo.getString("EditTime")));
                        // Top-level comment; the replies that follow get type 1 and keep their
                        // ParentID as preID, in the same parent-then-replies order as in
                        // jsonClassWork.
                        cbean.realmSet$type(0);
                        bean.realmGet$commentBeanRealmList().add(cbean);

                        JSONArray cja1 = cjo.getJSONArray("aclist1");
                        for (int c1 = 0; c1 < cja1.length(); c1++) {
                            JSONObject cjo1 = cja1.getJSONObject(c1);
                            ClassCircleCommentBean cbean1 = new ClassCircleCommentBean();
                            cbean1.realmSet$serID(cjo1.getString("SerID"));
                            cbean1.realmSet$userID(cjo1.getString("UserID"));
                            cbean1.realmSet$userName(cjo1.getString("UserName"));
                            cbean1.realmSet$content(DecodeUtil.getUtf8Str(cjo1.getString("ReplyMemo")));
                            cbean1.realmSet$preID(cjo1.getString("ParentID"));
                            cbean1.realmSet$reUserID(cjo1.getString("ReUserID"));
                            cbean1.realmSet$reUserName(cjo1.getString("ReUsername"));
                            cbean1.realmSet$type(1);
                            cbean1.realmSet$date(DateUtil.formatDate(cjo1.getString("EditTime")));
                            bean.realmGet$commentBeanRealmList().add(cbean1);
                        }
                    }
                    // Praises are parsed after the comments here, the reverse of jsonClassWork;
                    // the order in which the two lists are filled does not affect what is stored.
                    JSONArray pja = jo.getJSONArray("prlist");
                    for (int p = 0;p < pja.length();p++){
                        JSONObject pjo = pja.getJSONObject(p);
                        ClassCirclePraiseBean pbean = new ClassCirclePraiseBean();
                        pbean.realmSet$userName(pjo.getString("TeaName"));
                        pbean.realmSet$userPhoto(pjo.getString("userphoto"));
                        pbean.realmSet$userType(pjo.getString("UserType"));
                        bean.realmGet$praiseBeanRealmList().add(pbean);
                    }
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // A refresh clears the posts of the same isHistory set, keeping rows
                            // whose serID contains T; the posts' comment and praise rows are not
                            // deleted here, unlike in jsonClassWork.
                            realm.where(ClassCircleBean.class).equalTo("isHistory",isHistory).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        realm.copyToRealm(list);
                    }
                });
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                KLog.e(jsonObject.getString("msg"));
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Parses one student's growth records; stuID selects the rows that a refresh replaces.
     */
    @Override
    public Boolean jsonGrowth(String json, final String page, final String top, final Boolean isHistory, final String stuID) {
        Boolean isMore;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getString("code").equals("200")) {

                JSONArray jsonArray = jsonObject.getJSONArray("result");
                final List<GrowthBean> list = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jo = jsonArray.getJSONObject(i);
                    GrowthBean bean = new GrowthBean();
                    bean.realmSet$serID(jo.getString("serid"));
                    bean.realmSet$userID(jo.getString("userid"));
                    bean.realmSet$userName(jo.getString("StuName"));
                    bean.realmSet$title(DecodeUtil.getUtf8Str(jo.getString("title")));
                    bean.realmSet$content(DecodeUtil.getUtf8Str(jo.getString("contents")));
                    bean.realmSet$url(jo.getString("ImgUrl"));
                    bean.realmSet$date(DateUtil.formatDate(jo.getString("editdate")));
                    bean.realmSet$type(jo.getString("Stype"));
                    bean.realmSet$schID(jo.getString("SchSerID"));
                    // The isHistory flag is stored on each row, but the refresh below does not
                    // filter on it.
                    bean.realmSet$isHistory(isHistory);
                    bean.realmSet$sendStatus(SendEum.Success);
                    // Server records are stored as not shared.
                    bean.realmSet$isShare(false);
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (page.equals("1")) {
                            // Page 1 deletes this student's rows in both history sets at once,
                            // keeping rows whose serID contains T; rows of other students stay.
                            realm.where(GrowthBean.class).equalTo("userID",stuID).not().contains("serID","T").findAll().deleteAllFromRealm();
                        }
                        realm.copyToRealm(list);
                    }
                });
                // Same full-page test as the others: with top "10", 10 or more records gives true.
                isMore = jsonArray.length() >= Integer.parseInt(top);
            } else {
                KLog.e(jsonObject.getString("msg"));
                isMore = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isMore = false;
        }
        return isMore;
    }

    /**
     * Replaces the growth ranking for the current user's school and class under one modeType; it
     * returns true on any "200" reply, even an empty one.
     */
    @Override
    public Boolean jsonGrowthRank(String json, final int modeType) {
        Boolean isHas;
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.getString("code").equals("200")) {
                JSONArray ja = jo.getJSONArray("result");
                final UserInfo userInfo = BellSchApplication.getUserInfo();
                final List<GrowthRankBean> list = new ArrayList<>();
                for (int i = 0;i < ja.length();i++){
                    JSONObject jsonObject = ja.getJSONObject(i);
                    GrowthRankBean bean = new GrowthRankBean();
                    bean.realmSet$stuID(jsonObject.getString("StuSerID"));
                    bean.realmSet$stuName(jsonObject.getString("StuName"));
                    bean.realmSet$stuPhoto(jsonObject.getString("StuPhoto"));
                    // counts must be numeric; a non-numeric value throws and the whole ranking is
                    // dropped.
                    bean.realmSet$count(jsonObject.getInt("counts"));
                    // modeType is stored on each row so that the delete below clears only the
                    // ranking of the same mode.
                    bean.realmSet$modeType(modeType);
                    bean.realmSet$schID(userInfo.getSchserid());
                    bean.realmSet$classID(userInfo.getClassId());
                    list.add(bean);
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Clears only rows matching all three of school, class and mode, so
                        // rankings for other modes or classes stay; an empty result still clears
                        // them.
                        realm.where(GrowthRankBean.class)
                                .equalTo("schID",userInfo.getSchserid())
                                .equalTo("classID",userInfo.getClassId())
                                .equalTo("modeType",modeType)
                                .findAll().deleteAllFromRealm();
                        realm.copyToRealm(list);
                    }
                });
                isHas = true;
            } else {
                KLog.e(jo.getString("msg"));
                isHas = false;
            }
        } catch (JSONException e) {
            KLog.e(e.getMessage());
            isHas = false;
        }
        return isHas;
    }
}
