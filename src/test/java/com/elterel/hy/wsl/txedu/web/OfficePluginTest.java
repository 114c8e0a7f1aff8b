/*
 * Taps plugins on the teacher home's office grid with clickPlugin and follows each into its
 * screen: the document pager with pending and handled tabs and a time filter popup, the schedule
 * with its month calendar and read marks, student scores grouped by class, school news with a read
 * counter, and plugins that are plain web pages with an add page. Checks read both the rendered
 * views, reaching private members by field name where needed, and BackEnd's store. An @After hook
 * runs settle so that main-looper work still queued from this test runs before the next test
 * starts.
 */
package com.elterel.hy.wsl.txedu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.CustomDate;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.SetWorkActivity;
import com.elterel.hy.wsl.txedu.main.SetWorkDetailActivity;
import com.elterel.hy.wsl.txedu.main.StudentActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.RecyclerViewFragment;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ViewPagerSelectedActivity;
import com.elterel.hy.wsl.txedu.office.OfficeTest;
import com.elterel.hy.wsl.txedu.view.calendar.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.BackEnd;
import server.Store;

/** The teacher's office plugins, tapped on the office tab of the home screen. */
public class OfficePluginTest extends OfficeTest {

    /**
     * Address of the local test server; every expected page URL is built from it.
     */
    private static final String SERVER = "http://127.0.0.1:18080";

    /**
     * Lets the answers still on their way land while this test's user is logged in: a late answer would otherwise
     * reach this test's screens during the next test, whose preferences are empty.
     */
    @org.junit.After
    public void settleAfter() {
        // Runs while this test's login and screens are still in place.
        settle();
    }

