/*
 * Checks the follower feature from the teacher's and the parent's side and visitor handling from
 * the teacher's side, using inherited helpers to open screens, read rows and press dialog buttons.
 * The teacher test opens the followers list from the class screen. It takes the invite-code path
 * for a child nobody follows and the choice dialog for a child who has a follower, then calls a
 * parent from the parent list. The parent test reads the relationship marks in the follow screen's
 * grid and keeps those tied to the child's id. The visitor tests answer a visit through the detail
 * screen's dialog, then check the answer on the detail, in the reloaded list and in the stored
 * visitor.
 */
package com.elterel.hy.wsl.txedu.office;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.main.MainFragment;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.FoucusActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.ParentFocusActivity;
import com.elterel.hy.wsl.txedu.mainmodule.visitor.VisitorManagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.visitor.VisitorsDetailActivity;
import com.elterel.hy.wsl.txedu.view.dialog.SelectUseDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FocusVisitorTest extends OfficeTest {

    /** The class screen's "关注亲" entry. */
    private static void goFocus(MainActivity main) {
        // The entry lives in the main fragment's view, not directly in the activity's layout.
        fragment(main, MainFragment.class).getView().findViewById(R.id.lyt_focus).performClick();
    }

    @Test
    public void teacherSeesFollowersAndInviteCodes() {
        MainActivity main = enter("13800000001");
        goFocus(main);
        SimpleTrvActivity list = open(main, SimpleTrvActivity.class);
        List<View> rows = listRows(list, 2);
        assertEquals("张小宇", text(rows.get(0), R.id.userName));
        // The count line shows how many parents follow each child.
        assertEquals("关注亲:1", text(rows.get(0), R.id.tv_count));
        assertEquals("关注亲:0", text(rows.get(1), R.id.tv_count));

        // nobody follows 陈小雨 yet: straight to her invite code
        rows.get(1).performClick();
        // With no follower, tapping the row opens the invite screen directly, with no choice
        // dialog.
        FoucusActivity invite = open(list, FoucusActivity.class);
        idleUntil(() -> text(invite.getWindow().getDecorView(), R.id.code).equals("邀请码：P5002CXY"));

        // 张小宇 has a follower: choose to see the parents, then call one
        rows.get(0).performClick();
        // Idles so the choice dialog's fragment is committed before the fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SelectUseDialog choose = null;
        // The last matching fragment wins; if none matched, choose stays null and the next line
        // throws.
        for (Fragment f : fragments(list)) if (f instanceof SelectUseDialog) choose = (SelectUseDialog) f;
        choose.getView().findViewById(R.id.tv_type1).performClick();
        Intent parents = started(list);
        // SimpleTrvActivity picks which list to show from the intent's flags, as the archive test
        // also shows; STUID carries the child's id.
        assertEquals(13, parents.getFlags());
        assertEquals("5001", parents.getStringExtra("STUID"));
        // Robolectric does not start the activity, so the parent list is built from the recorded
        // intent.
        SimpleTrvActivity parentList = Robolectric.buildActivity(SimpleTrvActivity.class, parents).setup().get();
        View parent = listRows(parentList, 1).get(0);
        assertEquals("张明", text(parent, R.id.userName));
        parent.findViewById(R.id.phone).performClick();
        // Calling needs a confirmation, pressed through the dialog's btnConfirm.
        dialogButton(parentList, "btnConfirm");
        Intent call = started(parentList);
        // ACTION_CALL places the call at once rather than opening the dialler.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void parentSeesWhoFollowsTheChild() {
        MainActivity main = enter("13800000002");
        goFocus(main);
        ParentFocusActivity focus = open(main, ParentFocusActivity.class);
        // The parent's follow screen shows the child's invite code.
        idleUntil(() -> text(focus.getWindow().getDecorView(), R.id.code).equals("邀请码：P5001ZXY"));
        android.widget.GridView grid = (android.widget.GridView) focus.findViewById(R.id.gridView);
        // The grid lists the relationship marks; the one a follower holds carries the child's id.
        List<String> taken = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            com.elterel.hy.wsl.txedu.info.ParentMarkInfo m = (com.elterel.hy.wsl.txedu.info.ParentMarkInfo) grid.getAdapter().getItem(i);
            // A mark whose serid equals the child's id is one a follower holds.
            if ("5001".equals(m.getSerid())) taken.add(m.getCodename());
        }
        // Exactly one mark is taken for this child.
        assertEquals(java.util.Collections.singletonList("爸爸"), taken);
    }

    private static VisitorManagerActivity visitors() {
        // clickPlugin returns the intent the plugin entry started.
        Intent intent = clickPlugin(loginAs("13800000001"), "visitors");
        assertEquals("1017", intent.getStringExtra("pluginId"));
        return Robolectric.buildActivity(VisitorManagerActivity.class, intent).setup().get();
    }

    private static VisitorsDetailActivity detail(VisitorManagerActivity list, int row) {
        // Two visitor rows are expected; the chosen one opens its detail.
        rows((RecyclerView) list.findViewById(R.id.rcv), 2).get(row).performClick();
        return open(list, VisitorsDetailActivity.class);
    }

    private static void answer(VisitorsDetailActivity d, int button, String remark) {
        d.findViewById(button).performClick();
        // Idles so the remark dialog is showing before its input is filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextInputLayout) shownDialog(d).getView().findViewById(R.id.input)).getEditText().setText(remark);
        // Confirming sends the answer with the remark typed above.
        dialogButton(d, "btnConfirm");
    }

    @Test
    public void visitorAgreedThenCompleted() {
        VisitorManagerActivity list = visitors();
        List<View> rows = rows((RecyclerView) list.findViewById(R.id.rcv), 2);
        assertEquals("赵先生", text(rows.get(0), R.id.name));
        assertEquals("待处理访客", text(rows.get(0), R.id.txt_handle));

        VisitorsDetailActivity d = detail(list, 0);
        assertEquals("姓名:赵先生", text(d.getWindow().getDecorView(), R.id.name));
        assertEquals("来访时间:2017-09-06 10:00", text(d.getWindow().getDecorView(), R.id.date));
        answer(d, R.id.agree, "请到三楼会议室");
        idleUntil(() -> "同意".equals(text(d.getWindow().getDecorView(), R.id.txt_handle)));
        // Once a visit is agreed, agreeing is hidden and completing is offered.
        assertEquals(View.GONE, d.findViewById(R.id.agree).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.complete).getVisibility());
        // the list reloads and shows the answer; opened again, the visit keeps it
        idleUntil(() -> "同意".equals(text(rows((RecyclerView) list.findViewById(R.id.rcv), 2).get(0), R.id.txt_handle)));
        VisitorsDetailActivity again = detail(list, 0);
        assertEquals("同意", text(again.getWindow().getDecorView(), R.id.txt_handle));

        // The reopened detail is used, because the list reload has given it the agreed state.
        again.findViewById(R.id.complete).performClick();
        idleUntil(() -> "完成来访".equals(text(again.getWindow().getDecorView(), R.id.txt_handle)));
        // A completed visit shows no controls at all.
        assertEquals(View.GONE, again.findViewById(R.id.lyt_control).getVisibility());
        assertEquals("2", server.BackEnd.store().list("visitors").get(0).getAsJsonObject().get("Visitor_State").getAsString());
    }

    @Test
    public void visitorRefusedKeepsRefusal() {
        VisitorManagerActivity list = visitors();
        // The second visitor row, answered with a refusal.
        VisitorsDetailActivity d = detail(list, 1);
        answer(d, R.id.disagree, "时间冲突");
        idleUntil(() -> "不同意".equals(text(d.getWindow().getDecorView(), R.id.txt_handle)));
        // The refusal must also show in the reloaded list's second row and persist when the visit
        // is reopened.
        idleUntil(() -> "不同意".equals(text(rows((RecyclerView) list.findViewById(R.id.rcv), 2).get(1), R.id.txt_handle)));
        VisitorsDetailActivity again = detail(list, 1);
        assertEquals("不同意", text(again.getWindow().getDecorView(), R.id.txt_handle));
    }
}
