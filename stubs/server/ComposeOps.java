// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds what the compose screen (AllSendPicActivity) and its upload service (UpLoadModuleService) send:
// file uploads (UploadFile.ashx), a class notice (ClassAnnouncement.ashx t=1) with the SMS check and send
// (hyv3Appsapi.ashx t=32/33), a class activity or link (ClassactivityMent.ashx t=1), and the two lists they show in.
// Pictures arrive as Base64 JPEG joined with "|" (or as multipart "file" parts): each is kept in "uploads" under a
// "../upload/<folder>/<id>.jpg" path, and the item stores those paths joined with "|".
// The notice and class-activity lists are served by their own groups (NoticeOps, ClassWorkOps) when present; the
// items are stored in their lists ("notices", "classworks") in their shapes, and the lists here stand in otherwise.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.Store.s;

public final class ComposeOps {

    private ComposeOps() {
    }

    static void register(BackEnd b) {
        b.register("UploadFile.ashx", ComposeOps::uploadFiles);
        b.register("ClassAnnouncement.ashx#1", ComposeOps::sendNotice);
        b.register("hyv3Appsapi.ashx#32", ComposeOps::canSendMsg);
        b.register("hyv3Appsapi.ashx#33", ComposeOps::sendMsg);
        b.register("ClassactivityMent.ashx#1", ComposeOps::addClassWork);
        // Lists that belong to other groups: served here only while no other group serves them.
        standIn(b, "ClassAnnouncement.ashx#2", ComposeOps::classNotices);
        standIn(b, "ClassactivityMent.ashx#2", ComposeOps::classWorks);
    }

    private static void standIn(BackEnd b, String key, BackEnd.Op op) {
        try {
            b.register(key, op);
        } catch (IllegalStateException servedElsewhere) {
            // the group that owns the list serves it
        }
    }

    // ---- uploads ----

    /** Keeps the picture bytes under a new "../upload/<folder>/<id>.<ext>" path; returns the path. */
    public static String keep(Store st, String folder, String ext, byte[] data) {
        String path = "../upload/" + folder + "/" + st.newId() + "." + ext;
        JsonObject f = new JsonObject();
        f.addProperty("path", path);
        f.addProperty("size", data.length);
        f.addProperty("data", Base64.getEncoder().encodeToString(data));
        st.list("uploads").add(f);
        return path;
    }

    /** The kept upload with this path, or null. */
    public static JsonObject upload(Store st, String path) {
        return Store.find(st.list("uploads"), "path", path);
    }

    /** Base64 pictures joined with "|" (as the compress observables make them) kept as files; their paths joined with "|". */
    static String keepPictures(Store st, String folder, String base64s) {
        List<String> paths = new ArrayList<>();
        for (String one : base64s.split("\\|")) {
            if (!one.trim().isEmpty()) {
                paths.add(keep(st, folder, "jpg", Base64.getMimeDecoder().decode(one.trim())));
            }
        }
        return String.join("|", paths);
    }

    /** Multipart modetype and one "file" part a file: {"code":"200","result":["../upload/<modetype>/<id>.<ext>",...]}. */
    static Object uploadFiles(Request r, Store st) {
        JsonArray paths = new JsonArray();
        for (Request.FilePart f : r.files()) {
            if ("file".equals(f.name)) {
                int dot = f.filename.lastIndexOf('.');
                String ext = dot < 0 ? "dat" : f.filename.substring(dot + 1);
                paths.add(keep(st, "file" + r.str("modetype"), ext, f.data));
            }
        }
        return ok(paths);
    }

    // ---- class notices ----

    /**
     * A class notice (form t=1: userid, schid, classid, content, title, sendtype, receivetype, imgs, voice):
     * {"code":"200","result":[the stored notice as the list shows it]}.
     */
    static Object sendNotice(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        String files = keepPictures(st, "notice", r.str("imgs"));
        JsonObject n = new JsonObject();
        n.addProperty("serid", st.newId());
        n.addProperty("scope", "class");
        n.addProperty("classid", r.str("classid"));
        n.addProperty("schserid", r.str("schid"));
        n.addProperty("userid", r.str("userid"));
        n.addProperty("username", s(u, "username"));
        n.addProperty("title", r.str("title"));
        n.addProperty("msg", r.str("content"));
        n.addProperty("datetime", now().replace(' ', 'T'));
        n.addProperty("filetype", files.isEmpty() ? "0" : "1");
        n.addProperty("fileurl", files);
        n.addProperty("types", "1");
        n.addProperty("htmlurl", "");
        n.add("reads", new JsonArray());
        st.list("notices").add(n);
        JsonArray result = new JsonArray();
        result.add(noticeRow(n));
        return ok(result);
    }

