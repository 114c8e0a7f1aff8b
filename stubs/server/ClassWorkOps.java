// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the class-activity operations: the newBell handler ClassActivities.ashx (multipart t=1..5), the
// older handler at a module's API URL (ClassactivityMent.ashx, form t=2..5, answers with code "0"), the posts of the
// txedu composer and voice screen (schwebappapi.ashx), the past-class list, the read mark and the parents' nudge ("催").
// Activities live in the list "classworks" with their likes (prlist), comments (aclist) and replies (aclist1); the text
// is stored as sent and answered URL-encoded, because the app decodes it with DecodeUtil.getUtf8Str.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.ComposeOps.number;
import static server.Store.array;
import static server.Store.s;

public final class ClassWorkOps {

    private static final String NEW = "ClassActivities.ashx#";
    private static final String OLD = "ClassactivityMent.ashx#";
    private static final long DAY = 24 * 3600 * 1000L;

    private ClassWorkOps() {
    }

    static void register(BackEnd b) {
        b.register(NEW + "1", ClassWorkOps::list);
        b.register(NEW + "2", ClassWorkOps::add);
        b.register(NEW + "3", ClassWorkOps::praise);
        b.register(NEW + "4", ClassWorkOps::comment);
        b.register(NEW + "5", ClassWorkOps::delete);
        b.register(OLD + "1", ClassWorkOps::oldAdd);
        b.register(OLD + "2", ClassWorkOps::oldList);
        b.register(OLD + "3", ClassWorkOps::oldComment);
        b.register(OLD + "4", ClassWorkOps::oldPraise);
        b.register(OLD + "5", ClassWorkOps::oldDelete);
        b.register("getClassWorkStr", ClassWorkOps::oldList);
        b.register("schwebappapi.ashx#1", ClassWorkOps::xmlAdd);
        b.register("getClassWorkVoiceStr", ClassWorkOps::xmlAdd);
        b.register("getRefreshNoReadClassWorkStr", ClassWorkOps::markRead);
        b.register("BasicInformation.ashx#2", ClassWorkOps::read);
        b.register("getCui", ClassWorkOps::nudge);
        b.register("getCuiIsNo", ClassWorkOps::nudgeState);
    }

    /** For tests: the module grid's entry of this mode type gets an API URL (the older class-activity screen). */
    public static void moduleApiUrl(String modetype, String url) {
        Store st = BackEnd.store();
        for (String who : new String[]{"T", "P"}) {
            for (JsonObject m : Store.objects(st.data.getAsJsonObject("modules").getAsJsonArray(who))) {
                if (modetype.equals(s(m, "modetype"))) {
                    m.addProperty("apiurl", url);
                }
            }
        }
    }

    /** For tests: the class's newest stored activity (text as sent), or null. */
    public static JsonObject newest(String classId) {
        List<JsonObject> all = activities(BackEnd.store(), classId);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The class's activities, newest first; seeded on first use (the newest 20 days old, one 30 days old). */
    public static List<JsonObject> activities(Store st, String classId) {
        JsonArray all = st.data.getAsJsonArray("classworks");
        if (all == null) {
            all = st.list("classworks");
            JsonObject older = item(st, "1001", "2001", "T", "1", "春游照片", "../upload/classwork/1.jpg|../upload/classwork/2.jpg",
                    System.currentTimeMillis() - 30 * DAY);
            JsonObject newer = item(st, "1001", "2001", "T", "4", "本周班会：安全教育", "", System.currentTimeMillis() - 20 * DAY);
            JsonObject like = new JsonObject();
            like.addProperty("userid", "2002");
            like.addProperty("TeaName", "李强");
            like.addProperty("userphoto", "../upload/photo/2002.jpg");
            like.addProperty("UserType", "T");
            older.getAsJsonArray("prlist").add(like);
            all.add(older);
            all.add(newer);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.filter(all, "classid", classId)) {
            out.add(0, o);
        }
        return out;
    }

    private static JsonObject item(Store st, String classId, String userId, String userType, String modular, String text,
                                   String url, long time) {
        String[] who = who(st, userId, userType);
        JsonObject o = new JsonObject();
        o.addProperty("SerID", st.newId());
        o.addProperty("userid", userId);
        o.addProperty("type", who[1]);
        o.addProperty("title", text);
        o.addProperty("contents", text);
        o.addProperty("datetime", date(time));
        o.addProperty("Modular", modular);
        o.addProperty("url", url);
        o.addProperty("schserid", st.schoolId());
        o.addProperty("classid", classId);
        o.addProperty("TeaName", who[0]);
        o.addProperty("TeaPhoto", who[2]);
        o.add("prlist", new JsonArray());
        o.add("aclist", new JsonArray());
        return o;
    }

    // ---- ClassActivities.ashx (newBell) ----

    /** t=1 (schid, classid, top, pageindex): {"code":"200","result":[activity...]}, newest first. */
    static Object list(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject o : page(activities(st, r.str("classid")), r.str("top"), r.str("pageindex"))) {
            out.add(render(o, false));
        }
        return ok(out);
    }

