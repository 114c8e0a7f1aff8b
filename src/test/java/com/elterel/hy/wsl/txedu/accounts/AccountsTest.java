/*
 * Drives account flows screen by screen, as a user would, and checks both what the screens show
 * and what the BackEnd store holds afterwards. smsCode reads the code the back end issued for a
 * number, so registration, password recovery and phone change can type the right code.
 * registerUpToIdentity, inviteFor and bindingFor build on each other, each running the previous
 * step and going one screen further. openMeTab, tapRow and dialogOf reach the "me" tab's menu rows
 * and the confirm dialogs it opens. NEW_PHONE starts out unregistered in every test because the
 * store is reset before each one.
 */
package com.elterel.hy.wsl.txedu.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.me.AboutMeActivity;
import com.elterel.hy.wsl.txedu.me.ChangeOtherIdentityActivity;
import com.elterel.hy.wsl.txedu.me.MeFragment;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.Store;

/** Register, passwords, identity, invite code, binding, change phone. */
public class AccountsTest extends AppTest {

    /**
     * Tests that register this number expect userByTel to find it only once their flow completes;
     * unknownInviteCodeIsRefused checks it stays absent after a refused code.
     */
    static final String NEW_PHONE = "13900000009";

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code the stand-in issued for the number (what the SMS would carry). */
    static String smsCode(String phone) {
        // The lookup is null until a code has been requested for the number, which is what
        // idleUntil polls on before the code is typed.
        JsonObject c = Store.find(BackEnd.store().list("smscodes"), "tel", phone);
        return c == null ? null : Store.s(c, "code");
    }

