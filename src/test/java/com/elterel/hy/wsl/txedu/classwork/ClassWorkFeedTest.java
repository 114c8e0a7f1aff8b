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
import android.widget.PopupWindow;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.BackEnd;
import server.ClassWorkOps;

/** The newBell class-activity feed (ModularActivity mode 2 with ClassWorkAdapter), its past-class list and sharing. */
public class ClassWorkFeedTest extends AppTest {

    static ModularActivity gridFeed(String phone) {
        Activity home = home(phone);
        openModule(home, "班级活动");
        ModularActivity feed = next(home, ModularActivity.class);
        idleUntil(() -> shown(feed).contains("本周班会：安全教育"));
        return feed;
    }

    static View firstRow(Activity feed) {
        shown(feed);
        return ((RecyclerView) feed.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    /** Opens the first row's popup and clicks one of its items. */
    static void popup(Activity feed, int item) {
        firstRow(feed).findViewById(R.id.showPop).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        shown(feed);
    }

    /** Mode 2 without an API URL: like, comment and delete the newest activity. */
    @Test
    public void teacherLikesCommentsAndDeletesOnTheGridFeed() {
        ModularActivity feed = gridFeed("13800000001");

        popup(feed, R.id.zan);
        idleUntil(() -> shown(feed).contains("王丽老师"));

        popup(feed, R.id.comment);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.descript_bottom).getVisibility());
        ((EditText) feed.findViewById(R.id.frendsedit)).setText("大家注意安全");
        feed.findViewById(R.id.frendssend).performClick();
        idleUntil(() -> shown(feed).contains("王丽老师:大家注意安全"));
        assertEquals("大家注意安全", ClassWorkOps.newest("1001").getAsJsonArray("aclist").get(0).getAsJsonObject().get("ReMsg").getAsString());
        assertEquals(1, ClassWorkOps.newest("1001").getAsJsonArray("prlist").size());

        firstRow(feed).findViewById(R.id.deleteIMG).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !shown(feed).contains("本周班会：安全教育"));
        assertEquals("春游照片", ClassWorkOps.newest("1001").get("title").getAsString());
        assertTrue(shown(feed).contains("春游照片"));
    }
}
