package com.elterel.hy.wsl.txedu.classwork;

import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.apiUrlFeed;
import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.runService;
import static com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.shown;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.EditText;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.compose.ComposeTest;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.BackEnd;
import server.ClassWorkOps;
import server.Store;

public class ClassWorkPictureTest extends AppTest {

    /** The add menu's picture activity (AllSendPicActivity flags 1): the picture is stored and the feed shows the post. */
    @Test
    public void teacherPostsAnActivityWithAPicture() throws Exception {
        ClassWorkActivity feed = apiUrlFeed("13800000001");
        AllSendPicActivity send = ClassWorkTest.choose(feed, "图片活动", AllSendPicActivity.class);
        assertEquals(1, send.getIntent().getFlags());
        ComposeTest.pickPictures(send, ComposeTest.picture("trip", Color.BLACK));
        ((EditText) send.findViewById(R.id.edtContent)).setText("植物园秋游合影");
        send.findViewById(R.id.complete).performClick();
        // the pictures are compressed off the main thread, then the upload service starts and the screen closes
        idleUntil(send::isFinishing);
        runService(send);

        JsonObject[] w = new JsonObject[1];
        idleUntil(() -> (w[0] = uploaded("植物园秋游合影")) != null);
        assertEquals("1", Store.s(w[0], "Modular"));
        idleUntil(() -> shown(feed).contains("植物园秋游合影"));
    }

    /** The class's stored activity of this text whose picture came through ClassactivityMent.ashx t=1. */
    static JsonObject uploaded(String text) {
        for (JsonObject o : ClassWorkOps.activities(BackEnd.store(), "1001")) {
            if (text.equals(Store.s(o, "title")) && Store.s(o, "url").startsWith("../upload/classwork/")) {
                return o;
            }
        }
        return null;
    }
}
