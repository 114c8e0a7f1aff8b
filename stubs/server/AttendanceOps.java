// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the attendance operations: the school gate's enter and leave records (attendance.ashx
// getAttendanceListStr) with the gate camera's key and token (Ezviz.ashx), the class check a teacher takes each day
// (schwebappapi.ashx getCheckWorkStr / getSubmitCheckWorkStr, a student's record getStuAttendanceStr), and the GET
// operations of attendance.ashx: the smart attendance (ToSchday, OnSchday, AddUpdate, SelectStu, SelectStuXq) and
// the dormitory sign-in (ToDorDay, SelectStu2, SelectStuXq2). Each list is seeded on first use for class 1001;
// the grids and totals are counted from the stored records.
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.BackEnd.ok;
import static server.Store.s;

final class AttendanceOps {

    private static final String ATT = "attendance.ashx#";
    /** The salt of the gate camera's validation code, as the app holds it (a placeholder there too). */
    private static final String EZVIZ_SALT = "YOUR_VALIDATION_SALT";

    private AttendanceOps() {
    }

    static void register(BackEnd b) {
        b.register(ATT + "getAttendanceListStr", AttendanceOps::gate);
        b.register("Ezviz.ashx", AttendanceOps::ezviz);
        b.register("schwebappapi.ashx#getCheckWorkStr", AttendanceOps::classCheck);
        b.register("schwebappapi.ashx#getSubmitCheckWorkStr", AttendanceOps::submitClassCheck);
        b.register("schwebappapi.ashx#getStuAttendanceStr", AttendanceOps::studentChecks);
        b.register(ATT + "ToSchday", (r, st) -> today(r, st, "smart", "0", true));
        b.register(ATT + "OnSchday", (r, st) -> today(r, st, "smart", "1", false));
        b.register(ATT + "AddUpdate", AttendanceOps::reRecord);
        b.register(ATT + "SelectStu", AttendanceOps::smartTotals);
        b.register(ATT + "SelectStuXq", (r, st) -> records(r, st, "smart"));
        b.register(ATT + "ToDorDay", (r, st) -> today(r, st, "dorm", "0", true));
        b.register(ATT + "SelectStu2", AttendanceOps::dormTotals);
        b.register(ATT + "SelectStuXq2", (r, st) -> records(r, st, "dorm"));
    }

    // ---- the school gate ----

    /** A student's gate records (stuid, in "true" enter / "false" leave), newest first: ok([{serid, stuid, addtime, io, picurl, videourl}]). */
    static Object gate(Request r, Store st) {
        String io = "true".equals(r.str("in")) ? "0" : "1";
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : Store.filter(gateList(st), "stuid", r.str("stuid"))) {
            if (io.equals(s(o, "io"))) {
                all.add(0, o);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            out.add(Store.copy(o));
        }
        return ok(out);
    }

    private static JsonArray gateList(Store st) {
        if (!st.data.has("gate")) {
            JsonArray a = st.list("gate");
            String pics = BackEnd.baseUrl() + "/upload/gate/";
            a.add(gateRecord("1", "5001", "2017-09-04T07:45:12", "0", pics + "1.jpg", BackEnd.baseUrl() + "/upload/gate/1.mp4"));
            a.add(gateRecord("2", "5001", "2017-09-04T16:30:10", "1", "",
                    "ezopen://open.ys7.com/C12345678/1.rec?begin=20170904163000&end=20170904163500"));
            a.add(gateRecord("3", "5001", "2017-09-05T07:50:40", "0", "", ""));
            a.add(gateRecord("4", "5002", "2017-09-05T07:58:02", "0", pics + "4.jpg", ""));
        }
        return st.list("gate");
    }

    private static JsonObject gateRecord(String id, String stuId, String time, String io, String pic, String video) {
        JsonObject o = new JsonObject();
        o.addProperty("serid", id);
        o.addProperty("stuid", stuId);
        o.addProperty("addtime", time);
        o.addProperty("io", io);
        o.addProperty("picurl", pic);
        o.addProperty("videourl", video);
        return o;
    }

