// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the food menus: newBell's ClassRecipes.ashx (t=1 list, t=2 add, t=3 delete, t=4 may add) and
// txedu's foodHandler.ashx (getFoodDataStr, getCheckCookerStr, getDeleteFoodStr, the add XML with t=2).
// Menus live in the store's "foods" list: {serid, schserid, userid, datetime (yyyy-MM-dd), foodname, imgurl};
// they are seeded on first use with today's menu and two earlier days'. The seed's cook is teacher 李强 (2002):
// users with "cook":"1" may add and delete menus, everyone else only reads. Menu names go out URL-encoded (the app
// decodes them); the app sends them URL-encoded (newBell) or HTML-encoded (txedu).
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AttendanceOps.day;
import static server.BackEnd.fail;
import static server.BackEnd.ok;
import static server.ClassWorkOps.enc;
import static server.ComposeOps.number;
import static server.ComposeOps.page;
import static server.Store.s;

final class FoodOps {

    private static final String FOODS = "foods";
    private static final String COOK = "2002";

    private FoodOps() {
    }

    static void register(BackEnd b) {
        b.register("ClassRecipes.ashx#1", FoodOps::list);
        b.register("ClassRecipes.ashx#2", FoodOps::add);
        b.register("ClassRecipes.ashx#3", FoodOps::delete);
        b.register("ClassRecipes.ashx#4", FoodOps::mayAdd);
        b.register("getFoodDataStr", FoodOps::listXml);
        b.register("getCheckCookerStr", FoodOps::cooks);
        b.register("getDeleteFoodStr", FoodOps::deleteXml);
        b.register("foodHandler.ashx#2", FoodOps::addXml);
    }

    // ---- newBell: ClassRecipes.ashx ----

    /** t=1 (type "1" today / "2" all, schid, top, pageindex): {"code":"200","result":[{serid, userid, foodname, datetime, imgurl}]}. */
    static Object list(Request r, Store st) {
        return ok(rows(menus(st, r.str("schid"), "1".equals(r.str("type"))), r.str("pageindex"), r.str("top")));
    }

    /** t=2 (userid, schid, imgurl, foodname URL-encoded, datetime): a cook's menu; result[0].SerID. */
    static Object add(Request r, Store st) {
        JsonObject f = store(st, r.str("userid"), r.str("schid"), Request.decode(r.str("foodname")), r.str("imgurl"),
                r.str("datetime"));
        if (f == null) {
            return fail("1", "没有添加食谱的权限");
        }
        JsonObject o = new JsonObject();
        o.addProperty("SerID", s(f, "serid"));
        JsonArray a = new JsonArray();
        a.add(o);
        return ok(a);
    }

    /** t=3 (serid): deletes the menu: result "true". */
    static Object delete(Request r, Store st) {
        return remove(st, r.str("serid")) ? ok("true") : fail("1", "食谱不存在");
    }

    /** t=4 (userid): result "true" for a cook, "false" otherwise. */
    static Object mayAdd(Request r, Store st) {
        return ok(String.valueOf(isCook(st, r.str("userid"))));
    }

    // ---- txedu: foodHandler.ashx ----

    /** getFoodDataStr (schserid, page, isshow "1" today / "2" all): result [{serid, userid, datetime, foodname, imgurl}]. */
    static Object listXml(Request r, Store st) {
        return ok(rows(menus(st, r.str("schserid"), "1".equals(r.str("isshow"))), r.str("page"), "10"));
    }

    /** getCheckCookerStr (schserid): result [{userid}] of the school's cooks. */
    static Object cooks(Request r, Store st) {
        seed(st);
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.filter(st.list("users"), "cook", "1")) {
            out.add(Store.pick(u, "userid=userserid"));
        }
        return ok(out);
    }

    /** getDeleteFoodStr (serid): result "True". */
    static Object deleteXml(Request r, Store st) {
        return ok(remove(st, r.str("serid")) ? "True" : "False");
    }

    /**
     * The add XML (t=2: userid, schid, imgurl = Base64 JPEGs joined with "|", foodname HTML-encoded, usertype,
     * datetime): "True"; the pictures are kept as files (in "uploads", as ComposeOps keeps them).
     */
    static Object addXml(Request r, Store st) {
        if (!isCook(st, r.str("userid"))) {
            return "False";
        }
        return store(st, r.str("userid"), r.str("schid"), r.str("foodname"), ComposeOps.keepPictures(st, "food", r.str("imgurl")),
                r.str("datetime")) == null ? "False" : "True";
    }

    // ---- helpers ----

    static boolean isCook(Store st, String userId) {
        seed(st);
        return "1".equals(s(st.user(userId), "cook"));
    }

    private static JsonObject store(Store st, String userId, String schId, String name, String imgUrl, String day) {
        if (!isCook(st, userId)) {
            return null;
        }
        JsonObject f = new JsonObject();
        f.addProperty("serid", st.newId());
        f.addProperty("schserid", schId.isEmpty() ? st.schoolId() : schId);
        f.addProperty("userid", userId);
        f.addProperty("datetime", day.isEmpty() ? day(0) : day.substring(0, Math.min(10, day.length())));
        f.addProperty("foodname", name);
        f.addProperty("imgurl", imgUrl);
        st.list(FOODS).add(f);
        return f;
    }

    private static boolean remove(Store st, String serid) {
        seed(st);
        JsonObject f = Store.find(st.list(FOODS), "serid", serid);
        return f != null && st.list(FOODS).remove(f);
    }

    /** The school's menus, newest day first; only today's when asked. */
    private static List<JsonObject> menus(Store st, String schId, boolean todayOnly) {
        seed(st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : Store.filter(st.list(FOODS), "schserid", schId)) {
            if (!todayOnly || day(0).equals(s(f, "datetime"))) {
                out.add(f);
            }
        }
        out.sort((a, b) -> s(b, "datetime").compareTo(s(a, "datetime")));
        return out;
    }

    private static JsonArray rows(List<JsonObject> all, String page, String top) {
        JsonArray out = new JsonArray();
        for (JsonObject f : page(all, number(top, 10), number(page, 1))) {
            JsonObject o = Store.pick(f, "serid", "userid", "datetime", "imgurl");
            o.addProperty("foodname", enc(s(f, "foodname")));
            out.add(o);
        }
        return out;
    }

    /** Marks the cook and puts in three menus, once per data set. */
    private static void seed(Store st) {
        if (st.data.has(FOODS)) {
            return;
        }
        JsonObject cook = st.user(COOK);
        if (cook != null) {
            cook.addProperty("cook", "1");
        }
        String[] names = {"米饭、红烧鸡腿、清炒西兰花、紫菜蛋汤", "馒头、番茄炒蛋、土豆丝", "面条、青菜、卤蛋"};
        JsonArray a = st.list(FOODS);
        for (int i = 0; i < names.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("serid", String.valueOf(801 + i));
            f.addProperty("schserid", st.schoolId());
            f.addProperty("userid", COOK);
            f.addProperty("datetime", day(-i));
            f.addProperty("foodname", names[i]);
            f.addProperty("imgurl", "");
            a.add(f);
        }
    }
}
