// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the operations of the class home (MainFragment's counts) and the principal's office (OfficeFragment's plugins).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.Store.s;

final class HomeOps {

    private HomeOps() {
    }

    static void register(BackEnd b) {
        b.register("getAnnouncementCountsStr", HomeOps::counts);
        b.register("getPlugInfoStr", HomeOps::plugins);
    }

    /**
     * The class home's counts (ad_Announcement.ashx; userid, classid, schserid, type, stuid):
     * {"Readcounts": system notices the user has not read, "SendCount": notices sent to the class,
     *  "FocusOnCount": followers of the child (parent) or the share of the class's children with a follower (teacher)}.
     * Lists: "systemNotices" [{serid, readers:[userid]}], "notices" [{classid}], "focus" [{stuid, userid}].
     */
    static Object counts(Request r, Store st) {
        String user = r.str("userid");
        int unread = 0;
        for (JsonObject n : Store.objects(st.list("systemNotices"))) {
            JsonArray readers = n.getAsJsonArray("readers");
            if (readers == null || !readers.toString().contains("\"" + user + "\"")) {
                unread++;
            }
        }
        int sent = Store.filter(st.list("notices"), "classid", r.str("classid")).size();
        String focus;
        if (r.str("type").contains("T")) {
            int children = 0;
            int followed = 0;
            for (JsonObject stu : st.studentsOf(r.str("classid"))) {
                children++;
                if (!Store.filter(st.list("focus"), "stuid", s(stu, "stuserid")).isEmpty()) {
                    followed++;
                }
            }
            focus = (children == 0 ? 0 : followed * 100 / children) + "%";
        } else {
            focus = String.valueOf(Store.filter(st.list("focus"), "stuid", r.str("stuid")).size());
        }
        JsonObject o = new JsonObject();
        o.addProperty("Readcounts", String.valueOf(unread));
        o.addProperty("SendCount", String.valueOf(sent));
        o.addProperty("FocusOnCount", focus);
        return ok(o);
    }

    /** The office plugins of the seed school: plugid, plugname, plugimg, plugurl, addurl (pages on this server). */
    private static final String[][] PLUGINS = {
            {"201", "通知公告", "notice", "webapp/tzgg/NewsHome.aspx", "webapp/tzgg/AddNews.aspx"},
            {"202", "在线报修", "repair", "webapp/BX/bx_listall.aspx", "webapp/BX/bx_add.aspx"},
            {"203", "文印申请", "printpaper", "webapp/WY/wy_listall.aspx", "webapp/WY/wy_add.aspx"},
            {"204", "场馆申请", "pavilion", "webapp/CG/CGAppList.aspx", "webapp/CG/CGSQ.aspx"},
            {"205", "物品申领", "applyaticles", "webapp/wpsl/WpslHome.aspx", "webapp/wpsl/WpslAdd.aspx"},
            {"206", "物品申购", "buyaticles", "webapp/PurchaseGoods/PGappList.aspx", "webapp/PurchaseGoods/PGapply.aspx"},
            {"207", "请假管理", "leave", "webapp/leave/LeaveHome.aspx", "webapp/leave/LeaveApp.aspx"},
            {"208", "物品借用", "borrow", "webapp/Borrow/BorrowappList.aspx", "webapp/Borrow/Borrowapply.aspx"},
            {"209", "调课管理", "changeclass", "webapp/DK/dk_listall.aspx", "webapp/DK/dk_add.aspx"},
            {"210", "工资查询", "Wages", "webapp/TeaPay/TeaPayList.aspx", ""},
    };

    /**
     * The office plugins (userid, schserid): getResult -> [{plugid, plugname, plugimg, plugurl, addurl, add, pname,
     * schdoname}] from the "plugins" list, seeded here on first use.
     */
    static Object plugins(Request r, Store st) {
        JsonArray list = st.list("plugins");
        if (list.size() == 0) {
            for (String[] p : PLUGINS) {
                JsonObject o = new JsonObject();
                o.addProperty("plugid", p[0]);
                o.addProperty("plugname", p[1]);
                o.addProperty("plugimg", p[2]);
                o.addProperty("plugurl", p[3]);
                o.addProperty("addurl", p[4]);
                o.addProperty("add", p[4].isEmpty() ? "False" : "True");
                o.addProperty("pname", "");
                o.addProperty("schdoname", BackEnd.baseUrl());
                list.add(o);
            }
        }
        return ok(Store.copy(list));
    }
}
