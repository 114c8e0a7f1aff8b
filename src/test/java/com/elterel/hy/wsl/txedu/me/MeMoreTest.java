/*
 * Covers the remaining me menus for the teacher (13800000001) and the parent (13800000002). They
 * are reached either through MeFragment after loginAs and openMeTab, or through the class home's
 * MainMeFragment after ModuleTest.enter and openMainMe. Rows are tapped by position, so these
 * tests depend on the menu order that the title assertions pin down. Results are read back from
 * BackEnd's store, toasts, shared preferences and started intents. The recycler and
 * BaseConfirmDialog helpers find the first RecyclerView of a screen and the update dialog.
 */
package com.elterel.hy.wsl.txedu.me;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.dialogOf;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.openMeTab;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.service.DownloadService;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.Store;

/** The class home's "me" tab, about us, clear cache, version check, the child's profile, relationship, children, invitation, feedback list and common questions. */
public class MeMoreTest extends AppTest {

    static MainMeFragment openMainMe(MainActivity main) {
        // The bottom "mine" button switches MainActivity to the MainMeFragment, which is then
        // looked up on the activity.
        main.findViewById(R.id.bbtn_mine).performClick();
        return com.elterel.hy.wsl.txedu.office.OfficeTest.fragment(main, MainMeFragment.class);
    }

