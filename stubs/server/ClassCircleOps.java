// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the class circle of the txedu screens: ClassStaticHandler.ashx (form t=1 feed, t=2 post pictures or
// a video, t=3 comment, t=4 reply, t=5 like (a second like by the same user takes it back), t=6 delete; the XML
// re-query getClassCircleStr), the circle's "+" posts to the other school server's DnClassStaticHandler.ashx (t=2), a past
// class's circle (ClassStaticList.ashx form t=2 with starttime/endtime; the same key with contents and imgurl is the
// newBell composer's post) and newBell's feed (ClassStaticList.ashx multipart t=1).
// Posts live in the list "circles" per class, newest first, with their likes (prlist), comments (aclist) and each
// comment's replies (aclist1). Texts are stored as sent and answered URL-encoded (the app decodes them).
// Replies to the feed calls come in the forms the app parses: wrapped {"code":"200","result":...} where it calls
// ResultUtils.getResult first, bare {"code":"0",...} where it parses the raw reply.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.ComposeOps.day;
import static server.ComposeOps.number;
import static server.Store.array;
import static server.Store.s;

public final class ClassCircleOps {

    private static final String H = "ClassStaticHandler.ashx#";
    private static final String CIRCLES = "circles";

    private ClassCircleOps() {
    }

    static void register(BackEnd b) {
        b.register(H + "1", ClassCircleOps::feed);
        b.register(H + "2", ClassCircleOps::post);
        b.register(H + "3", ClassCircleOps::comment);
        b.register(H + "4", ClassCircleOps::reply);
        b.register(H + "5", ClassCircleOps::like);
        b.register(H + "6", ClassCircleOps::delete);
        b.register(H + "getClassCircleStr", ClassCircleOps::feedXml);
        b.register("Dn" + H + "2", ClassCircleOps::post);
        b.register("ClassStaticList.ashx#1", ClassCircleOps::newBellFeed);
        b.register("ClassStaticList.ashx#2", ClassCircleOps::history);
    }

