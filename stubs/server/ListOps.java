// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the list operations the shared list screens are checked with besides notices: the class teachers
// (teacher/teacherlistHandler.ashx) and the school's food menus (foodHandler.ashx: today's and all menus, the cooks).
// Menus live in the store's "foods" list {serid, schserid, userid, datetime "yyyy-MM-dd", foodname, imgurl}; the seed
// holds today's menu and two earlier ones. Food names go out URL-encoded (the rows decode them).
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.Store.s;

public final class ListOps {

    private static final String FOODS = "foods";

    private ListOps() {
    }

    static void register(BackEnd b) {
        b.register("getTeacherListStr", ListOps::teachers);
        b.register("getFoodDataStr", ListOps::foods);
        b.register("getCheckCookerStr", ListOps::cooks);
    }

    /**
     * The teachers of a class (id, usertype, classid, schserid), the class teacher first:
     * {"code":"200","result":{"post":[{codename, teaname, teaphoto, teaserid, teatel, TeaIntroduction}]}}.
     */
    static Object teachers(Request r, Store st) {
        JsonArray post = new JsonArray();
        JsonObject c = st.clazz(r.str("classid"));
        if (c != null) {
            for (JsonObject t : st.teachersOf(c)) {
                post.add(Store.pick(t, "codename=subject", "teaname=username", "teaphoto=userphoto", "teaserid=userserid",
                        "teatel=tel", "TeaIntroduction=usersignature"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("post", post);
        return ok(o);
    }

    /**
     * Food menus (schserid, page, isshow "1" today / "2" all), 10 a page, newest first:
     * {"code":"200","result":[{serid, userid, datetime, foodname, imgurl}]}.
     */
    static Object foods(Request r, Store st) {
        String today = day(0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : Store.filter(foods(st), "schserid", r.str("schserid"))) {
            if (!"1".equals(r.str("isshow")) || today.equals(s(f, "datetime"))) {
                all.add(f);
            }
        }
        all.sort((a, b) -> s(b, "datetime").compareTo(s(a, "datetime")));
        int page;
        try {
            page = Integer.parseInt(r.str("page").trim());
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i >= 0 && i < all.size() && i < page * 10; i++) {
            JsonObject o = Store.pick(all.get(i), "serid", "userid", "datetime", "imgurl");
            o.addProperty("foodname", encode(s(all.get(i), "foodname")));
            out.add(o);
        }
        return ok(out);
    }

    /** The school's cooks (schserid): {"code":"200","result":[{userid}]}; the seed has none. */
    static Object cooks(Request r, Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.filter(st.list("users"), "cook", "1")) {
            out.add(Store.pick(u, "userid=userserid"));
        }
        return ok(out);
    }

    /** The menus, seeded on first use: today's and two earlier days'. */
    public static JsonArray foods(Store st) {
        if (!st.data.has(FOODS)) {
            JsonArray a = st.list(FOODS);
            String[] names = {"米饭、红烧鸡腿、清炒西兰花、紫菜蛋汤", "馒头、番茄炒蛋、土豆丝", "面条、青菜、卤蛋"};
            for (int i = 0; i < names.length; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("serid", String.valueOf(801 + i));
                f.addProperty("schserid", st.schoolId());
                f.addProperty("userid", "2001");
                f.addProperty("datetime", day(-i));
                f.addProperty("foodname", names[i]);
                f.addProperty("imgurl", "");
                a.add(f);
            }
        }
        return st.list(FOODS);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** URL-encoded with spaces as %20: DecodeUtil.getUtf8Str keeps a "+" as it is. */
    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }
}