    /** The camera's key and token (GET time "yyyyMMddHHmm", code = MD5(salt + time) in capitals): {code "1", appkey, token}. */
    static Object ezviz(Request r, Store st) {
        JsonObject o = new JsonObject();
        if (!md5(EZVIZ_SALT + r.str("time")).equalsIgnoreCase(r.str("code")) || r.str("code").isEmpty()) {
            o.addProperty("code", "0");
            return o;
        }
        o.addProperty("code", "1");
        o.addProperty("appkey", "stand-in-ezviz-appkey");
        o.addProperty("token", "stand-in-ezviz-token-" + r.str("time"));
        return o;
    }

    // ---- the class check (module 8) ----

    /** The class checks taken, one per student and day: {day, stuid, classid, islate, isleaveearly, isleave, leavetype, truancy, remarks, ...time}. */
    private static JsonArray checks(Store st) {
        if (!st.data.has("classchecks")) {
            JsonArray a = st.list("classchecks");
            a.add(check("2017-09-04", "5001", "1", "", "", "", "", "2017-09-04T08:10:00"));
            a.add(check("2017-09-04", "5002", "", "", "", "", "", ""));
            a.add(check("2017-09-05", "5001", "", "", "1", "1", "", "2017-09-05T00:00:00"));
            a.add(check("2017-09-05", "5002", "", "", "", "", "1", "2017-09-05T08:00:00"));
        }
        return st.list("classchecks");
    }

    private static JsonObject check(String day, String stuId, String late, String early, String leave, String leaveType,
                                    String truancy, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("day", day);
        o.addProperty("stuid", stuId);
        o.addProperty("classid", "1001");
        o.addProperty("islate", late);
        o.addProperty("isleaveearly", early);
        o.addProperty("isleave", leave);
        o.addProperty("leavetype", leaveType);
        o.addProperty("truancy", truancy);
        o.addProperty("remarks", "");
        o.addProperty("time", time);
        return o;
    }

    /**
     * Today's check of the class (stuid "", schserid, classid), raw {"post":[{IsAtten "True"|"False", List:[{stuserid,
     * stuname, stuphoto, islate, latetime, isleaveearly, leaveearlytime, isleave, leavetype, leaveremarks, remarks,
     * truancy}]}]}: the stored statuses once taken today, every student unmarked before.
     */
    static Object classCheck(Request r, Store st) {
        String today = day(0);
        boolean taken = false;
        JsonArray list = new JsonArray();
        for (JsonObject stu : st.studentsOf(r.str("classid"))) {
            JsonObject c = todayCheck(st, s(stu, "stuserid"), today);
            taken |= c != null;
            JsonObject o = Store.pick(stu, "stuserid", "stuname", "stuphoto");
            for (String k : new String[]{"islate", "isleaveearly", "isleave", "leavetype", "truancy", "remarks"}) {
                o.addProperty(k, s(c, k));
            }
            o.addProperty("latetime", "");
            o.addProperty("leaveearlytime", "");
            o.addProperty("leaveremarks", "");
            list.add(o);
        }
        JsonObject item = new JsonObject();
        item.addProperty("IsAtten", taken ? "True" : "False");
        item.add("List", list);
        JsonArray post = new JsonArray();
        post.add(item);
        JsonObject out = new JsonObject();
        out.add("post", post);
        return out;
    }

    private static JsonObject todayCheck(Store st, String stuId, String day) {
        for (JsonObject c : Store.filter(checks(st), "stuid", stuId)) {
            if (day.equals(s(c, "day"))) {
                return c;
            }
        }
        return null;
    }