    /**
     * Idles the main looper 50 times with 10 ms sleeps, about half a second in all, so answers
     * finishing on other threads have time to post their callbacks and have them run.
     */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Collects the text of view id from the laid-out rows, skipping rows that lack that view, so
     * whole lists of titles can be compared.
     */
    private static List<String> titles(RecyclerView rv, int count, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv, count)) {
            if (row.findViewById(id) != null) out.add(text(row, id));
        }
        return out;
    }

    /**
     * Needs the tab fragment's view to exist; called before that, getView() is null and this
     * throws.
     */
    private static RecyclerView documents(RecyclerViewFragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void documentsPendingHandledAndTimeFilter() {
        Intent intent = clickPlugin(loginAs("13800000001"), "docment");
        // The document plugin's intent must carry flags 1002.
        assertEquals(1002, intent.getFlags());
        ViewPagerSelectedActivity docs = Robolectric.buildActivity(ViewPagerSelectedActivity.class, intent).setup().get();
        // The pending tab is the fragment the activity keeps in mLeftFragment.
        RecyclerViewFragment pending = field(docs, "mLeftFragment");
        // fragment() waits until a RecyclerViewFragment has its view, so documents() below has a
        // view to search.
        fragment(docs, RecyclerViewFragment.class);
        // this month's pending document only
        RecyclerView list = documents(pending);
        // Comparing the whole title list waits both for the data and for exactly this one entry.
        idleUntil(() -> titles(list, 1, R.id.tv_content).equals(java.util.Arrays.asList("关于秋季运动会的通知")));
        View row = rows(list, 1).get(0);
        // Only the first four characters are compared, the type label at the start of the text.
        assertEquals("待办公文", text(row, R.id.tv_type).substring(0, 4));

        // three months: the older one joins, sorted by its node
        docs.findViewById(R.id.id_txt_time).performClick();
        // The time filter popup is read from the activity's popup field.
        razerdp.basepopup.BasePopupWindow popup = field(docs, "popup");
        popup.findViewById(R.id.id_rLayout_week).performClick();
        // The chosen preset's label replaces the time text on the screen.
        assertEquals("三个月内", text(docs.getWindow().getDecorView(), R.id.id_txt_time));
        // The wider range brings in the older document, which is sorted ahead of the first one.
        idleUntil(() -> titles(list, 2, R.id.tv_content).equals(java.util.Arrays.asList("教研活动安排", "关于秋季运动会的通知")));

        // a document opens its page
        rows(list, 2).get(0).findViewById(R.id.id_lLayout_item).performClick();
        IncludeWebActivity page = open(docs, IncludeWebActivity.class);
        // The pending document's page address carries its work and flow ids, its node and the
        // teacher's user id 2001.
        assertEquals(SERVER + "/WF/MyFlow.aspx?id=42&WorkID=142&FID=7&FK_flow=002&fk_node=101&userid=2001", loadedUrl(page));
        assertEquals("公文签发", text(page.getWindow().getDecorView(), R.id.tv_title));

        // the handled tab
        docs.findViewById(R.id.tv_right).performClick();
        RecyclerViewFragment handled = field(docs, "mRightFragment");
        // The handled tab's view may not exist right after switching, so the test waits for it.
        idleUntil(() -> handled.getView() != null);
        RecyclerView done = documents(handled);
        idleUntil(() -> titles(done, 1, R.id.tv_content).equals(java.util.Arrays.asList("安全教育月总结")));
        rows(done, 1).get(0).findViewById(R.id.id_lLayout_item).performClick();
        page = open(docs, IncludeWebActivity.class);
        // A handled document opens a different page than a pending one, again with the teacher's
        // user id.
        assertEquals(SERVER + "/WF/MyView.aspx?id=43&WorkID=143&FID=0&FK_flow=001&fk_node=201&userid=2001", loadedUrl(page));
        assertEquals("已阅", text(page.getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * Taps a date field of the popup, sets the shown DatePickerDialog to the given day, confirms
     * it and idles so the popup can update its text.
     */
    private static void pickDate(razerdp.basepopup.BasePopupWindow popup, int id, Calendar day) {
        popup.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPresetClearsTheCustomRangeSoALaterStartIsTaken() {
        Intent intent = clickPlugin(loginAs("13800000001"), "docment");
        ViewPagerSelectedActivity docs = Robolectric.buildActivity(ViewPagerSelectedActivity.class, intent).setup().get();
        docs.findViewById(R.id.id_txt_time).performClick();
        razerdp.basepopup.BasePopupWindow popup = field(docs, "popup");
        // With today as day 0, the end is set to day -10 and the start later to day -5; a start of
        // day -5 comes after an end of day -10, so it is only shown because the preset in between
        // cleared the custom end.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, -10);
        pickDate(popup, R.id.id_txt_end, end);
        popup.findViewById(R.id.id_rLayout_week).performClick();

        docs.findViewById(R.id.id_txt_time).performClick();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -5);
        pickDate(popup, R.id.id_txt_start, start);
        // The start field must show the picked day in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), text(popup.getPopupWindowView(), R.id.id_txt_start));
    }

    @Test
    public void scheduleCalendarDayListDetailAndRead() {
        Intent intent = clickPlugin(loginAs("13800000001"), "schedule");
        SetWorkActivity work = Robolectric.buildActivity(SetWorkActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) work.findViewById(R.id.rcv);
        // Waits for the day's two entries, in this order.
        idleUntil(() -> titles(rv, 2, R.id.tv_title).equals(java.util.Arrays.asList("全体教师例会", "运动会彩排")));
        List<View> rows = rows(rv, 2);
        // The first entry is unread and the second has already been read.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_unRead).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.iv_unRead).getVisibility());

        // today carries a mark on the month shown
        CustomDate today = new CustomDate();
        // Scans every month view kept in viewsMonth and its mHasDataDates for today's year, month
        // and day; |= keeps the result true once any date matches.
        idleUntil(() -> {
            boolean marked = false;
            for (CalendarView month : (CalendarView[]) field(work, "viewsMonth")) {
                for (CustomDate d : (List<CustomDate>) field(month, "mHasDataDates"))
                    marked |= d.getYear() == today.getYear() && d.getMonth() == today.getMonth() && d.getDay() == today.getDay();
            }
            return marked;
        });

        // an unread entry: marked read on the server, the day reloads, its detail opens
        com.elterel.hy.wsl.txedu.growth.ModuleTest.tap(rv, rows.get(0));
        SetWorkDetailActivity detail = open(work, SetWorkDetailActivity.class);
        assertEquals("全体教师例会", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("三楼会议室", text(detail.getWindow().getDecorView(), R.id.tv_place));
        // Only the end of the time is checked: the entry is at nine o'clock.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_time).endsWith(" 09:00:00"));
        // Opening the unread entry reloads the day, and its unread icon goes away.
        idleUntil(() -> rows(rv, 2).get(0).findViewById(R.id.iv_unRead).getVisibility() == View.GONE);
        // The store records the teacher's id 2001 as a reader of entry W51.
        assertEquals("[\"2001\"]", Store.find(BackEnd.store().list("workplans"), "SerID", "W51").get("readers").toString());

        // adding goes through the school's page
        work.findViewById(R.id.add).performClick();
        IncludeWebActivity add = open(work, IncludeWebActivity.class);
        // The add button loads the school's schedule page for this user and school.
        assertEquals(SERVER + "/webapp/tzgg/Workplan.aspx?uid=2001&schserid=100", loadedUrl(add));
        assertEquals("工作安排", text(add.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void scoresStudentsByClassThenTheScorePage() {
        Intent intent = clickPlugin(loginAs("13800000001"), "resultst");
        StudentActivity students = Robolectric.buildActivity(StudentActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) students.findViewById(R.id.expandedLst);
        // The adapter is set only once the class data has arrived.
        idleUntil(() -> list.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("一年级(1)班", text(adapter.getGroupView(0, false, null, list), R.id.tv_groupname));
        // The second student of the first class; with a null convertView the adapter builds a
        // fresh row.
        View child = adapter.getChildView(0, 1, false, null, list);
        assertEquals("陈小雨", text(child, R.id.tv_name));
        child.findViewById(R.id.rl).performClick();
        IncludeWebActivity page = open(students, IncludeWebActivity.class);
        // The score page uses the student's id 5002, not the teacher's.
        assertEquals(SERVER + "/webapp/myscore/MyScore2.aspx?uid=5002&plugid=1011&schserid=100", loadedUrl(page));
        assertEquals("陈小雨", text(page.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void schoolNewsOpenAndCountARead() {
        Intent intent = clickPlugin(loginAs("13800000001"), "newss");
        // The news plugin's intent must carry flags 18.
        assertEquals(18, intent.getFlags());
        SimpleTrvActivity news = Robolectric.buildActivity(SimpleTrvActivity.class, intent).setup().get();
        List<View> rows = listRows(news, 2);
        assertEquals("新学期开学典礼", text(rows.get(0), R.id.tv_content));
        assertEquals("我校获评书香校园", text(rows.get(1), R.id.tv_content));
        // The second article starts with a read count of 7.
        assertEquals("7", text(rows.get(1), R.id.txt_count));
        rows.get(1).performClick();
        IncludeWebActivity page = open(news, IncludeWebActivity.class);
        // The detail address passes the server address again as its url parameter.
        assertEquals(SERVER + "/view/news/NewsDetail.aspx?id=61&url=" + SERVER, loadedUrl(page));
        // Opening the article counts one more read, so both the row and the store must show 8.
        idleUntil(() -> "8".equals(text(listRows(news, 2).get(1), R.id.txt_count)));
        assertEquals("8", Store.s(Store.find(BackEnd.store().list("news"), "id", "61"), "readcount"));
    }

    @Test
    public void otherPluginsAreWebPagesWithTheirAddPage() {
        ChooseChildActivity home = loginAs("13800000001");
        Intent intent = clickPlugin(home, "repair");
        // The repair plugin's intent must carry flags 4 and opens the web page screen directly.
        assertEquals(4, intent.getFlags());
        IncludeWebActivity repair = Robolectric.buildActivity(IncludeWebActivity.class, intent).setup().get();
        // The school id is taken from the intent's own url extra: the regex removes everything up
        // to and including "schserid=", so the check does not fix that id.
        assertEquals(SERVER + "/webapp/BX/bx_listall.aspx?uid=2001&plugid=202&schserid=" + intent.getStringExtra("url").replaceAll(".*schserid=", ""),
                loadedUrl(repair));
        assertEquals("在线报修", text(repair.getWindow().getDecorView(), R.id.tv_title));
        // On this page the share icon opens the add page, whose address is checked only up to the
        // school id.
        repair.findViewById(R.id.imgShare).performClick();
        IncludeWebActivity add = open(repair, IncludeWebActivity.class);
        assertTrue(loadedUrl(add).startsWith(SERVER + "/webapp/BX/bx_add.aspx?uid=2001&plugid=202&schserid="));
    }
}
