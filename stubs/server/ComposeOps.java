// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds what the compose screen (AllSendPicActivity) and its upload service (UpLoadModuleService) send:
// file uploads (UploadFile.ashx), a class notice (ClassAnnouncement.ashx t=1) with the SMS check and send
// (hyv3Appsapi.ashx t=32/33). Pictures arrive as Base64 JPEG joined with "|" (or as multipart "file" parts): each is
// kept in "uploads" under a "../upload/<folder>/<id>.jpg" path, and the item stores those paths joined with "|".
// The notice is stored in NoticeOps' list ("notices", in its shape), which serves it; a class activity or link
// (ClassactivityMent.ashx t=1) is ClassWorkOps', which keeps its pictures, video or voice through keep() here.
package server;

import java.text.ParseException;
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
     * A class notice (form t=1: userid, schid, classid, content, title, sendtype, receivetype, imgs, voice; newBell's
     * multipart t=1 sends the uploaded paths as imgurl "a|b" instead of imgs): {"code":"200","result":[the stored
     * notice as the list shows it]}; code "1" when the sender is not a teacher.
     */
    static Object sendNotice(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        if (u == null || !"T".equals(s(u, "usertype"))) {
            return BackEnd.fail("1", "没有发布权限");
        }
        String files = keepPictures(st, "notice", r.str("imgs"));
        if (files.isEmpty()) {
            files = r.str("imgurl");
        }
        JsonObject n = NoticeOps.addClassNotice(st, r.str("userid"), r.str("classid"), r.str("title"), r.str("content"), files);
        JsonArray result = new JsonArray();
        result.add(NoticeOps.row(st, n, r.str("userid")));
        return ok(result);
    }

    /**
     * Whether the school may send SMS for a module (t=32: schid, modetype): the school's "sms" entry
     * {"type":"0" not opened|"1" allowed|"2" free quota, "surplusNum"}, as SendMsgPermissionBean reads it.
     */
    static Object canSendMsg(Request r, Store st) {
        return Store.pick(sms(st), "type", "surplusNum");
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

    // ---- helpers ----

    static List<JsonObject> page(List<JsonObject> all, int size, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** "2017-9-1" (as the app trims its dates) as "2017-09-01" (unchanged when it doesn't parse). */
    static String day(String ymd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(ymd));
        } catch (ParseException e) {
            return ymd;
        }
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
}
