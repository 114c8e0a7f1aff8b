// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the custom group chat operations of RY_CustomGroup.ashx: create, info, add and remove members,
// change the icon, dissolve (the list of a user's groups is OfficeOps.customGroups; seed data: seed-office.json).
// Each operation is one method, registered in register(); the reply shapes are the ones the app's callers parse.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.Store.find;
import static server.Store.objects;
import static server.Store.s;

final class GroupOps {

    private static final String GROUP = "RY_CustomGroup.ashx#";

    private GroupOps() {
    }

    static void register(BackEnd b) {
        b.register(GROUP + "getCreateRongCloudClubStr", GroupOps::create);
        b.register(GROUP + "getRongCloudClubInfo", GroupOps::info);
        b.register(GROUP + "addUserToRongCloudClubStr", GroupOps::addUsers);
        b.register(GROUP + "removeUserToRongCloudClubStr", GroupOps::removeUser);
        b.register(GROUP + "updateRongCloudClubIcon", GroupOps::updateIcon);
        b.register(GROUP + "deleteRongCloudClubStr", GroupOps::delete);
    }

    /**
     * A new group whose only member is its creator (schserid, userid, groupphoto: the picture in Base64 or "",
     * groupname, username, userphoto, usertype): the raw text "True".
     */
    static Object create(Request r, Store st) {
        if (r.str("groupname").trim().isEmpty() || st.user(r.str("userid")) == null) {
            return "False";
        }
        JsonArray groups = st.list("customgroups");
        // Group ids never contain the school id: the app takes such ids for class groups (ChatActivity).
        int last = 300;
        for (JsonObject g : objects(groups)) {
            last = Math.max(last, Integer.parseInt(s(g, "serid").substring(1)));
        }
        String serid = "G" + (last + 1);
        JsonObject g = new JsonObject();
        g.addProperty("serid", serid);
        g.addProperty("schserid", r.str("schserid"));
        g.addProperty("userid", r.str("userid"));
        g.addProperty("groupname", r.str("groupname").trim());
        g.addProperty("groupphoto", r.str("groupphoto").isEmpty() ? "" : "../upload/group/" + serid + ".jpg");
        g.addProperty("edittime", OfficeOps.now("yyyy-MM-dd HH:mm:ss"));
        JsonArray members = new JsonArray();
        members.add(r.str("userid"));
        g.add("members", members);
        groups.add(g);
        return "True";
    }

    /** One group with its members (id): a bare array [RongCloudClubBean with userlidt], empty when there is none. */
    static Object info(Request r, Store st) {
        JsonArray out = new JsonArray();
        JsonObject g = find(st.list("customgroups"), "serid", r.str("id"));
        if (g != null) {
            out.add(OfficeOps.groupInfo(g, st));
        }
        return out;
    }

    /** Adds members (schserid, users: [{userid, username, userphoto, usertype}], serid): "True". */
    static Object addUsers(Request r, Store st) {
        JsonObject g = find(st.list("customgroups"), "serid", r.str("serid"));
        if (g == null) {
            return "False";
        }
        JsonArray members = g.getAsJsonArray("members");
        for (JsonElement u : new JsonParser().parse(r.str("users")).getAsJsonArray()) {
            String id = s(u.getAsJsonObject(), "userid");
            if (st.user(id) != null && !Store.contains(members, id)) {
                members.add(id);
            }
        }
        return "True";
    }

    /** Removes one member (schserid, serid, userid); the creator stays: "True", "False" when not removed. */
    static Object removeUser(Request r, Store st) {
        JsonObject g = find(st.list("customgroups"), "serid", r.str("serid"));
        if (g == null || r.str("userid").equals(s(g, "userid"))) {
            return "False";
        }
        JsonArray members = g.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsString().equals(r.str("userid"))) {
                members.remove(i);
                return "True";
            }
        }
        return "False";
    }

    /** A new group picture (serid, img: Base64): stored under a new name, "True". */
    static Object updateIcon(Request r, Store st) {
        JsonObject g = find(st.list("customgroups"), "serid", r.str("serid"));
        if (g == null || r.str("img").isEmpty()) {
            return "False";
        }
        g.addProperty("groupphoto", "../upload/group/" + s(g, "serid") + "_" + st.newId() + ".jpg");
        return "True";
    }

    /** Dissolves a group; only its creator may (schserid, userid, serid): "True", else "False". */
    static Object delete(Request r, Store st) {
        JsonObject g = find(st.list("customgroups"), "serid", r.str("serid"));
        if (g == null || !r.str("userid").equals(s(g, "userid"))) {
            return "False";
        }
        st.list("customgroups").remove(g);
        return "True";
    }
}
