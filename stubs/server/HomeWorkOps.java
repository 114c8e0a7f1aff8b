// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds homework: newBell's HomeWork.ashx (multipart t=1 add, 2 list, 3 the teacher's subjects, 4 delete,
// 5 comments, 6 comment or reply, 7 delete a comment) and the txedu calls (homework/HomeworkHandler.ashx: subjects,
// list, add t=3, delete; schwebappapi.ashx: comments, comment t=28 or with voice, delete a comment, read mark).
// Homework lives in the list "homeworks" by class and subject; its comments (with their picture or voice files) in
// "homeworkComments"; read marks are the type "4" entries of "reads" (BasicInformation.ashx t=2, see ClassWorkOps)
// and the txedu marks stored here the same way. Titles, texts and comments go out URL-encoded (DecodeUtil.getUtf8Str).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.ComposeOps.number;
import static server.Store.s;

public final class HomeWorkOps {

    private static final String NEW = "HomeWork.ashx#";
    private static final long DAY = 24 * 3600 * 1000L;

    private HomeWorkOps() {
    }

    static void register(BackEnd b) {
        b.register(NEW + "1", HomeWorkOps::add);
        b.register(NEW + "2", HomeWorkOps::list);
        b.register(NEW + "3", HomeWorkOps::subjects);
        b.register(NEW + "4", HomeWorkOps::delete);
        b.register(NEW + "5", HomeWorkOps::comments);
        b.register(NEW + "6", HomeWorkOps::comment);
        b.register(NEW + "7", HomeWorkOps::deleteComment);
        b.register("getQueryHomeWorkStr", HomeWorkOps::txList);
        b.register("getQueryClassTeacherStr", HomeWorkOps::txSubjects);
        b.register("HomeworkHandler.ashx#3", HomeWorkOps::txAdd);
        b.register("getDeleteHomeWorkStr", HomeWorkOps::txDelete);
        b.register("getHomeWorkCommitStr", HomeWorkOps::txComments);
        b.register("schwebappapi.ashx#28", HomeWorkOps::txComment);
        b.register("getCommitVoiceStr", HomeWorkOps::txVoiceComment);
        b.register("getDelteHomeWorkCommitStr", HomeWorkOps::txDeleteComment);
        b.register("getHomeworkChangeReadStr", HomeWorkOps::txRead);
    }