    /** The class's posts, newest first; seeded on first use (six posts, so the feed has a second page). */
    public static List<JsonObject> posts(Store st, String classId) {
        if (!st.data.has(CIRCLES)) {
            JsonArray all = st.list(CIRCLES);
            String[][] seed = {
                    {"2001", "T", "运动会开幕式", "../upload/circle/s1.jpg|../upload/circle/s2.jpg", "2017-09-01 09:00:00"},
                    {"5001", "S", "我的画", "../upload/circle/s3.jpg", "2017-09-02 18:30:00"},
                    {"2002", "T", "数学小竞赛", "../upload/circle/s4.jpg", "2017-09-04 10:00:00"},
                    {"5002", "S", "秋天的树叶", "../upload/circle/s5.jpg", "2017-09-06 17:20:00"},
                    {"2001", "T", "升旗仪式", "../upload/circle/s6.jpg", "2017-09-11 08:00:00"},
                    {"2001", "T", "图书角开放啦", "../upload/circle/s7.jpg", "2017-09-12 15:00:00"}};
            for (String[] p : seed) {
                all.add(item(st, "1001", p[0], p[1], p[2], p[3], "iPhone", p[4]));
            }
            JsonObject drawing = all.get(1).getAsJsonObject();
            JsonObject c = comment(st, drawing, "2001", "画得真好");
            drawing.getAsJsonArray("aclist").add(c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.filter(st.list(CIRCLES), "classid", classId)) {
            out.add(0, o);
        }
        return out;
    }

    /** The stored post with this id, or null. */
    public static JsonObject find(Store st, String serId) {
        return Store.find(st.list(CIRCLES), "SerID", serId);
    }

    // ---- operations ----

    /** Feed (t=1: classid, schid, serid = the asking user, pagesize, page): getResult -> {"post":[post...]}. */
    static Object feed(Request r, Store st) {
        return ok(rows(posts(st, r.str("classid")), number(r.str("pagesize"), 5), number(r.str("page"), 1)));
    }

    /** Re-query of one page (XML getClassCircleStr: id, classid, schserid, page; pages of 10): as the feed. */
    static Object feedXml(Request r, Store st) {
        return ok(rows(posts(st, r.str("classid")), 10, number(r.str("page"), 1)));
    }

    /**
     * newBell's feed (t=1: schid, classid, userid, top = page size, pageindex): {"code":"200","result":[post...]}, each
     * post with its comments (aclist), their replies (aclist1) and likes (prlist).
     */
    static Object newBellFeed(Request r, Store st) {
        return ok(rows(posts(st, r.str("classid")), number(r.str("top"), 10), number(r.str("pageindex"), 1)).get("post"));
    }

    /**
     * Post (t=2: userid, schid, imgs (Base64 JPEG "|") or video (Base64 MP4), content, usertype "T"/"S", mobilename,
     * classid, type "1" pictures / "2" video): pictures answer bare {"code":"0","result":"[{SerID,ImageUrl}]"}, a
     * video (read through getResult) the same wrapped; code "1" when nothing came.
     */
    static Object post(Request r, Store st) {
        boolean video = "2".equals(r.str("type"));
        String media = video ? r.str("video") : r.str("imgs");
        JsonObject reply;
        if (media.trim().isEmpty()) {
            reply = code("1", "没有图片或视频", new JsonArray());
        } else {
            String url = video ? ComposeOps.keep(st, "circle", "mp4", java.util.Base64.getMimeDecoder().decode(media.trim()))
                    : ComposeOps.keepPictures(st, "circle", media);
            posts(st, r.str("classid"));
            JsonObject o = item(st, r.str("classid"), r.str("userid"), r.str("usertype"), r.str("content"), url,
                    r.str("mobilename"), ComposeOps.now());
            st.list(CIRCLES).add(o);
            reply = code("0", "发布成功", array(Store.pick(o, "SerID", "ImageUrl")));
        }
        return video ? ok(reply) : reply;
    }

    /** Comment (t=3: serid, userid, reuserid, content): getResult -> {"code":"0","result":"[{SerID,UserID,UserName,ReplyMemo,EditTime,StaticID}]"}. */
    static Object comment(Request r, Store st) {
        JsonObject post = find(st, r.str("serid"));
        if (post == null) {
            return ok(code("1", "班级圈已删除", new JsonArray()));
        }
        JsonObject c = comment(st, post, r.str("userid"), r.str("content"));
        post.getAsJsonArray("aclist").add(c);
        JsonObject row = Store.pick(c, "SerID", "UserID", "UserName", "EditTime", "StaticID");
        row.addProperty("ReplyMemo", enc(s(c, "ReplyMemo")));
        return ok(code("0", "", array(row)));
    }

    /**
     * Reply to a comment (t=4: serid, userid, reuserid, content, username, reusername, userphoto, reuserphoto,
     * parentid = the comment's SerID): getResult -> {"code":"0","result":"[{SerID,UserID,UserName,ReplyMemo,ReUsername,ParentID,StaticID}]"}.
     */
    static Object reply(Request r, Store st) {
        JsonObject post = find(st, r.str("serid"));
        JsonObject parent = post == null ? null : Store.find(post.getAsJsonArray("aclist"), "SerID", r.str("parentid"));
        if (parent == null) {
            return ok(code("1", "评论已删除", new JsonArray()));
        }
        JsonObject c = new JsonObject();
        c.addProperty("SerID", st.newId());
        c.addProperty("UserID", r.str("userid"));
        c.addProperty("UserName", r.str("username").isEmpty() ? name(st, r.str("userid")) : r.str("username"));
        c.addProperty("ReUserID", r.str("reuserid"));
        c.addProperty("ReUsername", r.str("reusername").isEmpty() ? name(st, r.str("reuserid")) : r.str("reusername"));
        c.addProperty("ReplyMemo", r.str("content"));
        c.addProperty("ParentID", s(parent, "SerID"));
        c.addProperty("StaticID", s(post, "SerID"));
        c.addProperty("EditTime", ComposeOps.now());
        parent.getAsJsonArray("aclist1").add(c);
        JsonObject row = Store.pick(c, "SerID", "UserID", "UserName", "ReUsername", "ParentID", "StaticID");
        row.addProperty("ReplyMemo", enc(s(c, "ReplyMemo")));
        return ok(code("0", "", array(row)));
    }

    /**
     * Like (t=5: serid, userid, classid, schid, username, usertype "T"/"S", userphoto): bare
     * {"code":"0","result":"[{TeaName,UserType}]"}; a second like by the same user changes nothing and answers no new
     * liker ("[]"), as the client appends each one it is given. The liker's photo is kept for newBell's feed.
     */
    static Object like(Request r, Store st) {
        JsonObject post = find(st, r.str("serid"));
        if (post == null) {
            return code("1", "班级圈已删除", new JsonArray());
        }
        JsonArray likes = post.getAsJsonArray("prlist");
        JsonObject mine = Store.find(likes, "UserSerID", r.str("userid"));
        if (mine != null) {
            return code("0", "", new JsonArray());
        }
        JsonObject l = new JsonObject();
        l.addProperty("StaticID", s(post, "SerID"));
        l.addProperty("UserSerID", r.str("userid"));
        l.addProperty("TeaName", r.str("username").isEmpty() ? name(st, r.str("userid")) : r.str("username"));
        l.addProperty("UserType", r.str("usertype"));
        l.addProperty("userphoto", r.str("userphoto"));
        likes.add(l);
        return code("0", "", array(Store.pick(l, "TeaName", "UserType")));
    }

    /** Delete (t=6: serid): getResult -> {"code":"0"}, code "1" when there is no such post. */
    static Object delete(Request r, Store st) {
        JsonObject post = find(st, r.str("serid"));
        if (post == null) {
            return ok(code("1", "班级圈已删除", new JsonArray()));
        }
        st.list(CIRCLES).remove(post);
        return ok(code("0", "删除成功", new JsonArray()));
    }

    /**
     * A past class's circle (ClassStaticList.ashx form t=2: classid, starttime, endtime, pagesize, page): getResult ->
     * {"post":[...]}; the class's posts and those of classes gone by ("history_circle", seed-office.json) in that term.
     */
    static Object history(Request r, Store st) {
        if (r.get("contents") != null) {
            return newBellPost(r, st);
        }
        String from = day(r.str("starttime"));
        String to = day(r.str("endtime")) + " 23:59:59";
        List<JsonObject> all = new ArrayList<>(posts(st, r.str("classid")));
        all.addAll(Store.filter(st.list("history_circle"), "classid", r.str("classid")));
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject o : all) {
            String d = s(o, "Editdate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                in.add(o);
            }
        }
        return ok(rows(in, number(r.str("pagesize"), 10), number(r.str("page"), 1)));
    }

