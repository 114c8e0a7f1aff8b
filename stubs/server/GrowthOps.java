// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the growth-record operations (chengzhang/studentsgrowthHandler.ashx, reached at the module's
// apiurl or under webapp/): records with their tag and pictures, delete, the growth tags (ModularMent.ashx) and
// the class ranking counted from the stored records. Titles and contents go out URL-encoded (the app decodes them).
// newBell's growth screen (StuGrowthRecord.ashx, multipart t: 1 list, 2 send, 3 delete, 4 ranking, 5 tags) works on
// the same "growth" records.
// Class honours (ClassHonors.ashx, classhonorHandler.ashx, seeded here on first use) are here too (the parents'
// reminder, getCui/getCuiIsNo, is ClassWorkOps' and the teacher list ListOps'), the module screen's teachers
// (ClassTeaching.ashx) with their introductions (getEditIntroduceStr), and the class timetable picture (ClassCurriculum.ashx).
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.Store.s;

final class GrowthOps {

    private static final String GROWTH = "studentsgrowthHandler.ashx#";
    /** The growth tags a school offers. */
    private static final String[] TAGS = {"硕果累累", "课外阅读", "社会实践", "校园活动", "我的选课"};
    /** Records a page holds (the app asks by offset 0, 5, 10...). */
    static final int PAGE = 5;

    private GrowthOps() {
    }

    static void register(BackEnd b) {
        b.register(GROWTH + "getQueryGrowthRecodeStr", GrowthOps::records);
        b.register(GROWTH + "1", GrowthOps::add);
        b.register(GROWTH + "getDeleteFoodStr", GrowthOps::delete);
        b.register(GROWTH + "getGrowthRankingStr", GrowthOps::ranking);
        b.register("getGrowthMent", GrowthOps::tags);
        b.register("StuGrowthRecord.ashx#1", GrowthOps::studentRecords);
        b.register("StuGrowthRecord.ashx#2", GrowthOps::send);
        b.register("StuGrowthRecord.ashx#3", GrowthOps::remove);
        b.register("StuGrowthRecord.ashx#4", GrowthOps::classRanking);
        b.register("StuGrowthRecord.ashx#5", GrowthOps::tagNames);
        b.register("ClassHonors.ashx#1", GrowthOps::addHonour);
        b.register("ClassHonors.ashx#2", GrowthOps::honours);
        // t=3 is txedu's past honours (it sends a date range) and newBell's delete (serid alone).
        b.register("ClassHonors.ashx#3", (r, st) -> r.str("starttime").isEmpty() ? removeHonour(r, st) : pastHonours(r, st));
        b.register("classhonorHandler.ashx#getDeleteHonorStr", GrowthOps::deleteHonour);
        b.register("classhonorHandler.ashx#2", GrowthOps::sendHonour);
        b.register("ClassTeaching.ashx#1", GrowthOps::classTeaching);
        b.register("webappapi.ashx#getEditIntroduceStr", GrowthOps::editIntroduction);
        b.register("ClassCurriculum.ashx#1", GrowthOps::timetable);
        b.register("ClassCurriculum.ashx#2", GrowthOps::setTimetable);
    }

    /** The class's timetable (multipart t=1, schid, classid): {"code":"200","result":[{teaname, classname, datatime, imageURL}]}, [] if none. */
    static Object timetable(Request r, Store st) {
        JsonArray out = new JsonArray();
        JsonObject t = Store.find(st.list("timetables"), "classid", r.str("classid"));
        if (t != null) {
            out.add(Store.pick(t, "teaname", "classname", "datatime", "imageURL"));
        }
        return ok(out);
    }

