/*
 * Exercises contacts, private and class group chats, the message tab's unread badge, the per-type
 * conversation lists and incoming pushes, through the RongIM client and kit classes the app uses.
 * Chat screens are never built directly from a class. chat and byRongIntent first resolve the
 * intent through the package manager and assert that the manifest maps it to the expected
 * activity, then build that activity with the same intent. GroupChatTest calls chat, send and
 * lines to open chats, type messages and read conversation rows the same way. Each test starts
 * with the client's conversations cleared, and OfficePluginTest.settle runs after each.
 */
package com.elterel.hy.wsl.txedu.chat;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.elterel.hy.wsl.txedu.office.OfficeTest;
import com.elterel.hy.wsl.txedu.rongcloud.ChatActivity;
import com.elterel.hy.wsl.txedu.rongcloud.RongSubActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;

/** Contacts and chat through the RongCloud stand-in, reached the way the app reaches them. */
public class ChatTest extends OfficeTest {

    @org.junit.After
    public void settle() {
        com.elterel.hy.wsl.txedu.web.OfficePluginTest.settle();
    }


    @Before
    public void noConversations() {
        // Clears every conversation before each test, so the lines read from chat lists come only
        // from what the test itself sends.
        RongIMClient.getInstance().clearConversations(null);
    }