    /** The newBell composer's post on the same key (t=2: schid, classid, userid, imgurl "a|b" already uploaded,
     *  contents as typed, userType, mobile): {"code":"200","result":[{"SerID"}]}. */
    static Object newBellPost(Request r, Store st) {
        posts(st, r.str("classid"));
        JsonObject o = item(st, r.str("classid"), r.str("userid"), r.str("userType"), r.str("contents"), r.str("imgurl"),
                r.str("mobile"), ComposeOps.now());
        st.list(CIRCLES).add(o);
        return ok(array(Store.pick(o, "SerID")));
    }

    // ---- helpers ----

    private static JsonObject item(Store st, String classId, String userId, String userType, String text, String url,
                                   String mobile, String date) {
        JsonObject c = st.clazz(classId);
        JsonObject o = new JsonObject();
        o.addProperty("SerID", st.newId());
        o.addProperty("classid", classId);
        o.addProperty("UserID", userId);
        o.addProperty("UserType", userType);
        o.addProperty("username", name(st, userId));
        o.addProperty("stuphoto", photo(st, userId));
        o.addProperty("Title", text);
        o.addProperty("Editdate", date);
        o.addProperty("ImageUrl", url);
        o.addProperty("Mobilename", mobile);
        o.addProperty("ClassName", s(c, "classname"));
        o.add("prlist", new JsonArray());
        o.add("aclist", new JsonArray());
        return o;
    }

    private static JsonObject comment(Store st, JsonObject post, String userId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("SerID", st.newId());
        c.addProperty("UserID", userId);
        c.addProperty("UserName", name(st, userId));
        c.addProperty("userphoto", photo(st, userId));
        c.addProperty("ReUsername", "");
        c.addProperty("ReplyMemo", text);
        c.addProperty("EditTime", ComposeOps.now());
        c.addProperty("StaticID", s(post, "SerID"));
        c.add("aclist1", new JsonArray());
        return c;
    }

    private static JsonObject rows(List<JsonObject> all, int size, int page) {
        JsonArray post = new JsonArray();
        for (JsonObject o : ComposeOps.page(all, size, page)) {
            JsonObject row = (JsonObject) Store.copy(o);
            row.addProperty("Title", enc(s(o, "Title")));
            row.addProperty("PraiseCount", String.valueOf(o.getAsJsonArray("prlist").size()));
            row.addProperty("reviewcount", String.valueOf(o.getAsJsonArray("aclist").size()));
            for (JsonElement e : row.getAsJsonArray("aclist")) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("ReplyMemo", enc(s(c, "ReplyMemo")));
                for (JsonElement re : c.getAsJsonArray("aclist1")) {
                    re.getAsJsonObject().addProperty("ReplyMemo", enc(s(re.getAsJsonObject(), "ReplyMemo")));
                }
            }
            post.add(row);
        }
        JsonObject res = new JsonObject();
        res.add("post", post);
        return res;
    }

    /** A user's or a student's name. */
    private static String name(Store st, String id) {
        JsonObject u = st.user(id);
        return u != null ? s(u, "username") : s(st.student(id), "stuname");
    }

    private static String photo(Store st, String id) {
        JsonObject u = st.user(id);
        return u != null ? s(u, "userphoto") : s(st.student(id), "stuphoto");
    }

    private static JsonObject code(String code, String msg, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("result", result.toString());
        return o;
    }
}