    /** t=2 (schid, classid, imgurl, filetype 0/1 pictures 2 video 3 voice 4 text 5 link, userid, usertype, daliy): [{SerID}]. */
    static Object add(Request r, Store st) {
        String type = r.str("filetype");
        JsonObject o = item(st, r.str("classid"), r.str("userid"), r.str("usertype"), "0".equals(type) ? "1" : type,
                r.str("daliy"), r.str("imgurl"), System.currentTimeMillis());
        activities(st, r.str("classid"));
        st.list("classworks").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("SerID", s(o, "SerID"));
        return ok(array(res));
    }

    /** t=3 (userid, AcSerID, UserType, TeaName, UserPhoto): [{TeaName, UserType, userphoto}]; a second like: 1009. */
    static Object praise(Request r, Store st) {
        JsonObject like = like(st, r.str("AcSerID"), r.str("userid"), r.str("UserType"));
        return like == null ? fail("1009", "您已经赞过了") : ok(array(like));
    }

    /** t=4 (userid, senduserid, AcSerID, PreSerID "0" or the comment's SerID, ReMsg): [comment]; without AcSerID the
     *  past-class list. */
    static Object comment(Request r, Store st) {
        if (r.get("AcSerID") == null) {
            return history(r, st);
        }
        JsonObject c = comment(st, r.str("AcSerID"), r.str("userid"), r.str("senduserid"), r.str("PreSerID"), r.str("ReMsg"));
        return c == null ? fail("1", "活动不存在") : ok(array(render(c)));
    }

    /** t=5 (serid): "true" when removed. */
    static Object delete(Request r, Store st) {
        return ok(remove(st, r.str("serid")) ? "true" : "false");
    }

    /** Past class (t=4 form: classid, schid, starttime, endtime, pagesize, page): {"post":[activities in the dates]}. */
    static Object history(Request r, Store st) {
        List<JsonObject> in = new ArrayList<>();
        // the app sends the days unpadded ("yyyy-M-d"), so they are compared as dates
        String start = day(r.str("starttime"));
        String end = day(r.str("endtime"));
        for (JsonObject o : activities(st, r.str("classid"))) {
            String d = s(o, "datetime").substring(0, 10);
            if ((start.isEmpty() || d.compareTo(start) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0)) {
                in.add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : page(in, r.str("pagesize"), r.str("page"))) {
            out.add(render(o, true));
        }
        JsonObject res = new JsonObject();
        res.add("post", out);
        return res;
    }

    // ---- the module's API URL (ClassactivityMent.ashx): replies with code "0" ----

    /** t=2 (schid, classid, pagesize, page): {"code":"200","result":{"code":"0","result":{"post":[...]},"msg":""}}. */
    static Object oldList(Request r, Store st) {
        JsonArray post = new JsonArray();
        String size = r.get("pagesize") != null ? r.str("pagesize") : "5";
        for (JsonObject o : page(activities(st, r.str("classid")), size, r.str("page"))) {
            post.add(render(o, true));
        }
        JsonObject res = new JsonObject();
        res.add("post", post);
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "0");
        inner.add("result", res);
        inner.addProperty("msg", "");
        return ok(inner);
    }

