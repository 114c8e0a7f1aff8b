/*
 * Drives custom group chats: the list of all group chats, creating one with a name and a picture,
 * and a group's settings for adding and removing members, changing its icon, muting and
 * dissolving. Assertions check both the screens and the back end's customgroups records, read
 * through group and members. Screens that are started for a result are built from the intent their
 * caller started. answer then delivers their result to the screen that asked, and idles the
 * looper. settings walks from a list row to the group's chat and on to its settings screen, the
 * route each settings test takes.
 */
package com.elterel.hy.wsl.txedu.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.member.EditAllChatActivity;
import com.elterel.hy.wsl.txedu.office.OfficeTest;
import com.elterel.hy.wsl.txedu.rongcloud.AddUserToGroupActivity;
import com.elterel.hy.wsl.txedu.rongcloud.ChatActivity;
import com.elterel.hy.wsl.txedu.rongcloud.GroupSettingActivity;
import com.elterel.hy.wsl.txedu.rongcloud.GroupUserActivity;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.web.OfficePluginTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.BackEnd;
import server.Store;

/** Custom group chats: the list of all group chats, creating one, and its settings. */
public class GroupChatTest extends OfficeTest {

    @Before
    public void noConversations() {
        RongIMClient.getInstance().clearConversations(null);
    }

    @After
    public void settle() {
        OfficePluginTest.settle();
    }

    /** All group chats, opened the way the contacts screen's entry opens them (shown only in the 铃铛 build). */
    private static SimpleTrvActivity allChats(ChooseChildActivity home) {
        // The list is started with the value 23 through StartActivityUtils, and open then picks up
        // the screen home started.
        StartActivityUtils.startActivity(home, SimpleTrvActivity.class, 23);
        return open(home, SimpleTrvActivity.class);
    }

    private static JsonObject group(String serid) {
        // Finds the customgroups record with the given serid, or null when there is none, which
        // the dissolve check asserts.
        return Store.find(BackEnd.store().list("customgroups"), "serid", serid);
    }

    /** A picture on the device, as the image picker returns it. */
    private static ArrayList<String> picked() {
        // Writes an actual 40 by 40 PNG into the cache directory, so the upload has a readable
        // file; the one-path list has the shape the picker returns under EXTRA_RETURN_RESULT.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        return paths;
    }

