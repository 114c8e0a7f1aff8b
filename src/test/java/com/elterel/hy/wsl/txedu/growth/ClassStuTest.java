/*
 * Exercises the teacher's class-student list in its different modes, checking where a tap on a
 * student leads in each. Each test logs in as account 13800000001 (the teacher in these tests) and
 * adds any records or modules it needs to the in-process BackEnd store before opening a screen.
 * The store is then asserted after the UI acts. openStudent and tapStudent pick students by row:
 * row 0 is student 5001 and row 1 is student 5002. addTeacherModule edits the store's teacher
 * module grid, so it must run before enter builds the home screen.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.me.InvitationActivity;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.BackEnd;

/** The teacher's class-student list (ClassStuActivity) and where a tap on a student leads, by the mode the grid gives it. */
public class ClassStuTest extends ModuleTest {

    @Test
    public void teacherPicksAStudentAndSharesOneOfTheGrowthRecords() throws Exception {
        // The API URL must be set before the module opens, because without it the same tap leads
        // to ModularActivity instead, as the next test shows.
        GrowthTest.growthApiUrl();
        JsonObject record = new JsonObject();
        record.addProperty("serid", "777");
        // userid 5002 ties the record to the student in row 1, the one openStudent picks below.
        record.addProperty("userid", "5002");
        record.addProperty("title", "春游");
        record.addProperty("contents", "去了西湖");
        record.addProperty("imgurl", "");
        record.addProperty("type", "社会实践");
        record.addProperty("editdate", "2017/9/1 8:00:00");
        BackEnd.store().list("growth").add(record);

        // Opens module type 5 and taps the student at position 1, expecting the growth record
        // screen for that student.
        GrowthRecordActivity growth = openStudent(enter("13800000001"), "5", 1, GrowthRecordActivity.class);
        assertEquals("5002", growth.getIntent().getStringExtra("STUID"));
        RecyclerView list = ((SimpleRecycleView) growth.findViewById(R.id.srcv)).getRecyclerview();
        // More than one item is awaited because the adapter also holds a footer row, so a count of
        // 1 means the record has not loaded yet.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        View row = row(list, 0);
        assertNotNull(textView(row, "春游"));
        assertNotNull(textView(row, "社会实践"));

        // SHARED is cleared so the size check below counts only this share.
        WXAPIFactory.SHARED.clear();
        row.findViewById(R.id.share).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView_type);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        assertEquals(1, WXAPIFactory.SHARED.size());
        String shared = WXAPIFactory.SHARED.get(0);
        // The shared text is built from the record: its serid 777 becomes the id in
        // growshare.aspx, and its type 社会实践 ends the text after "成长记录  ".
        assertTrue(shared, shared.startsWith("0|") && shared.contains("growshare.aspx?id=777|"));
        assertTrue(shared, shared.endsWith("成长记录  社会实践"));
    }

    @Test
    public void withoutAnApiUrlTheStudentOpensTheGrowthFeedHeadedByTheStudent() {
        // growthApiUrl is not called here, so module 5 opens the modular feed. Row 0 is a header
        // for the picked student, with name and rank.
        ModularActivity feed = openStudent(enter("13800000001"), "5", 1, ModularActivity.class);
        View head = row((RecyclerView) feed.findViewById(R.id.recyclerview), 0);
        assertEquals("陈小雨", ((TextView) head.findViewById(R.id.userName)).getText().toString());
        assertNotNull(head.findViewById(R.id.rank));
    }

    /** Gives the teachers' grid a module of the type with the API URL, as a school that offers it (in place of the seed's own). */
    static void addTeacherModule(String type, String name, String apiUrl) {
        // Reaches the store's private "data" object by reflection and edits the teachers' module
        // array "T" in place.
        com.google.gson.JsonArray grid = ((JsonObject) field(BackEnd.store(), "data")).getAsJsonObject("modules").getAsJsonArray("T");
        // Walks backwards so removing an entry does not shift the indexes still to be checked;
        // this clears every module already of this type.
        for (int i = grid.size() - 1; i >= 0; i--) {
            if (type.equals(grid.get(i).getAsJsonObject().get("modetype").getAsString())) {
                grid.remove(i);
            }
        }
        JsonObject m = new JsonObject();
        // plugid is "1" followed by the type, so type "12" gives "112".
        m.addProperty("plugid", "1" + type);
        m.addProperty("plugname", name);
        m.addProperty("plugimg", "../BellMainIMG/" + type + ".png");
        m.addProperty("modetype", type);
        m.addProperty("unread", "0");
        m.addProperty("apiurl", apiUrl);
        grid.add(m);
    }

    /**
     * Opens the list for the module type, taps the row at the position and returns the URL the web
     * screen's WebView last loaded. The list is finished so that the next call's openModule starts
     * from the home screen.
     */
    private static String tapStudent(MainActivity home, String type, int position) {
        ClassStuActivity students = openModule(home, type, ClassStuActivity.class);
        RecyclerView rows = (RecyclerView) students.findViewById(R.id.rcv);
        tap(rows, row(rows, position));
        IncludeWebActivity web = next(students, IncludeWebActivity.class);
        students.finish();
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void courseChoiceScoreAndInvitationOpenForTheTappedStudent() throws Exception {
        addTeacherModule("12", "选课", "http://course.example/xk.aspx");
        addTeacherModule("13", "成绩查询", Constants_api.BaseURL + "view/score.aspx");
        MainActivity home = enter("13800000001");
        // Each module appends the student id under its own parameter name: course choice (row 0)
        // adds userid=5001 to the external URL, and score (row 1) adds id=5002.
        assertEquals("http://course.example/xk.aspx?userid=5001", tapStudent(home, "12", 0));
        assertEquals(Constants_api.BaseURL + "view/score.aspx?id=5002", tapStudent(home, "13", 1));

        // Mode 4 is passed straight to the list. In this mode a tap starts InvitationActivity, not
        // a web page.
        StartActivityUtils.startActivity(home, ClassStuActivity.class, 4);
        ClassStuActivity students = next(home, ClassStuActivity.class);
        RecyclerView rows = (RecyclerView) students.findViewById(R.id.rcv);
        tap(rows, row(rows, 1));
        android.content.Intent invite = org.robolectric.Shadows.shadowOf(students).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), invite.getComponent().getClassName());
        // Strips a trailing ".0" so the check passes whether the id arrives as "5002" or as a
        // number rendered "5002.0".
        assertEquals("5002", invite.getStringExtra("STUID").replace(".0", ""));
        assertEquals("陈小雨", invite.getStringExtra("STUNAME"));
    }
}
