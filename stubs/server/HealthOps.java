// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the health operations (hwHealth.ashx): one health card per student and the student's
// height/weight/vision records. Replies are bare JSON arrays where the app wraps the text as {"post":<text>}.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.ComposeOps.day;
import static server.Store.s;

final class HealthOps {

    /** Records a page of the list holds. */
    static final int PAGE = 10;

    private HealthOps() {
    }

    static void register(BackEnd b) {
        b.register("getHealthCardStr", HealthOps::card);
        b.register("getSaveHealthCardStr", HealthOps::saveCard);
        b.register("getHealthDetailStr", HealthOps::records);
        b.register("getAddGrowthRecordStr", HealthOps::addRecord);
        b.register("getUpdateGrowthRecodeStr", HealthOps::updateRecord);
        b.register("getDeleteGrowthRecodeStr", HealthOps::deleteRecord);
    }

    /**
     * The student's card (schserid, classid, stuid): a bare array, empty when there is none, else
     * [{serid, username, stuphoto, stubirth ("yyyy-MM-ddT00:00:00"), Bloodtype, height, weight, vision, Medical,
     * Anaphylaxis, Druguse, EmTel}].
     */
    static Object card(Request r, Store st) {
        JsonArray out = new JsonArray();
        JsonObject c = Store.find(st.list("healthcards"), "stuid", r.str("stuid"));
        if (c != null) {
            JsonObject stu = st.student(r.str("stuid"));
            JsonObject o = Store.pick(c, "serid", "Bloodtype=blood", "height", "weight", "vision", "Medical=medical",
                    "Anaphylaxis=anaphylaxis", "Druguse=druguse", "EmTel=emtel");
            o.addProperty("username", s(stu, "stuname"));
            o.addProperty("stuphoto", s(stu, "stuphoto"));
            o.addProperty("stubirth", s(c, "birth"));
            out.add(o);
        }
        return out;
    }

    /** Creates (empty serid) or replaces the student's card; birth comes as "yyyy-M-d". Answers "True". */
    static Object saveCard(Request r, Store st) {
        JsonObject c = Store.find(st.list("healthcards"), "stuid", r.str("stuid"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("serid", st.newId());
            c.addProperty("stuid", r.str("stuid"));
            st.list("healthcards").add(c);
        }
        for (String k : new String[]{"height", "weight", "blood", "medical", "vision", "anaphylaxis", "druguse", "emtel"}) {
            c.addProperty(k, r.str(k));
        }
        c.addProperty("birth", day(r.str("birth")) + "T00:00:00");
        return ok("True");
    }

    /** The student's records, newest first, page by page (1-based): bare [{serid, Height, Weight, EditDate, vision}]. */
    static Object records(Request r, Store st) {
        List<JsonObject> all = Store.filter(st.list("healthrecords"), "stuid", r.str("stuid"));
        int page = Math.max(1, Integer.parseInt(r.str("page").isEmpty() ? "1" : r.str("page")));
        JsonArray out = new JsonArray();
        for (JsonObject rec : ComposeOps.page(OfficeOps.reversed(all), PAGE, page)) {
            out.add(Store.pick(rec, "serid", "Height=height", "Weight=weight", "EditDate=editdate", "vision"));
        }
        return out;
    }

    static Object addRecord(Request r, Store st) {
        JsonObject o = new JsonObject();
        o.addProperty("serid", st.newId());
        o.addProperty("stuid", r.str("stuid"));
        o.addProperty("height", r.str("height"));
        o.addProperty("weight", r.str("weight"));
        o.addProperty("vision", r.str("vision"));
        o.addProperty("editdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        st.list("healthrecords").add(o);
        return ok("True");
    }

    static Object updateRecord(Request r, Store st) {
        JsonObject o = Store.find(st.list("healthrecords"), "serid", r.str("serid"));
        if (o == null) {
            return ok("False");
        }
        o.addProperty("height", r.str("height"));
        o.addProperty("weight", r.str("weight"));
        o.addProperty("vision", r.str("vision"));
        return ok("True");
    }

    static Object deleteRecord(Request r, Store st) {
        JsonObject o = Store.find(st.list("healthrecords"), "serid", r.str("serid"));
        return ok(o != null && st.list("healthrecords").remove(o) ? "True" : "False");
    }
}
