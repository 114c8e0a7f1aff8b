// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the notice operations: class notices (ClassAnnouncement.ashx: list, delete), school notices
// (ModularMent.ashx), system notices (ad_Announcement.ashx), read marks and the read report (schwebappapi.ashx,
// BasicInformation.ashx). Notices live in the store's "notices" list, seeded from /server/seed-notice.json:
// {serid, scope "class"|"school"|"system", classid, schserid, userid (sender), username, title, msg, datetime,
//  filetype, fileurl, types, htmlurl, reads:[reader ids]}. A student and its parent count as one reader.
// Titles and texts go out URL-encoded: the app decodes them with DecodeUtil.getUtf8Str.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.ComposeOps.number;
import static server.Store.s;

public final class NoticeOps {

    private static final String NOTICES = "notices";

    private NoticeOps() {
    }

    static void register(BackEnd b) {
        b.register("ClassAnnouncement.ashx#2", NoticeOps::classNotices);
        b.register("ClassAnnouncement.ashx#3", NoticeOps::delete);
        b.register("getSchNoticeStr", NoticeOps::schoolNotices);
        b.register("getSystemNotice", NoticeOps::systemNotices);
        b.register("getNoticeChangeReadStr", NoticeOps::markRead);
        b.register("getQueryNoticeReadStr", NoticeOps::readReport);
    }

    // ---- for tests and other operations ----

    /** Stores a class notice sent by a user to a class; returns the stored notice (its "serid" is new). */
    public static JsonObject addClassNotice(Store st, String userId, String classId, String title, String msg,
                                            String fileUrl) {
        JsonObject u = st.user(userId);
        JsonObject n = new JsonObject();
        n.addProperty("serid", st.newId());
        n.addProperty("scope", "class");
        n.addProperty("classid", classId);
        n.addProperty("schserid", st.schoolId());
        n.addProperty("userid", userId);
        n.addProperty("username", s(u, "username"));
        n.addProperty("title", title);
        n.addProperty("msg", msg);
        n.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
        n.addProperty("filetype", fileUrl == null || fileUrl.isEmpty() ? "0" : "1");
        n.addProperty("fileurl", fileUrl == null ? "" : fileUrl);
        n.addProperty("types", "1");
        n.addProperty("htmlurl", "");
        n.add("reads", new JsonArray());
        notices(st).add(n);
        return n;
    }

    /** The stored notice with this id, or null. */
    public static JsonObject notice(Store st, String serid) {
        return Store.find(notices(st), "serid", serid);
    }

