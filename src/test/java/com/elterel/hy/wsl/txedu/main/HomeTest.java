/*
 * Covers the screens shown before a class is picked: the splash screen (EnterActivity), the
 * chooser home (ChooseChildActivity) with its three tabs, and the emergency screen. The chooser is
 * checked for parents, for teachers with and without the office, and for a teacher who is also a
 * parent. The static helpers texts and tab are shared with ClassHomeTest and OfficeTest. texts
 * collects the visible text of a view tree in order, and tab waits until the chooser's pager holds
 * three pages before returning one. Server data is changed through BackEnd before the screen that
 * reads it is built.
 */
package com.elterel.hy.wsl.txedu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.enter.EnterActivity;
import com.elterel.hy.wsl.txedu.me.MeFragment;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.google.gson.JsonObject;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import server.BackEnd;

public class HomeTest extends AppTest {

    /** The texts shown in a view tree. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * The pager adapter is polled until it exists and holds exactly 3 pages, so no page is taken
     * from a missing or partly built adapter; a home with any other page count never gets past the
     * wait.
     */
    static Fragment tab(FragmentActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void splashWithSavedUserShowsSchoolImageReportsLoginAndOpensHome() {
        loginAs("13800000002");
        // The login count is taken before the splash is built, so the wait checks that the splash
        // adds exactly one login report.
        int reports = BackEnd.store().list("logins").size();
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idleUntil(() -> BackEnd.store().list("logins").size() == reports + 1);
        ImageView image = (ImageView) splash.findViewById(R.id.iv_content);
        // A non-null tag on the image view is taken as the sign that the school image was set.
        idleUntil(() -> image.getTag() != null);
        next(splash, ChooseChildActivity.class);
    }

    @Test
    public void splashWithoutNetworkShowsSettingsDialog() {
        loginAs("13800000002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows a confirm dialog as its first fragment;
        // confirming opens wireless settings and finishes the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idleUntil(() -> splash.getSupportFragmentManager().getFragments() != null && !splash.getSupportFragmentManager().getFragments().isEmpty());
        BaseConfirmCancelDialogFragment dialog = (BaseConfirmCancelDialogFragment) splash.getSupportFragmentManager().getFragments().get(0);
        View content = dialog.getDialog().findViewById(R.id.tv);
        assertEquals(splash.getString(R.string.set_net), ((TextView) content).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void parentHomeShowsChildrenChatsAndMe() {
        ChooseChildActivity home = loginAs("13800000002");
        View chooser = tab(home, 0).getView();
        idleUntil(() -> texts(chooser).contains("张小宇"));
        Fragment chats = tab(home, 1);
        assertTrue(chats instanceof ConversationListFragment);
        // The home screen connects the chat service with the token from the server; a message from the class teacher
        // then shows in the chat list under her name.
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        ClassHomeTest.modulePush("2001", "明天带水彩笔");
        idleUntil(() -> texts(chats.getView()).containsAll(Arrays.asList("王丽", "明天带水彩笔")));
        home.findViewById(R.id.bbtn_message).performClick();
        // The message button moves the home pager to tab 1, retitles the screen, and shows the
        // contacts button.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(home.getString(R.string.message), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.contacts).getVisibility());
        Fragment me = tab(home, 2);
        assertTrue(me instanceof MeFragment);
        // The me tab shows the seeded parent's name.
        assertTrue(texts(me.getView()).contains("张明"));
    }

    @Test
    public void teacherSeesTheirClassesOnTheOfficeHome() {
        ChooseChildActivity home = loginAs("13800000001");
        // The school opens the office (permission 3 isopen "true"): the office first, the class chooser third.
        assertTrue(tab(home, 0) instanceof OfficeFragment);
        View chooser = tab(home, 2).getView();
        idleUntil(() -> texts(chooser).contains("一年级(1)班"));
        // The segment control stays gone for a teacher with classes only.
        assertEquals(View.GONE, home.findViewById(R.id.seg).getVisibility());
    }

    @Test
    public void teacherWithoutOfficeGetsChooserFirstAndMeLast() {
        ((JsonObject) BackEnd.store().list("permissions").get(2)).addProperty("isopen", "false");
        ChooseChildActivity home = loginAs("13800000001");
        View chooser = tab(home, 0).getView();
        idleUntil(() -> texts(chooser).contains("一年级(1)班"));
        // With the office off, the chooser moves to tab 0 and the me page takes tab 2.
        assertTrue(tab(home, 2) instanceof MeFragment);
    }

    @Test
    public void teacherWhoIsAlsoParentSwitchesBetweenClassesAndChildren() {
        JsonObject child = new JsonObject();
        for (String[] kv : new String[][]{{"stuserid", "5003"}, {"stuname", "李小明"}, {"classid", "1001"},
                {"famserid", "2002"}, {"famname", "李强"}, {"stuphoto", ""}}) {
            child.addProperty(kv[0], kv[1]);
        }
        // The added student in class 1001, with famserid 2002, gives this login a child as well as
        // a class, so the segment control shows in place of the title.
        BackEnd.store().list("students").add(child);
        ChooseChildActivity home = loginAs("13800000003");
        AndroidSegmentedControlView seg = (AndroidSegmentedControlView) home.findViewById(R.id.seg);
        assertEquals(View.VISIBLE, seg.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_title).getVisibility());
        View chooser = tab(home, 2).getView();
        idleUntil(() -> texts(chooser).contains("一年级(1)班"));
        // Segment 1 lists children and segment 0 lists classes; the lists are compared whole, so
        // any extra visible text would fail the wait.
        seg.getChildAt(1).performClick();
        // A child row shows the child and the child's class.
        idleUntil(() -> texts(chooser).equals(Arrays.asList("李小明", "一年级(1)班")));
        seg.getChildAt(0).performClick();
        idleUntil(() -> texts(chooser).equals(Arrays.asList("一年级(1)班")));
    }

    @Test
    public void emergencyScreenOpensAtStatusOneAndClosesAtZero() {
        loginAs("13800000002");
        // Emergency on sends the splash straight to EmergencyActivity; after it is turned off, a
        // freshly built EmergencyActivity finishes itself.
        BackEnd.setEmergency(true);
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        EmergencyActivity emergency = next(splash, EmergencyActivity.class);
        assertEquals(emergency.getString(R.string.emergency_content),
                ((TextView) emergency.findViewById(R.id.tv_content)).getText().toString());
        BackEnd.setEmergency(false);
        EmergencyActivity again = Robolectric.buildActivity(EmergencyActivity.class).setup().get();
        idleUntil(again::isFinishing);
    }
}