    /**
     * t=1 (data, type 1 pictures (Base64 joined with "|") / 2 video / 3 voice (Base64) / 4 text / 5 link (data = the
     * address), userid, usertype, mobilename, schid, classid, content; pictures, video and voice are kept as uploads),
     * answered through getResult: {"code":"200","result":{"code":"0","msg":"","result":"[{SerID,title,url,datetime}]"}}.
     */
    static Object oldAdd(Request r, Store st) {
        String classId = r.str("classid");
        String type = r.str("type");
        String url = r.str("data");
        if ("1".equals(type)) {
            url = ComposeOps.keepPictures(st, "classwork", url);
        } else if (("2".equals(type) || "3".equals(type)) && !url.isEmpty()) {
            url = ComposeOps.keep(st, "classwork", "2".equals(type) ? "mp4" : "mp3", java.util.Base64.getMimeDecoder().decode(url));
        }
        activities(st, classId);
        JsonObject o = item(st, classId, r.str("userid"), r.str("usertype"), type, r.str("content"), url,
                System.currentTimeMillis());
        st.list("classworks").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("SerID", s(o, "SerID"));
        res.addProperty("title", enc(s(o, "title")));
        res.addProperty("url", s(o, "url"));
        res.addProperty("datetime", s(o, "datetime"));
        return ok(old("0", "", array(res).toString()));
    }

    /** t=3 (userid, senduserid, serid, preid, typeid, content): {"code":"0","msg":"","result":"[comment]"}. */
    static Object oldComment(Request r, Store st) {
        JsonObject c = comment(st, r.str("serid"), r.str("userid"), r.str("senduserid"), r.str("preid"), r.str("content"));
        return c == null ? old("1", "活动不存在", "") : old("0", "", array(render(c)).toString());
    }

    /** t=4 (userid, serid, usertype): {"code":"0","result":"[{TeaName,userphoto,UserType}]","msg":""}. */
    static Object oldPraise(Request r, Store st) {
        JsonObject like = like(st, r.str("serid"), r.str("userid"), r.str("usertype"));
        return like == null ? old("1", "您已经赞过了", "") : old("0", "", array(like).toString());
    }

    /** t=5 (serid): {"code":"0"} when removed. */
    static Object oldDelete(Request r, Store st) {
        return remove(st, r.str("serid")) ? old("0", "", "") : old("1", "删除失败", "");
    }

    // ---- XML posts (schwebappapi.ashx t=1 from the composer, getClassWorkVoiceStr from the voice screen) ----

    /** <imgs/><type>1 pictures|3 voice|4 text</type><uid/><daliy/><usertype/><class/><sch/>: "True". */
    static Object xmlAdd(Request r, Store st) {
        String classId = r.str("class");
        activities(st, classId);
        st.list("classworks").add(item(st, classId, r.str("uid"), r.str("usertype"), r.str("type"), r.str("daliy"),
                r.str("imgs"), System.currentTimeMillis()));
        return "True";
    }

    /** The class's activities read (uid, schserid, classid): stored, "True". */
    static Object markRead(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", r.str("uid"));
        o.addProperty("classid", r.str("classid"));
        o.addProperty("type", "2");
        st.list("classworkReads").add(o);
        return "True";
    }

