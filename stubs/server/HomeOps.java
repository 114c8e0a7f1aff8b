// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file holds the operations of the class home (MainFragment's counts); the principal's office plugins are
// OfficeOps' (getPlugInfoStr, seed-office.json).
package server;

import com.google.gson.JsonObject;

import static server.BackEnd.ok;
import static server.Store.s;

final class HomeOps {

    private HomeOps() {
    }

    static void register(BackEnd b) {
        b.register("getAnnouncementCountsStr", HomeOps::counts);
    }

    /**
     * The class home's counts (ad_Announcement.ashx; userid, classid, schserid, type, stuid):
     * {"Readcounts": system notices the user has not read, "SendCount": notices sent to the class,
     *  "FocusOnCount": followers of the child (parent) or the share of the class's children with a follower (teacher)}.
     * Notices are NoticeOps' ("notices", scope "system"/"class"), followers OfficeOps' ("follows" [{stuserid, userid}]).
     */
    static Object counts(Request r, Store st) {
        int unread = 0;
        for (JsonObject n : Store.filter(NoticeOps.notices(st), "scope", "system")) {
            if (!NoticeOps.isRead(st, n, r.str("userid"))) {
                unread++;
            }
        }
        int sent = 0;
        for (JsonObject n : Store.filter(NoticeOps.notices(st), "scope", "class")) {
            if (r.str("classid").equals(s(n, "classid"))) {
                sent++;
            }
        }
        String focus;
        if (r.str("type").contains("T")) {
            int children = 0;
            int followed = 0;
            for (JsonObject stu : st.studentsOf(r.str("classid"))) {
                children++;
                if (!Store.filter(st.list("follows"), "stuserid", s(stu, "stuserid")).isEmpty()) {
                    followed++;
                }
            }
            focus = (children == 0 ? 0 : followed * 100 / children) + "%";
        } else {
            focus = String.valueOf(Store.filter(st.list("follows"), "stuserid", r.str("stuid")).size());
        }
        JsonObject o = new JsonObject();
        o.addProperty("Readcounts", String.valueOf(unread));
        o.addProperty("SendCount", String.valueOf(sent));
        o.addProperty("FocusOnCount", focus);
        return ok(o);
    }
}
