/*
 * Checks the class honours list for a teacher and a parent, and a past class's honours reached
 * through the history screen. openHonours rebuilds the intent the main screen uses for a
 * class-honour message, and list reaches its RecyclerView. The teacher may delete an honour, which
 * removes it from the store's "honours" list. The parent's reminders are stored in "nudges", one
 * per press.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryTypeActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.BackEnd;
import server.Store;

/** Class honours: the list a class-honour message opens (SimpleTrvActivity flags 8), deleting, the reminder, a past class's honours (flags 17). */
public class HonourTest extends ModuleTest {

    /** Opens the honours with the intent the main screen builds for a class-honour message (module type 15). */
    static SimpleTrvActivity openHonours(MainActivity home) {
        // APIURL empty, modeType "15" and flags 8 are what make SimpleTrvActivity open the
        // honours.
        Intent i = new Intent(home, SimpleTrvActivity.class);
        i.putExtra("APIURL", "");
        i.putExtra("modeType", "15");
        i.setFlags(8);
        i.putExtra("name", "班级荣誉");
        home.startActivity(i);
        return next(home, SimpleTrvActivity.class);
    }

    static RecyclerView list(SimpleTrvActivity screen) {
        // The rows sit in the RecyclerView inside the TRecyclerView, not in the view with id trv
        // itself.
        return ((TRecyclerView) screen.findViewById(R.id.trv)).getRecyclerView();
    }

    @Test
    public void teacherSeesTheClassHonoursAndDeletesOwnOne() {
        SimpleTrvActivity honours = openHonours(enter("13800000001"));
        RecyclerView list = list(honours);
        View first = row(list, 0);
        assertEquals("校运动会团体第一名", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Only the teacher's own honour (row 0) shows the delete icon; row 1 hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.deleteIMG).getVisibility());
        View second = row(list, 1);
        assertEquals("文明班级", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.deleteIMG).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        first.findViewById(R.id.deleteIMG).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseConfirmCancelDialogFragment confirm = (BaseConfirmCancelDialogFragment) honours.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("确认删除这条班级荣誉吗?", ((TextView) confirm.getDialog().findViewById(R.id.tv)).getText().toString());
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The list shrinks to one only after the delete answer. The store then lacks id 3 and 文明班级
        // moves up to row 0.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(Store.find(BackEnd.store().list("honours"), "id", "3"));
        assertEquals("文明班级", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void parentRemindsOnceWhenTheNewestHonourIsOld() {
        MainActivity home = enter("13800000002");
        SimpleTrvActivity honours = openHonours(home);
        View panel = honours.findViewById(R.id.linear_class_cui2);
        // For the parent the reminder panel appears once the list shows the newest honour is old.
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list(honours), 0).findViewById(R.id.deleteIMG).getVisibility());
        honours.findViewById(R.id.btn_cui2).performClick();
        idleUntil(() -> panel.getVisibility() == View.GONE);
        // One reminder is stored for module type 15, and pressing hides the panel.
        assertEquals("15", Store.s(Store.objects(BackEnd.store().list("nudges")).get(0), "modetype"));

        // Reminded within a day: the panel stays hidden; the all-reminder button still works once.
        SimpleTrvActivity again = openHonours(home);
        // Reading row 0 waits for the reopened list to load before the checks below.
        row(list(again), 0);
        // the answers change nothing visible: let them land
        com.elterel.hy.wsl.txedu.web.OfficePluginTest.settle();
        assertEquals(View.GONE, again.findViewById(R.id.linear_class_cui2).getVisibility());
        View all = again.findViewById(R.id.btn_global_cui_all);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        idleUntil(() -> all.getVisibility() == View.GONE);
        // The all-reminder adds a second nudge; the button hides after one use.
        assertEquals(2, BackEnd.store().list("nudges").size());
    }

    @Test
    public void aPastClassShowsItsHonoursOfThatTermOnly() {
        enter("13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HistoryTypeActivity.class);
        intent.putExtra("ClassID", "901");
        intent.putExtra("StartDate", "2017/2/13 0:00:00");
        intent.putExtra("EndDate", "2017/7/1 0:00:00");
        intent.putExtra("ClassName", "学前班(1)班");
        // The history screen is built directly with the past class 901 and its term dates, not
        // opened from home.
        HistoryTypeActivity types = Robolectric.buildActivity(HistoryTypeActivity.class, intent).setup().get();
        android.widget.GridView grid = (android.widget.GridView) types.findViewById(R.id.gridview);
        // Grid position 2 opens that class's honours, limited to the term between StartDate and
        // EndDate.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        SimpleTrvActivity honours = next(types, SimpleTrvActivity.class);
        RecyclerView list = list(honours);
        View row = row(list, 0);
        assertEquals("合唱比赛二等奖", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.deleteIMG).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // A past class allows neither deleting nor adding: one honour, no delete icon, no add
        // button.
        assertEquals(View.GONE, honours.findViewById(R.id.add).getVisibility());
    }
}