    /** Answers the screen's request (startActivityForResult) with the given result. */
    private static void answer(Activity from, Intent request, int code, Intent data) {
        // receiveResult matches the result to the original request and delivers it to the screen's
        // onActivityResult; idling then runs any work that handling posts.
        shadowOf(from).receiveResult(request, code, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The group's chat opened from the list, then its settings from the chat's menu icon. */
    private static GroupSettingActivity settings(SimpleTrvActivity list, String name) {
        // Keeps the last row whose txt equals the name; when no row matches, row stays null and
        // the click throws a NullPointerException.
        View row = null;
        for (View v : listRows(list, 1)) if (name.equals(text(v, R.id.txt))) row = v;
        row.performClick();
        ChatActivity chat = ChatTest.chat(started(list));
        assertEquals(name, text(chat.getWindow().getDecorView(), R.id.tv_title));
        chat.findViewById(R.id.imgSetting).performClick();
        return open(chat, GroupSettingActivity.class);
    }

    @Test
    public void allGroupChatsOpenAGroupChatWithItsMembersKnown() {
        SimpleTrvActivity list = allChats(loginAs("13800000001"));
        assertEquals("全部群聊", text(list.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("创建", text(list.getWindow().getDecorView(), R.id.txtRight));
        View row = listRows(list, 1).get(0);
        assertEquals("一年级家委会", text(row, R.id.txt));
        row.performClick();
        Intent open = started(list);
        // The group's conversation uses its serid as targetId.
        assertEquals("G301", open.getData().getQueryParameter("targetId"));
        ChatActivity chat = ChatTest.chat(open);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imgSetting).getVisibility());
        // Once the group chat is open, RongIM's user lookup knows a member's name.
        assertEquals("张明", RongIM.getInstance().getUserInfo("3001").getName());
        ChatTest.send(chat, "周五开会");
        View conversation = chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        idleUntil(() -> ChatTest.lines(conversation).contains("王丽: 周五开会"));
    }

    @Test
    public void aParentSeesTheGroupButNoCreateNorOwnerControls() {
        SimpleTrvActivity list = allChats(loginAs("13800000002"));
        // The create button is hidden for this account.
        assertEquals(View.GONE, list.findViewById(R.id.txtRight).getVisibility());
        GroupSettingActivity settings = settings(list, "一年级家委会");
        // The member count fills asynchronously, so it is awaited before the owner controls are
        // checked.
        idleUntil(() -> "共2人".equals(text(settings.getWindow().getDecorView(), R.id.txt_count)));
        assertEquals(View.GONE, settings.findViewById(R.id.icon_add_user).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.dissolution).getVisibility());
    }

    @Test
    public void aTeacherCreatesAGroupWithAPicture() {
        SimpleTrvActivity list = allChats(loginAs("13800000001"));
        // Waits for the list's rows to load before the create button is tapped.
        listRows(list, 1);
        list.findViewById(R.id.txtRight).performClick();
        Intent create = started(list);
        assertEquals(1, create.getFlags());
        EditAllChatActivity edit = org.robolectric.Robolectric.buildActivity(EditAllChatActivity.class, create).setup().get();
        assertEquals("创建群", text(edit.getWindow().getDecorView(), R.id.tv_title));
        View commit = edit.findViewById(R.id.commit);
        // Commit stays disabled while the name field is empty.
        assertFalse(commit.isEnabled());
        // spaces enable the button but are no name
        ((EditText) edit.findViewById(R.id.name)).setText("  ");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // The blank name is rejected with a toast, and the store still holds just its one existing
        // group.
        assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackEnd.store().list("customgroups").size());

        edit.findViewById(R.id.add).performClick();
        Intent pick = started(edit);
        // The picker is asked for one image through imgsSize.
        assertEquals(1, pick.getIntExtra("imgsSize", 0));
        answer(edit, pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked()));
        ((EditText) edit.findViewById(R.id.name)).setText("教研小组");
        commit.performClick();
        // Saving is asynchronous; the edit screen finishes once it is done.
        idleUntil(edit::isFinishing);
        // The new group takes the serid after the existing one, G301 then G302, records the
        // creating account as userid, and names its photo after the serid.
        JsonObject made = group("G302");
        assertEquals("教研小组", Store.s(made, "groupname"));
        assertEquals("2001", Store.s(made, "userid"));
        assertEquals("../upload/group/G302.jpg", Store.s(made, "groupphoto"));
        // the list hears of it and shows the new group
        idleUntil(() -> {
            // The names are rebuilt on every pass, so rows added after the refresh are seen.
            List<String> names = new ArrayList<>();
            for (View v : listRows(list, 1)) names.add(text(v, R.id.txt));
            return names.contains("教研小组");
        });
    }

    @Test
    public void theOwnerAddsAMemberChangesTheIconAndMutesTheGroup() {
        SimpleTrvActivity list = allChats(loginAs("13800000001"));
        GroupSettingActivity settings = settings(list, "一年级家委会");
        View screen = settings.getWindow().getDecorView();
        idleUntil(() -> "共2人".equals(text(screen, R.id.txt_count)));
        assertEquals("G301", text(screen, R.id.txt_serid));
        assertEquals("一年级家委会", text(screen, R.id.tv_title));
        assertEquals("创建于 2017-09-01 08:00:00", text(screen, R.id.txt_introduction));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.icon_add_user).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.dissolution).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.icon_2).getVisibility());

        // add 李强 from the teachers' tab
        settings.findViewById(R.id.icon_add_user).performClick();
        // The add screen is built from the started request, so its result can be answered back to
        // settings below.
        Intent request = started(settings);
        AddUserToGroupActivity add = org.robolectric.Robolectric.buildActivity(AddUserToGroupActivity.class, request).setup().get();
        add.findViewById(R.id.txtRight).performClick();
        // Confirming with nobody picked shows a toast and leaves the screen open.
        assertEquals("请选择要邀请的联系人", ShadowToast.getTextOfLatestToast());
        ExpandableListView teachers = (ExpandableListView) add.findViewById(R.id.lst);
        android.widget.ExpandableListAdapter adapter = teachers.getExpandableListAdapter();
        View wangli = adapter.getChildView(0, 0, false, null, teachers);
        assertEquals("王丽", text(wangli, R.id.ag_addressbook_elv_children_txtName));
        wangli.findViewById(R.id.checked).performClick();   // already a member: nothing picked
        View liqiang = adapter.getChildView(1, 0, false, null, teachers);
        assertEquals("李强", text(liqiang, R.id.ag_addressbook_elv_children_txtName));
        liqiang.findViewById(R.id.checked).performClick();
        add.findViewById(R.id.txtRight).performClick();
        // With a contact picked, confirming finishes the add screen; its result code and intent
        // are then handed back to settings.
        assertTrue(add.isFinishing());
        answer(settings, request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The count rises from two to three, and the stored members include the added teacher's
        // id.
        idleUntil(() -> "共3人".equals(text(screen, R.id.txt_count)));
        assertTrue(members("G301").contains("2002"));

        // a new icon
        settings.findViewById(R.id.group_add).performClick();
        Intent pick = started(settings);
        answer(settings, pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked()));
        // A new icon's path starts with the serid followed by an underscore, unlike the path given
        // at creation, so the wait ends only when the stored photo has been replaced.
        idleUntil(() -> Store.s(group("G301"), "groupphoto").startsWith("../upload/group/G301_"));

        // mute: RongIM keeps the status, the screen remembers it for next time
        SwitchCompat mute = (SwitchCompat) settings.findViewById(R.id.switch_message);
        // The switch starts checked; unchecking it stores false under message_switch plus the
        // serid and sets the conversation to do not disturb.
        assertTrue(mute.isChecked());
        mute.setChecked(false);
        assertFalse(BellSchApplication.getShareUsersp().getBoolean("message_switch" + "G301", true));
        // Sending a message makes the group conversation exist, so its notification status can be
        // read.
        RongIMClient.getInstance().sendMessage(io.rong.imlib.model.Message.obtain("G301", Conversation.ConversationType.GROUP, "hi"), null);
        Conversation[] muted = new Conversation[1];
        // Conversations were cleared before the test and one group message was sent, so get(0) is
        // this group's conversation.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                muted[0] = conversations.get(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.GROUP);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, muted[0].getNotificationStatus());
    }

    /**
     * Reads the stored group's members array as ids; the lookup fails if the group is gone.
     */
    private static List<String> members(String serid) {
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement e : group(serid).getAsJsonArray("members")) ids.add(e.getAsString());
        return ids;
    }

    /** Slides a row of the list to the left, as a finger does. */
    private static void slideLeft(RecyclerView rv, View row) {
        // Presses 10 px inside the row's right edge at its vertical middle, then moves left to 20,
        // 60, 100 and 140 px from the start at 100 ms steps. It lifts at 900 ms, 500 ms after the
        // last move, and then idles 500 ms so the row can settle.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float right = row.getRight() - 10;
        float[] xs = {right, right - 20, right - 60, right - 100, right - 140};
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 100 + 400, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theOwnerRemovesAMemberBySlidingThenDissolvesTheGroup() {
        ChooseChildActivity home = loginAs("13800000001");
        SimpleTrvActivity list = allChats(home);
        GroupSettingActivity settings = settings(list, "一年级家委会");
        View screen = settings.getWindow().getDecorView();
        idleUntil(() -> "共2人".equals(text(screen, R.id.txt_count)));
        // Sending a message creates the group conversation, so dissolving can be seen to remove
        // it.
        RongIMClient.getInstance().sendMessage(io.rong.imlib.model.Message.obtain("G301", Conversation.ConversationType.GROUP, "大家好"), null);

        settings.findViewById(R.id.ryt_count).performClick();
        Intent request = started(settings);
        // The members screen is built from the started request, and its result is answered back to
        // settings below.
        GroupUserActivity users = org.robolectric.Robolectric.buildActivity(GroupUserActivity.class, request).setup().get();
        RecyclerView rv = (RecyclerView) users.findViewById(R.id.rcv);
        List<View> rows = rows(rv, 2);
        assertEquals("王丽", text(rows.get(0), R.id.txt_name));
        // The owner's row is first and carries the owner mark.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.txt_master).getVisibility());
        assertEquals("张明", text(rows.get(1), R.id.txt_name));
        // the owner's own row stays; another's opens to show its delete button
        slideLeft(rv, rows.get(0));
        // The owner's row does not move at all.
        assertEquals(0, rows.get(0).getScrollX());
        slideLeft(rv, rows.get(1));
        // The open distance is the delete button's layout width, and the other member's row
        // scrolls exactly that far.
        int range = rows.get(1).findViewById(R.id.txt_delete).getLayoutParams().width;
        assertTrue(range > 0);
        assertEquals(range, rows.get(1).getScrollX());
        rows.get(1).findViewById(R.id.txt_delete).performClick();
        idleUntil(users::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(users).getResultCode());
        // After the delete, only the owner's id remains in the stored members.
        assertEquals(java.util.Collections.singletonList("2001"), members("G301"));
        // Settings is answered with RESULT_OK and no data, and its count drops to one.
        answer(settings, request, Activity.RESULT_OK, null);
        idleUntil(() -> "共1人".equals(text(screen, R.id.txt_count)));

        // dissolve: gone on the server, and its conversation leaves the chat list
        settings.findViewById(R.id.dissolution).performClick();
        idleUntil(settings::isFinishing);
        // Dissolving deletes the group record from the store.
        assertNull(group("G301"));
        int[] left = {-1};
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                left[0] = conversations.size();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.GROUP);
        // No group conversation is left in RongIM.
        assertEquals(0, left[0]);
        // The list of all group chats empties once it learns of the dissolve.
        idleUntil(() -> listRows(list, 0).isEmpty());
    }
}
