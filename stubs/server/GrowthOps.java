// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the growth-record operations (chengzhang/studentsgrowthHandler.ashx, reached at the module's
// apiurl or under webapp/): records with their tag and pictures, delete, the growth tags (ModularMent.ashx) and
// the class ranking counted from the stored records. Titles and contents go out URL-encoded (the app decodes them).
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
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
    }

    /** A student's records, newest first, from the offset "begin": raw {"post":[{serid,userid,title,contents,ImgUrl,editdate,Stype}]}. */
    static Object records(Request r, Store st) {
        List<JsonObject> all = Store.filter(st.list("growth"), "userid", r.str("stuid"));
        int begin = Math.max(0, Integer.parseInt(r.str("begin").isEmpty() ? "0" : r.str("begin")));
        JsonArray post = new JsonArray();
        for (int i = all.size() - 1 - begin, n = 0; i >= 0 && n < PAGE; i--, n++) {
            JsonObject o = Store.pick(all.get(i), "serid", "userid", "ImgUrl=imgurl", "editdate", "Stype=type");
            o.addProperty("title", encode(s(all.get(i), "title")));
            o.addProperty("contents", encode(s(all.get(i), "contents")));
            post.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("post", post);
        return out;
    }

    /** Stores a record (<t>1</t>: userid = the student, title, contents, imgurl, Type = tag, share, classid, schid). Raw "True". */
    static Object add(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("serid", st.newId());
        o.addProperty("userid", r.str("userid"));
        o.addProperty("schid", r.str("schid"));
        o.addProperty("classid", r.str("classid"));
        o.addProperty("title", r.str("title"));
        o.addProperty("contents", r.str("contents"));
        o.addProperty("imgurl", r.str("imgurl"));
        o.addProperty("type", r.str("Type"));
        o.addProperty("share", r.str("share"));
        o.addProperty("editdate", new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).format(new Date()));
        st.list("growth").add(o);
        return "True";
    }

    /** Deletes a record by serid: raw "True", "False" when there is none. */
    static Object delete(Request r, Store st) {
        JsonObject o = Store.find(st.list("growth"), "serid", r.str("serid"));
        return o != null && st.list("growth").remove(o) ? "True" : "False";
    }

    /** The class's students ranked by their record count: {"post":[{StuSerID,StuName,StuPhoto,AttCount,counts}]}. */
    static Object ranking(Request r, Store st) {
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
        JsonObject out = new JsonObject();
        out.add("post", post);
        return ok(out);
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

    private static int count(Store st, String stuId) {
        return Store.filter(st.list("growth"), "userid", stuId).size();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
