/*
 * Tests parent reminders, opened as module 21 for the parent account 13800000002, adding one
 * reminder with pictures, one with voice and one with video through the list's add popup. Each
 * test waits for its composer or send screen to finish, then calls sent(). sent() checks that the
 * last stored reminder has the expected filetype: "1" for pictures, "3" for voice and "2" for
 * video. It also checks that the top list row shows its text. The test that sends pictures also
 * checks the flags the list opens the composer with, and the voice and video tests check the flags
 * of their send screens.
 */
package com.elterel.hy.wsl.txedu.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.AccountsTest;
import com.elterel.hy.wsl.txedu.homework.HomeWorkMediaTest;
import com.elterel.hy.wsl.txedu.homework.TxHomeWorkTest;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.SendVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoTest;
import com.elterel.hy.wsl.txedu.office.OfficeTest;

import org.junit.Test;

import java.util.List;

import server.BackEnd;
import server.Store;

/** Parent reminders (module 21) with pictures, voice or video, each then shown in the reminders list. */
public class ParentRemindMediaTest extends OfficeTest {

    public static SimpleTrvActivity reminders() {
        return module("13800000002", "21", 21);
    }

    private static void pick(SimpleTrvActivity list, String entry) {
        list.findViewById(R.id.add).performClick();
        // Opens the add popup, then chooses the entry by its text through the inherited pick.
        pick(entry);
    }

    /** The reminder stored last, of this file type; the list shows it on top with its text. */
    private static com.google.gson.JsonObject sent(SimpleTrvActivity list, String filetype, String title) {
        List<com.google.gson.JsonObject> all = ComposeTest.stored("reminds");
        // The last stored reminder is taken to be the one just sent.
        com.google.gson.JsonObject m = all.get(all.size() - 1);
        assertEquals(filetype, Store.s(m, "filetype"));
        idleUntil(() -> listRows(list, 1).size() == 2);
        // The newest reminder sits at the top of the list with its text as the title.
        assertEquals(title, text(listRows(list, 2).get(0), R.id.title));
        return m;
    }

    @Test
    public void parentAddsReminderWithPictures() throws Exception {
        SimpleTrvActivity list = reminders();
        listRows(list, 1);
        pick(list, "图文叮咛");
        AllSendPicActivity composer = next(list, AllSendPicActivity.class);
        // The list opens the picture composer with flags 8.
        assertEquals(8, composer.getIntent().getFlags());
        ComposeTest.pickPictures(composer, ComposeTest.picture("r", Color.GREEN));
        AccountsTest.type(composer, R.id.edtContent, "这是孩子的手工作业");
        composer.findViewById(R.id.complete).performClick();
        idleUntil(composer::isFinishing);
        sent(list, "1", "这是孩子的手工作业");
    }

    @Test
    public void parentAddsReminderWithVoice() throws InterruptedException {
        HomeWorkMediaTest.allowRecording();
        SimpleTrvActivity list = reminders();
        listRows(list, 1);
        pick(list, "语音叮咛");
        SendVoiceActivity send = next(list, SendVoiceActivity.class);
        // The voice screen is opened with flags 3.
        assertEquals(3, send.getIntent().getFlags());
        HomeWorkMediaTest.record(send);
        // The voice view appears only once a recording exists.
        idleUntil(() -> send.findViewById(R.id.voice).getVisibility() == View.VISIBLE);
        AccountsTest.type(send, R.id.content, "听听孩子今天背的诗");
        send.findViewById(R.id.send).performClick();
        idleUntil(send::isFinishing);
        // A voice reminder stores an .mp3 in img_url.
        assertTrue(Store.s(sent(list, "3", "听听孩子今天背的诗"), "img_url").endsWith(".mp3"));
    }

    /**
     * "视频叮咛" → "本地上传": SelectVideoActivity (flags 2) hands the chosen file back to the list, which opens
     * SendVideoActivity (flags 2) on it; the video is sent as a reminder and shown in the list.
     */
    @Test
    public void parentAddsReminderWithVideo() throws java.io.IOException {
        String small = VideoTest.video("small.mp4", 2048);
        // The media entry reports a size other than the file's 2048 bytes; the upload's size
        // checked below has to match the file itself.
        VideoTest.mediaStore(new Object[]{"small.mp4", 3250585L, 5000L, small});
        SimpleTrvActivity list = reminders();
        listRows(list, 1);
        pick(list, "视频叮咛");
        // Accepts the list's confirm dialog, which starts the video picker for a result.
        TxHomeWorkTest.dialog(list).getView().findViewById(R.id.btn_confirm).performClick();
        // Peeked rather than taken, so next() can still open the picker from the same intent.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        SelectVideoActivity select = next(list, SelectVideoActivity.class);
        android.widget.GridView grid = (android.widget.GridView) select.findViewById(R.id.gridview);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The picker's result is passed back to the list by hand, because Robolectric does not
        // route it between screens.
        shadowOf(list).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        SendVideoActivity send = next(list, SendVideoActivity.class);
        // The list opens the send screen with flags 2.
        assertEquals(2, send.getIntent().getFlags());
        AccountsTest.type(send, R.id.content, "孩子跳绳的视频");
        send.findViewById(R.id.send).performClick();
        idleUntil(send::isFinishing);
        String video = Store.s(sent(list, "2", "孩子跳绳的视频"), "img_url");
        // The stored path minus its first three characters names the upload, whose size is that of
        // the 2048-byte file.
        assertEquals(2048, server.ComposeOps.upload(BackEnd.store(), video.substring(3)).get("size").getAsInt());
        assertEquals(View.VISIBLE, listRows(list, 2).get(0).findViewById(R.id.rytVideo).getVisibility());
        // Tapping play starts the player with a video_url made from the server root and the stored
        // path after its first six characters.
        listRows(list, 2).get(0).findViewById(R.id.iv_start).performClick();
        assertEquals("http://127.0.0.1:18080/" + video.substring(6),
                shadowOf(list).getNextStartedActivity().getStringExtra("video_url"));
    }
}
