// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the account operations: SMS codes (issued and kept for the number, never sent), passwords, invite
// codes (checked against stubs/server/seed-accounts.json), binding (creates the account or attaches the child),
// relationship marks and the phone number. All answer plain text ("True"/"False", a code) unless noted.
package server;

import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.Store.find;
import static server.Store.objects;
import static server.Store.s;

final class AccountOps {

    private static final String WEBAPP = "webappapi.ashx#";
    /** More requests than this for one number answer "5" (too many tries). */
    private static final int MAX_CODES = 5;
    private static final Random RANDOM = new Random();

    private AccountOps() {
    }

    static void register(BackEnd b) {
        b.register("getRegisterVerifyCodeStr", AccountOps::registerCode);
        b.register("getFindPasswordVerifyCodeStr", AccountOps::findPasswordCode);
        b.register("getFindPasswordStr", AccountOps::findPassword);
        b.register("getChangePasswordStr", AccountOps::changePassword);
        b.register("getCodeInfoStr", AccountOps::codeInfo);
        b.register("getStudentMarkerStr", AccountOps::marks);
        b.register("getTeacherBindingStr", AccountOps::bindTeacher);
        b.register(WEBAPP + "6", AccountOps::bindTeacher);
        b.register("getParentBindingStr", AccountOps::bindParent);
        b.register(WEBAPP + "8", AccountOps::bindParent);
        b.register("getAddChildStr", AccountOps::addChild);
        b.register(WEBAPP + "31", AccountOps::addChild);
        b.register("getChangeIdentityStr", AccountOps::changeIdentity);
        b.register("getChangePhoneVerifyCodeStr", AccountOps::changePhoneCode);
        b.register("getChangePhoneStr", AccountOps::changePhone);
    }

    // ---- SMS codes ----

    /** Register (phonenumber): "false" when the number has an account, "5" after too many, else the 6-digit code. */
    static Object registerCode(Request r, Store st) {
        String tel = r.str("phonenumber").trim();
        if (st.userByTel(tel) != null) {
            return "false";
        }
        return issueCode(st, tel);
    }

    /** Find password (phonenum): "False" when the number has no account, "5" after too many, else the code. */
    static Object findPasswordCode(Request r, Store st) {
        String tel = r.str("phonenum").trim();
        if (st.userByTel(tel) == null) {
            return "False";
        }
        return issueCode(st, tel);
    }

    /** Change phone (phonenum, userid): "False" for an unknown user, "2" when the number has an account, else the code. */
    static Object changePhoneCode(Request r, Store st) {
        String tel = r.str("phonenum").trim();
        if (st.user(r.str("userid")) == null) {
            return "False";
        }
        if (st.userByTel(tel) != null) {
            return "2";
        }
        return issueCode(st, tel);
    }

    /** The code last issued for the number (what the SMS would carry), or null. */
    static String codeFor(Store st, String tel) {
        JsonObject c = find(st.list("smscodes"), "tel", tel);
        return c == null ? null : s(c, "code");
    }

    private static String issueCode(Store st, String tel) {
        JsonObject c = find(st.list("smscodes"), "tel", tel);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("tel", tel);
            c.addProperty("count", 0);
            st.list("smscodes").add(c);
        }
        int count = c.get("count").getAsInt() + 1;
        if (count > MAX_CODES) {
            return "5";
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.addProperty("count", count);
        c.addProperty("code", code);
        return code;
    }

    // ---- passwords and phone ----

    /** New password after an SMS code (phonenum, pwd): "True" when the number has an account and was sent a code. */
    static Object findPassword(Request r, Store st) {
        String tel = r.str("phonenum").trim();
        JsonObject u = st.userByTel(tel);
        if (u == null || codeFor(st, tel) == null || r.str("pwd").isEmpty()) {
            return "False";
        }
        u.addProperty("pwd", r.str("pwd"));
        return "True";
    }

    /** Change password (userid, oldpwd, newpwd): "True" when the old password matches. */
    static Object changePassword(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        if (u == null || !s(u, "pwd").equals(r.str("oldpwd")) || r.str("newpwd").isEmpty()) {
            return "False";
        }
        u.addProperty("pwd", r.str("newpwd"));
        return "True";
    }