    /** A teacher's check of today (userid, schserid, classid, usertype, list = JSON array of IsLate, ..., stuserid): raw "True". */
    static Object submitClassCheck(Request r, Store st) {
        String today = day(0);
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
        for (JsonElement e : new JsonParser().parse(r.str("list")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String stuId = s(in, "stuserid");
            JsonObject c = todayCheck(st, stuId, today);
            if (c == null) {
                c = check(today, stuId, "", "", "", "", "", "");
                c.addProperty("classid", r.str("classid"));
                checks(st).add(c);
            }
            c.addProperty("islate", s(in, "IsLate"));
            c.addProperty("isleaveearly", s(in, "IsLeaveEarly"));
            c.addProperty("isleave", s(in, "IsLeave"));
            c.addProperty("leavetype", s(in, "LeaveType"));
            c.addProperty("truancy", s(in, "IsTruancy"));
            c.addProperty("remarks", s(in, "remarks"));
            c.addProperty("time", now);
        }
        return "True";
    }

    /**
     * One student's checks (stuid, schserid, classid): a bare array [{islate, isleaveearly, isleave, truancy, latetime,
     * leaveearlytime, leavestartdate, truancytime}], the time set where the status is.
     */
    static Object studentChecks(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.filter(checks(st), "stuid", r.str("stuid"))) {
            JsonObject o = Store.pick(c, "islate", "isleaveearly", "isleave", "truancy");
            o.addProperty("latetime", "1".equals(s(c, "islate")) ? s(c, "time") : "");
            o.addProperty("leaveearlytime", "1".equals(s(c, "isleaveearly")) ? s(c, "time") : "");
            o.addProperty("leavestartdate", "1".equals(s(c, "isleave")) ? s(c, "time") : "");
            o.addProperty("truancytime", "1".equals(s(c, "truancy")) ? s(c, "time") : "");
            out.add(o);
        }
        return out;
    }

    // ---- smart attendance (module 26) and the dormitory sign-in (module 27) ----

    /**
     * The records of the "smart" or "dorm" list: {SerID, stuserid, io (0 enter / sign-in, 1 leave), carstatic, addtime,
     * stucardid}. Smart: 0 normal, 1 late, 2 truant, 3 leave. Dorm: 0 normal, 3 leave, 4 not back, 5 late and not
     * asleep, 6 left midway. Seeded with today's and the two days before.
     */
    private static JsonArray records(Store st, String kind) {
        if (!st.data.has(kind)) {
            JsonArray a = st.list(kind);
            if ("smart".equals(kind)) {
                a.add(record(st, "5001", "0", 0, day(-2) + "T07:40:00"));
                a.add(record(st, "5002", "0", 1, day(-2) + "T08:20:00"));
                a.add(record(st, "5001", "0", 0, day(-1) + "T07:42:00"));
                a.add(record(st, "5002", "0", 2, day(-1) + "T00:00:00"));
                a.add(record(st, "5001", "0", 0, day(0) + "T07:38:00"));
                a.add(record(st, "5002", "0", 1, day(0) + "T08:15:00"));
                a.add(record(st, "5001", "1", 0, day(0) + "T16:30:00"));
            } else {
                a.add(record(st, "5001", "0", 0, day(-1) + "T21:00:00"));
                a.add(record(st, "5002", "0", 4, day(-1) + "T00:00:00"));
                a.add(record(st, "5001", "0", 0, day(0) + "T20:55:00"));
                a.add(record(st, "5002", "0", 5, day(0) + "T22:40:00"));
            }
        }
        return st.list(kind);
    }

    private static JsonObject record(Store st, String stuId, String io, int status, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("SerID", st.newId());
        o.addProperty("stuserid", stuId);
        o.addProperty("io", io);
        o.addProperty("carstatic", status);
        o.addProperty("addtime", time);
        o.addProperty("stucardid", "C" + stuId);
        return o;
    }

