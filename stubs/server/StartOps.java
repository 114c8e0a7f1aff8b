// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the operations of the start path: splash, login, home screen, emergency check, payment check.
// Each operation is one method, registered in register(); the reply shapes are the ones the app's callers parse.
// Operations of other modules go in classes of their own in the same style (a static register(BackEnd)).
package server;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.Store.array;
import static server.Store.pick;
import static server.Store.s;

final class StartOps {

    private static final String APPS = "hyv3Appsapi.ashx#";

    private StartOps() {
    }

    static void register(BackEnd b) {
        b.register("getQueryEmergencyStr", StartOps::emergency);
        b.register("getLoginNewStr", StartOps::login);
        b.register("getPostLoginStr", StartOps::postLogin);
        b.register(APPS + "38", StartOps::firstImage);
        b.register(APPS + "1", StartOps::modulePermissions);
        b.register(APPS + "39", StartOps::classGroups);
        b.register("getUpdateApkStr", StartOps::update);
        b.register("UpdateApk.ashx", StartOps::update);
        b.register("getMemberTaskStr", StartOps::members);
        b.register("getNewMemberTaskStr", StartOps::contacts);
        b.register("getStudentInfoStr", StartOps::students);
        b.register("getClassStr", StartOps::teacherClasses);
        b.register("getTeacherSelectedStudentInfoStr", StartOps::classStudents);
        b.register("getClassCircleUrlStr", StartOps::classCircleUrl);
        b.register("getPNameStr", StartOps::parentName);
        b.register("getTitleImagesStr", StartOps::banners);
        b.register("getCommonQuestionStr", StartOps::commonQuestions);
        b.register("getTokenStr", StartOps::chatToken);
        b.register("getUserRightsStr", StartOps::rights);
        b.register("IsPayMent.ashx", StartOps::payment);
        b.register("AlipayPayMent.ashx", StartOps::alipayOrder);
        b.register("WeChatPayMent.ashx", StartOps::weChatOrder);
    }

    /** Emergency check: {"code":"200","result":[{"status":"0"|"1"}]}. */
    static Object emergency(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("status", BackEnd.isEmergency() ? "1" : "0");
        return ok(array(o));
    }

    /** UserLogin.ashx (tel, pwd): code "1" unknown phone, "2" wrong password, "200" with the user (FormatJsonLogin). */
    static Object login(Request r, Store st) {
        JsonObject u = st.userByTel(r.str("tel").trim());
        if (u == null) {
            return fail("1", "用户不存在");
        }
        if (!s(u, "pwd").equals(r.str("pwd"))) {
            return fail("2", "密码错误");
        }
        String id = s(u, "userserid");
        boolean teacher = "T".equals(s(u, "usertype"));
        // classid is the class whose head teacher the user is (the app keeps it as teaClassId too); none for others
        List<JsonObject> classes = teacher ? st.classesTaught(id) : new java.util.ArrayList<>();
        JsonObject c = classes.isEmpty() || !id.equals(s(classes.get(0), "headteacher")) ? null : classes.get(0);
        JsonObject res = pick(u, "userserid", "username", "usertype", "userphoto", "OldSerID", "usersex", "useremail",
                "usersignature", "rongkey");
        res.addProperty("schserid", st.schoolId());
        res.addProperty("schname", s(st.school(), "schname"));
        res.addProperty("isclasstea", c != null ? "1" : "0");
        res.addProperty("classid", s(c, "classid"));
        res.addProperty("classname", s(c, "classname"));
        res.addProperty("domname", BackEnd.baseUrl());
        res.addProperty("isTandP", teacher && !st.children(id).isEmpty() ? "True" : "False");
        return ok(res);
    }

