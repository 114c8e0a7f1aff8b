/*
 * Tests the txedu homework screens. The homework pager is opened with flags 2, a homework's detail
 * with flags 3, and the detail leads to a ListView comment thread. The chooser opens
 * AllSendPicActivity with flags that differ per action: 4 to add a homework, 5 for a parent's
 * comment, 6 for a teacher's reply. The helpers build the pager from a hand-made intent and pick
 * chooser items. They also start the send screen from the intent recorded for a result, then hand
 * the result back once that screen is finishing. Pages, row views and the layout helpers come from
 * HomeWorkTest.
 */
package com.elterel.hy.wsl.txedu.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.mainmodule.homework.HomeWorkContentActivity;
import com.elterel.hy.wsl.txedu.mainmodule.leave.SimpleRcvFragmentPagerAdapter;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.BackEnd;
import server.HomeWorkOps;

/** The txedu homework screens: SimpleViewPagerActivity flags 2, the detail (flags 3) and its comment thread. */
public class TxHomeWorkTest extends AppTest {

    /**
     * The homework pager as the home screen opens it for a class message of module 9 (MainActivity.onEvent(MessageBean):
     * flags 2 and the module's name; nothing in the code posts that message, so the intent is built here the same way).
     */
    static SimpleViewPagerActivity homework(String phone) {
        MainActivity home = HomeWorkTest.home(phone);
        Intent i = new Intent(home, SimpleViewPagerActivity.class);
        // The flags carry the value 2 and the extra carries the module's name, as in the message
        // path the Javadoc names.
        i.setFlags(2);
        i.putExtra("name", "作业");
        return Robolectric.buildActivity(SimpleViewPagerActivity.class, i).setup().get();
    }

    static RecyclerView list(SimpleViewPagerActivity screen, int position) {
        // Each page fragment's root view is a TRecyclerView, and the rows live in its inner
        // RecyclerView.
        TRecyclerView trv = (TRecyclerView) HomeWorkTest.page(screen, SimpleRcvFragmentPagerAdapter.RcvFragment.class, position).getView();
        return trv.getRecyclerView();
    }

    static int rows(RecyclerView list) {
        return HomeWorkTest.rows(list);
    }

    /** The confirm/cancel dialog the screen has added, once it is there. */
    public static BaseConfirmCancelDialogFragment dialog(android.support.v4.app.FragmentActivity a) {
        // The dialog is a fragment added asynchronously, so the code waits for it before looking
        // it up.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseConfirmCancelDialogFragment));
        return (BaseConfirmCancelDialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseConfirmCancelDialogFragment).findFirst().get();
    }

