/*
 * Tests newBell's homework module, reached by clicking module type 9 in the home grid. A teacher
 * adds a homework with a subject chip and deletes it. A parent comments, which marks the homework
 * read, the teacher replies, and the parent deletes their own comment. The helpers clear the local
 * store at each login, find pager pages by their fragment tag and lay views out by hand so rows
 * exist. They also read rows by adapter position and hand a send screen's result back before
 * pausing and resuming the detail so it fetches again. TxHomeWorkTest and HomeWorkMediaTest reuse
 * these helpers.
 */
package com.elterel.hy.wsl.txedu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.openModule;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.newBell.ViewPageModular.Fragment.ViewPageModeluarRecycleFragment;
import com.elterel.hy.newBell.ViewPageModular.HomeWork.HomeWorkContentActivity;
import com.elterel.hy.newBell.ViewPageModular.HomeWork.SendHomeWorkActivity;
import com.elterel.hy.newBell.ViewPageModular.View.ViewPageModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.classwork.ClassWorkTest;
import com.elterel.hy.wsl.txedu.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.HomeWorkOps;

public class HomeWorkTest extends AppTest {

    /** Logs in and opens the main screen with the module grid (a parent's first child chosen). */
    static MainActivity home(String phone) {
        // the device's store (Realm) holds what this user's screens fetch, as after a fresh install
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        // Realm instances from getDefaultInstance are reference-counted, so each one obtained must
        // be closed.
        realm.close();
        // The store is cleared before logging in, so nothing the previous login cached shows on
        // the next user's screens.
        return ClassWorkTest.home(phone);
    }

    static View text(View root, String text) {
        // Failing here with the missing text gives a clearer error than a NullPointerException at
        // the caller's performClick.
        View v = com.elterel.hy.wsl.txedu.growth.ModuleTest.textView(root, text);
        if (v == null) throw new AssertionError("no view with text " + text);
        return v;
    }

