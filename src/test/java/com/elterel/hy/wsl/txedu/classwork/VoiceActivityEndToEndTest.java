/*
 * Runs a teacher's voice activity end to end. It records a clip, waits for the uploaded clip's
 * row, adds text and sends. It then checks that the text became the class's newest stored activity
 * and appears in the feed that opened the sender.
 */
package com.elterel.hy.wsl.txedu.classwork;

import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.homework.HomeWorkMediaTest;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity;

import org.junit.Test;

import server.ClassWorkOps;

/** The teacher's voice activity from recording to the feed. */
public class VoiceActivityEndToEndTest extends AppTest {

    @Test
    public void teacherSendsAVoiceActivityAndItShowsInTheFeed() throws InterruptedException {
        HomeWorkMediaTest.allowRecording();
        ClassWorkActivity feed = ClassWorkTest.apiUrlFeed("13800000001");
        SendVoiceActivity send = ClassWorkTest.choose(feed, "语音活动", SendVoiceActivity.class);
        assertEquals(0, send.getIntent().getFlags());
        // The voice row becomes visible only after the recorded clip is uploaded; sending before
        // that would post without it.
        HomeWorkMediaTest.record(send);
        idleUntil(() -> send.findViewById(R.id.voice).getVisibility() == View.VISIBLE);

        ((EditText) send.findViewById(R.id.content)).setText("听听孩子们的朗读");
        // Clicks closer than a second apart are dropped, so without the sleep this tap could be
        // ignored.
        Thread.sleep(1100); // the send button takes one tap a second
        send.findViewById(R.id.send).performClick();
        idleUntil(send::isFinishing);
        assertEquals("听听孩子们的朗读", ClassWorkOps.newest("1001").get("title").getAsString());
        idleUntil(() -> shown(feed).contains("听听孩子们的朗读"));
    }
}
