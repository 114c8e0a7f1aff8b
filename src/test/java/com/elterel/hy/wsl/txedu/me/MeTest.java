/*
 * Checks the parent's MeFragment menu and the flows behind it: report and feedback, adding a child
 * by invite code, logging out, and the profile's sex and email. Each test logs in as 13800000002,
 * taps a menu position, then follows the started screen. Results are checked in BackEnd's store
 * and in the cached user info. The titles helper is shared with MeMoreTest, and its skipped
 * position 0 is why menu positions are the title index plus one.
 */
package com.elterel.hy.wsl.txedu.me;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.dialogOf;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.openMeTab;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.tapRow;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.BackEnd;
import server.Store;

/** The "me" tab: its menu, report and feedback, adding a child by invite code, log out, the profile's sex and email. */
public class MeTest extends AppTest {

    /**
     * Position 0 opens the profile (tapRow(me, 0)) and is skipped, so title index k is tapped as
     * position k+1. For example, 举报投诉 at index 3 is tapRow(me, 4).
     */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 1; i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    @Test
    public void meTabsShowTheMenuOfTheRole() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        assertEquals("[修改密码, 问题反馈, 关于我们, 举报投诉, 添加子女, 版本更新, 常见问题, 清除缓存]",
                titles((ListView) me.getView().findViewById(R.id.listView)).toString());
    }

    @Test
    public void reportAndFeedbackAreStored() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 4); // 举报投诉
        OptionsActivity report = next(me.getActivity(), OptionsActivity.class);
        // Sending empty content only shows "内容不能为空"; nothing is stored and the screen stays open.
        report.findViewById(R.id.send).performClick();
        assertEquals("内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(report, R.id.content, "校门口车辆太多");
        report.findViewById(R.id.send).performClick();
        idleUntil(report::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("感谢您的帮助"));

        tapRow(me, 2); // 问题反馈: the list, whose add button writes one
        com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity list =
                next(me.getActivity(), com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class);
        list.findViewById(R.id.add).performClick();
        OptionsActivity feedback = next(list, OptionsActivity.class);
        type(feedback, R.id.content, "希望增加夜间模式");
        feedback.findViewById(R.id.send).performClick();
        idleUntil(feedback::isFinishing);
        com.google.gson.JsonArray stored = BackEnd.store().list("feedback");
        // Both entries land in "feedback" in the order sent. The report from 举报投诉 carries flag
        // "2", and the one added from the feedback list carries flag "1".
        assertEquals(2, stored.size());
        assertEquals("2", Store.s(stored.get(0).getAsJsonObject(), "flag"));
        assertEquals("1", Store.s(stored.get(1).getAsJsonObject(), "flag"));
        assertEquals("希望增加夜间模式", Store.s(stored.get(1).getAsJsonObject(), "FeedBackContents"));
    }

    @Test
    public void parentAddsAChildByInviteCode() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 5); // 添加子女
        com.elterel.hy.wsl.txedu.accounts.InviteCodeActivity invite =
                next(me.getActivity(), com.elterel.hy.wsl.txedu.accounts.InviteCodeActivity.class);
        // The code names student 5003. Choosing mark 1 (妈妈) and going on binds that student to
        // family 3001 and opens ChooseChildActivity.
        type(invite, R.id.invitecodeET, "P5003LXT");
        invite.findViewById(R.id.next).performClick();
        com.elterel.hy.wsl.txedu.accounts.BindingActivity binding =
                next(invite, com.elterel.hy.wsl.txedu.accounts.BindingActivity.class);
        android.widget.GridView marks = (android.widget.GridView) binding.findViewById(R.id.gridView);
        marks.performItemClick(marks.getAdapter().getView(1, null, marks), 1, 0); // 妈妈
        binding.findViewById(R.id.next).performClick();
        next(binding, ChooseChildActivity.class);
        assertEquals("3001", Store.s(BackEnd.store().student("5003"), "famserid"));
        // Family 3001 goes from its one child, 5001, to two.
        assertEquals(2, BackEnd.store().children("3001").size());
    }

    @Test
    public void logOutLandsOnLoginWithNoSavedUser() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 0);
        AboutMeActivity profile = next(me.getActivity(), AboutMeActivity.class);
        profile.findViewById(R.id.logout).performClick();
        // Confirming the logout dialog opens LoginActivity, clears the cached user id and finishes
        // the profile.
        dialogOf(profile.getSupportFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick();
        next(profile, LoginActivity.class);
        assertNull(BellSchApplication.getUserInfo().getUserId());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileSexAndEmailAreStored() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 0);
        AboutMeActivity profile = next(me.getActivity(), AboutMeActivity.class);
        profile.findViewById(R.id.sexRL).performClick();
        dialogOf(profile.getSupportFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick(); // 女
        TextView sex = (TextView) profile.findViewById(R.id.sex);
        idleUntil(() -> "女".equals(sex.getText().toString()));
        assertEquals("2", Store.s(BackEnd.store().user("3001"), "usersex"));

        profile.findViewById(R.id.emailRL).performClick();
        android.app.Dialog email = dialogOf(profile.getSupportFragmentManager()).getDialog();
        ((EditText) email.findViewById(R.id.edt)).setText("not-an-address");
        email.findViewById(R.id.btn_confirm).performClick();
        // A malformed address is refused with a toast before anything is stored.
        assertEquals("请输入正确的邮箱", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) email.findViewById(R.id.edt)).setText("zm@example.com");
        email.findViewById(R.id.btn_confirm).performClick();
        TextView shown = (TextView) profile.findViewById(R.id.email);
        idleUntil(() -> "zm@example.com".equals(shown.getText().toString()));
        assertEquals("zm@example.com", Store.s(BackEnd.store().user("3001"), "useremail"));
        // The sex change is also reflected in the cached user info, not only in the store.
        assertEquals("2", BellSchApplication.getUserInfo().getUserSex());
    }
}