    /**
     * BasicInformation.ashx t=2 read mark (schid, classid, userid, type 2 class activities / 4 homework, serid,
     * senduserid, usertype, opertype): stored in "reads", result "true".
     */
    static Object read(Request r, Store st) {
        if ("1".equals(r.str("type"))) {
            return NoticeOps.markReadMultipart(r, st);
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"classid", "userid", "type", "serid", "usertype"}) {
            o.addProperty(k, r.str(k));
        }
        st.list("reads").add(o);
        return ok("true");
    }

    // ---- the parents' nudge ----

    /** A nudge (schserid, classid, modetype, userid): stored with its time, "True". */
    static Object nudge(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("classid", r.str("classid"));
        o.addProperty("modetype", r.str("modetype"));
        o.addProperty("userid", r.str("userid"));
        o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
        st.list("nudges").add(o);
        return "True";
    }

    /** Whether the module was nudged (schserid, classid, modetype): [{IsRemind "1" with the last time, or "0"}]. */
    static Object nudgeState(Request r, Store st) {
        JsonObject last = null;
        for (JsonObject o : Store.objects(st.list("nudges"))) {
            if (s(o, "classid").equals(r.str("classid")) && s(o, "modetype").equals(r.str("modetype"))) {
                last = o;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("IsRemind", last == null ? "0" : "1");
        res.addProperty("createtime", last == null ? "" : s(last, "createtime"));
        return array(res);
    }

    // ---- shared work ----

    private static JsonObject find(Store st, String serId) {
        return Store.find(st.list("classworks"), "SerID", serId);
    }

    private static JsonObject like(Store st, String serId, String userId, String userType) {
        JsonObject o = find(st, serId);
        if (o == null || Store.find(o.getAsJsonArray("prlist"), "userid", userId) != null) {
            return null;
        }
        String[] who = who(st, userId, userType);
        JsonObject like = new JsonObject();
        like.addProperty("userid", userId);
        like.addProperty("TeaName", who[0]);
        like.addProperty("userphoto", who[2]);
        like.addProperty("UserType", who[1]);
        o.getAsJsonArray("prlist").add(like);
        return like;
    }

    /** A comment (preId "0" or empty) or a reply to the comment preId; to is the user answered. */
    private static JsonObject comment(Store st, String serId, String userId, String to, String preId, String text) {
        JsonObject o = find(st, serId);
        if (o == null) {
            return null;
        }
        String[] who = who(st, userId, "");
        String[] them = who(st, to, "");
        JsonObject c = new JsonObject();
        c.addProperty("SerID", st.newId());
        c.addProperty("UserSerID", userId);
        c.addProperty("UserName", who[0]);
        c.addProperty("UserType", who[1]);
        c.addProperty("ReMsg", text);
        c.addProperty("EditTime", date(System.currentTimeMillis()));
        c.addProperty("SendSerID", to);
        c.addProperty("SendUserName", them[0]);
        c.addProperty("SendUserType", them[1]);
        c.addProperty("PreSerID", preId.isEmpty() ? "0" : preId);
        JsonObject parent = "0".equals(s(c, "PreSerID")) ? null : Store.find(o.getAsJsonArray("aclist"), "SerID", preId);
        if (parent == null) {
            c.add("aclist1", new JsonArray());
            o.getAsJsonArray("aclist").add(c);
        } else {
            parent.getAsJsonArray("aclist1").add(c);
        }
        return c;
    }

    private static boolean remove(Store st, String serId) {
        JsonObject o = find(st, serId);
        return o != null && st.list("classworks").remove(o);
    }

    /** Name, type ("T" teacher, "S" a student's family) and photo of a user id or a student id. */
    private static String[] who(Store st, String id, String type) {
        JsonObject u = st.user(id);
        if (u != null) {
            return new String[]{s(u, "username"), "T".equals(s(u, "usertype")) ? "T" : "S", s(u, "userphoto")};
        }
        JsonObject stu = st.student(id);
        if (stu != null) {
            return new String[]{s(stu, "stuname"), "S", s(stu, "stuphoto")};
        }
        return new String[]{"", type, ""};
    }

    private static JsonObject render(JsonObject o, boolean old) {
        JsonObject out = (JsonObject) Store.copy(o);
        out.addProperty("title", enc(s(o, "title")));
        out.addProperty("contents", enc(s(o, "contents")));
        JsonArray comments = new JsonArray();
        for (JsonObject c : Store.objects(o.getAsJsonArray("aclist"))) {
            JsonObject rc = render(c);
            JsonArray replies = new JsonArray();
            for (JsonObject re : Store.objects(c.getAsJsonArray("aclist1"))) {
                replies.add(render(re));
            }
            rc.add("aclist1", replies);
            comments.add(rc);
        }
        out.add("aclist", comments);
        return out;
    }

    private static JsonObject render(JsonObject c) {
        JsonObject out = (JsonObject) Store.copy(c);
        out.remove("aclist1");
        out.addProperty("ReMsg", enc(s(c, "ReMsg")));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, String size, String index) {
        return ComposeOps.page(all, number(size, 10), Math.max(1, number(index, 1)));
    }

    private static JsonObject old(String code, String msg, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("result", result);
        return o;
    }

    /** "yyyy-M-d" as "yyyy/MM/dd" (the stored form's day), or "" when empty or not a day. */
    private static String day(String v) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(v));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** URL-encoded with spaces as %20: DecodeUtil.getUtf8Str keeps a "+" as it is. */
    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