    /** A new timetable picture (t=2, schid, classid, userid, imgurl): replaces the class's one, answers it as t=1 does. */
    static Object setTimetable(Request r, Store st) {
        JsonObject t = Store.find(st.list("timetables"), "classid", r.str("classid"));
        if (t == null) {
            t = new JsonObject();
            t.addProperty("classid", r.str("classid"));
            st.list("timetables").add(t);
        }
        t.addProperty("teaname", s(st.user(r.str("userid")), "username"));
        t.addProperty("classname", s(st.clazz(r.str("classid")), "classname"));
        t.addProperty("datatime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        t.addProperty("imageURL", r.str("imgurl"));
        return timetable(r, st);
    }

    /**
     * The class's teachers for the module screen (multipart t=1, schid, classid, userid):
     * {"code":"200","result":[{TeaSerID (a number), TeaName, TeaPhoto, codename, TeaIntroduction, TeaTel, TeaJob}]}.
     */
    static Object classTeaching(Request r, Store st) {
        JsonArray out = new JsonArray();
        JsonObject c = st.clazz(r.str("classid"));
        if (c != null) {
            for (JsonObject t : st.teachersOf(c)) {
                JsonObject o = Store.pick(t, "TeaName=username", "TeaPhoto=userphoto", "codename=subject",
                        "TeaIntroduction=usersignature", "TeaTel=tel");
                o.addProperty("TeaSerID", Long.parseLong(s(t, "userserid")));
                o.addProperty("TeaJob", s(t, "userserid").equals(s(c, "headteacher")) ? "班主任" : "任课教师");
                out.add(o);
            }
        }
        return ok(out);
    }

    /** A user's own introduction (schserid, userid, usertype, introduce): stored as the user's signature, raw "True". */
    static Object editIntroduction(Request r, Store st) {
        JsonObject u = st.user(r.str("userid"));
        if (u == null) {
            return "False";
        }
        u.addProperty("usersignature", r.str("introduce"));
        return "True";
    }

    /** The class honours, seeded on first use: {id, classid, userid, Honor, HonorUrl, edittime "yyyy-MM-ddTHH:mm:ss"}. */
    static JsonArray honourList(Store st) {
        if (!st.data.has("honours")) {
            JsonArray a = st.list("honours");
            a.add(honour("1", "901", "2001", "合唱比赛二等奖", "", "2017-05-20T15:30:00"));
            a.add(honour("2", "1001", "2002", "文明班级", "", "2017-06-01T09:00:00"));
            a.add(honour("3", "1001", "2001", "校运动会团体第一名", "../upload/honor/1.jpg|../upload/honor/2.jpg", "2017-09-10T10:00:00"));
        }
        return st.list("honours");
    }

    private static JsonObject honour(String id, String classId, String userId, String text, String urls, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("classid", classId);
        o.addProperty("userid", userId);
        o.addProperty("Honor", text);
        o.addProperty("HonorUrl", urls);
        o.addProperty("edittime", time);
        return o;
    }

    /** Adds an honour (t=1: schid, classid, userid, title URL-encoded, imgurl "a|b"): {"code":"200","result":[{"ID"}]}. */
    static Object addHonour(Request r, Store st) {
        String id = newHonour(st, r.str("classid"), r.str("userid"), Request.decode(r.str("title")), r.str("imgurl"));
        JsonObject res = new JsonObject();
        res.addProperty("ID", id);
        JsonArray out = new JsonArray();
        out.add(res);
        return ok(out);
    }

    /** txedu's add (XML t=2: userid, schid, honor, imgurl = Base64 JPEGs "|", classid): the pictures kept, raw "True". */
    static Object sendHonour(Request r, Store st) {
        newHonour(st, r.str("classid"), r.str("userid"), r.str("honor"), ComposeOps.keepPictures(st, "honor", r.str("imgurl")));
        return "True";
    }

    /** Stores a new honour of now; its id. */
    private static String newHonour(Store st, String classId, String userId, String text, String urls) {
        String id = st.newId();
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        honourList(st).add(honour(id, classId, userId, text, urls, now));
        return id;
    }

    /** A page (pageindex, top per page) of the class's honours, newest first: {"code":"200","result":[...]}, Honor URL-encoded. */
    static Object honours(Request r, Store st) {
        List<JsonObject> all = Store.filter(honourList(st), "classid", r.str("classid"));
        all.sort((a, b) -> s(b, "edittime").compareTo(s(a, "edittime")));
        return ok(page(all, r.str("pageindex"), r.str("top")));
    }

    /** A past class's honours between starttime and endtime ("yyyy-M-d", both days included): {"post":[...]}. */
    static Object pastHonours(Request r, Store st) {
        List<JsonObject> all = new java.util.ArrayList<>();
        String from = day(r.str("starttime")), to = day(r.str("endtime"));
        for (JsonObject h : Store.filter(honourList(st), "classid", r.str("classid"))) {
            String d = s(h, "edittime").substring(0, 10);
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                all.add(h);
            }
        }
        all.sort((a, b) -> s(b, "edittime").compareTo(s(a, "edittime")));
        JsonObject out = new JsonObject();
        out.add("post", page(all, r.str("page"), r.str("pagesize")));
        return out;
    }