    /** Clicks until the screen starts another one (the SMS code answer may still be on its way). */
    static void clickUntilStarted(Activity a, int id) {
        // The condition itself clicks, so each poll retries the click; it returns early without
        // clicking once a start is pending, so a screen already started is never followed by a
        // second click.
        idleUntil(() -> {
            if (shadowOf(a).peekNextStartedActivity() != null) return true;
            a.findViewById(id).performClick();
            // Idling right after the click runs what the click posted before the pending start is
            // checked again.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
    }

    /** The home screen's "me" tab (MeFragment): taps the bottom button and returns the tab. */
    public static MeFragment openMeTab(ChooseChildActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The tab button only works once the pager holds all three pages, so the click waits for
        // the adapter count to reach 3.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        home.findViewById(R.id.bbtn_mine).performClick();
        // Page 2 is the last of the three; the tab is fetched only after the pager has moved
        // there.
        idleUntil(() -> pager.getCurrentItem() == 2);
        return com.elterel.hy.wsl.txedu.office.OfficeTest.fragment(home, MeFragment.class);
    }

    /** Taps a row of the tab's menu (position 0 is the header). */
    public static void tapRow(Fragment tab, int position) {
        ListView list = (ListView) tab.getView().findViewById(R.id.listView);
        // performItemClick needs a row view, so one is built from the adapter with no view to
        // reuse.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The shown confirm/cancel dialog of the fragment manager (its custom view holds the inputs). */
    public static BaseConfirmCancelDialogFragment dialogOf(FragmentManager fm) {
        // A one-element array lets the lambda hand the found dialog back to this method.
        BaseConfirmCancelDialogFragment[] d = new BaseConfirmCancelDialogFragment[1];
        idleUntil(() -> {
            // getFragments can be null before any fragment has been added, so the poll just
            // retries.
            if (fm.getFragments() == null) return false;
            for (Fragment f : fm.getFragments()) {
                // Only a resumed dialog counts, so one already dismissed is ignored; if several
                // match, the last in the list wins.
                if (f instanceof BaseConfirmCancelDialogFragment && f.isResumed()) d[0] = (BaseConfirmCancelDialogFragment) f;
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** From the login screen: register link, phone and SMS code, password; returns the identity screen. */
    static ChooseIdentityActivity registerUpToIdentity(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signIn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone, phone);
        register.findViewById(R.id.get_validate_code).performClick();
        // The code is read from the store rather than guessed, so the wait ends only once the back
        // end has issued it.
        idleUntil(() -> smsCode(phone) != null);
        type(register, R.id.validate_code, smsCode(phone));
        // The next button may need the code answer to have arrived, hence repeated clicks rather
        // than one.
        clickUntilStarted(register, R.id.next);
        SetPasswordActivity setPassword = next(register, SetPasswordActivity.class);
        // This password is what parentRegistersWithInviteCodeAndReachesHome later finds stored as
        // pwd.
        type(setPassword, R.id.passwordET, "654321");
        type(setPassword, R.id.passwordAgainET, "654321");
        setPassword.findViewById(R.id.next).performClick();
        return next(setPassword, ChooseIdentityActivity.class);
    }

    /** Registers NEW_PHONE, picks the identity and sends the invite code; returns the invite screen. */
    static InviteCodeActivity inviteFor(int identityButton, String inviteCode) {
        ChooseIdentityActivity identity = registerUpToIdentity(NEW_PHONE);
        identity.findViewById(identityButton).performClick();
        InviteCodeActivity invite = next(identity, InviteCodeActivity.class);
        type(invite, R.id.invitecodeET, inviteCode);
        // No waiting after the click, so callers can check either an accepted code or the error
        // text.
        invite.findViewById(R.id.next).performClick();
        return invite;
    }

    /** As inviteFor; returns the binding screen the code leads to. */
    static BindingActivity bindingFor(int identityButton, String inviteCode) {
        return next(inviteFor(identityButton, inviteCode), BindingActivity.class);
    }

    @Test
    public void parentRegistersWithInviteCodeAndReachesHome() {
        // The later store checks show this code ties the new parent to student 5003.
        BindingActivity binding = bindingFor(R.id.parent, "P5003LXT");
        assertEquals("桐乡市实验小学  一年级(1)班", ((TextView) binding.findViewById(R.id.schTV)).getText().toString());
        assertEquals("刘小天", ((TextView) binding.findViewById(R.id.userName)).getText().toString());
        GridView marks = (GridView) binding.findViewById(R.id.gridView);
        // The username is the student's name followed by the chosen mark: "刘小天" plus "爸爸" gives
        // the "刘小天爸爸" asserted below.
        marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0); // 爸爸
        binding.findViewById(R.id.next).performClick();
        next(binding, ChooseChildActivity.class);

        JsonObject user = BackEnd.store().userByTel(NEW_PHONE);
        assertEquals("654321", Store.s(user, "pwd"));
        assertEquals("刘小天爸爸", Store.s(user, "username"));
        // The app's current user id and the student's famserid must both equal the new user's
        // userserid, so the binding points both ways.
        assertEquals(Store.s(user, "userserid"), BellSchApplication.getUserInfo().getUserId());
        assertEquals(Store.s(user, "userserid"), Store.s(BackEnd.store().student("5003"), "famserid"));
    }

    @Test
    public void parentSwitchesToAnEarlierRelationshipAndBinds() {
        BindingActivity binding = bindingFor(R.id.parent, "P5003LXT");
        GridView marks = (GridView) binding.findViewById(R.id.gridView);
        // Two picks in a row: the username asserted below shows the last pick, not the first, is
        // the one sent.
        marks.performItemClick(marks.getAdapter().getView(1, null, marks), 1, 0); // 妈妈
        marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0); // 爸爸
        binding.findViewById(R.id.next).performClick();
        next(binding, ChooseChildActivity.class);
        assertEquals("刘小天爸爸", Store.s(BackEnd.store().userByTel(NEW_PHONE), "username"));
    }

    @Test
    public void parentTypesAnotherRelationship() {
        BindingActivity binding = bindingFor(R.id.parent, "P5004ZXX");
        GridView marks = (GridView) binding.findViewById(R.id.gridView);
        // The last cell of the grid opens a screen for typing a relationship instead of choosing a
        // fixed one.
        int other = marks.getAdapter().getCount() - 1;
        marks.performItemClick(marks.getAdapter().getView(other, null, marks), other, 0); // 其它
        ChangeOtherIdentityActivity typed = next(binding, ChangeOtherIdentityActivity.class);
        type(typed, R.id.edt, "舅舅");
        typed.findViewById(R.id.tv).performClick();
        next(typed, ChooseChildActivity.class);
        // The typed word is joined to the student's name just as a fixed mark is, and the
        // student's famcode becomes "qt".
        assertEquals("周小雪舅舅", Store.s(BackEnd.store().userByTel(NEW_PHONE), "username"));
        assertEquals("qt", Store.s(BackEnd.store().student("5004"), "famcode"));
    }

    @Test
    public void teacherRegistersWithInviteCodeAndJoinsTheClass() {
        BindingActivity binding = bindingFor(R.id.teacher, "T2003ZHM");
        assertEquals("赵敏", ((TextView) binding.findViewById(R.id.userName)).getText().toString());
        binding.findViewById(R.id.next).performClick();
        next(binding, ChooseChildActivity.class);

        // The logged-in user takes the id 2003 from the store, and class 1001 then lists that id
        // among its teachers.
        assertEquals("2003", BellSchApplication.getUserInfo().getUserId());
        assertEquals("T", BellSchApplication.getUserInfo().getUserType());
        // Searching the JSON text for "2003" with its quotes matches a whole element only, so an
        // id such as "12003" would not pass.
        assertTrue(BackEnd.store().clazz("1001").getAsJsonArray("teachers").toString().contains("\"2003\""));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signIn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone, NEW_PHONE);
        register.findViewById(R.id.get_validate_code).performClick();
        idleUntil(() -> smsCode(NEW_PHONE) != null);
        // Whatever code was issued, this picks the other of two values, so the typed code is
        // always wrong.
        String wrong = smsCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(register, R.id.validate_code, wrong);
        register.findViewById(R.id.next).performClick();
        assertEquals("您输入的短信验证码有误", ShadowToast.getTextOfLatestToast());
        // A five-digit code is refused with the length message, and neither refusal starts a
        // screen.
        type(register, R.id.validate_code, "12345");
        register.findViewById(R.id.next).performClick();
        assertEquals("请输入6位的短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void registeredNumberGetsNoCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signIn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // This number is already registered in the seed, so asking for a code is refused.
        type(register, R.id.phone, "13800000002");
        register.findViewById(R.id.get_validate_code).performClick();
        idleUntil(() -> "您的手机号码已注册，请登录!".equals(ShadowToast.getTextOfLatestToast()));
        // No code record is created for a refused number.
        assertNull(smsCode("13800000002"));
    }

    @Test
    public void unknownInviteCodeIsRefused() {
        InviteCodeActivity invite = inviteFor(R.id.parent, "P9999XXX");
        String error = invite.getString(R.string.invite_code_error);
        View root = invite.getWindow().getDecorView();
        // The refusal appears as text inside the invite screen's window, so the test waits for a
        // view showing the error string.
        idleUntil(() -> com.elterel.hy.wsl.txedu.growth.ModuleTest.textView(root, error) != null);
        assertNull(shadowOf(invite).getNextStartedActivity());
        // A refused invite code leaves the new number without a user record.
        assertNull(BackEnd.store().userByTel(NEW_PHONE));
    }

    @Test
    public void foundPasswordIsTheNextLoginsPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findPSW).performClick();
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.phoneET, "13800000002");
        find.findViewById(R.id.getCode).performClick();
        idleUntil(() -> smsCode("13800000002") != null);
        type(find, R.id.codeNum, smsCode("13800000002"));
        clickUntilStarted(find, R.id.next);
        SetPasswordActivity setPassword = next(find, SetPasswordActivity.class);
        // SetPasswordActivity serves both recovery and change; its title tells which mode it was
        // opened in.
        assertEquals("找回密码", ((TextView) setPassword.findViewById(R.id.tv_title)).getText().toString());
        type(setPassword, R.id.passwordET, "abcdef");
        type(setPassword, R.id.passwordAgainET, "abcdef");
        setPassword.findViewById(R.id.next).performClick();
        LoginActivity again = next(setPassword, LoginActivity.class);
        // showedToast looks at every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("修改密码成功，请重新登陆"));
        type(again, R.id.phoneET, "13800000002");
        type(again, R.id.passwordET, "abcdef");
        again.findViewById(R.id.loginBT).performClick();
        next(again, ChooseChildActivity.class);
    }

    @Test
    public void changedPasswordIsTheNextLoginsPassword() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        // Row 1 is the first menu entry after the header at position 0.
        tapRow(me, 1); // 修改密码
        BaseConfirmCancelDialogFragment check = dialogOf(me.getChildFragmentManager());
        ((EditText) check.getDialog().findViewById(R.id.edt)).setText("123456");
        check.getDialog().findViewById(R.id.btn_confirm).performClick();
        SetPasswordActivity setPassword = next(me.getActivity(), SetPasswordActivity.class);
        assertEquals("修改密码", ((TextView) setPassword.findViewById(R.id.tv_title)).getText().toString());
        type(setPassword, R.id.passwordET, "abcdef");
        // Mismatched entries are refused with a toast and the screen stays open until they match.
        type(setPassword, R.id.passwordAgainET, "abcdeg");
        setPassword.findViewById(R.id.next).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPassword, R.id.passwordAgainET, "abcdef");
        setPassword.findViewById(R.id.next).performClick();
        LoginActivity login = next(setPassword, LoginActivity.class);
        // The new password is in the store before the login with it is tried.
        assertEquals("abcdef", Store.s(BackEnd.store().userByTel("13800000002"), "pwd"));
        type(login, R.id.phoneET, "13800000002");
        type(login, R.id.passwordET, "abcdef");
        login.findViewById(R.id.loginBT).performClick();
        next(login, ChooseChildActivity.class);
    }

    @Test
    public void changedPhoneIsTheNextLoginsPhone() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 0); // the header: profile
        AboutMeActivity profile = next(me.getActivity(), AboutMeActivity.class);
        profile.findViewById(R.id.phone_rl).performClick();
        ChangePhoneActivity change = next(profile, ChangePhoneActivity.class);
        type(change, R.id.phoneET, NEW_PHONE);
        change.findViewById(R.id.getYanzhen).performClick();
        // The phone change asks for confirmation in a dialog before the code is requested.
        dialogOf(change.getSupportFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> smsCode(NEW_PHONE) != null);
        type(change, R.id.yanzhenET, smsCode(NEW_PHONE));
        clickUntilStarted(change, R.id.next);
        LoginActivity login = next(change, LoginActivity.class);
        // Changing the phone logs the user out, and the same user id 3001 is now stored under the
        // new number.
        assertNull(BellSchApplication.getUserInfo().getUserId());
        assertEquals("3001", Store.s(BackEnd.store().userByTel(NEW_PHONE), "userserid"));
        type(login, R.id.phoneET, NEW_PHONE);
        // The password is unchanged, so the old "123456" works with the new number.
        type(login, R.id.passwordET, "123456");
        login.findViewById(R.id.loginBT).performClick();
        next(login, ChooseChildActivity.class);
        assertEquals("3001", BellSchApplication.getUserInfo().getUserId());
    }
}
