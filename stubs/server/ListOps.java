// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the list operation the shared list screens are checked with besides notices and food menus: the
// class teachers (teacher/teacherlistHandler.ashx).
package server;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;

public final class ListOps {

    private ListOps() {
    }

    static void register(BackEnd b) {
        b.register("getTeacherListStr", ListOps::teachers);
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
}