    private static JsonArray page(List<JsonObject> all, String page, String size) {
        int n = Integer.parseInt(size), p = Math.max(1, Integer.parseInt(page));
        JsonArray out = new JsonArray();
        for (JsonObject h : ComposeOps.page(all, n, p)) {
            JsonObject o = Store.pick(h, "id", "userid", "HonorUrl", "edittime");
            o.addProperty("Honor", enc(s(h, "Honor")));
            out.add(o);
        }
        return out;
    }

    /** Deletes an honour by serid: raw "True", "False" when there is none. */
    static Object deleteHonour(Request r, Store st) {
        return honourDeleted(r, st) ? "True" : "False";
    }

    /** newBell's delete (t=3, serid): {"code":"200","result":"true"}, code "1" when there is none. */
    static Object removeHonour(Request r, Store st) {
        return honourDeleted(r, st) ? ok("true") : BackEnd.fail("1", "荣誉不存在");
    }

    private static boolean honourDeleted(Request r, Store st) {
        JsonObject o = Store.find(honourList(st), "id", r.str("serid"));
        return o != null && honourList(st).remove(o);
    }

    /** "2017-9-1" as "2017-09-01". */
    private static String day(String d) {
        String[] p = d.split("-");
        return p.length < 3 ? d : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** A student's records, newest first, from the offset "begin": raw {"post":[{serid,userid,title,contents,ImgUrl,editdate,Stype}]}. */
    static Object records(Request r, Store st) {
        List<JsonObject> all = Store.filter(st.list("growth"), "userid", r.str("stuid"));
        int begin = Math.max(0, Integer.parseInt(r.str("begin").isEmpty() ? "0" : r.str("begin")));
        JsonArray post = new JsonArray();
        for (int i = all.size() - 1 - begin, n = 0; i >= 0 && n < PAGE; i--, n++) {
            JsonObject o = Store.pick(all.get(i), "serid", "userid", "ImgUrl=imgurl", "editdate", "Stype=type");
            o.addProperty("title", enc(s(all.get(i), "title")));
            o.addProperty("contents", enc(s(all.get(i), "contents")));
            post.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("post", post);
        return out;
    }

    /** Stores a record (<t>1</t>: userid = the student, title, contents, imgurl, Type = tag, share, classid, schid). Raw "True". */
    static Object add(Request r, Store st) {
        store(r, st, r.str("Type"), r.str("share"));
        return "True";
    }

    /**
     * newBell's send (t=2: schid, classid, userid = the student, title, contents, imgurl, types = tag, usertype,
     * mobilename, Share "1"/"2"), stored as add stores it: {"code":"200","result":[{"serid"}]}.
     */
    static Object send(Request r, Store st) {
        JsonObject res = new JsonObject();
        res.addProperty("serid", s(store(r, st, r.str("types"), r.str("Share")), "serid"));
        return ok(Store.array(res));
    }

    private static JsonObject store(Request r, Store st, String tag, String share) {
        JsonObject o = new JsonObject();
        o.addProperty("serid", st.newId());
        o.addProperty("userid", r.str("userid"));
        o.addProperty("schid", r.str("schid"));
        o.addProperty("classid", r.str("classid"));
        o.addProperty("title", r.str("title"));
        o.addProperty("contents", r.str("contents"));
        o.addProperty("imgurl", r.str("imgurl"));
        o.addProperty("type", tag);
        o.addProperty("share", share);
        o.addProperty("editdate", new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).format(new Date()));
        st.list("growth").add(o);
        return o;
    }

    /** Deletes a record by serid: raw "True", "False" when there is none. */
    static Object delete(Request r, Store st) {
        return deleted(r, st) ? "True" : "False";
    }

    /** newBell's delete (t=3, serid): {"code":"200","result":"true"}, code "1" when there is none. */
    static Object remove(Request r, Store st) {
        return deleted(r, st) ? ok("true") : BackEnd.fail("1", "记录不存在");
    }

    private static boolean deleted(Request r, Store st) {
        JsonObject o = Store.find(st.list("growth"), "serid", r.str("serid"));
        return o != null && st.list("growth").remove(o);
    }

    /**
     * newBell's page of a student's records, newest first (t=1: userid = the student, schid, top, pageindex):
     * {"code":"200","result":[{serid, userid, StuName, title, contents, ImgUrl, editdate, Stype, SchSerID}]}.
     */
    static Object studentRecords(Request r, Store st) {
        List<JsonObject> all = Store.filter(st.list("growth"), "userid", r.str("userid"));
        java.util.Collections.reverse(all);
        JsonObject stu = st.student(r.str("userid"));
        String school = s(st.clazz(s(stu, "classid")), "schserid");
        JsonArray out = new JsonArray();
        for (JsonObject g : ComposeOps.page(all, ComposeOps.number(r.str("top"), 10), ComposeOps.number(r.str("pageindex"), 1))) {
            JsonObject o = Store.pick(g, "serid", "userid", "ImgUrl=imgurl", "editdate", "Stype=type");
            o.addProperty("StuName", s(stu, "stuname"));
            o.addProperty("title", enc(s(g, "title")));
            o.addProperty("contents", enc(s(g, "contents")));
            o.addProperty("SchSerID", school);
            out.add(o);
        }
        return ok(out);
    }

    /** The class's students ranked by their record count: {"post":[{StuSerID,StuName,StuPhoto,AttCount,counts}]}. */
    static Object ranking(Request r, Store st) {
        JsonObject out = new JsonObject();
        out.add("post", ranked(r, st));
        return ok(out);
    }

    /** newBell's ranking (t=4: schid, classid): {"code":"200","result":[the rows ranking lists]}. */
    static Object classRanking(Request r, Store st) {
        return ok(ranked(r, st));
    }

    private static JsonArray ranked(Request r, Store st) {
        List<JsonObject> students = st.studentsOf(r.str("classid"));
        students.sort((a, b) -> count(st, s(b, "stuserid")) - count(st, s(a, "stuserid")));
        JsonArray post = new JsonArray();
        for (JsonObject stu : students) {
            JsonObject o = Store.pick(stu, "StuSerID=stuserid", "StuName=stuname", "StuPhoto=stuphoto");
            o.addProperty("counts", String.valueOf(count(st, s(stu, "stuserid"))));
            o.addProperty("AttCount", String.valueOf(st.parentsOf(st.clazz(s(stu, "classid"))).stream()
                    .filter(p -> s(p, "userserid").equals(s(stu, "famserid"))).count()));
            post.add(o);
        }
        return post;
    }

    /** The growth tags (schserid): a bare array [{Tagname, isSelect}]. */
    static Object tags(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (String t : TAGS) {
            JsonObject o = new JsonObject();
            o.addProperty("Tagname", t);
            o.addProperty("isSelect", "0");
            out.add(o);
        }
        return out;
    }

    /** newBell's growth tags (t=5, schid): {"code":"200","result":["tag", ...]}. */
    static Object tagNames(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (String t : TAGS) {
            out.add(t);
        }
        return ok(out);
    }

    private static int count(Store st, String stuId) {
        return Store.filter(st.list("growth"), "userid", stuId).size();
    }
}
