// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the operations of surveys, parenting articles, parent reminders, followers, visitors, past
// classes, the school address book, class members and custom group chats (seed data: seed-office.json).
// Each operation is one method, registered in register(); the reply shapes are the ones the app's callers parse.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.objects;
import static server.Store.pick;
import static server.Store.s;

final class OfficeOps {

    private static final int PAGE_SIZE = 10;

    private OfficeOps() {
    }

    static void register(BackEnd b) {
        b.register("SurveyHandler.ashx#getClassCircleStr", OfficeOps::surveys);
        b.register("SurveyHandler.ashx#getSendSurveyStr", OfficeOps::sendSurvey);
        b.register("SurveyHandler.ashx#getDeleteFoodStr", OfficeOps::deleteSurvey);
        b.register("getParentingListStr", OfficeOps::parenting);
        b.register("HY_ExhortHandler.ashx#getRemindListStr", OfficeOps::reminds);
        b.register("HY_ExhortHandler.ashx#sendRemindStr", OfficeOps::sendRemind);
        b.register("HY_ExhortHandler.ashx#deleteRemindStr", OfficeOps::deleteRemind);
        b.register("getStudentFocusStr", OfficeOps::studentFocus);
        b.register("getParentContractStr", OfficeOps::parentContracts);
        b.register("VisitorHandle.ashx#getVisitorListStr", OfficeOps::visitors);
        b.register("VisitorHandle.ashx#getEditorVisitorStr", OfficeOps::editVisitor);
        b.register("HistoryClass.ashx#1", OfficeOps::historyClasses);
        b.register("GUserAll.ashx#getGroupUserAllStr", OfficeOps::addressBook);
        b.register("RY_CustomGroup.ashx#getRongCloudListStr", OfficeOps::customGroups);
        b.register("getPlugInfoStr", OfficeOps::plugins);
    }

    // ---- surveys (SurveyHandler.ashx) ----

    /**
     * A class's surveys, newest first, 10 a page (id = teacher id or the parent's child id, classid, page):
     * [{id, TeaName, CreateTime, Title (URL-encoded, the row decodes it), UserID, url, hasParticipated}].
     */
    static Object surveys(Request r, Store st) {
        List<JsonObject> all = filter(st.list("surveys"), "classid", r.str("classid"));
        JsonArray out = new JsonArray();
        for (JsonObject sv : page(reversed(all), r.str("page"))) {
            JsonObject o = pick(sv, "id", "TeaName", "CreateTime", "UserID");
            o.addProperty("Title", enc(s(sv, "Title")));
            o.addProperty("url", "");
            boolean voted = false;
            for (JsonObject v : filter(st.list("survey_votes"), "surveyid", s(sv, "id"))) {
                voted |= r.str("id").equals(s(v, "id"));
            }
            o.addProperty("hasParticipated", voted ? "1" : "");
            out.add(o);
        }
        return ok(out);
    }

    /** A teacher's new survey (schserid, classid, userid, title, options "A|!~@B|!~@..."): "True". */
    static Object sendSurvey(Request r, Store st) {
        String[] options = r.str("options").split("\\|!~@");
        if (r.str("title").isEmpty() || options.length < 2) {
            return fail("1", "问卷内容不完整");
        }
        JsonObject sv = new JsonObject();
        sv.addProperty("id", st.newId());
        sv.addProperty("classid", r.str("classid"));
        sv.addProperty("UserID", r.str("userid"));
        sv.addProperty("TeaName", s(st.user(r.str("userid")), "username"));
        sv.addProperty("Title", r.str("title"));
        sv.addProperty("CreateTime", now("yyyy-MM-dd'T'HH:mm:ss"));
        sv.addProperty("options", r.str("options"));
        st.list("surveys").add(sv);
        return ok("True");
    }

    /** Deletes a survey and its votes (serid): the raw text "True" ("False" when there is none). */
    static Object deleteSurvey(Request r, Store st) {
        JsonObject sv = find(st.list("surveys"), "id", r.str("serid"));
        if (sv == null) {
            return "False";
        }
        st.list("surveys").remove(sv);
        for (JsonObject v : filter(st.list("survey_votes"), "surveyid", r.str("serid"))) {
            st.list("survey_votes").remove(v);
        }
        return "True";
    }

    // ---- parenting articles (webappapi.ashx) ----

    /** Articles, newest first (typeid, pagesize, page): [{HtmlUrl, Title, CoverImg, SerID, EditTime, Synopsis}]. */
    static Object parenting(Request r, Store st) {
        int size = Integer.parseInt(r.str("pagesize").isEmpty() ? "5" : r.str("pagesize"));
        List<JsonObject> all = reversed(objects(st.list("parenting")));
        int p = Math.max(1, Integer.parseInt(r.str("page").isEmpty() ? "1" : r.str("page")));
        JsonArray out = new JsonArray();
        for (JsonObject a : ComposeOps.page(all, size, p)) {
            out.add(Store.copy(a));
        }
        return ok(out);
    }

