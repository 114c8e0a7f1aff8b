/*
 * Drives the class home screen (MainActivity), reached by logging in and picking a row on the
 * chooser, and checks it against seeded BackEnd data. It covers the pages, title and bottom
 * buttons, the payment prompt, the module grid and its unread badge, the shortcut counts, module
 * messages in the chat list, and the add button. The static helpers openClassHome, pickFirst,
 * page, title and modulePush are shared with OfficeTest and HomeTest. Tests that change BackEnd's
 * store or paid flag do so before the login that reads them. Tests that push a chat message first
 * wait until the chat client reports the logged-in user id.
 */
package com.elterel.hy.wsl.txedu.main;

import static com.elterel.hy.wsl.txedu.main.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.Pay.View.PayAgreementActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.ParentFocusActivity;
import com.elterel.hy.wsl.txedu.me.AboutMeActivity;
import com.elterel.hy.wsl.txedu.me.MainMeFragment;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import server.BackEnd;

/**
 * Extends AppTest; the unqualified loginAs, next, idleUntil and field calls come from it.
 */
public class ClassHomeTest extends AppTest {

    /** Logs in and picks the first class or child on the chooser (tab 0 for a parent, tab 2 for an office teacher). */
    static MainActivity openClassHome(String phone, int chooserTab, String row) {
        // loginAs gives the chooser screen for the given phone, and the picked row then starts the
        // class home that next returns.
        ChooseChildActivity home = loginAs(phone);
        pickFirst(home, chooserTab, row);
        // next is handed the activity that must start the class home, and returns the started
        // MainActivity.
        return next(home, MainActivity.class);
    }

    /** Taps the first class or child on the chooser tab once it shows that row. */
    static void pickFirst(ChooseChildActivity home, int chooserTab, String row) {
        // The row text is polled first because clicking before it shows would find no child at
        // position 1 in the list.
        View chooser = HomeTest.tab(home, chooserTab).getView();
        idleUntil(() -> texts(chooser).contains(row));
        ListView list = (ListView) chooser.findViewById(R.id.listView);
        // Row 0 is the banner header.
        list.performItemClick(list.getChildAt(1), 1, 0);
    }

