/*
 * Covers class, school, system and past-class notices, opened with ListScreensTest's helpers and
 * followed from a row click into the detail activity. Read state is checked on both sides. For
 * class notices a parent's button click stores a read mark, and NoticeOps.isRead confirms it in
 * the back end's store. For school and system notices, opening the detail is enough, and the
 * list's own TNoticeBean isread field must turn "1" as well. The teacher tests check the read
 * report, a past class's hidden delete and add controls, the link popup in historic notice text,
 * and the add popup that starts the composer with extras that depend on the choice.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.openClassNotices;
import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.parentPicksChild;
import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.rows;
import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.course.NewModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackEnd;
import server.NoticeOps;

/**
 * Class, school and system notices, their details, read marks and read report, and a past class's notices.
 */
public class NoticesTest extends AppTest {

    static TRecyclerView list(android.app.Activity a) {
        return (TRecyclerView) a.findViewById(R.id.trv);
    }

    static String textOf(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void parentMarksClassNoticeReadAndTeacherSeesItInReadReport() {
        parentPicksChild("13800000004");
        SimpleTrvActivity notices = openClassNotices();
        idleUntil(() -> list(notices).getDatas().size() == 2);
        // Row 0 is notice "701"; the store is later checked for it by that id.
        rows(list(notices)).get(0).performClick();
        NewModuleItemDetailActivity detail = next(notices, NewModuleItemDetailActivity.class);
        assertEquals("秋游通知", textOf(detail, R.id.title));
        assertEquals("未读", textOf(detail, R.id.readTX));
        Button button = (Button) detail.findViewById(R.id.button);
        assertEquals("标记为已读", button.getText().toString());
        button.performClick();
        // The button text changes only after the back end answers, so waiting for it also waits
        // for the mark to be stored.
        idleUntil(() -> "已阅读".equals(button.getText().toString()));
        assertEquals("已读", textOf(detail, R.id.readTX));
        assertTrue(NoticeOps.isRead(BackEnd.store(), NoticeOps.notice(BackEnd.store(), "701"), "5002"));

        loginAs("13800000001");
        // The module cache is cleared on the switch of user so the teacher's list is loaded anew
        // rather than taken from what the parent's session cached.
        ModuleCache.clear();
        SimpleTrvActivity teacherList = openClassNotices();
        idleUntil(() -> list(teacherList).getDatas().size() == 2);
        rows(list(teacherList)).get(0).performClick();
        NewModuleItemDetailActivity teacherDetail = next(teacherList, NewModuleItemDetailActivity.class);
        // For the teacher, the same detail button opens the read report instead of marking the
        // notice.
        assertEquals("查看阅读情况", ((Button) teacherDetail.findViewById(R.id.button)).getText().toString());
        teacherDetail.findViewById(R.id.button).performClick();
        SimpleTrvActivity report = next(teacherDetail, SimpleTrvActivity.class);
        assertEquals("阅读详情", textOf(report, R.id.tv_title));
        idleUntil(() -> list(report).getDatas().size() == 2);
        List<View> rows = rows(list(report));
        // The parent who just marked the notice shows as read, and the other parent in the class
        // still shows as unread.
        assertTrue(text(rows.get(0)), text(rows.get(0)).contains("陈小雨家长") && text(rows.get(0)).contains("已读"));
        assertTrue(text(rows.get(1)).contains("张小宇家长") && text(rows.get(1)).contains("未读"));
    }

    @Test
    public void schoolNoticeIsMarkedReadOnOpening() {
        loginAs("13800000001");
        // MainFragment.goAllSend
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        i.setFlags(7);
        SimpleTrvActivity screen = Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
        idleUntil(() -> list(screen).getDatas().size() == 1);
        assertTrue(text(rows(list(screen)).get(0)).contains("【校级通知】国庆放假安排"));
        rows(list(screen)).get(0).performClick();
        NewModuleItemDetailActivity detail = next(screen, NewModuleItemDetailActivity.class);
        assertEquals("通知详情", textOf(detail, R.id.tv_title));
        // The school notice detail has no read button; the mark is stored on opening, so the test
        // waits on the store instead.
        assertEquals(View.GONE, detail.findViewById(R.id.button).getVisibility());
        idleUntil(() -> NoticeOps.isRead(BackEnd.store(), NoticeOps.notice(BackEnd.store(), "711"), "2001"));
        // the list's row turns read too
        idleUntil(() -> "1".equals(((com.elterel.hy.wsl.txedu.bean.TNoticeBean) list(screen).getDatas().get(0)).isread));
    }

    @Test
    public void systemNoticeIsMarkedReadOnOpening() {
        parentPicksChild("13800000002");
        // MainFragment.goNotice
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        i.setFlags(22);
        SimpleTrvActivity screen = Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
        idleUntil(() -> list(screen).getDatas().size() == 1);
        assertTrue(text(rows(list(screen)).get(0)).contains("新版本上线"));
        rows(list(screen)).get(0).performClick();
        NewModuleItemDetailActivity detail = next(screen, NewModuleItemDetailActivity.class);
        assertEquals("消息详情", textOf(detail, R.id.tv_title));
        idleUntil(() -> NoticeOps.isRead(BackEnd.store(), NoticeOps.notice(BackEnd.store(), "721"), "3001"));
        // the list's row turns read too
        idleUntil(() -> "1".equals(((com.elterel.hy.wsl.txedu.bean.TNoticeBean) list(screen).getDatas().get(0)).isread));
    }

    @Test
    public void pastClassNoticeOpensHistoricDetailWithLinkPopup() {
        loginAs("13800000001");
        // HistoryTypeActivity, first grid cell, with the extras of the past class
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        i.setFlags(15);
        // The extras name the past class, its date range and its name for the screen to load.
        i.putExtra("ClassID", "900");
        i.putExtra("StartDate", "2015/9/1 0:00:00");
        i.putExtra("EndDate", "2016/7/1 0:00:00");
        i.putExtra("ClassName", "一年级(1)班");
        SimpleTrvActivity screen = Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
        idleUntil(() -> list(screen).getDatas().size() == 1);
        View row = rows(list(screen)).get(0);
        assertTrue(text(row).contains("期末家长会"));
        assertEquals(View.GONE, row.findViewById(R.id.deleteIMG).getVisibility());
        // For a past class there is no delete icon and no add button.
        assertFalse(screen.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        row.performClick();
        com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeContentAcitivty detail =
                next(screen, com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeContentAcitivty.class);
        assertEquals("期末家长会", textOf(detail, R.id.title));
        TextView content = (TextView) detail.findViewById(R.id.content);
        assertEquals("下周一召开期末家长会，议程见 http://school.example/meeting", content.getText().toString());
        // a tap on the link (LinkMovementMethod runs the first span there) offers to open or copy it
        android.text.Spanned text = (android.text.Spanned) content.getText();
        int at = text.toString().indexOf("http");
        text.getSpans(at, at, android.text.style.ClickableSpan.class)[0].onClick(content);
        // The popup that the span's click showed is taken as the application's latest popup
        // window.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String items = text(popup.getContentView());
        assertTrue(items, items.contains("http://school.example/meeting") && items.contains("打开链接") && items.contains("复制链接"));
    }

    @Test
    public void classNoticeDetailFromTheRealmCacheIsMarkedRead() {
        parentPicksChild("13800000004");
        // ModularActivity (mode 1) caches the class notices through the app's parser, then opens one by serID
        String json = BackEnd.call(server.Request.ofXml("ClassAnnouncement.ashx",
                "<rss><t>2</t><schid>100</schid><classid>1001</classid><userid>5002</userid><top>10</top><pageindex>1</pageindex></rss>"));
        com.elterel.hy.newBell.Utils.JSON.IJsonFormatImpl.shareInstance().jsonClassNotice(json, "1", "10", false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.elterel.hy.wsl.txedu.mainmodule.notice.ClassNoticeContentActivity.class);
        // Only serID is passed; the activity relies on the cache filled above for the rest.
        i.putExtra("serID", "701");
        android.app.Activity detail = Robolectric.buildActivity(
                com.elterel.hy.wsl.txedu.mainmodule.notice.ClassNoticeContentActivity.class, i).setup().get();
        assertEquals("秋游通知", textOf(detail, R.id.noticeTitle));
        assertEquals("未读", textOf(detail, R.id.readLabel));
        Button read = (Button) detail.findViewById(R.id.readBT);
        assertEquals("标记为已读", read.getText().toString());
        read.performClick();
        idleUntil(() -> "已阅读".equals(read.getText().toString()));
        assertEquals("已读", textOf(detail, R.id.readLabel));
        assertTrue(NoticeOps.isRead(BackEnd.store(), NoticeOps.notice(BackEnd.store(), "701"), "5002"));
    }

    @Test
    public void teacherAddsTextOrPictureNoticeThroughTheComposer() {
        loginAs("13800000001");
        SimpleTrvActivity screen = openClassNotices();
        View add = screen.findViewById(R.id.add);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Two passes, one for the text choice and one for the picture choice; each pass opens the
        // popup again.
        for (int item = 0; item < 2; item++) {
            add.performClick();
            android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            String items = text(popup.getContentView());
            assertTrue(items, items.contains("文本通知") && items.contains("图文通知"));
            android.widget.LinearLayout choices = (android.widget.LinearLayout) popup.getContentView().findViewById(R.id.ll_content);
            String label = item == 0 ? "文本通知" : "图文通知";
            for (int c = 0; c < choices.getChildCount(); c++)
                if (label.equals(text(choices.getChildAt(c)).trim())) choices.getChildAt(c).performClick();
            Intent compose = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(AllSendPicActivity.class.getName(), compose.getComponent().getClassName());
            // Both choices start AllSendPicActivity with flags 0 and modeType "1"; send_type is
            // "text" for the text choice and null for the picture choice.
            assertEquals(0, compose.getFlags());
            assertEquals("1", compose.getStringExtra("modeType"));
            assertEquals(item == 0 ? "text" : null, compose.getStringExtra("send_type"));
        }
    }
}
