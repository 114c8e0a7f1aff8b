/*
 * Covers the past-class archive, the school address book and the class member list. archive goes
 * from module 19 through the semester list to the archive's grid. kind clicks one grid cell and
 * returns the intent that cell started, which the test then builds itself, because Robolectric
 * does not start activities. The address-book test clears the CacheBuffer lists first, so members
 * held from an earlier test cannot show, then checks the order, the index bar, search, calls and
 * chat. OfficePluginTest.settle runs after each test.
 */
package com.elterel.hy.wsl.txedu.office;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryClassActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryClassCircleActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryTypeActivity;
import com.elterel.hy.wsl.txedu.web.OfficePluginTest;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.chat.ChatTest;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.AddRessBook;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.CacheBuffer;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.IndexBar;
import com.elterel.hy.wsl.txedu.mainmodule.addRess.MemberDetailActivity;
import com.elterel.hy.wsl.txedu.rongcloud.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Past classes (module 19), the school's address book, class members (flags 20). */
public class HistoryAddressTest extends OfficeTest {

    @After
    public void settle() {
        OfficePluginTest.settle();
    }

    /** The past class's archive, from module 19 through the semester list. */
    private static HistoryTypeActivity archive(String phone) {
        MainActivity main = enter(phone);
        // Here clickModule returns the intent the module started, and the history screen is built
        // from it.
        HistoryClassActivity history = Robolectric.buildActivity(HistoryClassActivity.class, clickModule(main, "19")).setup().get();
        assertEquals("历史班级", text(history.getWindow().getDecorView(), R.id.tv_title));
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.lst);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter semesters = list.getExpandableListAdapter();
        // Group 0 is the semester, already expanded, and child 0 is its class.
        assertEquals("2016-2017学年 第二学期", text(semesters.getGroupView(0, true, null, list), R.id.txt));
        assertEquals("学前班(1)班", text(semesters.getChildView(0, 0, true, null, list), R.id.txt));
        assertTrue(list.isGroupExpanded(0));
        // Positions count the flattened list: the expanded group sits at 0 and its first class at
        // 1, so position 1 opens that class's archive.
        list.performItemClick(null, 1, 0);
        return open(history, HistoryTypeActivity.class);
    }

    private static Intent kind(HistoryTypeActivity archive, int position) {
        GridView grid = (GridView) archive.findViewById(R.id.gridview);
        // The clicked view is null; only position and id reach the grid's click listener.
        grid.performItemClick(null, position, position);
        return started(archive);
    }

    @Test
    public void pastClassArchiveOpensItsFourKinds() {
        HistoryTypeActivity archive = archive("13800000001");
        assertEquals("学前班(1)班历史档案", text(archive.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(4, ((GridView) archive.findViewById(R.id.gridview)).getAdapter().getCount());

        // notices, class activities and honours: the list screen by its flag, for the old class and its semester
        String[] titles = {"班级通知", "班级活动", "班级荣誉"};
        for (int i = 0; i < 3; i++) {
            Intent intent = kind(archive, i);
            // The first three cells open SimpleTrvActivity with flags 15, 16 and 17, in the order
            // of titles.
            assertEquals(15 + i, intent.getFlags());
            // Each intent carries the old class's id and its semester's start and end dates.
            assertEquals("901", intent.getStringExtra("ClassID"));
            assertEquals("2017/2/13 0:00:00", intent.getStringExtra("StartDate"));
            assertEquals("2017/7/1 0:00:00", intent.getStringExtra("EndDate"));
            SimpleTrvActivity list = Robolectric.buildActivity(SimpleTrvActivity.class, intent).setup().get();
            assertEquals(titles[i], text(list.getWindow().getDecorView(), R.id.tv_title));
            // Past classes are read-only: the add button is hidden.
            assertEquals(View.GONE, list.findViewById(R.id.add).getVisibility());
        }

        // the class circle of that semester
        HistoryClassCircleActivity circle = Robolectric.buildActivity(HistoryClassCircleActivity.class, kind(archive, 3)).setup().get();
        assertEquals("班级圈", text(circle.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView posts = (RecyclerView) circle.findViewById(R.id.recyclerview);
        idleUntil(() -> {
            // Rows without a title view, such as a header, are skipped before reading text.
            for (View row : rows(posts, 1)) if (row.findViewById(R.id.title) != null && "毕业合影".equals(text(row, R.id.title))) return true;
            return false;
        });
    }

    @Test
    public void aParentSeesTheChildsPastClasses() {
        HistoryTypeActivity archive = archive("13800000002");
        assertEquals("学前班(1)班历史档案", text(archive.getWindow().getDecorView(), R.id.tv_title));
    }

    private static List<String> names(RecyclerView rv, int count) {
        List<String> out = new ArrayList<>();
        // Reads the name from each of the first count rows.
        for (View row : rows(rv, count)) out.add(text(row, R.id.userName));
        return out;
    }

    @Test
    public void addressBookIndexSearchDetailCallAndChat() {
        // The four lists are static, so they are cleared before logging in.
        CacheBuffer.groups.clear();
        CacheBuffer.list.clear();
        CacheBuffer.homeGroups.clear();
        CacheBuffer.homeList.clear();
        ChooseChildActivity home = loginAs("13800000001");
        AddRessBook book = Robolectric.buildActivity(AddRessBook.class, clickPlugin(home, "contacts")).setup().get();
        assertEquals("通讯录", text(book.getWindow().getDecorView(), R.id.tv_title));
        // the school's teachers and the classes' parents, by the first letter of their names' pinyin
        RecyclerView all = (RecyclerView) book.findViewById(R.id.recyclerView);
        idleUntil(() -> all.getAdapter() != null);
        // Names are ordered by the first letter of their pinyin: C, L, W, Z.
        assertEquals(Arrays.asList("陈芳", "李强", "王丽", "张明"), names(all, 4));
        assertEquals("数学组", text(rows(all, 4).get(1), R.id.type));

        // the index bar shows the letters there are; touching one shows it and scrolls to its first name
        IndexBar index = (IndexBar) book.findViewById(R.id.indexBar);
        // The index bar is given a 40 by 400 size so its letters have a place to touch.
        index.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        index.layout(0, 0, 40, 400);
        // Only 60 pixels tall, so the list shows few rows and the later scroll is visible as a
        // change of first position.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 60);
        long t = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 250, 0));   // the third of C, L, W, Z
        TextView hint = (TextView) book.findViewById(R.id.tvSideBarHint);
        assertEquals("W", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Laid out again so the scroll requested by the touch takes effect before the position is
        // read.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 60);
        // Position 2 is the first name under W in the order above.
        assertEquals(2, ((LinearLayoutManager) all.getLayoutManager()).findFirstVisibleItemPosition());
        // Lifting the finger hides the letter hint again.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 250, 0));
        assertEquals(View.GONE, hint.getVisibility());

        // search by pinyin and by name
        RecyclerView found = (RecyclerView) book.findViewById(R.id.recyclerView_search);
        EditText search = (EditText) book.findViewById(R.id.edt_search);
        // Pinyin input that matches a single member.
        search.setText("zh");
        idleUntil(() -> found.getAdapter() != null && names(found, 1).equals(Arrays.asList("张明")));
        // The same search by a Chinese character of the name.
        search.setText("李");
        idleUntil(() -> names(found, 1).equals(Arrays.asList("李强")));

        // a phone icon calls at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rows(found, 1).get(0).findViewById(R.id.phone).performClick();
        Intent call = started(book);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        // the detail: mobile, fixed line, department, subject; call and chat
        rows(all, 4).get(0).performClick();
        MemberDetailActivity detail = open(book, MemberDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("陈芳", text(screen, R.id.name));
        assertEquals("13800000004", text(screen, R.id.txt_phone));
        assertEquals("一年级(1)班", text(screen, R.id.txt_home));
        detail.findViewById(R.id.ryt_phone).performClick();
        assertEquals("tel:13800000004", started(detail).getDataString());
        detail.findViewById(R.id.ryt_message).performClick();
        ChatActivity chat = ChatTest.chat(started(detail));
        assertEquals("陈芳", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // The chat targets the member by user id, carried as the targetId query parameter of the
        // intent's data.
        assertEquals("3002", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void classMembersOpenAPrivateChat() {
        MainActivity main = enter("13800000002");
        // no screen opens flags 20: the intent as SimpleTrvActivity reads it
        Intent intent = new Intent(main, SimpleTrvActivity.class);
        // SimpleTrvActivity picks its list by the flags value, here 20.
        intent.setFlags(20);
        SimpleTrvActivity members = Robolectric.buildActivity(SimpleTrvActivity.class, intent).setup().get();
        assertEquals("通讯录", text(members.getWindow().getDecorView(), R.id.tv_title));
        List<View> rows = listRows(members, 2);
        assertEquals("王丽", text(rows.get(0), R.id.userName));
        // A teacher row shows the subject in the code field.
        assertEquals("语文", text(rows.get(0), R.id.code));
        assertEquals("李强", text(rows.get(1), R.id.userName));
        // Tapping a member opens a private chat with that member.
        rows.get(1).performClick();
        ChatActivity chat = ChatTest.chat(started(members));
        assertEquals("李强", text(chat.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2002", chat.getIntent().getData().getQueryParameter("targetId"));
    }
}
