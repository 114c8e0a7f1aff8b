/*
 * Drives the parent's comment flow twice: once through txedu's comment thread and once through
 * newBell's homework detail, each time sending a picture comment and then a voice comment. The
 * static helpers prepare recording so the voice screen can record, press and hold its record
 * button, and check what the backend stored. Both tests depend on that order: allowRecording must
 * run before the voice screen records, the picture must be sent before the voice, and
 * storedPictureThenVoice expects the stored comments in exactly that order.
 */
package com.elterel.hy.wsl.txedu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elterel.hy.newBell.ViewPageModular.HomeWork.SendHomeWorkActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.compose.ComposeTest;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.homework.HomeWorkContentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.HomeWorkOps;

/** A parent comments on a homework with a picture, then with voice: txedu's thread and newBell's detail. */
public class HomeWorkMediaTest extends AppTest {

    /** Holds the record button for 1.5 s on a voice screen with room on the card. */
    public static void record(Activity send) throws InterruptedException {
        // The press and release both go to the record view itself, at its top-left corner, rather
        // than being routed through the parent layout.
        View record = send.findViewById(R.id.record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The sleep lets real wall-clock time pass between press and release, besides the 1500 ms
        // gap in the event times, so the hold lasts 1.5 s however the screen measures it.
        Thread.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The person allows recording, with external storage mounted and room on it. */
    public static void allowRecording() {
        // Robolectric denies permissions until they are granted, so without this the voice screen
        // could not record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks with 50000 free and 50000 available on the external storage
        // directory, so a free-space check before recording finds room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** The homework's stored comments are a picture row, then a voice row. */
    static void storedPictureThenVoice() {
        // The homework is looked up by its title to get its ID, so the comment list comes from the
        // backend rather than from the screen.
        List<JsonObject> stored = HomeWorkOps.commentsOf(HomeWorkOps.byTitle("背诵古诗").get("ID").getAsString());
        // Exactly two rows: one from each send in the test, with nothing left over from earlier
        // steps.
        assertEquals(2, stored.size());
        assertEquals(".jpg", stored.get(0).get("FileType").getAsString());
        assertTrue(stored.get(0).get("Url").getAsString().endsWith(".jpg"));
        assertEquals(".mp3", stored.get(1).get("FileType").getAsString());
        assertTrue(stored.get(1).get("Url").getAsString().endsWith(".mp3"));
    }

    /** txedu: "图文评论" (AllSendPicActivity flags 5 with a picture) and "语音评论" (SendVoiceActivity flags 1). */
    @Test
    public void parentCommentsWithAPictureAndWithVoice() throws Exception {
        allowRecording();
        HomeWorkContentActivity thread = TxHomeWorkTest.thread("13800000002");
        ListView lst = (ListView) thread.findViewById(R.id.lst);
        thread.findViewById(R.id.add).performClick();
        AllSendPicActivity pic = TxHomeWorkTest.choose(thread, "图文评论", AllSendPicActivity.class);
        // The flags of the intent the chooser built are checked before anything is typed, so a
        // wrong chooser item fails here.
        assertEquals(5, pic.getIntent().getFlags());
        ComposeTest.pickPictures(pic, ComposeTest.picture("hw", Color.BLUE));
        ((EditText) pic.findViewById(R.id.edtContent)).setText("练习册拍照");
        pic.findViewById(R.id.complete).performClick();
        TxHomeWorkTest.sent(thread, pic);

        thread.findViewById(R.id.add).performClick();
        com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity voice = TxHomeWorkTest.choose(thread, "语音评论",
                com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity.class);
        assertEquals(1, voice.getIntent().getFlags());
        // The voice view only becomes visible once the recording has been turned into an entry, so
        // the wait below keeps send from being tapped before the voice is attached.
        record(voice);
        idleUntil(() -> voice.findViewById(R.id.voice).getVisibility() == View.VISIBLE);
        ((EditText) voice.findViewById(R.id.content)).setText("背给老师听");
        voice.findViewById(R.id.send).performClick();
        TxHomeWorkTest.sent(thread, voice);

        // In txedu's thread the list holds only comments, so the picture is row 0 and the voice is
        // row 1.
        idleUntil(() -> lst.getAdapter() != null && lst.getAdapter().getCount() == 2);
        storedPictureThenVoice();
        assertEquals("练习册拍照", TxHomeWorkTest.rowText(lst, 0, R.id.tv_content));
        assertEquals(View.VISIBLE, lst.getChildAt(0).findViewById(R.id.image_grid).getVisibility());
        assertEquals("背给老师听", TxHomeWorkTest.rowText(lst, 1, R.id.tv_content));
        assertEquals(View.VISIBLE, lst.getChildAt(1).findViewById(R.id.rl_voice).getVisibility());
    }

    /** newBell: "图文回复" (SendHomeWorkActivity with a picture) and "语音回复" (SendModular.SendVoiceActivity, flags 9). */
    @Test
    public void newBellParentCommentsWithAPictureAndWithVoice() throws Exception {
        allowRecording();
        com.elterel.hy.newBell.ViewPageModular.HomeWork.HomeWorkContentActivity detail = HomeWorkTest.detail("13800000002");
        RecyclerView thread = HomeWorkTest.comments(detail);
        detail.findViewById(R.id.commentTV).performClick();
        SendHomeWorkActivity pic = TxHomeWorkTest.choose(detail, "图文回复", SendHomeWorkActivity.class);
        // Lays the picture screen out at 480 by 800 so its views have sizes and children before
        // pictures are picked and send is tapped.
        HomeWorkTest.layout(pic.getWindow().getDecorView(), 800);
        ComposeTest.pickPictures(pic, ComposeTest.picture("hw", Color.BLUE));
        ((EditText) pic.findViewById(R.id.edtContent)).setText("练习册拍照");
        pic.findViewById(R.id.send).performClick();
        // Besides handing the result back, this pauses and resumes the detail so it fetches the
        // comments again.
        HomeWorkTest.sent(detail, pic);

        detail.findViewById(R.id.commentTV).performClick();
        com.elterel.hy.newBell.ViewPageModular.SendModular.SendVoiceActivity voice = TxHomeWorkTest.choose(detail, "语音回复",
                com.elterel.hy.newBell.ViewPageModular.SendModular.SendVoiceActivity.class);
        assertEquals(9, voice.getIntent().getFlags());
        record(voice);
        ((EditText) voice.findViewById(R.id.edtContent)).setText("背给老师听");
        voice.findViewById(R.id.send).performClick();
        HomeWorkTest.sent(detail, voice);

        // Row 0 of newBell's thread is the header, so three rows means two comments. The check
        // also waits for row 2's text because the count can reach three before the voice row is
        // bound.
        idleUntil(() -> HomeWorkTest.rows(thread) == 3 && "背给老师听".equals(HomeWorkTest.rowText(thread, 2, R.id.tv_content)));
        storedPictureThenVoice();
        assertEquals("练习册拍照", HomeWorkTest.rowText(thread, 1, R.id.tv_content));
        // The picture comment is at adapter position 1, just below the header, and shows its image
        // grid.
        assertEquals(View.VISIBLE, HomeWorkTest.row(thread, 1).findViewById(R.id.image_grid).getVisibility());
        assertEquals(View.VISIBLE, HomeWorkTest.row(thread, 2).findViewById(R.id.rl_voice).getVisibility());
    }
}
