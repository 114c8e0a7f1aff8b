/*
 * Drives the class-circle feed against the in-process back end and checks both what the screen
 * shows and what ClassCircleOps.posts holds for class 1001. Each test logs in and opens the feed
 * through circle(). It then acts on rows through the row popup (menu), the comment box (say), the
 * delete icon or the "+" composers, and finally reads the feed and the store. Every activity
 * opened through open() goes into one static list, and closeScreens tears it down after each test.
 * One test also calls closeScreens part-way through, before logging in as a different teacher.
 * circle() empties the module list cache first, so each opening fetches the feed afresh and shows
 * posts stored earlier in the same test.
 */
package com.elterel.hy.wsl.txedu.compose;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.type;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.picture;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.pickPictures;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.runStartedService;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.texts;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.FragmentActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.classwork.ClassWorkTest;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.history.HistoryClassCircleActivity;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.SendVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoTest;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.ClassCircleOps;
import server.ClassWorkOps;
import server.Store;

/** A tall screen, so the feed lays out a whole page of posts. */
@Config(qualifiers = "w400dp-h3000dp")
public class ClassCircleTest extends AppTest {

    /**
     * Static and shared by every test in the class; closeScreens empties it, so a later test never
     * tries to tear down screens that are already destroyed.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Screens opened here are destroyed after each test, so their listeners on the app-wide bus go with them. */
    static <T extends android.app.Activity> T open(Class<T> type, Intent i) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and its first requests have been issued when it is returned.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Runs after each test, and is also called mid-test to close one user's screens before
     * switching accounts.
     */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            try {
                // Tears each screen down in lifecycle order; a screen that has already finished
                // may throw here, and that is ignored so the remaining screens still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    /** The circle as the module grid opens it for a module with an API URL (type 23). */
    static FragmentActivity circle() {
        return circle(BackEnd.baseUrl() + "/webapp/apps/ClassStaticHandler.ashx");
    }

    static FragmentActivity circle(String apiUrl) {
        // Without this the feed could be shown from a page cached by an earlier open, and a post
        // made since then would not appear.
        ModuleCache.sListCacche.clear();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class);
        i.putExtra("apiUrl", apiUrl);
        i.putExtra("name", "班级圈");
        i.setFlags(2);
        FragmentActivity a = open(FragmentActivity.class, i);
        // Returns only once the newest seeded post is on screen, so callers can look up rows at
        // once.
        idleUntil(() -> texts(feed(a)).contains("图书角开放啦"));
        return a;
    }