    // ---- parent reminders (HY_ExhortHandler.ashx) ----

    /**
     * Reminders of a class, newest first, 10 a page; a parent (stuserid set) sees the child's only:
     * [{serid, userid, usertype, name, photo, exhort_content (URL-encoded), addtime, filetype, img_url}].
     */
    static Object reminds(Request r, Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : filter(st.list("reminds"), "classid", r.str("classid"))) {
            if (r.str("stuserid").isEmpty() || r.str("stuserid").equals(s(m, "stuid"))) {
                all.add(m);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : page(reversed(all), r.str("page"))) {
            JsonObject u = st.user(s(m, "userid"));
            JsonObject o = pick(m, "serid", "userid", "usertype", "addtime", "filetype", "img_url");
            o.addProperty("name", s(u, "username"));
            o.addProperty("photo", s(u, "userphoto"));
            o.addProperty("exhort_content", enc(s(m, "exhort_content")));
            out.add(o);
        }
        return ok(out);
    }

    /**
     * A reminder (userid, content, schserid, classid, stuid, file, type: "1" pictures, "2" video, "3" voice,
     * "4" text): the raw text "True". Inline file data (Base64) is kept as uploaded files (ComposeOps.keep).
     */
    static Object sendRemind(Request r, Store st) {
        String type = r.str("type");
        if ("4".equals(type) && r.str("content").trim().isEmpty()) {
            return "False";
        }
        String id = st.newId();
        String file = r.str("file");
        if (file.length() > 200) {
            file = "2".equals(type) ? ComposeOps.keep(st, "remind", "mp4", java.util.Base64.getMimeDecoder().decode(file.trim()))
                    : ComposeOps.keepPictures(st, "remind", file);
        }
        JsonObject m = new JsonObject();
        m.addProperty("serid", id);
        m.addProperty("userid", r.str("userid"));
        m.addProperty("usertype", s(st.user(r.str("userid")), "usertype"));
        m.addProperty("classid", r.str("classid"));
        m.addProperty("stuid", r.str("stuid"));
        m.addProperty("exhort_content", r.str("content"));
        m.addProperty("addtime", now("yyyy-MM-dd HH:mm:ss"));
        m.addProperty("filetype", type);
        // The reminders list (ParentRemindViewHolder.dealUrl) resolves a video or voice file only in the "../../" form.
        m.addProperty("img_url", file.startsWith("../upload/") && !"1".equals(type) ? "../" + file : file);
        st.list("reminds").add(m);
        return "True";
    }

    /** Deletes a reminder (serid): the raw text "True" ("False" when there is none). */
    static Object deleteRemind(Request r, Store st) {
        JsonObject m = find(st.list("reminds"), "serid", r.str("serid"));
        if (m == null) {
            return "False";
        }
        st.list("reminds").remove(m);
        return "True";
    }

    // ---- followers ----