    /** Whether the reader (a user or a student; a student and its parent count as one) has read the notice. */
    public static boolean isRead(Store st, JsonObject notice, String readerId) {
        Set<String> ids = sameReader(st, readerId);
        for (JsonElement e : notice.getAsJsonArray("reads")) {
            if (ids.contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ---- operations ----

    /**
     * Class notices of a class, newest first (t=2; form: userid, schid, classid, pagesize, page; multipart: top,
     * pageindex): {"code":"200","result":[{serid, userid, schserid, datetime, username, title, msg, Msg, filetype,
     * fileurl, isread ("1" or ""), types, htmlurl}]}, isread for the asking user (a parent asks as the child).
     */
    static Object classNotices(Request r, Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : Store.filter(notices(st), "scope", "class")) {
            if (r.str("classid").equals(s(n, "classid"))) {
                all.add(n);
            }
        }
        int size = number(r.get("pagesize") != null ? r.str("pagesize") : r.str("top"), 10);
        int page = number(r.get("page") != null ? r.str("page") : r.str("pageindex"), 1);
        return ok(page(st, all, page, size, r.str("userid")));
    }

    /**
     * Deletes a notice (t=3, serid): the form request (txedu, read as ResultListBean) gets {"code":"200","result":[]},
     * the multipart one (newBell, jsonDelAction) {"code":"200","result":"true"}; code "1" when there is none.
     */
    static Object delete(Request r, Store st) {
        JsonObject n = notice(st, r.str("serid"));
        if (n == null) {
            return fail("1", "通知不存在");
        }
        notices(st).remove(n);
        // Request keeps no body text for multipart requests.
        return r.body.isEmpty() ? ok("true") : ok(new JsonArray());
    }

    /** School notices (ModularMent.ashx; id = user or child, schserid, page): getResult -> the same rows as class notices. */
    static Object schoolNotices(Request r, Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : Store.filter(notices(st), "scope", "school")) {
            if (r.str("schserid").equals(s(n, "schserid"))) {
                all.add(n);
            }
        }
        return ok(page(st, all, number(r.str("page"), 1), 10, r.str("id")));
    }

    /** System notices (ad_Announcement.ashx; userid, page): getResult -> the same rows as class notices. */
    static Object systemNotices(Request r, Store st) {
        List<JsonObject> all = Store.filter(notices(st), "scope", "system");
        return ok(page(st, all, number(r.str("page"), 1), 10, r.str("userid")));
    }

    /** Marks a notice read (schwebappapi.ashx; serid, userid, senduserid, schserid, classid): "True". */
    static Object markRead(Request r, Store st) {
        JsonObject n = notice(st, r.str("serid"));
        if (n == null) {
            return fail("1", "通知不存在");
        }
        addRead(n, r.str("userid"));
        return "True";
    }

    /** Marks a class notice read (BasicInformation.ashx t=2, multipart; type "1", serid, userid): {"code":"200","result":"true"}. */
    static Object markReadMultipart(Request r, Store st) {
        JsonObject n = notice(st, r.str("serid"));
        if (!"1".equals(r.str("type")) || n == null) {
            return fail("1", "通知不存在");
        }
        addRead(n, r.str("userid"));
        return ok("true");
    }

    /**
     * Who has read a class notice (schwebappapi.ashx; schserid, classid, serid, type): a bare array over the class's
     * students [{StuName, StuPhoto, isread ("1"/"0")}], read first. Type "2" asks about a homework (serid = its ID):
     * its read marks are HomeWorkOps' (the type "4" entries of "reads").
     */
    static Object readReport(Request r, Store st) {
        boolean homework = "2".equals(r.str("type"));
        JsonObject n = homework ? null : notice(st, r.str("serid"));
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject stu : st.studentsOf(n != null ? s(n, "classid") : r.str("classid"))) {
            boolean isRead = homework ? HomeWorkOps.isRead(st, r.str("serid"), s(stu, "stuserid"))
                    : n != null && isRead(st, n, s(stu, "stuserid"));
            JsonObject o = new JsonObject();
            o.addProperty("StuName", s(stu, "stuname"));
            o.addProperty("StuPhoto", s(stu, "stuphoto"));
            o.addProperty("isread", isRead ? "1" : "0");
            (isRead ? read : unread).add(o);
        }
        read.addAll(unread);
        return read;
    }

    // ---- helpers ----

    /** The notices; Store.load has merged seed-notice.json's into the data. */
    static JsonArray notices(Store st) {
        return st.list(NOTICES);
    }

    private static JsonArray page(Store st, List<JsonObject> all, int page, int size, String readerId) {
        // newest first; of notices sent within the same second, the one stored last
        java.util.Collections.reverse(all);
        all.sort((a, b) -> s(b, "datetime").compareTo(s(a, "datetime")));
        JsonArray out = new JsonArray();
        for (JsonObject n : ComposeOps.page(all, size, page)) {
            out.add(row(st, n, readerId));
        }
        return out;
    }

    static JsonObject row(Store st, JsonObject n, String readerId) {
        JsonObject o = Store.pick(n, "serid", "userid", "schserid", "datetime", "username", "filetype", "fileurl",
                "types", "htmlurl");
        o.addProperty("title", enc(s(n, "title")));
        o.addProperty("msg", enc(s(n, "msg")));
        o.addProperty("Msg", enc(s(n, "msg")));
        o.addProperty("isread", isRead(st, n, readerId) ? "1" : "");
        return o;
    }

    private static void addRead(JsonObject n, String readerId) {
        JsonArray reads = n.getAsJsonArray("reads");
        if (!Store.contains(reads, readerId)) {
            reads.add(readerId);
        }
    }

    /** The reader and, for a student, its parent; for a parent, its children. */
    private static Set<String> sameReader(Store st, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        JsonObject stu = st.student(id);
        if (stu != null) {
            ids.add(s(stu, "famserid"));
        }
        for (JsonObject c : st.children(id)) {
            ids.add(s(c, "stuserid"));
        }
        return ids;
    }
}