    /** Login report (device details): stored, answers "True". */
    static Object postLogin(Request r, Store st) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, String> e : r.params().entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        st.list("logins").add(o);
        return "True";
    }

    /** Splash image (t=38, schid): a bare array [{"ImgUrl":"../..."}], parsed without getResult. */
    static Object firstImage(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("ImgUrl", s(st.data, "splash"));
        return array(o);
    }

    /** Module permissions (t=1, schid): getResult -> array; item [2] carries isopen/isshow/domname. */
    static Object modulePermissions(Request r, Store st) {
        return ok(Store.copy(st.list("permissions")));
    }

    /**
     * Update check (version): "false" when no entry of the "versions" list [{version, content, url}] is newer than the
     * version sent, else {"post":[the newest such entry]} (the app reads "content" from "post").
     */
    static Object update(Request r, Store st) {
        JsonObject newest = null;
        for (JsonObject v : Store.objects(st.list("versions"))) {
            if (compareVersions(s(v, "version"), r.str("version")) > 0
                    && (newest == null || compareVersions(s(v, "version"), s(newest, "version")) > 0)) {
                newest = v;
            }
        }
        if (newest == null) {
            return "false";
        }
        JsonObject o = new JsonObject();
        o.add("post", array(Store.copy(newest)));
        return o;
    }

    /** "1.10.0" > "1.9.2"; missing parts count as 0, non-numeric parts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length ? ComposeOps.number(parts[i], 0) : 0;
    }

    /**
     * Members (userid, schserid, usertype), parsed raw by FormatJsonMemberThrowException as {"post":[...]}.
     * Teachers: [{"class":[{deptid,deptname,userlist:[{userid,username,userphoto,tel}]}]}, {"dept":[... teatel]}]
     * (the app turns "class" into "classinfo"); parents: [{classid,classname,userlist:[{userid,username,userphoto,tel}]}].
     */
    static Object members(Request r, Store st) {
        String id = r.str("userid");
        JsonArray post = new JsonArray();
        if ("T".equals(r.str("usertype"))) {
            JsonArray classGroups = new JsonArray();
            for (JsonObject c : st.classesTaught(id)) {
                JsonArray users = new JsonArray();
                for (JsonObject p : st.parentsOf(c)) {
                    users.add(pick(p, "userid=userserid", "username", "userphoto", "tel"));
                }
                classGroups.add(group("deptid", s(c, "classid"), "deptname", s(c, "classname"), users));
            }
            if (classGroups.size() > 0) {
                JsonObject item = new JsonObject();
                item.add("class", classGroups);
                post.add(item);
            }
            JsonArray depts = new JsonArray();
            for (JsonObject d : Store.objects(st.school().getAsJsonArray("depts"))) {
                JsonArray users = new JsonArray();
                for (JsonElement uid : d.getAsJsonArray("userids")) {
                    JsonObject u = st.user(uid.getAsString());
                    if (u != null) {
                        users.add(pick(u, "userid=userserid", "username", "userphoto", "teatel=tel"));
                    }
                }
                depts.add(group("deptid", s(d, "deptid"), "deptname", s(d, "deptname"), users));
            }
            JsonObject item = new JsonObject();
            item.add("dept", depts);
            post.add(item);
        } else {
            for (JsonObject c : st.classesOfChildren(id)) {
                JsonArray users = new JsonArray();
                for (JsonObject t : st.teachersOf(c)) {
                    users.add(pick(t, "userid=userserid", "username", "userphoto", "tel"));
                }
                for (JsonObject p : st.parentsOf(c)) {
                    if (!id.equals(s(p, "userserid"))) {
                        users.add(pick(p, "userid=userserid", "username", "userphoto", "tel"));
                    }
                }
                post.add(group("classid", s(c, "classid"), "classname", s(c, "classname"), users));
            }
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return o;
    }

    /**
     * Contacts for the chat cache (ContactsHandler.ashx; userid, usertype): a bare array whose [0] is
     * {tealist:[{DeptID,deptname,userlist:[{userid,teaname,teaphoto,TeaSub,teatel,TeaFixedTel}]}],
     *  famlist:[{userid,teaname,teaphoto,teatel,TeaFixedTel}]} over the user's classes, without the user.
     */
    static Object contacts(Request r, Store st) {
        String id = r.str("userid");
        JsonArray tealist = new JsonArray();
        JsonArray famlist = new JsonArray();
        for (JsonObject c : st.classesOf(id)) {
            JsonArray users = new JsonArray();
            for (JsonObject t : st.teachersOf(c)) {
                if (!id.equals(s(t, "userserid"))) {
                    users.add(pick(t, "userid=userserid", "teaname=username", "teaphoto=userphoto", "TeaSub=subject",
                            "teatel=tel", "TeaFixedTel=fixedtel"));
                }
            }
            tealist.add(group("DeptID", s(c, "classid"), "deptname", s(c, "classname"), users));
            for (JsonObject p : st.parentsOf(c)) {
                JsonObject f = pick(p, "userid=userserid", "teaname=username", "teaphoto=userphoto", "teatel=tel",
                        "TeaFixedTel=fixedtel");
                if (!id.equals(s(p, "userserid")) && !famlist.contains(f)) {
                    famlist.add(f);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("tealist", tealist);
        o.add("famlist", famlist);
        return array(o);
    }

    /** The user's children (userid, schserid): a bare array, parsed raw by FormatJasonStudent. */
    static Object students(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject stu : st.children(r.str("userid"))) {
            JsonObject c = st.clazz(s(stu, "classid"));
            JsonObject o = pick(stu, "classid", "stuserid", "stuname", "stuphoto", "stusex", "stuemail",
                    "stuintroduction", "StuOldSerID", "StuOldUserID");
            o.addProperty("schserid", st.schoolId());
            o.addProperty("schname", s(st.school(), "schname"));
            o.addProperty("classname", s(c, "classname"));
            out.add(o);
        }
        return out;
    }

    /** The classes a teacher teaches (ContactsHandler.ashx; userid, schserid): bare [{classid, classname}]. */
    static Object teacherClasses(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.classesTaught(r.str("userid"))) {
            out.add(pick(c, "classid", "classname"));
        }
        return out;
    }

    /** A class's students for its teacher (schid, classid): bare array, stuserid a number. */
    static Object classStudents(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject stu : st.studentsOf(r.str("classid"))) {
            JsonObject o = new JsonObject();
            o.addProperty("stuserid", Long.parseLong(s(stu, "stuserid")));
            o.addProperty("stuname", s(stu, "stuname"));
            o.addProperty("famserid", s(stu, "famserid"));
            o.addProperty("famname", s(stu, "famname"));
            o.addProperty("stuphoto", s(stu, "stuphoto"));
            o.addProperty("StuCurrentTel", s(stu, "StuCurrentTel"));
            o.addProperty("OldSerID", s(stu, "StuOldSerID"));
            out.add(o);
        }
        return out;
    }

    /** The class-circle address (schid): a plain URL of this server's ClassStaticList.ashx. */
    static Object classCircleUrl(Request r, Store st) {
        return BackEnd.baseUrl() + "/webapp/apps/ClassStaticList.ashx";
    }

    /** The parent's name for a child (schserid, userid, stuid): [{"FamName":...}]. */
    static Object parentName(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        JsonObject o = new JsonObject();
        o.addProperty("FamName", u != null ? s(u, "username") : s(st.student(r.str("stuid")), "famname"));
        return ok(array(o));
    }

    /** Banner (schserid): [{serid, title, imgurl, url, isset}]. */
    static Object banners(Request r, Store st) {
        return ok(Store.copy(st.list("banners")));
    }

    /** Common questions (FAQHandler.ashx; userid, schserid, stype, faq): the school's questions. */
    static Object commonQuestions(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject q : Store.filter(st.list("questions"), "schserid", r.str("schserid"))) {
            JsonObject c = Store.copy(q).getAsJsonObject();
            if (MeOps.hasRead(st, r.str("userid"), s(q, "Serid"))) {
                c.addProperty("isread", "1");
            }
            out.add(c);
        }
        return ok(out);
    }

    /** Chat token (userid, schserid): the user's token as plain text. */
    static Object chatToken(Request r, Store st) {
        return s(st.user(r.str("userid")), "rongkey");
    }

    /**
     * The home grid's modules (userid, classid, schserid, usertype; "S" = a parent asking for a child): a bare array
     * [{plugid, plugname, plugimg, modetype, unread, apiurl}] for FormatJson.FormatJsonRightThrowExceotion
     * (also fine after getResult, which passes an array through).
     */
    static Object rights(Request r, Store st) {
        String type = r.str("usertype");
        if (type.isEmpty()) {
            type = s(st.user(r.str("userid")), "usertype");
        }
        return Store.copy(st.data.getAsJsonObject("modules").get("T".equals(type) ? "T" : "P"));
    }

    /**
     * Class groups (t=39, schid, userid): {"post":[{GroupID (school id + class id), GroupName, UserID,
     * UserList:[{UserID, UserName, UserPhoto}]}]}.
     */
    static Object classGroups(Request r, Store st) {
        JsonArray post = new JsonArray();
        for (JsonObject c : st.classesOf(r.str("userid"))) {
            JsonArray users = new JsonArray();
            for (JsonObject u : st.teachersOf(c)) {
                users.add(pick(u, "UserID=userserid", "UserName=username", "UserPhoto=userphoto"));
            }
            for (JsonObject u : st.parentsOf(c)) {
                users.add(pick(u, "UserID=userserid", "UserName=username", "UserPhoto=userphoto"));
            }
            // The app finds a class's group by school id + class id (ModuleFragment, ChatActivity).
            JsonObject g = pick(c, "GroupName=classname", "UserID=headteacher");
            g.addProperty("GroupID", st.schoolId() + s(c, "classid"));
            g.add("UserList", users);
            post.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return ok(o);
    }

    /** Expiry check (multipart schid, stuserid): result "0" = expired/unpaid unless BackEnd.setPaid(true). */
    static Object payment(Request r, Store st) {
        return ok(BackEnd.isPaid() ? "1" : "0");
    }

    /**
     * Alipay order (multipart schid, userid, stuserid, paytype "1" monthly / "2" yearly): stored in "payorders",
     * result = the cashier page's address. Nothing is paid: the expiry check stays unpaid.
     */
    static Object alipayOrder(Request r, Store st) {
        JsonObject o = order(r, st, "alipay");
        return ok(BackEnd.baseUrl() + "/alipay/cashier?orderid=" + s(o, "orderid"));
    }

    /**
     * WeChat prepay order (same parts): stored in "payorders", result = {partnerid, prepayid, package, noncestr,
     * timestamp, sign}, what PayingAcitivity hands to the WeChat SDK. Nothing is paid.
     */
    static Object weChatOrder(Request r, Store st) {
        JsonObject o = order(r, st, "wechat");
        JsonObject res = new JsonObject();
        res.addProperty("partnerid", "1900000109");
        res.addProperty("prepayid", "wx" + s(o, "orderid"));
        res.addProperty("package", "Sign=WXPay");
        res.addProperty("noncestr", "n" + s(o, "orderid"));
        res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("sign", "stand-in");
        return ok(res);
    }

    private static JsonObject order(Request r, Store st, String way) {
        JsonObject o = new JsonObject();
        o.addProperty("orderid", st.newId());
        o.addProperty("way", way);
        o.addProperty("schid", r.str("schid"));
        o.addProperty("userid", r.str("userid"));
        o.addProperty("stuserid", r.str("stuserid"));
        o.addProperty("paytype", r.str("paytype"));
        st.list("payorders").add(o);
        return o;
    }

    // ---- helpers ----

    private static JsonObject group(String idKey, String id, String nameKey, String name, JsonArray users) {
        JsonObject g = new JsonObject();
        g.addProperty(idKey, id);
        g.addProperty(nameKey, name);
        g.add("userlist", users);
        return g;
    }
}
