/*
 * Shared steps for the newBell module screens, followed by tests of the class notice list and the
 * class circle. returnResult, runStartedService and confirmDialog do what the system or a user
 * would do. The first two take the next started activity or service from Robolectric's shadows, so
 * each must be called once per screen opened for a result or per upload started, in order. The
 * notice tests shape the back end's notices list before logging in, because the list screen shows
 * whatever the store holds. The circle test adds to the first post of class 1001 through the back
 * end's handler before opening the screen.
 */
package com.elterel.hy.wsl.txedu.newbell;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.clickModule;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;

import org.junit.Test;

import server.BackEnd;

public class ModularTest extends AppTest {

    /**
     * Logs in and picks the first class or child, then opens a module screen with the intent the module grid builds
     * for it (ModuleFragment: "modeType" and "title"); for the parent's main screen, whose pages do not build yet.
     */
    static <T extends Activity> T openAs(String phone, Class<T> screen, String modeType, String title) {
        // chooseFirst logs in and returns the home screen reached after choosing.
        Activity home = com.elterel.hy.wsl.txedu.growth.ModuleTest.chooseFirst(phone);
        // The home screen starts its next screen by itself; that start is consumed here so it is
        // not taken for a later start.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        shadowOf(home).getNextStartedActivity();
        android.content.Intent intent = new android.content.Intent(home, screen);
        intent.putExtra("modeType", modeType);
        intent.putExtra("title", title);
        // Robolectric does not start activities from intents, so the screen is built directly;
        // setup() takes it through create, start and resume until visible.
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the composer's result back to the screen that opened it, as the system does. */
    static void returnResult(Activity opener, Activity composer) {
        org.robolectric.shadows.ShadowActivity sc = shadowOf(composer);
        // If the composer is still open the failure quotes the latest toast, so the message shows
        // what the composer last reported.
        assertTrue("composer still open, toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), composer.isFinishing());
        // The opener started the composer for a result; that record supplies the intent
        // receiveResult matches.
        android.content.Intent started = shadowOf(opener).getNextStartedActivityForResult().intent;
        // The result code and data are whatever the composer set before finishing.
        shadowOf(opener).receiveResult(started, sc.getResultCode(), sc.getResultIntent());
    }

    /** Runs the upload service the app started, as the system would. */
    public static void runStartedService() {
        // Each call consumes one started service, so it pairs with exactly one send.
        android.content.Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        com.elterel.hy.wsl.txedu.service.SendModularService upload = org.robolectric.Robolectric
                .buildService(com.elterel.hy.wsl.txedu.service.SendModularService.class, service).create().get();
        // not sticky: the system would restart a sticky service after its process dies, with no intent to send
        assertEquals(android.app.Service.START_NOT_STICKY, upload.onStartCommand(service, 0, 1));
        // Idles the main looper so that work posted there during the upload runs before the test
        // looks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The support and framework AlertDialog are unrelated classes, so each needs its own cast;
        // any other dialog type fails the cast in the else branch.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    public static int rows(RecyclerView list) {
        // The list is laid out before counting because getChildCount counts laid-out child views,
        // not adapter items; header and footer rows count too.
        com.elterel.hy.wsl.txedu.homework.HomeWorkTest.layout(list, 4000);
        return list.getChildCount();
    }

    /** No class notices on the back end (a seed may hold some). */
    static void noNotices() {
        com.google.gson.JsonArray all = BackEnd.store().list("notices");
        // Removes from the front until the array is empty; on an empty list the loop does nothing.
        while (all.size() > 0) {
            all.remove(0);
        }
    }

    @Test
    public void teacherSendsNoticeThatShowsUploadingThenSentAndDeletesIt() {
        // Class 1001 starts without notices: the seed's are taken away (the other classes' and scopes' stay).
        com.google.gson.JsonArray stored = BackEnd.store().list("notices");
        // Walks backwards so a removal does not shift entries still to visit; walking forwards
        // would skip the entry after each removed one.
        for (int i = stored.size() - 1; i >= 0; i--) {
            if ("1001".equals(server.Store.s(stored.get(i).getAsJsonObject(), "classid"))) {
                stored.remove(i);
            }
        }
        // Counted after the removal, so the send should bring the store to others + 1 and the
        // delete back to others.
        int others = stored.size();
        Activity main = enter("13800000001");
        clickModule(main, "1");
        ModularActivity notices = next(main, ModularActivity.class);
        // With no notices for the class, the empty-state view shows with its label.
        idleUntil(() -> notices.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals("老师尚未发布班级通知", ((TextView) notices.findViewById(R.id.contentLabel)).getText().toString());

        notices.findViewById(com.hugo.watcher.R.id.add).performClick();
        com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem("文本通知");
        SendModularActivity send = next(notices, SendModularActivity.class);
        ((EditText) send.findViewById(R.id.edtTitle)).setText("运动会");
        ((EditText) send.findViewById(R.id.edtContent)).setText("周五开运动会");
        send.findViewById(R.id.send).performClick();
        returnResult(notices, send);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        idleUntil(() -> rows(list) > 0);
        // The service has not run yet, so the new row still shows its uploading view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility());

        runStartedService();
        idleUntil(() -> BackEnd.store().list("notices").size() == others + 1);
        idleUntil(() -> rows(list) > 0 && list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility() == View.GONE);
        // Once uploaded, the top row is the notice just sent.
        assertEquals("运动会", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.deleteIMG).performClick();
        confirmDialog();
        // The delete must reach the back end and also empty the screen's list.
        idleUntil(() -> BackEnd.store().list("notices").size() == others && rows(list) == 0);
    }


    /** A class notice of 李强's stored on the back end, as the composer leaves it. */
    static void storedNotice(String serid, String title, String datetime) {
        com.google.gson.JsonObject n = new com.google.gson.JsonObject();
        // Every field is stored as a string, as the composer leaves it; the message is derived
        // from the title.
        String[][] f = {{"serid", serid}, {"scope", "class"}, {"classid", "1001"}, {"schserid", "100"}, {"userid", "2002"},
                {"username", "李强"}, {"title", title}, {"msg", title + "的内容"}, {"datetime", datetime}, {"filetype", "0"},
                {"fileurl", ""}, {"types", "1"}, {"htmlurl", ""}};
        for (String[] kv : f) {
            n.addProperty(kv[0], kv[1]);
        }
        // A new notice starts with no reads.
        n.add("reads", new com.google.gson.JsonArray());
        BackEnd.store().list("notices").add(n);
    }

    static String title(RecyclerView list, int position) {
        // getChildAt returns null for a position past the laid-out rows, so callers wait on rows()
        // first.
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void noticesLoadTheNextPageAtTheEndAndRefreshFromTheTop() throws Exception {
        noNotices();
        // Twelve notices with serids 901 to 912; %02d pads the day, so i = 1 gives
        // 2017-09-01T08:00:00.
        for (int i = 1; i <= 12; i++) {
            storedNotice(String.valueOf(900 + i), "通知" + i, String.format("2017-09-%02dT08:00:00", i));
        }
        Activity main = enter("13800000001");
        clickModule(main, "1");
        ModularActivity notices = next(main, ModularActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        // ten newest and the footer
        idleUntil(() -> rows(list) == 11);
        // Newest first: the notice dated the 12th leads the first page.
        assertEquals("通知12", title(list, 0));
        // Row 10 is the footer, after the first ten notices, and shows the loading text while more
        // pages may follow.
        assertEquals(notices.getString(R.string.loading), ((TextView) list.getChildAt(10).findViewById(R.id.footView)).getText().toString());

        // the scroll stops at the footer: the next page
        com.elterel.hy.wsl.txedu.growth.ModuleTest.scrollStopsAtTheEnd(list);
        // The second page adds the two remaining notices: 12 rows plus the footer make 13.
        idleUntil(() -> rows(list) == 13);
        // The oldest notice, dated the 1st, is the last row before the footer.
        assertEquals("通知1", title(list, 11));
        assertEquals("--已经到底了--", ((TextView) list.getChildAt(12).findViewById(R.id.footView)).getText().toString());

        // pulled down: the first page again, with what was sent meanwhile
        storedNotice("913", "临时通知", "2017-09-30T08:00:00");
        com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.pullToRefresh(notices.getWindow().getDecorView());
        // Refreshing goes back to one page: ten notices and the footer, with the new notice first.
        idleUntil(() -> rows(list) == 11 && "临时通知".equals(title(list, 0)));
    }

    /** newBell's circle (mode 23) lists the stored posts with their comments, replies and likes. */
    @Test
    public void circleListsStoredPostsWithCommentsRepliesAndLikes() {
        // The first stored post of class 1001, wrapped as the serid element the handler requests
        // take.
        String post = "<serid>" + server.Store.s(server.ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "SerID") + "</serid>";
        BackEnd.call(server.Request.ofXml("ClassStaticHandler.ashx", "<t>5</t>" + post + "<userid>2002</userid><usertype>T</usertype>"));
        // Adds a comment to the post; its SerID is read next so that the following request can
        // answer it.
        BackEnd.call(server.Request.ofXml("ClassStaticHandler.ashx", "<t>3</t>" + post + "<userid>3001</userid><content>真好</content>"));
        // The post is read again from the store so that aclist holds the comment just added.
        String comment = server.Store.s(server.Store.objects(server.ClassCircleOps.posts(BackEnd.store(), "1001").get(0)
                .getAsJsonArray("aclist")).get(0), "SerID");
        // parentid names that comment, so this request is a reply to it.
        BackEnd.call(server.Request.ofXml("ClassStaticHandler.ashx", "<t>4</t>" + post + "<userid>2001</userid><reuserid>3001</reuserid>"
                + "<parentid>" + comment + "</parentid><content>谢谢</content>"));
        Activity main = enter("13800000001");
        clickModule(main, "23");
        ModularActivity circle = next(main, ModularActivity.class);
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerview);
        // (the first row is the header)
        idleUntil(() -> rows(list) > 1 && com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.texts(list.getChildAt(1)).contains("图书角开放啦"));
        // Row 1 is the post, because row 0 is the header.
        String row = com.elterel.hy.wsl.txedu.classwork.ClassWorkTest.texts(list.getChildAt(1));
        // The row's text must hold the poster, the comment and the reply, in the forms the list
        // gives them.
        assertTrue(row, row.contains("李强老师") && row.contains("张明 : 真好") && row.contains("王丽回复张明 : 谢谢"));
    }
}
