// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file is the in-memory data, seeded from /server/seed.json on the class path, with the look-ups the operations share.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Store {

    public static final String SEED = "/server/seed.json";

    /** The whole data set; lists added later by operations live here too (see {@link #list}). */
    final JsonObject data;
    private long nextId = 10000;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException("stand-in back end: " + SEED + " is not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in back end: cannot read " + SEED, e);
        }
    }

    /** A fresh id for a stored item. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** A top-level list of the data, created empty when missing (operations store what is sent here). */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    public JsonObject school() {
        return data.getAsJsonObject("school");
    }

    public String schoolId() {
        return s(school(), "schserid");
    }

    // ---- users ----

    public JsonObject user(String userId) {
        return find(list("users"), "userserid", userId);
    }

    public JsonObject userByTel(String tel) {
        return find(list("users"), "tel", tel);
    }

    // ---- classes ----

    public JsonObject clazz(String classId) {
        return find(list("classes"), "classid", classId);
    }

    /** Classes the user teaches, the one they are class teacher of first. */
    public List<JsonObject> classesTaught(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(list("classes"))) {
            if (userId != null && userId.equals(s(c, "headteacher"))) {
                out.add(0, c);
            } else if (contains(c.getAsJsonArray("teachers"), userId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Classes of the user's children. */
    public List<JsonObject> classesOfChildren(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : children(userId)) {
            JsonObject c = clazz(s(st, "classid"));
            if (c != null && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Every class the user belongs to, as teacher or as parent. */
    public List<JsonObject> classesOf(String userId) {
        List<JsonObject> out = classesTaught(userId);
        for (JsonObject c : classesOfChildren(userId)) {
            if (!out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    public List<JsonObject> teachersOf(JsonObject clazz) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = clazz.getAsJsonArray("teachers");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject u = user(id.getAsString());
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** The parents of the class's students, each once. */
    public List<JsonObject> parentsOf(JsonObject clazz) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : studentsOf(s(clazz, "classid"))) {
            JsonObject u = user(s(st, "famserid"));
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    // ---- students ----

    public JsonObject student(String stuId) {
        return find(list("students"), "stuserid", stuId);
    }

    public List<JsonObject> studentsOf(String classId) {
        return filter(list("students"), "classid", classId);
    }

    public List<JsonObject> children(String userId) {
        return filter(list("students"), "famserid", userId);
    }

    // ---- JSON helpers ----

    /** A string field, "" when missing or null. */
    public static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objects(a)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    public static List<JsonObject> filter(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(a)) {
            if (value != null && value.equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A new object with the named fields copied (as strings); "to=from" renames a field. */
    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            int eq = k.indexOf('=');
            out.addProperty(eq < 0 ? k : k.substring(0, eq), s(from, eq < 0 ? k : k.substring(eq + 1)));
        }
        return out;
    }

    /** A copy made through the JSON text (Gson 2.8.0 has no public deepCopy). */
    public static JsonElement copy(JsonElement e) {
        return new JsonParser().parse(e.toString());
    }

    private static boolean contains(JsonArray a, String value) {
        if (a == null || value == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