    /** The pager's page fragment, once laid out. */
    public static <T extends Fragment> T page(FragmentActivity a, Class<T> type, int position) {
        // A one-element array lets the lambda hand the found fragment out, since a lambda cannot
        // assign a local variable.
        Object[] found = new Object[1];
        idleUntil(() -> {
            // Measuring the pager makes it create its page fragments, so each poll lays the window
            // out again until the page exists.
            layout(a.getWindow().getDecorView(), 800);
            // This is the tag FragmentPagerAdapter gives its pages. Position 1 looks for
            // "android:switcher:" plus the pager's id plus ":1".
            found[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            // The page also needs a view, because callers go straight to getView().
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return type.cast(found[0]);
    }

    /** Lays the view out 480 wide and this high. */
    public static void layout(View v, int height) {
        // Both specs are EXACTLY, so the view takes exactly 480 by height whatever its layout
        // params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** The list's rows after a frame has passed (new rows appear only once the clock moves). */
    static int rows(RecyclerView list) {
        // Advances the main looper's clock by 50 ms so posted frame work runs, then lays the list
        // out 4000 high so every row gets a view. The count includes footer and header rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        layout(list, 4000);
        return list.getChildCount();
    }

    static String rowText(RecyclerView list, int row, int id) {
        TextView t = (TextView) row(list, row).findViewById(id);
        // A missing TextView yields "" instead of throwing, so idleUntil conditions can keep
        // polling while rows are still changing.
        return t == null ? "" : t.getText().toString();
    }

    /** The view of the row at this adapter position (the children's order may differ while rows change). */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // With no holder at that position this returns a new empty View. Its findViewById finds no
        // real id, so rowText gives "" and the wait goes on.
        return h == null ? new View(list.getContext()) : h.itemView;
    }

    static RecyclerView list(ViewPageModularActivity screen, int position) {
        // Each page fragment's view holds a RecyclerView with id recyclerView.
        return (RecyclerView) page(screen, ViewPageModeluarRecycleFragment.class, position).getView().findViewById(R.id.recyclerView);
    }

    /** Today's and all homework from the grid; the teacher adds one in a chosen subject, then deletes it. */
    @Test
    public void teacherListsAddsWithASubjectAndDeletesHomework() throws Exception {
        Activity home = home("13800000001");
        // Module type 9 is the grid cell that opens this homework pager.
        ViewPageModularActivity screen = openModule(home, "9", ViewPageModularActivity.class);
        RecyclerView today = list(screen, 0);
        idleUntil(() -> rows(today) == 2); // today's homework and the footer
        assertEquals("背诵古诗", rowText(today, 0, R.id.title));
        assertEquals("语文", rowText(today, 0, R.id.codeType));
        // The "所有作业" tab is found by its text inside the seg view, and clicking it moves the pager
        // to page 1.
        text(screen.findViewById(R.id.seg), "所有作业").performClick();
        RecyclerView all = list(screen, 1);
        idleUntil(() -> rows(all) == 3);
        assertEquals("口算练习", rowText(all, 1, R.id.title));

        // The add button's id comes from the com.hugo.watcher library's R, not the app's.
        View add = screen.findViewById(com.hugo.watcher.R.id.add);
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        // Robolectric records a startActivityForResult both as a result request and as a started
        // activity.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // This drains the second record, so a later next() on this screen does not pick up the
        // same intent.
        shadowOf(screen).getNextStartedActivity();
        // The composer is built from the recorded intent, so its result can be handed back by hand
        // below.
        SendModularActivity send = Robolectric.buildActivity(SendModularActivity.class, started).setup().get();
        GridView chips = (GridView) send.findViewById(R.id.grd_mark);
        // Without this layout the chip grid has no children and getChildAt(1) would be null.
        layout(send.getWindow().getDecorView(), 800);
        assertEquals(2, chips.getAdapter().getCount());
        // Picks the second of the two subject chips, the one the stored type "美术" is checked
        // against below.
        chips.performItemClick(chips.getChildAt(1), 1, 1);
        ((EditText) send.findViewById(R.id.edtTitle)).setText("画一幅秋天");
        ((EditText) send.findViewById(R.id.edtContent)).setText("用水彩笔画秋天的树叶");
        send.findViewById(R.id.send).performClick();
        // If send is refused the screen stays open, and the message shows the latest toast to say
        // why.
        assertTrue("composer still open: " + ShadowToast.getTextOfLatestToast(), send.isFinishing());
        // The screen gets the composer's result code and data as if Android delivered them.
        shadowOf(screen).receiveResult(started, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        // The homework is saved by a service the composer started, and Robolectric only runs it
        // when asked.
        com.elterel.hy.wsl.txedu.newbell.ModularTest.runStartedService();
        idleUntil(() -> HomeWorkOps.byTitle("画一幅秋天") != null);
        assertEquals("美术", HomeWorkOps.byTitle("画一幅秋天").get("type").getAsString());
        // the row is deleted once its upload has finished (until then the delete button only asks to wait)
        idleUntil(() -> rows(today) == 3 && "画一幅秋天".equals(rowText(today, 0, R.id.title))
                && row(today, 0).findViewById(R.id.uploadingView).getVisibility() == View.GONE);

        // The new homework is at the top of today's list, so its delete button is on row 0.
        row(today, 0).findViewById(R.id.deleteIMG).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Back to two rows: the seeded homework and the footer.
        idleUntil(() -> HomeWorkOps.byTitle("画一幅秋天") == null && rows(today) == 2);
    }

    /** The first row of today's homework opens its detail (newBell HomeWorkContentActivity). */
    static HomeWorkContentActivity detail(String phone) {
        ViewPageModularActivity screen = openModule(home(phone), "9", ViewPageModularActivity.class);
        RecyclerView today = list(screen, 0);
        idleUntil(() -> rows(today) == 2);
        today.getChildAt(0).performClick();
        HomeWorkContentActivity detail = next(screen, HomeWorkContentActivity.class);
        // The wait is only for rows beyond the header; the tests check comments themselves.
        idleUntil(() -> rows(comments(detail)) > 1);
        return detail;
    }

    static RecyclerView comments(HomeWorkContentActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.recyclerview);
    }

    /** Sends a text reply through the popup's first item ("文本回复") and hands the result back. */
    static void replyWithText(HomeWorkContentActivity detail, View from, String text) {
        from.performClick();
        // Opens the chooser from the given view, so the same helper serves the detail's comment
        // button and a row's reply button.
        SendHomeWorkActivity send = TxHomeWorkTest.choose(detail, "文本回复", SendHomeWorkActivity.class);
        ((EditText) send.findViewById(R.id.edtContent)).setText(text);
        send.findViewById(R.id.send).performClick();
        sent(detail, send);
    }

    /** Hands the send screen's result back to the detail once it closes; the detail resumes and fetches the comments. */
    static void sent(HomeWorkContentActivity detail, Activity send) {
        TxHomeWorkTest.sent(detail, send);
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming after the result is delivered makes the detail refetch, in the
        // order Android would use: result first, then resume.
        in.callActivityOnPause(detail);
        in.callActivityOnResume(detail);
    }

    /** The detail's header counts the comments, not the attached images. */
    @Test
    public void detailHeaderCountsTheComments() {
        HomeWorkContentActivity detail = detail("13800000002");
        // Row 0 is the header. For this parent before any comment it reads "评论 0".
        assertEquals("评论 0", rowText(comments(detail), 0, R.id.countLabel));
    }

    /** A parent's first comment marks the homework read; the teacher answers it; the parent deletes the comment. */
    @Test
    public void parentCommentsTeacherRepliesParentDeletes() {
        HomeWorkContentActivity detail = detail("13800000002");
        String id = HomeWorkOps.byTitle("背诵古诗").get("ID").getAsString();
        RecyclerView thread = comments(detail);
        // Before any comment the header shows the homework unread, and the button offers to mark
        // it read.
        assertEquals("未读", rowText(thread, 0, R.id.readLabel));
        assertEquals("标记为已读", ((TextView) detail.findViewById(R.id.readTV)).getText().toString());

        replyWithText(detail, detail.findViewById(R.id.commentTV), "已经会背了");
        // Waits until the backend records the read for user id "5001", then for the header to
        // follow.
        idleUntil(() -> HomeWorkOps.isRead(BackEnd.store(), id, "5001"));
        idleUntil(() -> "已读".equals(rowText(thread, 0, R.id.readLabel)));
        assertEquals("已阅读", ((TextView) detail.findViewById(R.id.readTV)).getText().toString());
        idleUntil(() -> rows(thread) == 2 && rowText(thread, 1, R.id.tv_content).equals("已经会背了"));
        assertEquals("张小宇家长", rowText(thread, 1, R.id.tv_name));
        assertEquals(1, HomeWorkOps.commentsOf(id).size());

        // Opening the detail again as the teacher clears the store and logs in anew.
        HomeWorkContentActivity teacher = detail("13800000001");
        RecyclerView tthread = comments(teacher);
        idleUntil(() -> rows(tthread) == 2 && row(tthread, 1).findViewById(R.id.tv_commit) != null);
        View replyButton = row(tthread, 1).findViewById(R.id.tv_commit);
        assertEquals(View.VISIBLE, replyButton.getVisibility());
        // On the parent's comment the teacher sees a reply button but no delete button.
        assertEquals(View.GONE, row(tthread, 1).findViewById(R.id.iv_delete).getVisibility());
        replyWithText(teacher, replyButton, "很好，继续保持");
        idleUntil(() -> rows(tthread) == 3 && rowText(tthread, 2, R.id.tv_name).equals("王丽老师"));
        // The reply is stored with typeid "2", and its PreID points at the parent comment's SerID.
        assertEquals("2", HomeWorkOps.commentsOf(id).get(1).get("typeid").getAsString());
        assertEquals(HomeWorkOps.commentsOf(id).get(0).get("SerID").getAsString(), HomeWorkOps.commentsOf(id).get(1).get("PreID").getAsString());

        HomeWorkContentActivity again = detail("13800000002");
        RecyclerView pthread = comments(again);
        idleUntil(() -> rows(pthread) == 3);
        // The parent cannot delete the teacher's reply at row 2, only their own comment at row 1.
        assertEquals(View.GONE, row(pthread, 2).findViewById(R.id.iv_delete).getVisibility());
        row(pthread, 1).findViewById(R.id.iv_delete).performClick();
        // Only the parent's comment is removed; the teacher's reply remains and moves up to row 1.
        idleUntil(() -> HomeWorkOps.commentsOf(id).size() == 1 && rows(pthread) == 2);
        assertEquals("很好，继续保持", rowText(pthread, 1, R.id.tv_content));
    }
}