    /**
     * Today's grid of the class (schid, classid; the leave grid sends the school as "userid"): ok({"StuDutyInfo":[{carstatic,
     * addtime, io, StuPhoto, StuName, stuserid, SerID}]}), today's record of the kind per student, in class order.
     */
    static Object today(Request r, Store st, String kind, String io, boolean withSerId) {
        String today = day(0);
        JsonArray info = new JsonArray();
        for (JsonObject stu : st.studentsOf(r.str("classid"))) {
            for (JsonObject rec : Store.filter(records(st, kind), "stuserid", s(stu, "stuserid"))) {
                if (io.equals(s(rec, "io")) && s(rec, "addtime").startsWith(today)) {
                    JsonObject o = row(st, stu, rec);
                    if (!withSerId) {
                        o.remove("SerID");
                    }
                    info.add(o);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("StuDutyInfo", info);
        return ok(out);
    }

    private static JsonObject row(Store st, JsonObject stu, JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("carstatic", rec.get("carstatic").getAsInt());
        o.addProperty("addtime", s(rec, "addtime"));
        o.addProperty("io", Integer.parseInt(s(rec, "io")));
        o.addProperty("StuPhoto", BackEnd.baseUrl() + "/" + s(stu, "stuphoto").replace("../", ""));
        o.addProperty("StuName", s(stu, "stuname"));
        o.addProperty("stuserid", s(stu, "stuserid"));
        o.addProperty("SerID", s(rec, "SerID"));
        return o;
    }

    /** A teacher's re-recorded status (schid, serid, type 0 normal / 1 late / 2 truant / 3 leave, userid): ok("True"), "False" with no such record. */
    static Object reRecord(Request r, Store st) {
        JsonObject rec = Store.find(records(st, "smart"), "SerID", r.str("serid"));
        if (rec == null) {
            return ok("False");
        }
        rec.addProperty("carstatic", Integer.parseInt(r.str("type")));
        rec.addProperty("by", r.str("userid"));
        return ok("True");
    }

    /** Per-student totals of the class's entering records: ok({"StuDutyInfo":[{chidao, kuangke, qinjia, StuName, StuPhoto, stuserid}]}). */
    static Object smartTotals(Request r, Store st) {
        JsonArray info = new JsonArray();
        for (JsonObject stu : st.studentsOf(r.str("classid"))) {
            int[] n = count(st, "smart", s(stu, "stuserid"));
            JsonObject o = totalsRow(stu);
            o.addProperty("chidao", n[1]);
            o.addProperty("kuangke", n[2]);
            o.addProperty("qinjia", n[3]);
            info.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("StuDutyInfo", info);
        return ok(out);
    }

    /** Per-student sign-in totals: ok({"StuDutyInfo":[{guiqin (signed in: normal), weiguiqin (any other status), StuName, StuPhoto, stuserid}]}). */
    static Object dormTotals(Request r, Store st) {
        JsonArray info = new JsonArray();
        for (JsonObject stu : st.studentsOf(r.str("classid"))) {
            int[] n = count(st, "dorm", s(stu, "stuserid"));
            JsonObject o = totalsRow(stu);
            o.addProperty("guiqin", n[0]);
            o.addProperty("weiguiqin", n[3] + n[4] + n[5] + n[6]);
            info.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("StuDutyInfo", info);
        return ok(out);
    }

    private static JsonObject totalsRow(JsonObject stu) {
        JsonObject o = new JsonObject();
        o.addProperty("StuName", s(stu, "stuname"));
        o.addProperty("StuPhoto", BackEnd.baseUrl() + "/" + s(stu, "stuphoto").replace("../", ""));
        o.addProperty("stuserid", s(stu, "stuserid"));
        return o;
    }

    /** How many of the student's entering / sign-in records have each status (index = carstatic 0..9). */
    private static int[] count(Store st, String kind, String stuId) {
        int[] n = new int[10];
        for (JsonObject rec : Store.filter(records(st, kind), "stuserid", stuId)) {
            if ("0".equals(s(rec, "io"))) {
                n[rec.get("carstatic").getAsInt()]++;
            }
        }
        return n;
    }

    /**
     * One student's records, newest first (schid, stuserid, page from 1, size): ok({"StuDutyInfo":[{stuserid, SerID,
     * io, schserid, stucardid, carstatic, addtime}]}).
     */
    static Object records(Request r, Store st, String kind) {
        List<JsonObject> all = Store.filter(records(st, kind), "stuserid", r.str("stuserid"));
        all.sort((a, b) -> s(b, "addtime").compareTo(s(a, "addtime")));
        int size = Integer.parseInt(r.str("size")), page = Math.max(1, Integer.parseInt(r.str("page")));
        JsonArray info = new JsonArray();
        for (JsonObject rec : ComposeOps.page(all, size, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("stuserid", s(rec, "stuserid"));
            o.addProperty("SerID", Long.parseLong(s(rec, "SerID")));
            o.addProperty("io", Integer.parseInt(s(rec, "io")));
            o.addProperty("schserid", st.schoolId());
            o.addProperty("stucardid", s(rec, "stucardid"));
            o.addProperty("carstatic", rec.get("carstatic").getAsInt());
            o.addProperty("addtime", s(rec, "addtime"));
            info.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("StuDutyInfo", info);
        return ok(out);
    }

    // ---- helpers ----

    /** The day "yyyy-MM-dd", offset from today. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
