// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds newBell's class notices (ClassAnnouncement.ashx: t=1 send, t=2 list, t=3 delete) as the module
// screen ModularActivity (mode 1) and its composer call them. Notices live in the store's "notices" list, in the
// same shape as the notice operations of the txedu lists use: {serid, scope "class", classid, schserid, userid,
// username, title, msg, datetime, filetype, fileurl, types, htmlurl, reads:[reader ids]}.
// Titles and texts go out URL-encoded: the app decodes them with DecodeUtil.getUtf8Str.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import static server.Store.s;

final class NewBellOps {

    private static final String NOTICES = "notices";

    private NewBellOps() {
    }

    static void register(BackEnd b) {
        b.register("ClassAnnouncement.ashx#1", NewBellOps::sendNotice);
    }

    /** t=1 (schid, classid, userid, title, imgurl "a|b", content): stores it; result[0].serid. */
    static Object sendNotice(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        if (u == null || !"T".equals(s(u, "usertype"))) {
            return fail("1", "没有发布权限");
        }
        JsonObject n = new JsonObject();
        n.addProperty("serid", st.newId());
        n.addProperty("scope", "class");
        n.addProperty("classid", r.str("classid"));
        n.addProperty("schserid", st.schoolId());
        n.addProperty("userid", r.str("userid"));
        n.addProperty("username", s(u, "username"));
        n.addProperty("title", r.str("title"));
        n.addProperty("msg", r.str("content"));
        n.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
        n.addProperty("filetype", r.str("imgurl").isEmpty() ? "0" : "1");
        n.addProperty("fileurl", r.str("imgurl"));
        n.addProperty("types", "1");
        n.addProperty("htmlurl", "");
        n.add("reads", new JsonArray());
        st.list(NOTICES).add(n);
        JsonObject o = new JsonObject();
        o.addProperty("serid", s(n, "serid"));
        JsonArray a = new JsonArray();
        a.add(o);
        return ok(a);
    }



    private static boolean readBy(JsonObject n, String id) {
        if (id.equals(s(n, "userid")) || !n.has("reads")) {
            return id.equals(s(n, "userid"));
        }
        for (JsonElement e : n.getAsJsonArray("reads")) {
            if (id.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int number(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }
}
