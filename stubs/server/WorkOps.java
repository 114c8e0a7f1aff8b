// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the operations of the office plugins that are screens of the app: official documents, the work
// schedule with its read marks, school and education news with their read counts, and the students of the score
// plugin (seed data: seed-work.json; days are given as offsets from today so the lists are always current).
// Each operation is one method, registered in register(); the reply shapes are the ones the app's callers parse.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AttendanceOps.day;
import static server.BackEnd.ok;
import static server.Store.filter;
import static server.Store.find;
import static server.Store.pick;
import static server.Store.s;

final class WorkOps {

    private static final String NEWS = "SchoolNews.ashx#";

    private WorkOps() {
    }

    static void register(BackEnd b) {
        b.register("Document.ashx", WorkOps::documents);
        b.register("getSetWorkStr", WorkOps::workPlans);
        b.register("getSetWorkReadStr", WorkOps::workPlanRead);
        b.register(NEWS + "1", WorkOps::newsAddress);
        b.register(NEWS + "3", WorkOps::newsAddress);
        b.register(NEWS + "4", WorkOps::newsAddress);
        b.register(NEWS + "2", WorkOps::newsRead);
        b.register(NEWS + "getSchoolNewsListStr", WorkOps::news);
        b.register("UserGroupList.ashx#getAllStudentsStr", WorkOps::classStudents);
    }

    // ---- official documents (Document.ashx) ----

    /**
     * One of a user's six document lists (type todolist_out/in/Doc = pending, runing_out/in/Doc = handled; userid;
     * dates "1" a month, "2" three months, "3" a year; or starttime..endtime "yyyy-MM-dd"): a bare array of
     * {Row_ID, WorkID, FID, FK_Flow, FK_Node, FK_Node_Second, NodeName, OpName, txtTitle, hrefUrl, SDTOfNode,
     * CreateTime1}, "" when there is none.
     */
    static Object documents(Request r, Store st) {
        int days = "3".equals(r.str("dates")) ? 365 : "2".equals(r.str("dates")) ? 90 : 30;
        String start = r.str("starttime");
        String end = r.str("endtime");
        JsonArray out = new JsonArray();
        for (JsonObject d : filter(st.list("documents"), "userid", r.str("userid"))) {
            if (!r.str("type").equals(s(d, "type"))) {
                continue;
            }
            int ago = Integer.parseInt(s(d, "daysago"));
            String day = day(-ago);
            boolean in = start.isEmpty() ? ago <= days : day.compareTo(start) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0);
            if (in) {
                JsonObject o = pick(d, "Row_ID", "WorkID", "FID", "FK_Flow", "FK_Node", "FK_Node_Second", "NodeName", "OpName",
                        "txtTitle", "hrefUrl");
                o.addProperty("SDTOfNode", day + " 09:30");
                o.addProperty("CreateTime1", day + " 10:00");
                out.add(o);
            }
        }
        return out.size() == 0 ? "" : out;
    }

    // ---- work schedule (updateworkplan.ashx) ----

    /**
     * The schedule (userid, t, year, month, schserid, edittime; the operation name is the first <t>, the kind the
     * second): kind "1" the days of the month that have entries {"post":[{datetime:"yyyy-MM-dd"}]}; kind "3" the
     * entries of the day edittime {"post":[{SerID, remark, place, EditDate, EditDate1, readtype}]} ("0" unread).
     */
    static Object workPlans(Request r, Store st) {
        List<String> t = r.values("t");
        String kind = t.size() > 1 ? t.get(1) : "";
        String month = r.str("year") + "-" + r.str("month");
        JsonArray post = new JsonArray();
        List<String> days = new ArrayList<>();
        for (JsonObject w : filter(st.list("workplans"), "schserid", r.str("schserid"))) {
            String day = day(Integer.parseInt(s(w, "dayoffset")));
            if ("1".equals(kind) && day.startsWith(month) && !days.contains(day)) {
                days.add(day);
                JsonObject o = new JsonObject();
                o.addProperty("datetime", day);
                post.add(o);
            } else if ("3".equals(kind) && day.equals(r.str("edittime"))) {
                JsonObject o = pick(w, "SerID", "remark", "place");
                o.addProperty("EditDate", day + " " + s(w, "time"));
                o.addProperty("EditDate1", day + " " + s(w, "time"));
                o.addProperty("readtype", Store.contains(w.getAsJsonArray("readers"), r.str("userid")) ? "1" : "0");
                post.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return ok(o);
    }

    /** Marks an entry read (schserid, serid, userid): the raw text "True" ("False" when there is none). */
    static Object workPlanRead(Request r, Store st) {
        JsonObject w = find(st.list("workplans"), "SerID", r.str("serid"));
        if (w == null) {
            return "False";
        }
        if (!Store.contains(w.getAsJsonArray("readers"), r.str("userid"))) {
            w.getAsJsonArray("readers").add(r.str("userid"));
        }
        return "True";
    }

    // ---- news (SchoolNews.ashx) ----

    /**
     * Where a school's news are (t=1 school news, 3 education news, by domname; t=4 a parent's school news, by
     * schid): [{apiurl, webappurl, imgdomname}], or the raw text "1" when there are none of that kind.
     */
    static Object newsAddress(Request r, Store st) {
        String kind = "3".equals(r.operation()) ? "3" : "1";
        if (filter(st.list("news"), "kind", kind).isEmpty()) {
            return "1";
        }
        JsonObject o = new JsonObject();
        o.addProperty("apiurl", BackEnd.baseUrl() + "/webapp/apps/SchoolNews.ashx?kind=" + kind);
        o.addProperty("webappurl", BackEnd.baseUrl() + "/view/news/NewsDetail.aspx");
        o.addProperty("imgdomname", BackEnd.baseUrl());
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** News of a kind (kind in the address; page, pagesize), newest first: [{id, title, readcount, img_url, addtime}]. */
    static Object news(Request r, Store st) {
        List<JsonObject> all = OfficeOps.reversed(filter(st.list("news"), "kind", r.str("kind")));
        JsonArray out = new JsonArray();
        for (JsonObject n : OfficeOps.page(all, r.str("page"))) {
            out.add(pick(n, "id", "title", "readcount", "img_url", "addtime"));
        }
        return ok(out);
    }

    /** A news item read (schid, usertype, id, title): its read count goes up by one; "True". */
    static Object newsRead(Request r, Store st) {
        JsonObject n = find(st.list("news"), "id", r.str("id"));
        if (n == null) {
            return BackEnd.fail("1", "没有这条新闻");
        }
        n.addProperty("readcount", String.valueOf(Integer.parseInt(s(n, "readcount")) + 1));
        return ok("True");
    }

    // ---- score plugin ----

    /** The students of the classes a teacher teaches (schserid, userid, teatype), raw: {"post":[{deptname, userlist:[{stuname, userphoto, userid}]}]}. */
    static Object classStudents(Request r, Store st) {
        JsonArray post = new JsonArray();
        for (JsonObject c : st.classesTaught(r.str("userid"))) {
            JsonArray users = new JsonArray();
            for (JsonObject stu : st.studentsOf(s(c, "classid"))) {
                users.add(pick(stu, "stuname", "userphoto=stuphoto", "userid=stuserid"));
            }
            JsonObject g = new JsonObject();
            g.addProperty("deptname", s(c, "classname"));
            g.add("userlist", users);
            post.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return o;
    }
}
