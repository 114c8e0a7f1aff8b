// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the leave requests: newBell's StudentLeave.ashx (t=1 list, t=2 send, t=3 mark read, t=5 students
// with their counts) and txedu's schwebappapi.ashx/webappapi.ashx builders (getApplyLeaveStr, getStudentLeaveStr,
// getTeacherTodayLeaveStr, getMarkLeaveReadStr, getAllStudentLeaveStr). Requests live in the store's "leaves" list:
// {serid, stuid, famid, classid, schserid, leavetype, leavename, startdate, enddate (yyyy-MM-dd, however padded the
// app sent them), contents, editdate (yyyy-MM-dd HH:mm:ss), isread "0"/"1"}. newBell's list gets the reason
// URL-encoded (its parser decodes it); txedu's rows show it as it comes, so they get it plain.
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
import static server.ComposeOps.page;
import static server.Store.s;

final class LeaveOps {

    private static final String LEAVES = "leaves";

    private LeaveOps() {
    }

    static void register(BackEnd b) {
        b.register("StudentLeave.ashx#1", LeaveOps::list);
        b.register("StudentLeave.ashx#2", LeaveOps::send);
        b.register("StudentLeave.ashx#3", LeaveOps::markRead);
        b.register("StudentLeave.ashx#5", LeaveOps::students);
        b.register("getApplyLeaveStr", LeaveOps::apply);
        b.register("getStudentLeaveStr", LeaveOps::studentLeaves);
        b.register("getTeacherTodayLeaveStr", LeaveOps::todayLeaves);
        b.register("getMarkLeaveReadStr", LeaveOps::markReadXml);
        b.register("getAllStudentLeaveStr", LeaveOps::allStudents);
    }

    // ---- newBell: StudentLeave.ashx ----

    /**
     * t=1 (classid, stuserid, edittime yyyy-MM-dd, top, pageindex): one student's requests, or with no stuserid the
     * class's requests for that day; newest first: {"code":"200","result":[{serid, famid, stumid, schoolid, classid,
     * contents, editdate, startdate, enddate, leavename, stuname, famname, isread (int)}]}.
     */
    static Object list(Request r, Store st) {
        List<JsonObject> all = r.str("stuserid").isEmpty() ? ofDay(st, r.str("classid"), r.str("edittime"))
                : ofStudent(st, r.str("stuserid"));
        JsonArray out = new JsonArray();
        for (JsonObject l : page(all, number(r.str("top"), 10), number(r.str("pageindex"), 1))) {
            JsonObject o = row(st, l);
            o.addProperty("stumid", s(l, "stuid"));
            o.addProperty("schoolid", s(l, "schserid"));
            o.addProperty("classid", s(l, "classid"));
            o.addProperty("isread", Integer.parseInt(s(l, "isread")));
            o.addProperty("contents", enc(s(l, "contents")));
            o.remove("stuid");
            out.add(o);
        }
        return ok(out);
    }

    /** t=2 (schid, classid, userid, stuserid, leavetype, leavename, startdate, enddate, contents): stores it. */
    static Object send(Request r, Store st) {
        return store(st, r.str("userid"), r.str("stuserid"), r.str("leavetype"), r.str("leavename"),
                r.str("startdate"), r.str("enddate"), r.str("contents")) ? ok("true") : fail("1", "请假时间不正确");
    }

    /** t=3 (serid): marks the request read. */
    static Object markRead(Request r, Store st) {
        JsonObject l = Store.find(st.list(LEAVES), "serid", r.str("serid"));
        if (l == null) {
            return fail("1", "请假记录不存在");
        }
        l.addProperty("isread", "1");
        return ok("true");
    }

    /** t=5 (classid): the class's students with their request counts; code is a JSON string as the app needs. */
    static Object students(Request r, Store st) {
        return ok(studentRows(st, r.str("classid")));
    }

    // ---- txedu: schwebappapi.ashx / webappapi.ashx ----

    /** getApplyLeaveStr (userid, reason, leavetype "1" sick / "2" personal, startdate, enddate, stuid): "True". */
    static Object apply(Request r, Store st) {
        String type = r.str("leavetype");
        return store(st, r.str("userid"), r.str("stuid"), type, "1".equals(type) ? "病假" : "事假",
                r.str("startdate"), r.str("enddate"), r.str("reason")) ? "True" : "False";
    }

