// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the "me" operations: profile edits (t=16), the child's profile, deleting a child, the student's
// invite code, feedback and reports with their replies, and the read marks of the common questions.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.ComposeOps.number;
import static server.Store.objects;
import static server.Store.s;

public final class MeOps {

    private static final int PAGE_SIZE = 10;

    private MeOps() {
    }

    static void register(BackEnd b) {
        b.register("webappapi.ashx#16", MeOps::editProfile);
        b.register("updateStuInfo", MeOps::editStudent);
        b.register("getDeleteChildStr", MeOps::deleteChild);
        b.register("getStudentInviteCodeStr", MeOps::studentInviteCode);
        b.register("getSendFeedBackStr", MeOps::sendFeedback);
        b.register("getFeedBackListStr", MeOps::feedbackList);
        b.register("getCommonQuestionUpdateReadStr", MeOps::questionRead);
        b.register("getCommonQuestionUpdateAllReadStr", MeOps::questionsAllRead);
    }

    /** Own profile (t=16: uid, sex, email, userphoto; a photo that is no path is an upload, stored as a new path). */
    static Object editProfile(Request r, Store st) {
        JsonObject u = st.user(r.str("uid"));
        if (u == null) {
            return "False";
        }
        u.addProperty("usersex", r.str("sex"));
        u.addProperty("useremail", r.str("email"));
        u.addProperty("userphoto", photoPath(st, r.str("userphoto"), s(u, "userphoto")));
        return "True";
    }

    /** Child profile (stuid, sex, email, photo as for t=16): "True". */
    static Object editStudent(Request r, Store st) {
        JsonObject stu = st.student(r.str("stuid"));
        if (stu == null) {
            return "False";
        }
        stu.addProperty("stusex", r.str("sex"));
        stu.addProperty("stuemail", r.str("email"));
        stu.addProperty("stuphoto", photoPath(st, r.str("photo"), s(stu, "stuphoto")));
        return "True";
    }

    /** A parent lets go of a child (id = stuserid, userid): "True". */
    static Object deleteChild(Request r, Store st) {
        JsonObject stu = st.student(r.str("id"));
        if (stu == null || !s(stu, "famserid").equals(r.str("userid"))) {
            return "False";
        }
        stu.addProperty("famserid", "");
        stu.addProperty("famname", "");
        stu.addProperty("famcode", "");
        return "True";
    }

    /** The student's invite code (stuid): [{invitecode}], empty when the student has none. */
    static Object studentInviteCode(Request r, Store st) {
        JsonArray out = new JsonArray();
        String code = AccountOps.inviteCodeOf(st, r.str("stuid"));
        if (!code.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("invitecode", code);
            out.add(o);
        }
        return out;
    }

    /** Feedback (flag 1) or report (flag 2): stored unanswered with its pictures (base64 joined by "|"); "True". */
    static Object sendFeedback(Request r, Store st) {
        JsonObject u = st.user(r.str("uid"));
        if (u == null || r.str("content").trim().isEmpty()) {
            return "False";
        }
        JsonObject f = new JsonObject();
        String id = st.newId();
        f.addProperty("SerID", id);
        f.addProperty("userid", r.str("uid"));
        f.addProperty("flag", r.str("flag"));
        f.addProperty("rtype", "未回复");
        f.addProperty("schname", s(st.school(), "schname"));
        f.addProperty("classname", s(st.clazz(r.str("classid")), "classname"));
        f.addProperty("FeedFackTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        f.addProperty("FeedBackContents", r.str("content"));
        StringBuilder imgs = new StringBuilder();
        String[] parts = r.str("imgs").isEmpty() ? new String[0] : r.str("imgs").split("\\|");
        for (int i = 0; i < parts.length; i++) {
            imgs.append(i == 0 ? "" : "|").append("../upload/feedback/").append(id).append('-').append(i).append(".jpg");
        }
        f.addProperty("FeedBackImg", imgs.toString());
        f.addProperty("teaname", s(u, "username"));
        for (String k : new String[]{"ip", "mobilename", "cityname", "userphonenum", "versionstr"}) {
            f.addProperty(k, r.str(k));
        }
        f.add("replymemo", new JsonArray());
        st.list("feedback").add(f);
        return "True";
    }

    /** The school answers a feedback item (for tests and seeding): the reply is kept and the item marked answered. */
    public static void reply(Store st, String serId, String text) {
        JsonObject f = Store.find(st.list("feedback"), "SerID", serId);
        f.getAsJsonArray("replymemo").add(text);
        f.addProperty("rtype", "已回复");
    }

    /** The user's feedback, newest first (userid, page): {"post":[{SerID, rtype, ..., replymemo:[text]}]}. */
    static Object feedbackList(Request r, Store st) {
        List<JsonObject> mine = Store.filter(st.list("feedback"), "userid", r.str("userid"));
        java.util.Collections.reverse(mine);
        int page = Math.max(1, number(r.str("page"), 1));
        JsonArray post = new JsonArray();
        for (JsonObject f : ComposeOps.page(mine, PAGE_SIZE, page)) {
            post.add(Store.copy(f));
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return o;
    }

    /** One common question read (userid, serid): the mark is stored; "True". */
    static Object questionRead(Request r, Store st) {
        markRead(st, r.str("userid"), r.str("serid"));
        return "True";
    }

    /** Every question of the school read (userid, schserid): "True". */
    static Object questionsAllRead(Request r, Store st) {
        for (JsonObject q : Store.filter(st.list("questions"), "schserid", r.str("schserid"))) {
            markRead(st, r.str("userid"), s(q, "Serid"));
        }
        return "True";
    }

    /** Whether the user has read the question (its read marks). */
    static boolean hasRead(Store st, String userId, String serid) {
        for (JsonObject m : objects(st.list("questionReads"))) {
            if (userId.equals(s(m, "userid")) && serid.equals(s(m, "serid"))) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Store st, String userId, String serid) {
        if (!hasRead(st, userId, serid)) {
            JsonObject m = new JsonObject();
            m.addProperty("userid", userId);
            m.addProperty("serid", serid);
            st.list("questionReads").add(m);
        }
    }

    private static String photoPath(Store st, String sent, String old) {
        if (sent.isEmpty() || sent.startsWith("..") || sent.startsWith("http")) {
            return sent.isEmpty() ? old : sent;
        }
        return "../upload/photo/" + st.newId() + ".jpg";
    }
}
