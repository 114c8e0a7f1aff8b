/*
 * Opens the shared list screens (a TRecyclerView inside SimpleTrvActivity or
 * SimpleViewPagerActivity) with the intent flags and extras that the app's routes use. Helpers log
 * a user in and make a child current, lay the recycler out so its rows exist, collect the text of
 * a view tree, read the empty tip, fire the pull-to-refresh listener and confirm the untagged
 * dialog fragment; other test classes import several of them. The tests change notices through
 * NoticeOps on the back end's store and then wait with idleUntil until getDatas reaches an
 * expected size, because the list loads asynchronously and earlier asserts would see it empty.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.BackEnd;
import server.NoticeOps;

/**
 * The shared list screens opened as the app opens them (MainActivity's module routes), against the stand-in back end.
 */
public class ListScreensTest extends AppTest {

    /** The class notices list as MainActivity opens it for module type 1. */
    public static SimpleTrvActivity openClassNotices() {
        // The flags value and the modeType extra choose which list the screen loads; the other
        // tests open different lists only by changing the flags.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        i.putExtra("APIURL", "");
        i.putExtra("modeType", "1");
        i.setFlags(4);
        i.putExtra("name", "班级通知");
        return Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
    }

    /**
     * A parent logs in; the first child (the back end's answer read by the app's parser) becomes the current one, as
     * the choose screen's row makes it.
     */
    static void parentPicksChild(String phone) {
        // loginAs has to run first, because the user id read next comes from the logged-in user.
        loginAs(phone);
        String uid = com.elterel.hy.wsl.txedu.application.BellSchApplication.getUserInfo().getUserId();
        // The back end answers the student query directly, and the app's own FormatJson parses it,
        // so stuInfo holds the same bean type the app would. get(0) takes the first child and
        // throws if the parsed list is empty.
        String json = BackEnd.call(server.Request.ofXml("webappapi.ashx",
                com.elterel.hy.wsl.txedu.utils.ParameterUtil.getStudentInfoStr(uid, "100")));
        CacheData.stuInfo = com.elterel.hy.wsl.txedu.processdata.FormatJson.FormatJasonStudent(json).get(0);
    }

    /** Texts of one view tree, joined. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // A TextView adds its text plus a newline, and a ViewGroup adds its children's texts in
        // order. A row holding a title and a sender line gives "title\nsender\n".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The rows on screen (footer included), in order. */
    static List<View> rows(TRecyclerView trv) {
        RecyclerView rv = trv.getRecyclerView();
        // The recycler is laid out at a height of 4000 so that the rows the tests check are
        // created as children; a shorter layout could create fewer.
        com.elterel.hy.wsl.txedu.homework.HomeWorkTest.layout(rv, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static String tip(TRecyclerView trv) {
        View tipBox = trv.findViewById(R.id.rl_tip);
        // Returns null while the tip box is hidden, so callers can wait for a non-null value to
        // detect the empty state.
        return tipBox.getVisibility() == View.VISIBLE ? ((TextView) trv.findViewById(R.id.tv_tip)).getText().toString() : null;
    }

    static void confirmDialog(FragmentActivity activity) {
        // A one-element array lets the lambda hand the found fragment out.
        DialogFragment[] dialog = new DialogFragment[1];
        idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("");
            // The dialog is found by an empty tag and accepted only once its view exists, because
            // the confirm button lives in that view.
            if (f instanceof DialogFragment && f.getView() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        });
        dialog[0].getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void teacherSeesClassNoticesDeletesOwnNoticeAndRefreshes() throws Exception {
        loginAs("13800000001");
        SimpleTrvActivity screen = openClassNotices();
        TRecyclerView trv = (TRecyclerView) screen.findViewById(R.id.trv);
        idleUntil(() -> trv.getDatas().size() == 2);
        assertEquals("班级通知", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        List<View> rows = rows(trv);
        assertEquals(2, rows.size());
        assertTrue(text(rows.get(0)), text(rows.get(0)).contains("秋游通知"));
        assertTrue(text(rows.get(0)).contains("通知人 王丽"));
        assertTrue(text(rows.get(1)).contains("数学作业展示"));
        // only the sender may delete: 王丽 sent the first, 李强 the second
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.deleteIMG).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.deleteIMG).getVisibility());

        rows.get(0).findViewById(R.id.deleteIMG).performClick();
        confirmDialog(screen);
        // After confirming, the list shrinks to one item and the store no longer holds notice
        // "701".
        idleUntil(() -> trv.getDatas().size() == 1);
        assertTrue(text(rows(trv).get(0)).contains("数学作业展示"));
        assertNull(NoticeOps.notice(BackEnd.store(), "701"));

        // pull to refresh: the first page again, with what was sent meanwhile
        NoticeOps.addClassNotice(BackEnd.store(), "2002", "1001", "临时通知", "明天停课", "");
        pullToRefresh(trv);
        idleUntil(() -> trv.getDatas().size() == 2);
        assertTrue(text(rows(trv).get(0)).contains("临时通知"));
    }