    static void tapMain(MainMeFragment tab, int position) {
        ListView list = (ListView) tab.getView().findViewById(R.id.lst);
        // performItemClick needs a row view, so one is built from the adapter with no view to
        // reuse, which is enough for the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void teacherOpensTheMeMenuFromTheClassHomeIcon() {
        MainActivity main = ModuleTest.enter("13800000001");
        main.findViewById(R.id.ll_icon).performClick(); // the office is open: the menu on its own screen
        com.elterel.hy.wsl.txedu.FragmentActivity host = next(main, com.elterel.hy.wsl.txedu.FragmentActivity.class);
        MeFragment me = com.elterel.hy.wsl.txedu.office.OfficeTest.fragment(host, MeFragment.class);
        // The teacher's menu in the office has the same eight entries as the parent's MeFragment
        // menu asserted in MeTest.
        assertEquals("[修改密码, 问题反馈, 关于我们, 举报投诉, 添加子女, 版本更新, 常见问题, 清除缓存]",
                MeTest.titles((ListView) me.getView().findViewById(R.id.listView)).toString());
        assertEquals("王丽", ((TextView) me.getView().findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void parentClassHomeMeTabShowsTheParentMenu() {
        MainMeFragment parent = openMainMe(ModuleTest.enter("13800000002"));
        // The parent's class-home menu has eleven entries. tapMain positions are the title index
        // plus one, so 学生信息 at index 2 is position 3 and 修改身份 at index 1 is position 2.
        assertEquals("[修改密码, 修改身份, 学生信息, 邀请家长, 管理子女, 问题反馈, 关于我们, 举报投诉, 版本更新, 常见问题, 清除缓存]",
                MeTest.titles((ListView) parent.getView().findViewById(R.id.lst)).toString());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 3);
        AboutUsActivity about = next(me.getActivity(), AboutUsActivity.class);
        // The version label is the app name, two spaces, "V" and the version that VersionUtil
        // reads.
        assertEquals(about.getString(R.string.app_name) + "  V" + VersionUtil.getVersion(about),
                ((TextView) about.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void clearCacheAsksThenClears() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        // A badge count of 3 is planted so the clear can be seen. Because the check reads with a
        // default of 0, it passes whether the key is reset or removed.
        com.elterel.hy.wsl.txedu.application.BellSchApplication.getShareUsersp().edit().putInt("badgeNum", 3).apply();
        tapRow(me, 8);
        // Position 8 is 清除缓存, the last title plus one. Its confirm dialog sits on the fragment's
        // child fragment manager, unlike the update dialog.
        dialogOf(me.getChildFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, com.elterel.hy.wsl.txedu.application.BellSchApplication.getShareUsersp().getInt("badgeNum", 0));
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() {
        // Storage write permission is granted before the check, because the second round ends by
        // starting a DownloadService.
        shadowOf(RuntimeEnvironment.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 6);
        BaseConfirmDialog d = new BaseConfirmDialog(me);
        // With no entry in "versions", the dialog says the current version is already the latest.
        assertTrue(d.text().startsWith("当前版本号为" + VersionUtil.getVersion(me.getActivity()) + "已是最新版本"));
        d.dialog.findViewById(R.id.btn_cancel).performClick();
        Dialog first = d.dialog;
        // Waits until the first dialog is gone, so the next BaseConfirmDialog picks up the new
        // dialog and not this one.
        idleUntil(() -> !first.isShowing());

        JsonObject v = new JsonObject();
        v.addProperty("version", "99.0");
        // The content's colon-separated parts are shown one per line: "99.0:新的班级首页:修复登录" becomes
        // "99.0\n新的班级首页\n修复登录". "99.0" is taken to be newer than the installed version.
        v.addProperty("content", "99.0:新的班级首页:修复登录");
        BackEnd.store().list("versions").add(v);
        tapRow(me, 6);
        d = new BaseConfirmDialog(me);
        assertEquals("99.0\n新的班级首页\n修复登录", d.text());
        d.dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开启后台下载", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadService.class.getName(),
                shadowOf(me.getActivity()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void childProfileSexAndEmailAreStored() {
        MainMeFragment me = openMainMe(ModuleTest.enter("13800000002"));
        tapMain(me, 3); // 学生信息
        StuInfoActivity stu = next(me.getActivity(), StuInfoActivity.class);
        assertEquals("张小宇", ((TextView) stu.findViewById(R.id.userName)).getText().toString());
        stu.findViewById(R.id.sexRL).performClick();
        dialogOf(stu.getSupportFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick(); // 女
        TextView sex = (TextView) stu.findViewById(R.id.sex);
        idleUntil(() -> "女".equals(sex.getText().toString()));
        // The confirm button of the sex dialog chooses 女, which is stored on student 5001 as
        // stusex "2".
        assertEquals("2", Store.s(BackEnd.store().student("5001"), "stusex"));

        stu.findViewById(R.id.emailRL).performClick();
        Dialog email = dialogOf(stu.getSupportFragmentManager()).getDialog();
        ((EditText) email.findViewById(R.id.edt)).setText("xy@example.com");
        email.findViewById(R.id.btn_confirm).performClick();
        TextView shown = (TextView) stu.findViewById(R.id.email);
        idleUntil(() -> "xy@example.com".equals(shown.getText().toString()));
        assertEquals("xy@example.com", Store.s(BackEnd.store().student("5001"), "stuemail"));
    }

    /** Taps 修改身份 on the me tab and waits until the identity grid holds its marks. */
    static ChangeIdentityActivity openChangeIdentity(MainMeFragment me) {
        tapMain(me, 2);
        ChangeIdentityActivity change = next(me.getActivity(), ChangeIdentityActivity.class);
        GridView marks = (GridView) change.findViewById(R.id.gridView);
        // The marks load after the screen opens. More than two are awaited because the tests use
        // positions 1 and 2 and the last position.
        idleUntil(() -> marks.getAdapter() != null && marks.getAdapter().getCount() > 2);
        return change;
    }

    @Test
    public void relationshipIsChangedFromTheGridOrTyped() {
        MainMeFragment me = openMainMe(ModuleTest.enter("13800000002"));
        ChangeIdentityActivity change = openChangeIdentity(me);
        GridView marks = (GridView) change.findViewById(R.id.gridView);
        // Sending before any mark is chosen only shows a toast and leaves the screen open.
        change.findViewById(R.id.send).performClick();
        assertEquals("请选择您需要修改的身份", ShadowToast.getTextOfLatestToast());
        marks.performItemClick(marks.getAdapter().getView(1, null, marks), 1, 0); // 妈妈
        change.findViewById(R.id.send).performClick();
        idleUntil(change::isFinishing);
        assertEquals("妈妈", Store.s(BackEnd.store().student("5001"), "famcodename"));

        ChangeIdentityActivity again = openChangeIdentity(me);
        GridView marks2 = (GridView) again.findViewById(R.id.gridView);
        // The last mark, 其它, opens a screen for typing the relationship instead of sending at
        // once.
        int other = marks2.getAdapter().getCount() - 1;
        marks2.performItemClick(marks2.getAdapter().getView(other, null, marks2), other, 0); // 其它
        ChangeOtherIdentityActivity typed = next(again, ChangeOtherIdentityActivity.class);
        // An empty relationship is refused with a toast. A typed one is stored as famcodename and
        // closes the screen.
        typed.findViewById(R.id.tv).performClick();
        assertEquals("关系不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) typed.findViewById(R.id.edt)).setText("外婆");
        typed.findViewById(R.id.tv).performClick();
        idleUntil(typed::isFinishing);
        assertEquals("外婆", Store.s(BackEnd.store().student("5001"), "famcodename"));
    }

    @Test
    public void aMarkTappedAfterALaterOneIsTheOneSent() {
        MainMeFragment me = openMainMe(ModuleTest.enter("13800000002"));
        ChangeIdentityActivity change = openChangeIdentity(me);
        GridView marks = (GridView) change.findViewById(R.id.gridView);
        marks.performItemClick(marks.getAdapter().getView(2, null, marks), 2, 0); // 爷爷
        // Two marks are tapped in turn; only the last one tapped, 妈妈, is sent, although 爷爷 sits at
        // a later position.
        marks.performItemClick(marks.getAdapter().getView(1, null, marks), 1, 0); // 妈妈
        change.findViewById(R.id.send).performClick();
        idleUntil(change::isFinishing);
        assertEquals("妈妈", Store.s(BackEnd.store().student("5001"), "famcodename"));
    }

    @Test
    public void parentManagesChildrenAndDeletesOne() {
        MainMeFragment me = openMainMe(ModuleTest.enter("13800000002"));
        tapMain(me, 5); // 管理子女
        com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity list =
                next(me.getActivity(), com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class);
        RecyclerView rv = recycler(list);
        idleUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("张小宇", ((TextView) row.findViewById(R.id.textview)).getText().toString());
        // Deleting the only child asks for confirmation first. Afterwards student 5001's famserid
        // is emptied and family 3001 has no children left.
        row.findViewById(R.id.tv_delete).performClick();
        dialogOf(list.getSupportFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "".equals(Store.s(BackEnd.store().student("5001"), "famserid")));
        assertEquals(0, BackEnd.store().children("3001").size());
    }

    @Test
    public void invitationShowsTheCodeAndSharesTheLink() {
        // The recorded shares are cleared first, so the share made here is entry 0.
        com.tencent.mm.sdk.openapi.WXAPIFactory.SHARED.clear();
        MainMeFragment me = openMainMe(ModuleTest.enter("13800000002"));
        tapMain(me, 4); // 邀请家长
        InvitationActivity invite = next(me.getActivity(), InvitationActivity.class);
        TextView code = (TextView) invite.findViewById(R.id.code);
        idleUntil(() -> code.getText().toString().startsWith("邀请码：P"));
        // substring(4) drops the four characters of "邀请码：" and keeps the code that starts with
        // "P".
        String expected = code.getText().toString().substring(4);
        invite.findViewById(R.id.next).performClick();
        Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((GridView) share.findViewById(R.id.gridView_type)).performItemClick(null, 0, 0);
        String url = com.elterel.hy.wsl.txedu.application.Constants_api.SERVER + "/view/sharepage/wxshare.aspx?invitecode="
                + expected + "&userid=5001&schid=100";
        assertEquals("0|" + url + "|【推荐】" + invite.getString(R.string.app_name) + "，邀请码" + expected,
                com.tencent.mm.sdk.openapi.WXAPIFactory.SHARED.get(0));
    }

    @Test
    public void feedbackListShowsAnItemWithTheSchoolsReply() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 4); // 举报投诉: one item to answer
        OptionsActivity report = next(me.getActivity(), OptionsActivity.class);
        com.elterel.hy.wsl.txedu.accounts.AccountsTest.type(report, R.id.content, "校门口车辆太多");
        report.findViewById(R.id.send).performClick();
        idleUntil(report::isFinishing);
        // The report is the only feedback entry, so it is at index 0. Its SerID lets MeOps.reply
        // attach the school's answer.
        String id = Store.s(BackEnd.store().list("feedback").get(0).getAsJsonObject(), "SerID");
        server.MeOps.reply(BackEnd.store(), id, "已联系交警，上下学时段疏导");

        tapRow(me, 2); // 问题反馈
        com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity list =
                next(me.getActivity(), com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class);
        RecyclerView rv = recycler(list);
        idleUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("校门口车辆太多", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // A reply changes the row's mark to "已回复", and the detail screen lists that one reply.
        assertEquals("已回复", ((TextView) row.findViewById(R.id.markTV)).getText().toString());
        assertEquals("反馈人 : 张明", ((TextView) row.findViewById(R.id.sendUser)).getText().toString());
        row.performClick();
        FeedBackContentActivity detail = next(list, FeedBackContentActivity.class);
        assertEquals("已回复", ((TextView) detail.findViewById(R.id.readTX)).getText().toString());
        assertEquals("校门口车辆太多", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        ListView replies = (ListView) detail.findViewById(R.id.lv);
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("已联系交警，上下学时段疏导", ((TextView) replies.getAdapter().getView(0, null, replies)
                .findViewById(R.id.tv_reply)).getText().toString());
    }

    @Test
    public void commonQuestionsAreMarkedReadAndOpen() {
        JsonObject q = new JsonObject();
        // The question targets parents ("P") and starts unread ("0"). Its contents field is the
        // link the detail opens.
        for (String[] kv : new String[][]{{"Serid", "2"}, {"title", "如何请假？"}, {"contents", "http://127.0.0.1:18080/faq/2"},
                {"stype", "P"}, {"status", "1"}, {"orders", "2"}, {"isread", "0"}, {"editdate", "2017-09-02 08:00:00"},
                {"onload", "1"}, {"schserid", "100"}, {"userid", ""}}) q.addProperty(kv[0], kv[1]);
        BackEnd.store().list("questions").add(q);
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 7); // 常见问题
        com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity list =
                next(me.getActivity(), com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class);
        RecyclerView rv = recycler(list);
        // The list holds two rows, and the seeded question is the one at position 1.
        idleUntil(() -> rv.getChildCount() == 2);
        View unread = rv.getChildAt(1);
        assertEquals("如何请假？", ((TextView) unread.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.imgUnRead).getVisibility());
        // The title bar's right button marks the questions read. The row's unread dot is hidden
        // only after the list reloads, hence the second wait.
        list.findViewById(R.id.txtRight).performClick();
        idleUntil(() -> "标记已读成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> rv.getChildCount() == 2 && rv.getChildAt(1).findViewById(R.id.imgUnRead).getVisibility() == View.GONE);

        rv.getChildAt(1).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Opening the row starts a page with the question's contents as "url" and its title as
        // "txtTitle".
        android.content.Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/faq/2", web.getStringExtra("url"));
        assertEquals("如何请假？", web.getStringExtra("txtTitle"));
    }

    static RecyclerView recycler(android.app.Activity a) {
        // Collects the RecyclerViews under the window's decor view and returns the first one
        // collected. found.get(0) throws when the screen has none.
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        ModuleTest.collect(a.getWindow().getDecorView(), RecyclerView.class, found);
        return found.get(0);
    }

    /** The update dialog (shown on the activity's fragment manager). */
    static class BaseConfirmDialog {
        final Dialog dialog;

        BaseConfirmDialog(MeFragment me) {
            dialog = dialogOf(me.getFragmentManager()).getDialog();
        }

        String text() {
            return ((TextView) dialog.findViewById(R.id.tv)).getText().toString();
        }
    }
}
