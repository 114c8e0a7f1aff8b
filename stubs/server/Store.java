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
            JsonObject data = new JsonParser().parse(r).getAsJsonObject();
            for (String extra : areaSeeds()) {
                try (Reader x = new InputStreamReader(Store.class.getResourceAsStream("/server/" + extra), StandardCharsets.UTF_8)) {
                    merge(data, new JsonParser().parse(x).getAsJsonObject());
                }
            }
            return new Store(data);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in back end: cannot read " + SEED, e);
        }
    }

    /** The areas' own seed files (seed-<area>.json beside seed.json), by name. */
    private static List<String> areaSeeds() {
        List<String> out = new ArrayList<>();
        java.net.URL url = Store.class.getResource(SEED);
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                String[] names = new java.io.File(url.toURI()).getParentFile().list();
                for (String n : names == null ? new String[0] : names) {
                    if (n.startsWith("seed-") && n.endsWith(".json")) {
                        out.add(n);
                    }
                }
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        java.util.Collections.sort(out);
        return out;
    }

    /** Adds an area seed into the data: lists are appended to, objects merged, other values set. */
    private static void merge(JsonObject into, JsonObject from) {
        for (java.util.Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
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

    public static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A copy made through the JSON text (Gson 2.8.0 has no public deepCopy). */
    public static JsonElement copy(JsonElement e) {
        return new JsonParser().parse(e.toString());
    }

    /** Whether the array (of ids, may be null) holds the value. */
    static boolean contains(JsonArray a, String value) {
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