    /** The screen the system picks for an implicit intent, by the manifest's intent filters (RongIM's way). */
    public static ChatActivity chat(Intent intent) {
        // resolveActivity with flags 0 picks the activity whose intent filter matches, as the
        // system would; the assertion fails if the manifest routes the intent to another screen.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ChatActivity.class.getName(), info.activityInfo.name);
        // setup takes the activity through create, start and resume with that same intent, so the
        // screen sees the resolved intent's data URI.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Types a text into a conversation and sends it. */
    public static void send(ChatActivity chat, String text) {
        // The first EditText and first Button in the conversation fragment's tree are taken as the
        // message field and send button; a layout placing another of either before them would make
        // this type or click the wrong view.
        View root = chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        EditText input = find(root, EditText.class).get(0);
        input.setText(text);
        find(root, Button.class).get(0).performClick();
        // Idling the main looper runs the work the send posted before a caller reads the
        // conversation.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the views of the given type that ModuleTest.collect finds under root, in the order
     * it adds them; an empty list when there are none.
     */
    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        com.elterel.hy.wsl.txedu.growth.ModuleTest.collect(root, type, out);
        return out;
    }

    /** The lines a list shows (its adapter's items as the rows show them). */
    public static List<String> lines(View root) {
        // Each adapter position is inflated fresh with getView(i, null, list) rather than read
        // from on-screen children, so rows outside the visible area count too; every TextView in a
        // row adds its own line, so one row can yield several.
        List<String> out = new ArrayList<>();
        for (ListView list : find(root, ListView.class)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                for (TextView tv : find(list.getAdapter().getView(i, null, list), TextView.class)) out.add(tv.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void contactsCallAndPrivateChatShowingInTheChatList() {
        ChooseChildActivity home = loginAs("13800000001");
        home.findViewById(R.id.bbtn_message).performClick();
        home.findViewById(R.id.contacts).performClick();
        MemberActivity contacts = open(home, MemberActivity.class);
        ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.ag_addressbook_ELV);
        // a teacher starts on the parents of the class, the teachers' tab shows the school's groups
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        // The adapter is read once the parents' data has loaded; after the teachers' tab is
        // clicked it is read again.
        android.widget.ExpandableListAdapter parents = list.getExpandableListAdapter();
        assertEquals("一年级(1)班", text(parents.getGroupView(0, false, null, list), R.id.ag_addressbook_elv_group_title));
        View zhang = parents.getChildView(0, 0, false, null, list);
        assertEquals("张明", text(zhang, R.id.ag_addressbook_elv_children_txtName));
        // The chat entry is hidden on the contacts screen for this account.
        assertEquals(View.GONE, contacts.findViewById(R.id.lyt_chat).getVisibility());

        contacts.findViewById(R.id.lyt_teacher).performClick();
        android.widget.ExpandableListAdapter teachers = list.getExpandableListAdapter();
        assertEquals("数学组", text(teachers.getGroupView(1, false, null, list), R.id.ag_addressbook_elv_group_title));
        // CALL_PHONE is granted before the phone button is tapped, and the started intent is then
        // checked for ACTION_CALL with the teacher's number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        teachers.getChildView(1, 0, false, null, list).findViewById(R.id.phone).performClick();
        Intent call = started(contacts);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        list.expandGroup(1);
        // performItemClick takes flat positions: with group 1 expanded and group 0 collapsed, 0 is
        // group 0, 1 is group 1 and 2 is group 1's first child, the teacher called above.
        list.performItemClick(null, 2, 0);
        Intent open = started(contacts);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        ChatActivity chat = chat(open);
        assertEquals("李强", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // The settings icon is hidden in a private chat; the class group chat below shows it.
        assertEquals(View.GONE, chat.findViewById(R.id.imgSetting).getVisibility());

        send(chat, "下午三点开会");
        View conversation = chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        // A conversation row reads as the sender's name, a colon and a space, then the text.
        idleUntil(() -> lines(conversation).contains("王丽: 下午三点开会"));

        // the home screen's chat list now has the conversation with its last message
        // (a teacher's tabs are set once the office answers come in: wait for the chat list's page)
        Fragment[] chats = {null};
        // The one-element array carries the found fragment out of the lambda, which can only
        // capture effectively final locals; each pass rescans the home screen's fragments for a
        // ConversationListFragment whose view exists.
        idleUntil(() -> {
            for (Fragment f : fragments(home)) if (f instanceof ConversationListFragment && f.getView() != null) chats[0] = f;
            return chats[0] != null;
        });
        View chatList = chats[0].getView();
        // Both the peer's name and the last message must appear among the chat list's lines.
        idleUntil(() -> lines(chatList).contains("李强") && lines(chatList).contains("下午三点开会"));
    }

    @Test
    public void unreadCountOnTheTabAndClearedByTheModule() {
        MainActivity main = enter("13800000002");
        // Waits until the client reports the logged-in user's id before a module message is
        // pushed.
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        // a module's message comes from its sender "modetype&&classid&&usertype"
        com.elterel.hy.wsl.txedu.main.ClassHomeTest.modulePush("1&&1001&&P", "新的班级通知");
        // numNor is a private TextView inside the message tab button, read by reflection; it turns
        // visible with the unread count.
        TextView badge = field(main.findViewById(R.id.bbtn_message), "numNor");
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // Opening module 1 is what should clear that module's unread message.
        clickModule(main, "1");
        // The callback writes into a one-element array read right after the call; the -1 start
        // makes the assertion fail if getTotalUnreadCount has not called back by then.
        int[] unread = {-1};
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unread[0] = count;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertEquals(0, unread[0]);
    }

    @Test
    public void classGroupChatOfModule18() {
        MainActivity main = enter("13800000002");
        // clickModule hands back the intent module 18 started; its data URI carries the class
        // group's id as the targetId query parameter.
        Intent intent = clickModule(main, "18");
        ChatActivity chat = chat(intent);
        assertEquals("1001001", intent.getData().getQueryParameter("targetId"));
        assertEquals("一年级(1)班", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // the class group's menu refreshes its members instead of opening custom group settings
        assertEquals(View.VISIBLE, chat.findViewById(R.id.imgSetting).getVisibility());
        send(chat, "老师好");
        View conversation = chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        idleUntil(() -> lines(conversation).contains("张明: 老师好"));
    }

    /** The screen the system picks for a view intent of RongIM's (rong://<package>/...), by the manifest. */
    private static <T extends android.app.Activity> T byRongIntent(String path, Class<T> type) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName() + path));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void subConversationListShowsOneTypeAndOpensAConversation() {
        enter("13800000002");
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        // One group and one private message seed two conversation types, so each filtered list can
        // be checked for the other's absence.
        RongIMClient.getInstance().sendMessage(Message.obtain("1001001", Conversation.ConversationType.GROUP, "明天春游"), null);
        RongIMClient.getInstance().sendMessage(Message.obtain("2001", Conversation.ConversationType.PRIVATE, "王老师好"), null);

        // RongIM opens an aggregated row's list with rong://<package>/subconversationlist?type=<type>
        RongSubActivity groups = byRongIntent("/subconversationlist?type=group", RongSubActivity.class);
        assertEquals("群组", text(groups.getWindow().getDecorView(), R.id.tv_title));
        View groupList = fragment(groups, SubConversationListFragment.class).getView();
        idleUntil(() -> lines(groupList).contains("明天春游"));
        assertTrue(!lines(groupList).contains("王老师好"));

        RongSubActivity privates = byRongIntent("/subconversationlist?type=private", RongSubActivity.class);
        assertEquals("私聊", text(privates.getWindow().getDecorView(), R.id.tv_title));
        View privateList = fragment(privates, SubConversationListFragment.class).getView();
        idleUntil(() -> lines(privateList).contains("王老师好"));
        assertTrue(!lines(privateList).contains("明天春游"));
        ListView rows = find(privateList, ListView.class).get(0);
        // Clicks the private list's first row, with a null view and id 0, which starts that
        // conversation's chat.
        rows.performItemClick(null, 0, 0);
        ChatActivity chat = chat(started(privates));
        assertEquals("王丽", text(chat.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void pushFromAPersonNotifiesAndOpensTheChatModulePushesAreLeftToTheApp() {
        enter("13800000002");
        idleUntil(() -> "3001".equals(RongIMClient.getInstance().getCurrentUserId()));
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // a module's push (senders 1001 to 1020) is the app's own: no notification
        app.sendBroadcast(push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "1005", "文印申请已通过"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // A sender outside the module range is a person: one notification follows, titled with the
        // sender's name and carrying the push text.
        app.sendBroadcast(push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "2001", "明天带水彩笔"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("王丽", shadowOf(shown).getContentTitle().toString());
        assertEquals("明天带水彩笔", shadowOf(shown).getContentText().toString());
        // Sending the notification's PendingIntent acts as the tap; a CanceledException is turned
        // into a test failure.
        try {
            shown.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The chat this tap starts is resolved through the manifest like the others and titled
        // with the sender.
        ChatActivity chat = chat(shadowOf(app).getNextStartedActivity());
        assertEquals("王丽", text(chat.getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * Builds the broadcast the push receiver gets, limited to the app's package, with the same id
     * as both senderId and targetId and the text under pushContent.
     */
    private static Intent push(String action, String sender, String text) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("senderId", sender).putExtra("targetId", sender).putExtra("pushContent", text);
    }
}