    /** Today's and all homework; the teacher adds one with a subject chip (AllSendPicActivity flags 4), then deletes it. */
    @Test
    public void teacherListsAddsWithASubjectAndDeletesHomework() {
        SimpleViewPagerActivity screen = homework("13800000001");
        RecyclerView today = list(screen, 0);
        // At least one row, with the seeded homework first; more rows may follow.
        idleUntil(() -> rows(today) >= 1 && "背诵古诗".equals(HomeWorkTest.rowText(today, 0, R.id.title)));
        // In this list the subject name is shown in the icon view.
        assertEquals("语文", HomeWorkTest.rowText(today, 0, R.id.icon));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
        HomeWorkTest.text(screen.findViewById(R.id.seg), "全部作业").performClick();
        // Clicking the tab has to move the pager to page 1 before the "all" list is read.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView all = list(screen, 1);
        idleUntil(() -> rows(all) >= 2 && "口算练习".equals(HomeWorkTest.rowText(all, 1, R.id.title)));

        // Unlike newBell's add button, this one uses the app's own id.
        View add = screen.findViewById(R.id.add);
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        AllSendPicActivity send = next(screen, AllSendPicActivity.class);
        // Flags 4 open the composer in its add-homework mode.
        assertEquals(4, send.getIntent().getFlags());
        GridView chips = (GridView) send.findViewById(R.id.grd_mark);
        HomeWorkTest.layout(send.getWindow().getDecorView(), 800);
        assertEquals(2, chips.getAdapter().getCount());
        // The second of the two chips, stored below as type "美术".
        chips.performItemClick(chips.getChildAt(1), 1, 1);
        ((EditText) send.findViewById(R.id.edtTitle)).setText("画一幅秋天");
        ((EditText) send.findViewById(R.id.edtContent)).setText("用水彩笔画秋天的树叶");
        send.findViewById(R.id.complete).performClick();
        // Waiting for finishing is enough here: the list refreshes to show the new row without a
        // result being handed back.
        idleUntil(send::isFinishing);
        // The backend already holds the new homework once the composer is finishing.
        assertEquals("美术", HomeWorkOps.byTitle("画一幅秋天").get("type").getAsString());
        idleUntil(() -> "画一幅秋天".equals(HomeWorkTest.rowText(today, 0, R.id.title)));

        // Switching back to the today tab before deleting.
        HomeWorkTest.text(screen.findViewById(R.id.seg), "今日作业").performClick();
        // Child 0 is the new homework, which the previous wait put at the top.
        today.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Confirming in the dialog does the delete; the wait then sees the seeded homework back on
        // top.
        dialog(screen).getView().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> HomeWorkOps.byTitle("画一幅秋天") == null && "背诵古诗".equals(HomeWorkTest.rowText(today, 0, R.id.title)));
    }

    /** The first row of today's homework opens its detail (ModuleItemDetailActivity flags 3), which opens the thread. */
    static HomeWorkContentActivity thread(String phone) {
        SimpleViewPagerActivity screen = homework(phone);
        RecyclerView today = list(screen, 0);
        idleUntil(() -> rows(today) >= 1 && "背诵古诗".equals(HomeWorkTest.rowText(today, 0, R.id.title)));
        today.getChildAt(0).performClick();
        ModuleItemDetailActivity detail = next(screen, ModuleItemDetailActivity.class);
        assertEquals(3, detail.getIntent().getFlags());
        // The detail must show the same homework the row was clicked for before its comment thread
        // is opened.
        assertEquals("背诵古诗", ((TextView) detail.findViewById(R.id.work_title)).getText().toString());
        detail.findViewById(R.id.tv_teacher_comment).performClick();
        return next(detail, HomeWorkContentActivity.class);
    }

    /** Picks an item of the comment or reply chooser shown last and starts the screen it opens. */
    static <T extends Activity> T choose(Activity thread, String item, Class<T> type) {
        // Clicks the item with this text in the popup shown last.
        com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem(item);
        Intent started = shadowOf(thread).getNextStartedActivityForResult().intent;
        // Drains the copy Robolectric also records as a plain start, as in HomeWorkTest.
        shadowOf(thread).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Waits for the send screen to close and hands its result back. */
    static void sent(Activity thread, Activity send) {
        idleUntil(send::isFinishing);
        // The send screen's own intent is used as the request being answered, with its result code
        // and data.
        shadowOf(thread).receiveResult(send.getIntent(), shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
    }

    /** Picks an item of the comment or reply chooser, types the text in AllSendPicActivity and hands the result back. */
    static void send(HomeWorkContentActivity thread, String item, int flags, String text) {
        AllSendPicActivity send = choose(thread, item, AllSendPicActivity.class);
        // The flags tell which mode the chooser item opened the send screen in.
        assertEquals(flags, send.getIntent().getFlags());
        ((EditText) send.findViewById(R.id.edtContent)).setText(text);
        send.findViewById(R.id.complete).performClick();
        sent(thread, send);
    }

    static String rowText(ListView lst, int row, int id) {
        // Lays the ListView out 2000 high so its rows exist. The row is taken by child index,
        // which here matches the comment's position.
        HomeWorkTest.layout(lst, 2000);
        return ((TextView) lst.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A parent comments (flags 5), which marks the homework read; the teacher replies (flags 6); the parent deletes the comment. */
    @Test
    public void parentCommentsTeacherRepliesParentDeletes() {
        HomeWorkContentActivity thread = thread("13800000002");
        String id = HomeWorkOps.byTitle("背诵古诗").get("ID").getAsString();
        ListView lst = (ListView) thread.findViewById(R.id.lst);
        thread.findViewById(R.id.add).performClick();
        send(thread, "文本评论", 5, "已经会背了");
        idleUntil(() -> lst.getAdapter() != null && lst.getAdapter().getCount() == 1);
        assertEquals("已经会背了", rowText(lst, 0, R.id.tv_content));
        assertEquals("张小宇家长", rowText(lst, 0, R.id.tv_name));
        // Commenting marks the homework read for user id "5001" in the backend.
        idleUntil(() -> HomeWorkOps.isRead(BackEnd.store(), id, "5001"));

        HomeWorkContentActivity teacher = thread("13800000001");
        ListView tlst = (ListView) teacher.findViewById(R.id.lst);
        idleUntil(() -> tlst.getAdapter() != null && tlst.getAdapter().getCount() == 1);
        HomeWorkTest.layout(tlst, 2000);
        // The teacher cannot delete the parent's comment.
        assertEquals(View.GONE, tlst.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        tlst.getChildAt(0).findViewById(R.id.tv_commit).performClick();
        // The reply button opens the chooser, and its text item opens the send screen with flags
        // 6.
        send(teacher, "文本回复", 6, "很好，继续保持");
        idleUntil(() -> tlst.getAdapter().getCount() == 2);
        assertEquals("王丽老师", rowText(tlst, 1, R.id.tv_name));
        assertEquals("很好，继续保持", rowText(tlst, 1, R.id.tv_content));
        // The teacher can delete their own reply, which is row 1.
        assertEquals(View.VISIBLE, tlst.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(HomeWorkOps.commentsOf(id).get(0).get("SerID").getAsString(), HomeWorkOps.commentsOf(id).get(1).get("PreID").getAsString());

        HomeWorkContentActivity again = thread("13800000002");
        ListView plst = (ListView) again.findViewById(R.id.lst);
        idleUntil(() -> plst.getAdapter() != null && plst.getAdapter().getCount() == 2);
        HomeWorkTest.layout(plst, 2000);
        // The parent cannot delete the teacher's reply, only their own comment.
        assertEquals(View.GONE, plst.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
        plst.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        dialog(again).getView().findViewById(R.id.btn_confirm).performClick();
        // Deleting the parent's comment here leaves no stored comments at all, so the reply goes
        // too.
        idleUntil(() -> HomeWorkOps.commentsOf(id).isEmpty());
    }

    /** A parent's comment is addressed to the homework's author; deleting the only comment empties the thread. */
    @Test
    public void parentDeletesTheOnlyCommentAndTheThreadEmpties() {
        HomeWorkContentActivity thread = thread("13800000002");
        com.google.gson.JsonObject hw = HomeWorkOps.byTitle("背诵古诗");
        ListView lst = (ListView) thread.findViewById(R.id.lst);
        thread.findViewById(R.id.add).performClick();
        send(thread, "文本评论", 5, "已经会背了");
        idleUntil(() -> lst.getAdapter() != null && lst.getAdapter().getCount() == 1);
        // The comment's senduserid is the homework author's userid.
        assertEquals(hw.get("userid").getAsString(),
                HomeWorkOps.commentsOf(hw.get("ID").getAsString()).get(0).get("senduserid").getAsString());
        HomeWorkTest.layout(lst, 2000);
        lst.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        dialog(thread).getView().findViewById(R.id.btn_confirm).performClick();
        // Deleting the only comment leaves the thread's adapter empty.
        idleUntil(() -> lst.getAdapter().getCount() == 0);
    }
}