    /**
     * Position 0 is the class page for a parent, 1 the chat list and 2 the me page; for an office
     * teacher 0 is the office and 2 the class page, as the tests assert.
     */
    static Fragment page(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** A private message, as the chat service delivers it; a module's push comes from sender "modetype&&classId&&userType". */
    public static void modulePush(String sender, String text) {
        // The sender id is both the conversation target and the sender user id, so the message
        // lands in a private conversation keyed by that id, whose unread count the grid test reads
        // back.
        Message message = Message.obtain(sender, Conversation.ConversationType.PRIVATE, text);
        message.setSenderUserId(sender);
        // A null callback means the send result is not checked here.
        RongIMClient.getInstance().sendMessage(message, null);
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The title starts as the picked class and is replaced by the message and mine labels as those
     * buttons are clicked; contacts and the avatar row each start another screen.
     */
    @Test
    public void parentClassHomeTabsAndButtons() {
        MainActivity main = openClassHome("13800000002", 0, "张小宇");
        assertTrue(page(main, 0) instanceof MainFragment);
        assertTrue(page(main, 1) instanceof ConversationListFragment);
        assertTrue(page(main, 2) instanceof MainMeFragment);
        assertEquals("一年级(1)班", title(main));
        main.findViewById(R.id.bbtn_message).performClick();
        assertEquals(main.getString(R.string.message), title(main));
        main.findViewById(R.id.contacts).performClick();
        Intent contacts = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(1, contacts.getFlags());
        main.findViewById(R.id.bbtn_mine).performClick();
        assertEquals(main.getString(R.string.mine), title(main));
        main.findViewById(R.id.ll_icon).performClick();
        assertEquals(AboutMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * While BackEnd is not set to paid, a parent's class home shows a v7 AlertDialog, and its
     * positive button leads to the payment agreement screen.
     */
    @Test
    public void expiredServicePromptsTheParentToPay() {
        MainActivity main = openClassHome("13800000002", 0, "张小宇");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的桐乡教育服务已到期，为了不影响您的正常使用，请及时续费",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(PayAgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidServiceOrTeacherGetsNoPrompt() {
        // The paid flag is turned off again before the teacher case, so the second check shows
        // that a teacher gets no prompt even while the service is unpaid.
        BackEnd.setPaid(true);
        openClassHome("13800000002", 0, "张小宇");
        // The test waits for a login report to reach the store, then moves the main looper clock
        // 500 ms ahead, so a delayed dialog would already show before the negative check.
        idleUntil(() -> BackEnd.store().list("logins").size() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        idleUntil(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        BackEnd.setPaid(false);
        // Tab 2 holds the teacher's class chooser because the seeded school opens the office,
        // which takes tab 0.
        openClassHome("13800000001", 2, "一年级(1)班");
        idleUntil(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    @Test
    public void moduleGridShowsUnreadAndAClickOpensTheModuleWithItsExtras() {
        ChooseChildActivity home = loginAs("13800000002");
        // The push is sent while the chooser is showing, before any class home exists, so the
        // badge proves that an unread count recorded earlier is shown when the grid loads.
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        // The sender follows the modetype&&classId&&userType form: module type 1, class 1001, user
        // type P, which matches the first grid cell.
        modulePush("1&&1001&&P", "新的班级通知");
        pickFirst(home, 0, "张小宇");
        MainActivity main = next(home, MainActivity.class);
        View grid = page(main, 0).getView();
        // 10 modules on one page of 12 cells; the notices module carries its unread push.
        idleUntil(() -> texts(grid).contains("班级圈"));
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(12, cells.getAdapter().getCount());
        View notices = cells.getChildAt(0);
        assertEquals("1", ((TextView) notices.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.tv_unread).getVisibility());
        // Opening the module resets that conversation's unread count to 0 in the chat client,
        // which the check after the module opens confirms.
        cells.performItemClick(notices, 0, 0);
        ModularActivity module = next(main, ModularActivity.class);
        assertEquals("1", module.getIntent().getStringExtra("modeType"));
        assertEquals("班级通知", module.getIntent().getStringExtra("title"));
        assertEquals("班级通知", module.getIntent().getStringExtra("name"));
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "1&&1001&&P"));
        // The next chat message redraws the pages: the badge is gone.
        modulePush("2001", "你好");
        // The grid is looked up again on every poll because the redraw may replace the page's
        // views, which would leave the earlier cells reference stale.
        idleUntil(() -> {
            GridView g = (GridView) page(main, 0).getView().findViewById(R.id.gridview);
            return g != null && g.getChildCount() > 0 && g.getChildAt(0).findViewById(R.id.tv_unread).getVisibility() == View.GONE;
        });
    }

    @Test
    public void shortcutsShowCountsAndOpenNoticesSentAndFocus() {
        // The seed: an unread system notice, two notices sent to class 1001, one follower of 张小宇.
        MainActivity main = openClassHome("13800000002", 0, "张小宇");
        View home = page(main, 0).getView();
        // Only the follow label is polled; the sent count is then checked once, from the same
        // visible texts.
        idleUntil(() -> texts(home).contains("关注 1"));
        assertTrue(texts(home).contains("已发 2"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_notice_system).getVisibility());
        home.findViewById(R.id.lyt_notice).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleTrvActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(22, notices.getFlags());
        idleUntil(() -> true);
        home.findViewById(R.id.lyt_send).performClick();
        assertEquals(7, shadowOf(main).getNextStartedActivity().getFlags());
        idleUntil(() -> true);
        home.findViewById(R.id.lyt_focus).performClick();
        Intent focus = shadowOf(main).getNextStartedActivity();
        assertEquals(ParentFocusActivity.class.getName(), focus.getComponent().getClassName());
        // STUID and STUNAME carry the picked child's id and name from the seed.
        assertEquals("5001", focus.getStringExtra("STUID"));
        assertEquals("张小宇", focus.getStringExtra("STUNAME"));
    }

    /**
     * A module push that arrives while the chat page is shown is listed under the module's name,
     * and clicking it opens SimpleTrvActivity with the module's type and name instead of a chat.
     */
    @Test
    public void moduleMessageInTheChatListOpensItsScreen() {
        MainActivity main = openClassHome("13800000002", 0, "张小宇");
        idleUntil(() -> texts(page(main, 0).getView()).contains("班级圈"));
        main.findViewById(R.id.bbtn_message).performClick();
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        modulePush("1&&1001&&P", "新的班级通知");
        View chats = page(main, 1).getView();
        idleUntil(() -> texts(chats).contains("新的班级通知"));
        assertTrue(texts(chats).contains("班级通知"));
        // The chat page's root view is itself the ListView, so it is cast directly.
        ListView rows = (ListView) chats;
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleTrvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getFlags());
        assertEquals("1", intent.getStringExtra("modeType"));
        assertEquals("班级通知", intent.getStringExtra("name"));
    }

    @Test
    public void moduleMessageBeforeAnyModuleIsKnownShowsAndOpensNothing() {
        // the module grid has not given the app a module yet
        JsonObject modules = ((JsonObject) field(BackEnd.store(), "data")).getAsJsonObject("modules");
        modules.add("P", new com.google.gson.JsonArray());
        modules.add("T", new com.google.gson.JsonArray());
        ChooseChildActivity home = loginAs("13800000002");
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        modulePush("9&&1001&&P", "今天的作业");
        // the home screen's chat list shows it before any class home was opened
        View homeChats = HomeTest.tab(home, 1).getView();
        idleUntil(() -> texts(homeChats).contains("今天的作业"));
        pickFirst(home, 0, "张小宇");
        MainActivity main = next(home, MainActivity.class);
        main.findViewById(R.id.bbtn_message).performClick();
        ListView rows = (ListView) page(main, 1).getView();
        idleUntil(() -> texts(rows).contains("今天的作业"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Clicking the row starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        // neither a chat list nor a class home failed on it
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream()
                .noneMatch(l -> l.msg.contains("MainActivity") || l.msg.contains("ConversationListFragment")));
    }

    @Test
    public void teacherWithoutOfficeOpensTheClassHomeTitledWithThePickedClass() {
        ((JsonObject) BackEnd.store().list("permissions").get(2)).addProperty("isopen", "false");
        assertEquals("一年级(1)班", title(openClassHome("13800000001", 0, "一年级(1)班")));
    }

    @Test
    public void liveAndOnlineClassModulesOpenTheTestPage() {
        // A modetype 14 module with empty image and API URL is put first so that it fills grid
        // cell 0, the cell the click targets.
        JsonObject live = new JsonObject();
        for (String[] kv : new String[][]{{"plugid", "114"}, {"plugname", "在线学堂"}, {"plugimg", ""}, {"modetype", "14"},
                {"unread", "0"}, {"apiurl", ""}}) {
            live.addProperty(kv[0], kv[1]);
        }
        MainActivity main = openClassHomeWithModule("13800000002", live);
        View grid = page(main, 0).getView();
        idleUntil(() -> texts(grid).contains("在线学堂"));
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        TestActivity page = next(main, TestActivity.class);
        assertEquals("在线学堂", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The opened TestActivity shows the plugin name as its title and the not-open tip as its
        // content.
        assertEquals(page.getString(R.string.not_open_tip), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Puts a module first in the parents' module list of the stand-in's data (on the grid's first page), then opens the class home. */
    private static MainActivity openClassHomeWithModule(String phone, JsonObject module) {
        JsonObject modules = ((JsonObject) field(BackEnd.store(), "data")).getAsJsonObject("modules");
        com.google.gson.JsonArray parents = new com.google.gson.JsonArray();
        parents.add(module);
        parents.addAll(modules.getAsJsonArray("P"));
        modules.add("P", parents);
        return openClassHome(phone, 0, "张小宇");
    }

    @Test
    public void addButtonSendsPicturesOrOffersThePopup() {
        MainActivity main = openClassHome("13800000002", 0, "张小宇");
        // The class-circle address is known: pictures go straight to the sender.
        main.findViewById(R.id.add).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(AllSendPicActivity.class.getName(), send.getComponent().getClassName());
        // While the class-circle URL is set, the add button starts AllSendPicActivity directly and
        // no popup is shown.
        assertEquals(3, send.getFlags());
        // Without it the popup offers pictures or a short video.
        BellSchApplication.getShareUsersp().edit().putString("classcircleurl", "").commit();
        // A second MainActivity is built so that it starts after the preference was emptied.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.add).performClick();
        // The popup is taken as the latest popup window recorded on the application's shadow.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // tv_pic holds the video label and tv_text is the pictures choice; clicking tv_text
        // dismisses the popup and starts AllSendPicActivity.
        assertEquals("小视频", ((TextView) popup.getContentView().findViewById(R.id.tv_pic)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_text).performClick();
        assertFalse(popup.isShowing());
        assertEquals(AllSendPicActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