    static RecyclerView feed(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview);
    }

    /** The feed row showing this post text. */
    static View row(android.app.Activity a, String title) {
        RecyclerView rv = feed(a);
        // Only attached children are searched, so a post that is not laid out is reported as
        // missing; the tall-screen qualifier keeps a whole page attached.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (textView(rv.getChildAt(i), title) != null) {
                return rv.getChildAt(i);
            }
        }
        // The failure lists every visible text in the feed, showing what was there instead.
        throw new AssertionError("no row " + title + " in:\n" + texts(rv));
    }

    /** Opens the row's like/comment/share popup and clicks one of its items. */
    public static void menu(View row, int item) {
        row.findViewById(R.id.showPop).performClick();
        // The popup is looked up as the app's latest popup window, because it is not part of the
        // row's view tree.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Runs the work the click posted (the request and the UI update) before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The dialog on show that holds this view (a request's loading dialog may have been shown after it). */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dialogs no longer showing, so a loading dialog opened
        // later does not hide the one asked for.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog on show holds the view");
    }

    public static void say(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.frendsedit)).setText(text);
        // The same tap posts a comment or a reply, depending on what opened the box: the comment
        // menu item or a tap on an existing comment.
        a.findViewById(R.id.frendssend).performClick();
    }

    @Test
    public void feedShowsNewestFirstAndLikeShowsTheLiker() {
        loginAs("13800000001");
        FragmentActivity a = circle();
        String shown = texts(feed(a));
        // Newest first: the most recent seeded post must come before the older one in the joined
        // text.
        assertTrue(shown.indexOf("图书角开放啦") < shown.indexOf("升旗仪式"));
        assertFalse("page 1 holds 5 posts", shown.contains("运动会开幕式"));

        // Likes the post through the popup, then waits until the liker's name appears in that row.
        menu(row(a, "秋天的树叶"), R.id.zan);
        idleUntil(() -> texts(row(a, "秋天的树叶")).contains("王丽老师"));
        // a second like changes nothing, and is no failure
        JsonObject post = ClassCircleOps.posts(BackEnd.store(), "1001").get(2);
        menu(row(a, "秋天的树叶"), R.id.zan);
        com.elterel.hy.wsl.txedu.web.OfficePluginTest.settle();
        // prlist still holds one entry after the second like.
        assertEquals(1, post.getAsJsonArray("prlist").size());
        // A failed request would show a toast, so zero toasts means the repeated like was not
        // treated as an error.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void commentThenReplyShowsUnderTheComment() {
        loginAs("13800000001");
        FragmentActivity a = circle();
        menu(row(a, "升旗仪式"), R.id.comment);
        say(a, "孩子们很精神");
        // A comment shows as the author's name, a full-width colon, then the text.
        idleUntil(() -> texts(row(a, "升旗仪式")).contains("王丽：孩子们很精神"));

        // another teacher replies to that comment
        closeScreens();
        com.elterel.hy.wsl.txedu.growth.ModuleTest.chooseFirst("13800000003");
        FragmentActivity b = circle();
        // The comment list inside the row; item 0 is the first teacher's comment, and tapping it
        // aims the next message at that comment.
        ListView comments = (ListView) row(b, "升旗仪式").findViewById(R.id.listView);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        say(b, "同意");
        idleUntil(() -> texts(row(b, "升旗仪式")).contains("李强回复王丽：同意"));
        // In store order the second post is this one; aclist holds its comments and each comment's
        // aclist1 holds the replies to it.
        JsonObject comment = ClassCircleOps.posts(BackEnd.store(), "1001").get(1).getAsJsonArray("aclist").get(0).getAsJsonObject();
        assertEquals("同意", Store.s(comment.getAsJsonArray("aclist1").get(0).getAsJsonObject(), "ReplyMemo"));

        // the first teacher answers that reply as the feed loads it: the answer goes to the reply's author
        closeScreens();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the chooser's main screen
        loginAs("13800000001");
        FragmentActivity c = circle();
        ListView thread = (ListView) row(c, "升旗仪式").findViewById(R.id.listView);
        // In the thread, item 0 is the comment and item 1 is the reply made above, so this answers
        // the reply, not the comment.
        thread.performItemClick(thread.getChildAt(1), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        say(c, "好的");
        // Waits on the comment object captured earlier, which the back end updates in place, until
        // it holds two replies.
        idleUntil(() -> comment.getAsJsonArray("aclist1").size() == 2);
        JsonObject answered = comment.getAsJsonArray("aclist1").get(0).getAsJsonObject();
        // The answer's ReUserID is the UserID of the reply's author, the second teacher, not of
        // the comment's author.
        assertEquals(Store.s(answered, "UserID"), Store.s(comment.getAsJsonArray("aclist1").get(1).getAsJsonObject(), "ReUserID"));
    }

    @Test
    public void ownPostIsDeletedAnotherTeachersOffersNoDelete() {
        loginAs("13800000001");
        FragmentActivity a = circle();
        // This post belongs to another teacher, so its row hides the delete icon.
        assertEquals(View.GONE, row(a, "数学小竞赛").findViewById(R.id.deleteIMG).getVisibility());
        row(a, "升旗仪式").findViewById(R.id.deleteIMG).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Looked up with dialogWith because a loading dialog may be on top of the confirm dialog.
        dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> !texts(feed(a)).contains("升旗仪式"));
        // The post is gone from the back end as well as from the feed.
        for (JsonObject p : ClassCircleOps.posts(BackEnd.store(), "1001")) {
            assertFalse(Store.s(p, "Title").equals("升旗仪式"));
        }
    }

    @Test
    public void shareToWeChatTakesThePostLink() {
        loginAs("13800000001");
        FragmentActivity a = circle();
        // Clears earlier shares so that exactly one recorded entry belongs to this test.
        WXAPIFactory.SHARED.clear();
        // The newest post is first in store order and is the row shared below.
        String serId = Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "SerID");
        menu(row(a, "图书角开放啦"), R.id.share);
        GridView targets = (GridView) dialogWith(R.id.gridView_type).findViewById(R.id.gridView_type);
        // Picks the first target in the share grid; no item view is needed for the click.
        targets.performItemClick(null, 0, 0);
        assertEquals(1, WXAPIFactory.SHARED.size());
        // The single recorded share carries the post's share page with its SerID.
        assertTrue(WXAPIFactory.SHARED.get(0), WXAPIFactory.SHARED.get(0).startsWith("0|")
                && WXAPIFactory.SHARED.get(0).contains("Staticshare.aspx?id=" + serId));
    }

    @Test
    public void postWithPictureShowsInTheFeed() throws Exception {
        loginAs("13800000001");
        // the class home's "add" popup opens the composer in mode 3 (StartActivityUtils, flags 3)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllSendPicActivity.class);
        i.setFlags(3);
        AllSendPicActivity composer = Robolectric.buildActivity(AllSendPicActivity.class, i).setup().get();
        type(composer, R.id.edtContent, "今天的手工课");
        composer.findViewById(R.id.complete).performClick();
        // With text but no picture the composer refuses with a toast and starts no upload service.
        assertEquals("您还尚未选择图片呢~~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(composer).getNextStartedService());

        pickPictures(composer, picture("craft", Color.GREEN));
        Thread.sleep(1100); // the send button takes one tap a second
        composer.findViewById(R.id.complete).performClick();
        // The composer starts the upload service instead of sending; it has to be run by hand
        // below, because Robolectric does not run it.
        idleUntil(() -> shadowOf(composer).peekNextStartedService() != null);
        runStartedService(composer);
        idleUntil(() -> Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "Title").equals("今天的手工课"));
        JsonObject post = ClassCircleOps.posts(BackEnd.store(), "1001").get(0);
        // 2001 is the id of the account logged in above.
        assertEquals("2001", Store.s(post, "UserID"));
        // The stored picture path is relative, under the circle upload folder.
        assertTrue(Store.s(post, "ImageUrl").startsWith("../upload/circle/"));

        // Reopening through circle() clears the cache, so the new post is fetched and must have a
        // row.
        FragmentActivity a = circle();
        row(a, "今天的手工课");
    }

    /** The circle's "+" sends pictures to the fixed address it names; the test JVM's hosts file points it here. */
    @Test
    public void picturesFromTheCirclesPlusShowInTheFeed() throws Exception {
        // Gives module 23 its API URL before the home screen loads its modules, so the circle
        // opens against the local back end.
        ClassWorkOps.moduleApiUrl("23", BackEnd.baseUrl() + "/webapp/apps/ClassStaticHandler.ashx");
        android.app.Activity home = ClassWorkTest.home("13800000001");
        ClassWorkTest.openModule(home, "班级圈");
        // Opens the circle from the intent the home screen started, registering it with open() so
        // it is closed after the test.
        FragmentActivity a = open(FragmentActivity.class, shadowOf(home).getNextStartedActivity());
        a.findViewById(R.id.add).performClick();
        clickPopupItem("发送图片");
        AllSendPicActivity composer = next(a, AllSendPicActivity.class);
        type(composer, R.id.edtContent, "春游");
        pickPictures(composer, picture("spring", Color.BLUE));
        composer.findViewById(R.id.complete).performClick();
        idleUntil(() -> shadowOf(composer).peekNextStartedService() != null);
        runStartedService(composer);
        idleUntil(() -> Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "Title").equals("春游"));
        row(circle(), "春游");
    }

    /**
     * A short local video from the circle's "+" (小视频, 本地上传) through SelectVideoActivity and SendVideoActivity
     * (flags 1). The circle offers videos only when opened without an API URL, which no screen does (the module grid
     * opens newBell's circle for a module without one), so it is opened here with an empty one.
     */
    @Test
    public void videoFromTheCirclesPlusShowsInTheFeed() throws Exception {
        // One local video entry for the picker to list.
        VideoTest.mediaStore(new Object[]{"song.mp4", 2048L, 5000L, VideoTest.video("song.mp4", 2048)});
        loginAs("13800000001");
        // An empty API URL is the only opening in which the circle's "+" offers videos.
        FragmentActivity a = circle("");
        a.findViewById(R.id.add).performClick();
        clickPopupItem("小视频");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accepts the confirm dialog that follows the video choice, which starts the video picker.
        dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        SelectVideoActivity select = next(a, SelectVideoActivity.class);
        GridView grid = (GridView) select.findViewById(R.id.gridview);
        // The picker fills its grid asynchronously; this waits until it lists the single video.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        SendVideoActivity send = next(select, SendVideoActivity.class);
        ((EditText) send.findViewById(R.id.content)).setText("合唱比赛");
        send.findViewById(R.id.send).performClick();
        // The send screen finishes itself after starting the upload service, which is then run by
        // hand.
        idleUntil(send::isFinishing);
        runStartedService(send);
        idleUntil(() -> Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "Title").equals("合唱比赛"));
        assertTrue(Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "ImageUrl").endsWith(".mp4"));
        // The new post's row shows its video area.
        assertEquals(View.VISIBLE, row(circle(""), "合唱比赛").findViewById(R.id.rytVideo).getVisibility());
    }

    @Test
    public void pastClassCircleListsThatTermOnly() {
        loginAs("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryClassCircleActivity.class);
        i.putExtra("ClassID", "1001");
        // Only posts dated inside this range are listed.
        i.putExtra("StartDate", "2017/9/1 0:00:00");
        i.putExtra("EndDate", "2017/9/5 0:00:00");
        HistoryClassCircleActivity h = open(HistoryClassCircleActivity.class, i);
        idleUntil(() -> texts(h.findViewById(R.id.recyclerview)).contains("数学小竞赛"));
        String shown = texts(h.findViewById(R.id.recyclerview));
        // This post falls inside the range and is listed, while the next one lies outside it and
        // is not.
        assertTrue(shown.contains("运动会开幕式"));
        assertFalse(shown.contains("秋天的树叶"));
    }
}