    /** The class's homework, newest first; seeded on first use (one of today, one of three days ago). */
    public static List<JsonObject> homeworks(Store st, String classId) {
        JsonArray all = st.data.getAsJsonArray("homeworks");
        if (all == null) {
            all = st.list("homeworks");
            all.add(item(st, "1001", "2002", "数学", "口算练习", "完成练习册第12页", "", System.currentTimeMillis() - 3 * DAY));
            all.add(item(st, "1001", "2001", "语文", "背诵古诗", "背诵《静夜思》，明天抽查", "", System.currentTimeMillis()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.filter(all, "classid", classId)) {
            out.add(0, o);
        }
        return out;
    }

    /** For tests: the stored homework with this title, or null. */
    public static JsonObject byTitle(String title) {
        homeworks(BackEnd.store(), "1001");
        return Store.find(BackEnd.store().list("homeworks"), "title", title);
    }

    /** For tests: the stored comments of a homework, in order. */
    public static List<JsonObject> commentsOf(String homeworkId) {
        return Store.filter(BackEnd.store().list("homeworkComments"), "HWID", homeworkId);
    }

    /** Whether the student (or the parent answering for it) has read the homework. */
    public static boolean isRead(Store st, String homeworkId, String stuId) {
        for (JsonObject o : Store.objects(st.list("reads"))) {
            if ("4".equals(s(o, "type")) && homeworkId.equals(s(o, "serid")) && stuId.equals(s(o, "userid"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject item(Store st, String classId, String userId, String subject, String title, String text,
                                   String url, long time) {
        JsonObject u = st.user(userId);
        JsonObject c = st.clazz(classId);
        JsonObject o = new JsonObject();
        o.addProperty("ID", st.newId());
        o.addProperty("userid", userId);
        o.addProperty("SchSerID", st.schoolId());
        o.addProperty("type", subject);
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("edittime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time)));
        o.addProperty("contents", text);
        o.addProperty("publisher", s(u, "username"));
        o.addProperty("ClassName", s(c, "classname"));
        o.addProperty("usertype", s(u, "usertype"));
        o.addProperty("classid", classId);
        return o;
    }

    // ---- HomeWork.ashx (newBell) ----

    /** t=1 (schid, classid, userid, publisher, title, contents, subject, classname, imgurl): [{ID}]. */
    static Object add(Request r, Store st) {
        String classId = r.str("classid");
        homeworks(st, classId);
        JsonObject u = st.user(r.str("userid"));
        if (u == null || !"T".equals(s(u, "usertype"))) {
            return fail("1", "没有发布权限");
        }
        JsonObject o = item(st, classId, r.str("userid"), r.str("subject"), r.str("title"), r.str("contents"),
                r.str("imgurl"), System.currentTimeMillis());
        st.list("homeworks").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("ID", s(o, "ID"));
        JsonArray a = new JsonArray();
        a.add(res);
        return ok(a);
    }

    /**
     * t=2 (schid, classid, userid: the teacher or the student, top, pageindex, type "0" today / "1" all): the page,
     * newest first; isread "" unread, "1" read by the student (a teacher's rows say "1").
     */
    static Object list(Request r, Store st) {
        return ok(rows(st, r.str("classid"), r.str("userid"), "0".equals(r.str("type")), number(r.str("top"), 10),
                Math.max(1, number(r.str("pageindex"), 1))));
    }

    /** A page of the class's homework (today's only, or all), newest first, as the asking user sees it. */
    private static JsonArray rows(Store st, String classId, String userId, boolean todayOnly, int size, int page) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        boolean teacher = st.user(userId) != null;
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject o : homeworks(st, classId)) {
            if (!todayOnly || s(o, "edittime").startsWith(today)) {
                in.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject hw : ComposeOps.page(in, size, page)) {
            JsonObject o = (JsonObject) Store.copy(hw);
            o.addProperty("title", enc(s(o, "title")));
            o.addProperty("contents", enc(s(o, "contents")));
            o.addProperty("isread", teacher || isRead(st, s(o, "ID"), userId) ? "1" : "");
            out.add(o);
        }
        return out;
    }

    /**
     * t=3 (schid, classid, userid): the subjects the teacher sets homework in (seeded: 王丽 语文 and 美术, 李强 数学;
     * else the teacher's "subject"); none for a parent.
     */
    static Object subjects(Request r, Store st) {
        JsonArray a = new JsonArray();
        JsonObject u = st.user(r.str("userid"));
        String codes = "2001".equals(s(u, "userserid")) ? "语文、美术" : "2002".equals(s(u, "userserid")) ? "数学" : s(u, "subject");
        if (u != null && "T".equals(s(u, "usertype")) && !codes.isEmpty()) {
            for (String code : codes.split("、")) {
                a.add(code);
            }
        }
        return ok(a);
    }

    /** t=4 (serid): "true" when removed, with its comments. */
    static Object delete(Request r, Store st) {
        return ok(remove(st, r.str("serid")) ? "true" : "false");
    }

    /** Removes the homework with this ID and its comments; false when there is none. */
    private static boolean remove(Store st, String id) {
        JsonObject o = Store.find(st.list("homeworks"), "ID", id);
        if (o == null) {
            return false;
        }
        st.list("homeworks").remove(o);
        for (JsonObject c : Store.filter(st.list("homeworkComments"), "HWID", id)) {
            st.list("homeworkComments").remove(c);
        }
        return true;
    }

    /**
     * t=5 (HWID): the comments and replies in order, [{SerID, UserName, userphoto, usertype, Msg (encoded), Url,
     * edittime, FileType ".jpg"/".mp3"/"", userserid, senduserid, sendusername, senduserphoto, PreID, typeid}].
     */
    static Object comments(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(st.list("homeworkComments"), "HWID", r.str("HWID"))) {
            JsonObject o = (JsonObject) Store.copy(c);
            o.addProperty("Msg", enc(s(c, "Msg")));
            out.add(o);
        }
        return ok(out);
    }

    /**
     * t=6 (HWID, schid, filetype ".jpg"/""/".mp3", Msg, imgurl, userid: the teacher or the student, senduserid, prid
     * "0" or the comment answered, typeid "1" comment / "2" reply): stored.
     */
    static Object comment(Request r, Store st) {
        return addComment(st, r, r.str("filetype"), r.str("imgurl")) ? ok("true") : fail("1", "作业不存在");
    }

    /**
     * Stores a comment or reply (HWID, Msg, userid, senduserid, prid "0"/"" or the comment answered, typeid) with its
     * file type and file paths; false when there is no such homework.
     */
    private static boolean addComment(Store st, Request r, String fileType, String url) {
        JsonObject hw = Store.find(st.list("homeworks"), "ID", r.str("HWID"));
        if (hw == null) {
            return false;
        }
        String[] who = who(st, r.str("userid"));
        String[] them = who(st, r.str("senduserid"));
        JsonObject c = new JsonObject();
        c.addProperty("SerID", st.newId());
        c.addProperty("HWID", r.str("HWID"));
        c.addProperty("SchSerID", st.schoolId());
        c.addProperty("UserName", who[0]);
        c.addProperty("userphoto", who[2]);
        c.addProperty("usertype", who[1]);
        c.addProperty("Msg", r.str("Msg"));
        c.addProperty("Url", url);
        c.addProperty("FileType", fileType);
        c.addProperty("edittime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        c.addProperty("userserid", r.str("userid"));
        c.addProperty("senduserid", r.str("senduserid"));
        c.addProperty("sendusername", them[0]);
        c.addProperty("senduserphoto", them[2]);
        c.addProperty("PreID", r.str("prid").isEmpty() ? "0" : r.str("prid"));
        c.addProperty("typeid", r.str("typeid"));
        st.list("homeworkComments").add(c);
        return true;
    }

    /** t=7 (serid): "true" when removed. */
    static Object deleteComment(Request r, Store st) {
        JsonObject c = Store.find(st.list("homeworkComments"), "SerID", r.str("serid"));
        return ok(c != null && st.list("homeworkComments").remove(c) ? "true" : "false");
    }

    // ---- txedu: homework/HomeworkHandler.ashx and schwebappapi.ashx (raw answers, no code wrapper) ----

    /**
     * getQueryHomeWorkStr (schid, classid, userid: the teacher or the student, type "1" today / "2" all, page): a bare
     * array of 10 a page, newest first, edittime "yyyy-MM-ddTHH:mm:ss", isread as in t=2.
     */
    static Object txList(Request r, Store st) {
        JsonArray out = rows(st, r.str("classid"), r.str("userid"), "1".equals(r.str("type")), 10,
                Math.max(1, number(r.str("page"), 1)));
        for (JsonObject o : Store.objects(out)) {
            o.addProperty("edittime", s(o, "edittime").replace(' ', 'T'));
        }
        return BackEnd.json(out);
    }

    /** getQueryClassTeacherStr (schserid, userid, classid): the teacher's subjects joined with "，" ("" for none). */
    static Object txSubjects(Request r, Store st) {
        StringBuilder sb = new StringBuilder();
        for (Object code : ((JsonObject) subjects(r, st)).getAsJsonArray("result")) {
            sb.append(sb.length() == 0 ? "" : "，").append(((com.google.gson.JsonElement) code).getAsString());
        }
        return sb.toString();
    }

    /**
     * t=3 (userid, classid, publisher, schid, type: the subject, title, contents, imgurl: Base64 pictures joined by "|",
     * classname): "True"; the pictures are kept as files named in the homework's url.
     */
    static Object txAdd(Request r, Store st) {
        String classId = r.str("classid");
        homeworks(st, classId);
        JsonObject u = st.user(r.str("userid"));
        if (u == null || !"T".equals(s(u, "usertype")) || r.str("type").isEmpty() || "null".equals(r.str("type"))) {
            return "False";
        }
        JsonObject o = item(st, classId, r.str("userid"), r.str("type"), r.str("title"), r.str("contents"), "",
                System.currentTimeMillis());
        o.addProperty("url", ComposeOps.keepPictures(st, "homework", r.str("imgurl")));
        st.list("homeworks").add(o);
        return "True";
    }

    /** getDeleteHomeWorkStr (id): "True" when removed (with its comments), else "False". */
    static Object txDelete(Request r, Store st) {
        homeworks(st, "1001");
        return remove(st, r.str("id")) ? "True" : "False";
    }

    /**
     * getHomeWorkCommitStr (homeworkid, stuid: a parent's child, "" for a teacher): a bare array of the comments (a
     * parent sees the child's own), each with its replies in aclist1; Msg URL-encoded.
     */
    static Object txComments(Request r, Store st) {
        List<JsonObject> all = commentsOf(r.str("homeworkid"));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (!"0".equals(s(c, "PreID")) || !r.str("stuid").isEmpty() && !r.str("stuid").equals(s(c, "userserid"))) {
                continue;
            }
            JsonObject o = (JsonObject) Store.copy(c);
            o.addProperty("Msg", enc(s(c, "Msg")));
            JsonArray replies = new JsonArray();
            for (JsonObject reply : all) {
                if (s(c, "SerID").equals(s(reply, "PreID"))) {
                    JsonObject x = (JsonObject) Store.copy(reply);
                    x.addProperty("Msg", enc(s(reply, "Msg")));
                    replies.add(x);
                }
            }
            o.add("aclist1", replies);
            out.add(o);
        }
        return BackEnd.json(out);
    }

    /**
     * t=28 (HWID, sch, filetype, Msg, base64: Base64 pictures joined by "|" or "", userid: the teacher or the student,
     * senduserid, prid "0" or the comment answered, typeid "1" comment / "2" reply): "True"; pictures make a ".jpg" row.
     */
    static Object txComment(Request r, Store st) {
        String files = ComposeOps.keepPictures(st, "homework", r.str("base64"));
        return addComment(st, r, files.isEmpty() ? "" : ".jpg", files) ? "True" : "False";
    }

    /** getCommitVoiceStr (the fields of t=28 with filetype "3" and url: the uploaded voice): "True"; a ".mp3" row. */
    static Object txVoiceComment(Request r, Store st) {
        return addComment(st, r, ".mp3", r.str("url")) ? "True" : "False";
    }

    /** getDelteHomeWorkCommitStr (serid): "True" when removed, with the replies to it. */
    static Object txDeleteComment(Request r, Store st) {
        JsonObject c = Store.find(st.list("homeworkComments"), "SerID", r.str("serid"));
        if (c == null) {
            return "False";
        }
        for (JsonObject reply : Store.filter(st.list("homeworkComments"), "PreID", r.str("serid"))) {
            st.list("homeworkComments").remove(reply);
        }
        st.list("homeworkComments").remove(c);
        return "True";
    }

    /** getHomeworkChangeReadStr (userid: the student, schserid, classid, homeworkid): the read mark, "True". */
    static Object txRead(Request r, Store st) {
        if (!isRead(st, r.str("homeworkid"), r.str("userid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("classid", r.str("classid"));
            o.addProperty("userid", r.str("userid"));
            o.addProperty("type", "4");
            o.addProperty("serid", r.str("homeworkid"));
            o.addProperty("usertype", "P");
            st.list("reads").add(o);
        }
        return "True";
    }

    /** Name, type ("T" teacher, "P" a student's family) and photo of a user id or a student id. */
    static String[] who(Store st, String id) {
        JsonObject u = st.user(id);
        if (u != null) {
            return new String[]{s(u, "username"), "T".equals(s(u, "usertype")) ? "T" : "P", s(u, "userphoto")};
        }
        JsonObject stu = st.student(id);
        return stu == null ? new String[]{"", "P", ""} : new String[]{s(stu, "stuname"), "P", s(stu, "stuphoto")};
    }
}