    /** getStudentLeaveStr (stuid, page): a bare array of TLeaveInfo {serid, famid, famname, stuid, stuname, ...}. */
    static Object studentLeaves(Request r, Store st) {
        return rows(st, page(ofStudent(st, r.str("stuid")), 10, number(r.str("page"), 1)));
    }

    /** getTeacherTodayLeaveStr (classid, page): today's requests of the class, as above. */
    static Object todayLeaves(Request r, Store st) {
        return rows(st, page(ofDay(st, r.str("classid"), today()), 10, number(r.str("page"), 1)));
    }

    /** getMarkLeaveReadStr (serid): "True". */
    static Object markReadXml(Request r, Store st) {
        JsonObject l = Store.find(st.list(LEAVES), "serid", r.str("serid"));
        if (l == null) {
            return "False";
        }
        l.addProperty("isread", "1");
        return "True";
    }

    /** getAllStudentLeaveStr (classid): a bare array [{stuserid, schserid, stuname, OldSerID, stuphoto, stucurrenttel, stucon}]. */
    static Object allStudents(Request r, Store st) {
        return studentRows(st, r.str("classid"));
    }

    // ---- helpers ----

    private static boolean store(Store st, String famId, String stuId, String type, String name, String start,
                                 String end, String reason) {
        JsonObject stu = st.student(stuId);
        start = day(start);
        end = day(end);
        if (stu == null || start == null || end == null || start.compareTo(end) > 0) {
            return false;
        }
        JsonObject l = new JsonObject();
        l.addProperty("serid", st.newId());
        l.addProperty("stuid", stuId);
        l.addProperty("famid", famId);
        l.addProperty("classid", s(stu, "classid"));
        l.addProperty("schserid", st.schoolId());
        l.addProperty("leavetype", type);
        l.addProperty("leavename", name);
        l.addProperty("startdate", start);
        l.addProperty("enddate", end);
        l.addProperty("contents", reason);
        l.addProperty("editdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        l.addProperty("isread", "0");
        st.list(LEAVES).add(l);
        return true;
    }

    private static List<JsonObject> ofStudent(Store st, String stuId) {
        List<JsonObject> out = Store.filter(st.list(LEAVES), "stuid", stuId);
        out.sort((a, b) -> s(b, "editdate").compareTo(s(a, "editdate")));
        return out;
    }

    /** The class's requests sent on that day or covering it. */
    private static List<JsonObject> ofDay(Store st, String classId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : Store.filter(st.list(LEAVES), "classid", classId)) {
            if (s(l, "editdate").startsWith(day)
                    || (s(l, "startdate").compareTo(day) <= 0 && s(l, "enddate").compareTo(day) >= 0)) {
                out.add(l);
            }
        }
        out.sort((a, b) -> s(b, "editdate").compareTo(s(a, "editdate")));
        return out;
    }

    private static JsonArray rows(Store st, List<JsonObject> leaves) {
        JsonArray out = new JsonArray();
        for (JsonObject l : leaves) {
            out.add(row(st, l));
        }
        return out;
    }

    private static JsonObject row(Store st, JsonObject l) {
        JsonObject o = Store.pick(l, "serid", "famid", "stuid", "startdate", "enddate", "leavename", "editdate", "isread");
        o.addProperty("famname", s(st.user(s(l, "famid")), "username"));
        o.addProperty("stuname", s(st.student(s(l, "stuid")), "stuname"));
        o.addProperty("contents", s(l, "contents"));
        return o;
    }

    private static JsonArray studentRows(Store st, String classId) {
        JsonArray out = new JsonArray();
        for (JsonObject stu : st.studentsOf(classId)) {
            JsonObject o = Store.pick(stu, "stuserid", "stuname", "stuphoto", "stucurrenttel=StuCurrentTel",
                    "OldSerID=StuOldSerID");
            o.addProperty("schserid", st.schoolId());
            o.addProperty("stucon", String.valueOf(Store.filter(st.list(LEAVES), "stuid", s(stu, "stuserid")).size()));
            out.add(o);
        }
        return out;
    }

    /** A date as the apps send it ("2017-9-5" from txedu's picker, "2017-09-05" from newBell's) as yyyy-MM-dd; null if none. */
    private static String day(String v) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(v.trim()));
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