    /**
     * A class's students with their follower counts (schserid, classid), sent in reverse display order (the
     * app reverses it): [{StuSerID, StuName, StuPhoto, AttCount, counts}].
     */
    static Object studentFocus(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject stu : reversed(st.studentsOf(r.str("classid")))) {
            int count = filter(st.list("follows"), "stuserid", s(stu, "stuserid")).size();
            JsonObject o = pick(stu, "StuSerID=stuserid", "StuName=stuname", "StuPhoto=stuphoto");
            o.addProperty("AttCount", String.valueOf(count));
            o.addProperty("counts", String.valueOf(count));
            out.add(o);
        }
        return ok(out);
    }


    /** The parents following a student (stuid, schid, classid): [{FamID, Name, FamPhoto, Tel}]. */
    static Object parentContracts(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject f : filter(st.list("follows"), "stuserid", r.str("stuid"))) {
            JsonObject u = st.user(s(f, "userid"));
            if (u != null) {
                out.add(pick(u, "FamID=userserid", "Name=username", "FamPhoto=userphoto", "Tel=tel"));
            }
        }
        return ok(out);
    }

    // ---- visitors (VisitorHandle.ashx) ----

    /** The visits to a user under a plugin (pluginid, userid, schserid): [VisitorBean]. */
    static Object visitors(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject v : filter(st.list("visitors"), "userid", r.str("userid"))) {
            if (r.str("pluginid").equals(s(v, "pluginid"))) {
                out.add(pick(v, "Visitor_ID", "Visitor_name", "Visitor_Time", "Visitor_Desc", "Visitor_HeadPicUrl",
                        "Visitor_Company", "Visitor_Phone", "Visitor_State", "handle_result", "handle_desc"));
            }
        }
        return ok(out);
    }

    /**
     * Handles a visit (visitorid, remark, type, state). Type "1": the answer, state "1" agree / "2" disagree, kept
     * in handle_result with the remark: {"status":"0"}. Type "2": the visit is complete (Visitor_State "2"): the
     * raw text "ok". An unknown visit: {"status":"1"} / "fail".
     */
    static Object editVisitor(Request r, Store st) {
        JsonObject v = find(st.list("visitors"), "Visitor_ID", r.str("visitorid"));
        boolean complete = "2".equals(r.str("type"));
        if (v == null) {
            return complete ? "fail" : status("1");
        }
        if (complete) {
            v.addProperty("Visitor_State", "2");
            return "ok";
        }
        v.addProperty("handle_result", r.str("state"));
        v.addProperty("handle_desc", r.str("remark"));
        return status("0");
    }

    // ---- past classes ----

    /**
     * The semesters and classes a user had (t=1, schid, userid, usertype; a parent asks as the child, "S"):
     * {"post":[{SchYear, YearName, SchTerm, TermName, StartDate, EndDate, UserHistoryClassList:[{ClassID, ClassName}]}]}.
     */
    static Object historyClasses(Request r, Store st) {
        JsonArray post = new JsonArray();
        for (JsonObject h : filter(st.list("history"), "userid", r.str("userid"))) {
            JsonObject o = Store.copy(h).getAsJsonObject();
            o.remove("userid");
            post.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return ok(o);
    }

    // ---- address book and members ----

    /**
     * The school's address book (GUserAll.ashx; schid, userid, type), raw: {"post":[{deptid, deptname,
     * userlist:[{userid, stuname, userphoto, usertype, TeaTel, TeaFixedTel, TeaSub}], userlist1:[]}]}; the
     * departments with their teachers, then each class with its parents.
     */
    static Object addressBook(Request r, Store st) {
        JsonArray post = new JsonArray();
        for (JsonObject d : objects(st.school().getAsJsonArray("depts"))) {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement id : d.getAsJsonArray("userids")) {
                users.add(st.user(id.getAsString()));
            }
            post.add(dept(s(d, "deptid"), s(d, "deptname"), users));
        }
        for (JsonObject c : objects(st.list("classes"))) {
            post.add(dept(s(c, "classid"), s(c, "classname"), st.parentsOf(c)));
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return o;
    }

    private static JsonObject dept(String id, String name, List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            if (u != null) {
                list.add(pick(u, "userid=userserid", "stuname=username", "userphoto", "usertype", "TeaTel=tel",
                        "TeaFixedTel=fixedtel", "TeaSub=subject"));
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("deptid", id);
        g.addProperty("deptname", name);
        g.add("userlist", list);
        g.add("userlist1", new JsonArray());
        return g;
    }


    // ---- custom group chats (RY_CustomGroup.ashx) ----

    /** The school's custom groups the user is in (schserid, userid): [RongCloudClubBean with userlidt]. */
    static Object customGroups(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject g : filter(st.list("customgroups"), "schserid", r.str("schserid"))) {
            if (Store.contains(g.getAsJsonArray("members"), r.str("userid"))) {
                out.add(groupInfo(g, st));
            }
        }
        return ok(out);
    }

    static JsonObject groupInfo(JsonObject g, Store st) {
        JsonObject o = pick(g, "serid", "userid", "groupname", "edittime", "schserid", "groupphoto");
        JsonArray users = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("members")) {
            JsonObject u = st.user(id.getAsString());
            if (u != null) {
                JsonObject m = pick(u, "UserID=userserid", "UserName=username", "UserPhoto=userphoto", "UserType=usertype");
                m.addProperty("GroupID", s(g, "serid"));
                // the member's row names its group: the app removes a member by SchSerID, SerID and UserID
                m.addProperty("SerID", s(g, "serid"));
                m.addProperty("SchSerID", s(g, "schserid"));
                users.add(m);
            }
        }
        o.add("userlidt", users);
        return o;
    }

    // ---- office plugins ----

    /** The school's office plugins (userid, schserid): [{plugid, plugname, plugimg, plugurl, addurl, add, pname, schdoname}]. */
    static Object plugins(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(st.list("plugins"))) {
            JsonObject o = Store.copy(p).getAsJsonObject();
            o.addProperty("schdoname", BackEnd.baseUrl());
            out.add(o);
        }
        return ok(out);
    }

    // ---- helpers ----

    /** A page of 10 (page from 1; a missing page is the first). */
    static List<JsonObject> page(List<JsonObject> all, String page) {
        return ComposeOps.page(all, PAGE_SIZE, Math.max(1, ComposeOps.number(page, 1)));
    }

    static List<JsonObject> reversed(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        return out;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }
}
