/*
 * Drives the class-activity screens through Robolectric and checks both what they show and what
 * the backend store holds. Each test logs in, opens the screen and waits for seeded text before
 * acting. It covers like, comment and delete on the ModularActivity feed, the date-filtered list
 * of a past class, the share dialog's targets, and recording a voice clip. The static helpers
 * gridFeed, firstRow and popup are used by other tests too. Every on-screen check goes through
 * shown, which idles the main looper 50 ms first, so rows created by a click are laid out before
 * their text is read.
 */
package com.elterel.hy.wsl.txedu.classwork;

import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.home;
import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.openModule;
import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackEnd;
import server.ClassWorkOps;

/** The newBell class-activity feed (ModularActivity mode 2 with ClassWorkAdapter), its past-class list and sharing. */
public class ClassWorkFeedTest extends AppTest {

    /**
     * Returns only once the seeded activity's text is on screen, so callers can take row 0 at
     * once; without the wait the RecyclerView may still be empty.
     */
    public static ModularActivity gridFeed(String phone) {
        Activity home = home(phone);
        openModule(home, "班级活动");
        ModularActivity feed = next(home, ModularActivity.class);
        idleUntil(() -> shown(feed).contains("本周班会：安全教育"));
        return feed;
    }

    /**
     * The shown call lets a frame pass, so child 0 is a laid-out row rather than null. Child 0 is
     * the top visible row, the newest activity while the list is unscrolled.
     */
    static View firstRow(Activity feed) {
        shown(feed);
        return ((RecyclerView) feed.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    /** Opens the first row's popup and clicks one of its items. */
    static void popup(Activity feed, int item) {
        // The click's effects, such as an opened input bar or a new liker line, only appear after
        // the frame that shown lets pass.
        com.elterel.hy.wsl.txedu.compose.ClassCircleTest.menu(firstRow(feed), item);
        shown(feed);
    }

    /** Mode 2 without an API URL: like, comment and delete the newest activity. */
    @Test
    public void teacherLikesCommentsAndDeletesOnTheGridFeed() {
        ModularActivity feed = gridFeed("13800000001");

        // A like adds the liker's name to the row; the wait ends when it shows.
        popup(feed, R.id.zan);
        idleUntil(() -> shown(feed).contains("王丽老师"));

        popup(feed, R.id.comment);
        // The comment item opens the bottom input bar instead of a dialog, so the text is typed
        // into its EditText.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.descript_bottom).getVisibility());
        ((EditText) feed.findViewById(R.id.frendsedit)).setText("大家注意安全");
        feed.findViewById(R.id.frendssend).performClick();
        idleUntil(() -> shown(feed).contains("王丽老师:大家注意安全"));
        // The comment is stored as the first aclist entry of the newest activity, and the earlier
        // like is the single prlist entry.
        assertEquals("大家注意安全", ClassWorkOps.newest("1001").getAsJsonArray("aclist").get(0).getAsJsonObject().get("ReMsg").getAsString());
        assertEquals(1, ClassWorkOps.newest("1001").getAsJsonArray("prlist").size());

        // The confirm is the positive button of the newest AlertDialog, the one this delete
        // opened.
        firstRow(feed).findViewById(R.id.deleteIMG).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !shown(feed).contains("本周班会：安全教育"));
        // Once the newest activity is deleted, "春游照片" becomes the newest, both in the store and on
        // screen.
        assertEquals("春游照片", ClassWorkOps.newest("1001").get("title").getAsString());
        assertTrue(shown(feed).contains("春游照片"));
    }

    /**
     * A past class's activities: HistoryTypeActivity (with the extras HistoryClassActivity gives it, dates in the
     * server's "yyyy/M/d H:mm:ss") opens SimpleTrvActivity flags 16, which lists only the activities of those dates.
     */
    @Test
    public void pastClassListsTheActivitiesOfItsDates() {
        loginAs("13800000001");
        // Locale.CHINA is fixed so the formatted dates do not depend on the JVM's default locale.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/M/d H:mm:ss", java.util.Locale.CHINA);
        // The long literal keeps the arithmetic in long: 35 * 86,400,000 = 3,024,000,000, which
        // would overflow an int (max 2,147,483,647).
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        android.os.Bundle b = new android.os.Bundle();
        b.putString("ClassID", "1001");
        // The range runs from 35 to 25 days ago. The test expects "春游照片" inside it and "本周班会：安全教育"
        // outside it.
        b.putString("StartDate", f.format(new java.util.Date(now - 35 * day)));
        b.putString("EndDate", f.format(new java.util.Date(now - 25 * day)));
        b.putString("ClassName", "一年级1班");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), HistoryTypeActivity.class);
        intent.putExtras(b);
        HistoryTypeActivity types = org.robolectric.Robolectric.buildActivity(HistoryTypeActivity.class, intent).setup().get();
        android.widget.GridView grid = (android.widget.GridView) types.findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 1);
        SimpleTrvActivity past = next(types, SimpleTrvActivity.class);
        assertEquals(16, past.getIntent().getFlags());
        idleUntil(() -> shown(past).contains("春游照片"));
        assertTrue(shown(past).contains("图文活动"));
        assertTrue(shown(past).contains("李强老师"));
        assertTrue(!shown(past).contains("本周班会：安全教育"));
    }

    /** The feed's share: the dialog's WeChat, QQ and Weibo items hand the activity's share page to the SDK stand-ins. */
    @Test
    public void teacherSharesAnActivity() {
        // The recorders are cleared first, so index 0 of each holds this test's share.
        com.tencent.mm.sdk.openapi.WXAPIFactory.SHARED.clear();
        com.tencent.tauth.Tencent.SHARED.clear();
        com.sina.weibo.sdk.api.share.WeiboShareSDK.SHARED.clear();
        ModularActivity feed = gridFeed("13800000001");
        String link = com.elterel.hy.wsl.txedu.application.Constants_api.SERVER + "/view/homework/apps/share.aspx?id="
                + ClassWorkOps.newest("1001").get("SerID").getAsString();
        // Items 0, 2 and 4 of the share grid are expected to hand the link to WeChat, QQ and Weibo
        // in turn.
        for (int item : new int[]{0, 2, 4}) {
            popup(feed, R.id.share);
            // The newest share dialog: a late dialog of an earlier screen may have come after it.
            android.app.Dialog dialog = null;
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof com.elterel.hy.wsl.txedu.share.ShareDialog) dialog = d;
            }
            // The dialog must still be open before the click, and closed by the click that
            // follows.
            assertTrue(dialog != null && dialog.isShowing());
            ((android.widget.GridView) dialog.findViewById(R.id.gridView_type)).performItemClick(null, item, item);
            assertTrue(!dialog.isShowing());
        }
        String title = "【" + feed.getString(R.string.app_name) + "】班级活动  王丽老师";
        assertEquals("0|" + link + "|" + title, com.tencent.mm.sdk.openapi.WXAPIFactory.SHARED.get(0));
        assertEquals("qq|" + link + "|" + title, com.tencent.tauth.Tencent.SHARED.get(0));
        assertTrue(com.sina.weibo.sdk.api.share.WeiboShareSDK.SHARED.get(0).startsWith(link + "|"));
    }

    /**
     * The add menu's voice activity (classwork/SendVoiceActivity flags 0): holding the record button records through
     * the MP3 recorder stand-in into ElteRel/voice, and releasing it uploads the clip (UploadFile.ashx, modetype 2).
     * The stand-in answers the upload (ComposeOps' UploadFile.ashx); the test waits for its 200 and the clip's row.
     */
    @Test
    public void teacherRecordsAVoiceActivity() throws InterruptedException {
        com.elterel.hy.wsl.txedu.homework.HomeWorkMediaTest.allowRecording();
        com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity feed = ClassWorkTest.apiUrlFeed("13800000001");
        SendVoiceActivity send = ClassWorkTest.choose(feed, "语音活动", SendVoiceActivity.class);
        assertEquals(0, send.getIntent().getFlags());
        View record = send.findViewById(R.id.record);
        // obtain takes downTime 0, eventTime 0 and x, y and metaState all 0. Pressing shows the
        // recording dialog, which the release closes.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        android.app.Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        // Real time passes here, and the release's eventTime of 1500 makes the press last 1.5 s by
        // the event times as well.
        Thread.sleep(1500);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1500, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(!recording.isShowing());
        java.io.File[] clips = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "ElteRel/voice").listFiles();
        assertEquals(1, clips.length);
        // The clip's name is VOICE_, eight digits, an underscore, more digits and .mp3.
        assertTrue(clips[0].getName().matches("VOICE_\\d{8}_\\d+\\.mp3"));
        // The upload runs on OkHttp, so success is seen in its log line for a 200 from
        // UploadFile.ashx; the clip's row then becomes visible.
        idleUntil(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("OkHttp").stream()
                .anyMatch(l -> l.msg.startsWith("<-- 200 OK " + BackEnd.baseUrl() + "/webapp/apps/UploadFile.ashx")));
        idleUntil(() -> send.findViewById(R.id.voice).getVisibility() == View.VISIBLE);
    }
}