    /** Change phone (phonenum, userid): "True" when a code was issued for the free number; the user's children follow. */
    static Object changePhone(Request r, Store st) {
        String tel = r.str("phonenum").trim();
        JsonObject u = st.user(r.str("userid"));
        if (u == null || st.userByTel(tel) != null || codeFor(st, tel) == null) {
            return "False";
        }
        u.addProperty("tel", tel);
        for (JsonObject stu : st.children(s(u, "userserid"))) {
            stu.addProperty("StuCurrentTel", tel);
        }
        return "True";
    }

    // ---- invite codes and binding ----

    /**
     * Invite code (usertype, invitecode): a bare array [{username, userserid, schserid, schname, classname}], empty
     * for an unknown code; for a parent code, username and userserid are the student's.
     */
    static Object codeInfo(Request r, Store st) {
        JsonArray out = new JsonArray();
        JsonObject inv = invite(st, r.str("invitecode").trim(), r.str("usertype"));
        if (inv != null) {
            JsonObject o = new JsonObject();
            if ("T".equals(s(inv, "usertype"))) {
                o.addProperty("username", s(inv, "username"));
                o.addProperty("userserid", s(inv, "userserid"));
            } else {
                JsonObject stu = studentOf(st, inv);
                o.addProperty("username", s(stu, "stuname"));
                o.addProperty("userserid", s(stu, "stuserid"));
            }
            o.addProperty("schserid", st.schoolId());
            o.addProperty("schname", s(st.school(), "schname"));
            o.addProperty("classname", s(st.clazz(classIdOf(st, inv)), "classname"));
            out.add(o);
        }
        return out;
    }

    /**
     * Relationship marks (stuid): {"post":[{"StuInviCode", "List":[{stuserid, codeid, codename}]}]}; stuserid set on
     * the marks taken (by the child's parent or a follower).
     */
    static Object marks(Request r, Store st) {
        String stuId = r.str("stuid");
        JsonObject stu = st.student(stuId);
        JsonArray list = new JsonArray();
        for (JsonObject m : objects(seeded(st, "marks"))) {
            JsonObject o = new JsonObject();
            boolean taken = stu != null && !s(stu, "famserid").isEmpty() && s(m, "codeid").equals(s(stu, "famcode"))
                    || followed(st, stuId, s(m, "codeid"));
            o.addProperty("stuserid", taken ? stuId : "");
            o.addProperty("codeid", s(m, "codeid"));
            o.addProperty("codename", s(m, "codename"));
            list.add(o);
        }
        JsonObject item = new JsonObject();
        item.addProperty("StuInviCode", inviteCodeOf(st, stuId));
        item.add("List", list);
        JsonArray post = new JsonArray();
        post.add(item);
        JsonObject o = new JsonObject();
        o.add("post", post);
        return o;
    }

    private static boolean followed(Store st, String stuId, String codeId) {
        for (JsonObject f : Store.filter(st.list("follows"), "stuserid", stuId)) {
            if (codeId.equals(s(f, "codeid"))) {
                return true;
            }
        }
        return false;
    }

    /** Teacher registration (phone|tel, password|pwd, invitecode|invcode): creates the teacher and joins the class. */
    static Object bindTeacher(Request r, Store st) {
        String tel = first(r, "phone", "tel");
        String pwd = first(r, "password", "pwd");
        JsonObject inv = invite(st, first(r, "invitecode", "invcode"), "T");
        if (inv == null || tel.isEmpty() || pwd.isEmpty() || st.userByTel(tel) != null
                || st.user(s(inv, "userserid")) != null) {
            return "False";
        }
        JsonObject u = newUser(s(inv, "userserid"), tel, pwd, s(inv, "username"), "T");
        u.addProperty("subject", s(inv, "subject"));
        st.list("users").add(u);
        JsonObject c = st.clazz(s(inv, "classid"));
        if (c != null) {
            c.getAsJsonArray("teachers").add(s(u, "userserid"));
        }
        return "True";
    }

