/*
 * Robolectric tests of the app's start and login paths, each run against the back end that AppTest
 * resets before every test. A splash screen with no prior login must lead to the login screen, and
 * one reached after a login must start home exactly once even when tapped twice. A successful
 * login must fill the application's user info and lay the home content out below the status bar. A
 * wrong password must show the server's answer and leave no user id, and an empty one is refused.
 */
package com.elterel.hy.wsl.txedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.enter.EnterActivity;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /**
     * Unlike AppTest.loginAs, this only fills both fields and clicks, without waiting for a next
     * screen, so callers can check a refused login.
     */
    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneET)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginBT).performClick();
        return login;
    }

    @Test
    public void splashWithNoSavedUserOpensLogin() {
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        next(splash, LoginActivity.class);
    }

    @Test
    public void tappingTheCountdownTwiceOpensHomeOnce() {
        // The login first is what sets this test apart from splashWithNoSavedUserOpensLogin, whose
        // splash leads to the login screen instead.
        loginAs("13800000001");
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        splash.findViewById(R.id.count_down_view).performClick();
        splash.findViewById(R.id.count_down_view).performClick();
        // getNextStartedActivity consumes the intent it returns, so the following null check
        // passes only if the second tap started nothing more.
        assertEquals(ChooseChildActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void teacherLogsInAndReachesHome() {
        android.view.View first = ((android.view.ViewGroup) loginAs("13800000001").findViewById(android.R.id.content))
                .getChildAt(0);
        // getLocationInWindow fills x then y, so at[1] is the top offset and must equal the status
        // bar height.
        int[] at = new int[2];
        first.getLocationInWindow(at);
        assertEquals(ScreenUtil.getStatusBarHeight(first.getContext()), at[1]);
        assertEquals("2001", BellSchApplication.getUserInfo().getUserId());
        assertEquals("T", BellSchApplication.getUserInfo().getUserType());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        loginWith("13800000001", "654321");
        // The login answer arrives off the main thread, so the looper is idled until a toast
        // exists before its text is compared.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BellSchApplication.getUserInfo().getUserId());
    }

    @Test
    public void emptyPasswordIsRefused() {
        loginWith("13800000001", "");
        // No idling here: the toast is already there right after the click, so the refusal happens
        // before any request is answered.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