    /** Another teacher has sent that many more notices; a teacher opens the class notices and gets the first page of 10. */
    static TRecyclerView noticesAfter(int sent) {
        // The notices are added before login and opening, so the first load sees all of them.
        // Together with the two already there, sent = 10 gives 12, which is more than one page.
        for (int i = 1; i <= sent; i++)
            NoticeOps.addClassNotice(BackEnd.store(), "2002", "1001", "作业提醒" + i, "内容" + i, "");
        loginAs("13800000001");
        TRecyclerView trv = (TRecyclerView) openClassNotices().findViewById(R.id.trv);
        // The wait is for exactly 10, the page size, whatever the total is.
        idleUntil(() -> trv.getDatas().size() == 10);
        return trv;
    }

    @Test
    public void pullToRefreshFetchesAFullFirstPageAnew() {
        TRecyclerView trv = noticesAfter(10);
        // another teacher's notice, sent meanwhile, heads the refreshed page
        NoticeOps.addClassNotice(BackEnd.store(), "2002", "1001", "临时通知", "明天停课", "");
        pullToRefresh(trv);
        // The new notice becomes row 0, which shows that a refresh reloads page 1 instead of
        // appending to the list.
        idleUntil(() -> text(rows(trv).get(0)).contains("临时通知"));
    }

    /** What the pull gesture ends in: the refresh layout's listener. */
    public static void pullToRefresh(View root) {
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field(root.findViewById(R.id.swiperefresh), "mListener")).onRefresh();
    }

    @Test
    public void classNoticesLoadTheNextPageAtTheFooter() {
        TRecyclerView trv = noticesAfter(12);
        // the footer shows while more may come; reaching it loads page 2 (4 left: 12 sent + 2 seeded)
        List<View> rows = rows(trv);
        // Ten data rows plus the footer make 11 children.
        assertEquals(11, rows.size());
        assertTrue(text(rows.get(10)), text(rows.get(10)).contains(trv.getContext().getString(R.string.loading)));
        // Binding the footer triggers the page 2 load: 14 items in all, so 4 arrive on page 2.
        idleUntil(() -> trv.getDatas().size() == 14);
        rows = rows(trv);
        // Indices 0 to 13 are data rows, so index 13 is the last notice and index 14 is the
        // footer, which now shows the no-more text.
        assertTrue(text(rows.get(13)).contains("数学作业展示"));
        assertTrue(text(rows.get(14)).contains("没有更多了"));

    }

    @Test
    public void emptyClassNoticesShowTheEmptyText() {
        server.Store st = BackEnd.store();
        // Notices "701" and "702" are removed from the store so that the first load comes back
        // empty.
        for (String serid : new String[]{"701", "702"})
            st.list("notices").remove(NoticeOps.notice(st, serid));
        loginAs("13800000001");
        SimpleTrvActivity screen = openClassNotices();
        TRecyclerView trv = (TRecyclerView) screen.findViewById(R.id.trv);
        idleUntil(() -> tip(trv) != null);
        assertEquals("暂无数据，点击重新加载", tip(trv));
        // tapping the text loads again
        NoticeOps.addClassNotice(st, "2001", "1001", "新通知", "内容", "");
        trv.findViewById(R.id.rl_tip).performClick();
        // Both must hold: one item loaded and the tip hidden again.
        idleUntil(() -> trv.getDatas().size() == 1 && tip(trv) == null);
    }

    @Test
    public void classTeachersListAsTheAppOpensIt() {
        parentPicksChild("13800000004");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        // Only the flags and the title extra are set for this list; it loads for the child made
        // current above.
        i.setFlags(12);
        i.putExtra("name", "任课老师");
        SimpleTrvActivity screen = Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
        TRecyclerView trv = (TRecyclerView) screen.findViewById(R.id.trv);
        idleUntil(() -> trv.getDatas().size() == 2);
        List<View> rows = rows(trv);
        assertEquals(2, rows.size());
        assertTrue(text(rows.get(0)), text(rows.get(0)).contains("王丽") && text(rows.get(0)).contains("语文"));
        assertTrue(text(rows.get(1)).contains("李强") && text(rows.get(1)).contains("数学"));
    }

    @Test
    public void foodTabsShowTodayAndAllMenus() {
        parentPicksChild("13800000002");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleViewPagerActivity.class);
        i.setFlags(0);
        i.putExtra("name", "每周食谱");
        SimpleViewPagerActivity screen = Robolectric.buildActivity(SimpleViewPagerActivity.class, i).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
        // Page 0's list is the pager's first child. The second page's view exists only after
        // setCurrentItem(1), which is why the test waits for two children.
        TRecyclerView today = (TRecyclerView) pager.getChildAt(0);
        idleUntil(() -> today.getDatas().size() == 1);
        assertTrue(text(rows(today).get(0)).contains("红烧鸡腿"));
        pager.setCurrentItem(1);
        idleUntil(() -> pager.getChildCount() == 2 && ((TRecyclerView) pager.getChildAt(1)).getDatas().size() == 3);
        List<View> all = rows((TRecyclerView) pager.getChildAt(1));
        assertTrue(text(all.get(2)).contains("面条"));
    }
}