    /**
     * Parent registration (phone|tel, password|pwd, invitecode|invcode, mark|codeid, markname|codename): creates the
     * parent, named after the child and the relationship, and binds the child. The store keeps one parent a child, so
     * a child who has one already answers "False".
     */
    static Object bindParent(Request r, Store st) {
        String tel = first(r, "phone", "tel");
        String pwd = first(r, "password", "pwd");
        JsonObject inv = invite(st, first(r, "invitecode", "invcode"), "P");
        JsonObject stu = inv == null ? null : studentOf(st, inv);
        if (stu == null || tel.isEmpty() || pwd.isEmpty() || st.userByTel(tel) != null
                || !s(stu, "famserid").isEmpty()) {
            return "False";
        }
        String markName = first(r, "markname", "codename");
        JsonObject u = newUser(st.newId(), tel, pwd, s(stu, "stuname") + markName, "P");
        st.list("users").add(u);
        attach(st, stu, u, first(r, "mark", "codeid"), markName);
        return "True";
    }

    /** A logged-in parent adds a child (userid|uid, invitecode|Introduce, mark|famcode, markname|famname). */
    static Object addChild(Request r, Store st) {
        JsonObject u = st.user(first(r, "userid", "uid"));
        JsonObject inv = invite(st, first(r, "invitecode", "Introduce"), "P");
        JsonObject stu = inv == null ? null : studentOf(st, inv);
        if (u == null || stu == null || !s(stu, "famserid").isEmpty()) {
            return "False";
        }
        attach(st, stu, u, first(r, "mark", "famcode"), first(r, "markname", "famname"));
        return "True";
    }

    /** A parent changes the relationship to a child (stuid, userid, mark, markname). */
    static Object changeIdentity(Request r, Store st) {
        JsonObject stu = st.student(r.str("stuid"));
        if (stu == null || !s(stu, "famserid").equals(r.str("userid"))) {
            return "False";
        }
        stu.addProperty("famcode", r.str("mark"));
        stu.addProperty("famcodename", r.str("markname"));
        return "True";
    }

    // ---- helpers ----

    private static void attach(Store st, JsonObject stu, JsonObject parent, String mark, String markName) {
        if (st.student(s(stu, "stuserid")) == null) {
            st.list("students").add(stu);
        }
        stu.addProperty("famserid", s(parent, "userserid"));
        stu.addProperty("famname", s(parent, "username"));
        stu.addProperty("famcode", mark);
        stu.addProperty("famcodename", markName);
        stu.addProperty("StuCurrentTel", s(parent, "tel"));
    }

    private static JsonObject newUser(String id, String tel, String pwd, String name, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("userserid", id);
        u.addProperty("tel", tel);
        u.addProperty("pwd", pwd);
        u.addProperty("username", name);
        u.addProperty("usertype", type);
        u.addProperty("userphoto", "");
        u.addProperty("OldSerID", id);
        u.addProperty("usersex", "");
        u.addProperty("useremail", "");
        u.addProperty("usersignature", "");
        u.addProperty("subject", "");
        u.addProperty("fixedtel", "");
        u.addProperty("isTandP", "False");
        u.addProperty("rongkey", "stub-chat-token-" + id);
        return u;
    }

    /** The seeded invite with this code (and type, when given), or null. */
    static JsonObject invite(Store st, String code, String type) {
        JsonObject inv = find(seeded(st, "invites"), "invitecode", code);
        return inv == null || (!type.isEmpty() && !type.equals(s(inv, "usertype"))) ? null : inv;
    }

    /** The invite code of a student, or "". */
    static String inviteCodeOf(Store st, String stuId) {
        for (JsonObject inv : objects(seeded(st, "invites"))) {
            if (stuId.equals(s(inv, "stuserid")) || (inv.has("student") && stuId.equals(s(inv.getAsJsonObject("student"), "stuserid")))) {
                return s(inv, "invitecode");
            }
        }
        return "";
    }

    /** The student a parent invite names: the stored one, or the school's entry not yet bound. */
    private static JsonObject studentOf(Store st, JsonObject inv) {
        if (inv.has("student")) {
            JsonObject pending = inv.getAsJsonObject("student");
            JsonObject stored = st.student(s(pending, "stuserid"));
            return stored != null ? stored : pending;
        }
        return st.student(s(inv, "stuserid"));
    }

    private static String classIdOf(Store st, JsonObject inv) {
        return "T".equals(s(inv, "usertype")) ? s(inv, "classid") : s(studentOf(st, inv), "classid");
    }

    private static String first(Request r, String name, String other) {
        String v = r.get(name);
        return (v != null ? v : r.str(other)).trim();
    }

    /** A list of seed-accounts.json, which Store.load has merged into the data. */
    private static JsonArray seeded(Store st, String name) {
        return st.list(name);
    }
}