    /** Stand-in list (t=2: classid, pagesize, page): the class's notices, newest first. */
    static Object classNotices(Request r, Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : Store.filter(st.list("notices"), "classid", r.str("classid"))) {
            all.add(0, n);
        }
        JsonArray out = new JsonArray();
        for (JsonObject n : page(all, number(r.str("pagesize"), 10), number(r.str("page"), 1))) {
            out.add(noticeRow(n));
        }
        return ok(out);
    }

    private static JsonObject noticeRow(JsonObject n) {
        JsonObject o = Store.pick(n, "serid", "userid", "schserid", "datetime", "username", "filetype", "fileurl",
                "types", "htmlurl");
        o.addProperty("title", encode(s(n, "title")));
        o.addProperty("msg", encode(s(n, "msg")));
        o.addProperty("Msg", encode(s(n, "msg")));
        o.addProperty("isread", "");
        return o;
    }

    /**
     * Whether the school may send SMS for a module (t=32: schid, modetype): the school's "sms" entry
     * {"type":"0" not opened|"1" allowed|"2" free quota, "surplusNum"}, as SendMsgPermissionBean reads it.
     */
    static Object canSendMsg(Request r, Store st) {
        JsonObject sms = sms(st);
        return Store.pick(sms, "type", "surplusNum");
    }

    /** Sends the notice's SMS (t=33: schid, userid, modetype, title, classid): recorded in "smsSent", "True". */
    static Object sendMsg(Request r, Store st) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, String> e : r.params().entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        st.list("smsSent").add(o);
        JsonObject sms = sms(st);
        int left = number(s(sms, "surplusNum"), 0);
        if ("2".equals(s(sms, "type")) && left > 0) {
            sms.addProperty("surplusNum", String.valueOf(left - 1));
        }
        return "True";
    }

    /** The school's SMS state, allowed by default (tests change it through BackEnd.store()). */
    public static JsonObject sms(Store st) {
        JsonObject sms = st.data.getAsJsonObject("sms");
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("type", "1");
            sms.addProperty("surplusNum", "100");
            st.data.add("sms", sms);
        }
        return sms;
    }

    // ---- class activities (the older handler at a module's API URL) ----

    /**
     * A class activity (form t=1: data, type "1" pictures (Base64 "|") / "4" text / "5" link (data = the URL) /
     * "2" video / "3" voice (Base64), userid, usertype, mobilename, schid, classid, content):
     * getResult -> {"code":"0","msg":"","result":"[{SerID,userid,title,url}]"}.
     */
    static Object addClassWork(Request r, Store st) {
        String type = r.str("type");
        String data = r.str("data");
        String url;
        if ("1".equals(type)) {
            url = keepPictures(st, "classwork", data);
        } else if ("2".equals(type) || "3".equals(type)) {
            url = data.isEmpty() ? "" : keep(st, "classwork", "2".equals(type) ? "mp4" : "mp3",
                    Base64.getMimeDecoder().decode(data));
        } else {
            url = data;
        }
        JsonObject u = st.user(r.str("userid"));
        JsonObject o = new JsonObject();
        o.addProperty("SerID", st.newId());
        o.addProperty("userid", r.str("userid"));
        o.addProperty("type", r.str("usertype"));
        o.addProperty("title", r.str("content"));
        o.addProperty("contents", r.str("content"));
        o.addProperty("datetime", now());
        o.addProperty("Modular", type);
        o.addProperty("url", url);
        o.addProperty("schserid", r.str("schid"));
        o.addProperty("classid", r.str("classid"));
        o.addProperty("TeaName", s(u, "username"));
        o.addProperty("TeaPhoto", s(u, "userphoto"));
        o.addProperty("Mobilename", r.str("mobilename"));
        o.add("prlist", new JsonArray());
        o.add("aclist", new JsonArray());
        st.list("classworks").add(o);
        JsonObject row = Store.pick(o, "SerID", "userid", "url");
        row.addProperty("title", encode(s(o, "title")));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "0");
        inner.addProperty("msg", "发布成功");
        inner.addProperty("result", rows.toString());
        return ok(inner);
    }

    /** Stand-in list (t=2: schid, classid, pagesize, page): getResult -> {"code":"0","result":{"post":[...]},"msg":""}. */
    static Object classWorks(Request r, Store st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : Store.filter(st.list("classworks"), "classid", r.str("classid"))) {
            all.add(0, o);
        }
        JsonArray post = new JsonArray();
        for (JsonObject o : page(all, number(r.str("pagesize"), 5), number(r.str("page"), 1))) {
            JsonObject row = Store.pick(o, "SerID", "userid", "type", "datetime", "Modular", "url", "TeaPhoto", "TeaName");
            row.addProperty("title", encode(s(o, "title")));
            row.add("prlist", o.get("prlist"));
            row.add("aclist", o.get("aclist"));
            post.add(row);
        }
        JsonObject res = new JsonObject();
        res.add("post", post);
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "0");
        inner.add("result", res);
        inner.addProperty("msg", "");
        return ok(inner);
    }

    // ---- helpers ----

    static List<JsonObject> page(List<JsonObject> all, int size, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static int number(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }
}
