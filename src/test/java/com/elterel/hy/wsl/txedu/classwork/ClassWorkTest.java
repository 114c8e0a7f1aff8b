package com.elterel.hy.wsl.txedu.classwork;

import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.say;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.RightInfo;

import com.elterel.hy.wsl.txedu.main.MainActivity;

import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.google.gson.JsonObject;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.BackEnd;
import server.ClassWorkOps;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import server.Request;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ClassWorkTest extends AppTest {

    /** Logs in and opens the main screen with the module grid, the first class (teacher) or child (parent) chosen. */
    public static MainActivity home(String phone) {
        return com.elterel.hy.wsl.txedu.growth.ModuleTest.enter(phone);
    }

    /** Clicks the module with this name in the home screen's module grid. */
    public static void openModule(Activity home, String name) {
        GridView[] grid = new GridView[1];
        int[] at = new int[1];
        idleUntil(() -> {
            for (View v : all(home.getWindow().getDecorView())) {
                if (v instanceof GridView && ((GridView) v).getAdapter() != null) {
                    GridView g = (GridView) v;
                    for (int i = 0; i < g.getAdapter().getCount(); i++) {
                        Object item = g.getAdapter().getItem(i); // the office tab's grid holds plugins (PlugBean)
                        if (item instanceof RightInfo && name.equals(((RightInfo) item).getPlugname())) {
                            grid[0] = g;
                            at[0] = i;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        grid[0].performItemClick(null, at[0], at[0]);
    }

    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        com.elterel.hy.wsl.txedu.growth.ModuleTest.collect(root, View.class, out);
        return out;
    }

    /** The texts shown on a screen, after letting a frame pass so that new rows are laid out. */
    public static String shown(Activity a) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown under a view. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown()) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void teacherOpensClassActivitiesFromTheGrid() {
        Activity home = home("13800000001");
        openModule(home, "班级活动");
        ModularActivity feed = next(home, ModularActivity.class);
        idleUntil(() -> shown(feed).contains("本周班会：安全教育"));
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount()); // the two seeded activities and the footer
    }

    /** The module with an API URL opens the older screen, on the first row: like, comment, reply and delete. */
    @Test
    public void teacherLikesCommentsRepliesAndDeletesOnTheApiUrlScreen() {
        ClassWorkOps.moduleApiUrl("2", BackEnd.baseUrl() + "/webapp/apps/ClassactivityMent.ashx");
        Activity home = home("13800000001");
        openModule(home, "班级活动");
        ClassWorkActivity feed = next(home, ClassWorkActivity.class);
        idleUntil(() -> shown(feed).contains("本周班会：安全教育"));

        popup(feed, R.id.zan);
        idleUntil(() -> shown(feed).contains("王丽老师"));

        popup(feed, R.id.comment);
        say(feed, "大家注意安全");
        idleUntil(() -> shown(feed).contains("王丽老师：大家注意安全"));

        ListView comments = (ListView) row(feed).findViewById(R.id.listView);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        shown(feed);
        say(feed, "收到");
        idleUntil(() -> shown(feed).contains("王丽老师回复王丽老师：收到"));
        JsonObject stored = ClassWorkOps.newest("1001");
        assertEquals(1, stored.getAsJsonArray("aclist").get(0).getAsJsonObject().getAsJsonArray("aclist1").size());

        row(feed).findViewById(R.id.deleteIMG).performClick();
        com.elterel.hy.wsl.txedu.homework.TxHomeWorkTest.dialog(feed).getView().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> !shown(feed).contains("本周班会：安全教育"));
        assertEquals("春游照片", ClassWorkOps.newest("1001").get("title").getAsString());
    }

    /** A reply goes under the post of the comment replied to, also when another post was commented on last. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp") // both posts on screen
    public void replyShowsUnderThePostOfItsComment() {
        ClassWorkActivity feed = apiUrlFeed("13800000001");
        popup(feed, R.id.comment);
        say(feed, "大家注意安全");
        idleUntil(() -> texts(row(feed)).contains("王丽老师：大家注意安全"));
        com.elterel.hy.wsl.txedu.compose.ClassCircleTest.menu(list(feed).getChildAt(1), R.id.comment);
        say(feed, "照片真好看");
        idleUntil(() -> texts(list(feed).getChildAt(1)).contains("王丽老师：照片真好看"));

        ListView comments = (ListView) row(feed).findViewById(R.id.listView);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        shown(feed);
        say(feed, "收到");
        idleUntil(() -> texts(row(feed)).contains("王丽老师回复王丽老师：收到"));
        assertEquals(false, texts(list(feed).getChildAt(1)).contains("收到"));
    }

    /** With no activities the tip shows; each tap on it asks again, so the feed shows what is posted later. */
    @Test
    public void emptyFeedAsksAgainOnEachTapOfTheTip() {
        BackEnd.store().list("classworks"); // no activities, none seeded
        ClassWorkOps.moduleApiUrl("2", BackEnd.baseUrl() + "/webapp/apps/ClassactivityMent.ashx");
        Activity home = home("13800000001");
        openModule(home, "班级活动");
        ClassWorkActivity feed = next(home, ClassWorkActivity.class);
        SimpleRecycleView srv = (SimpleRecycleView) feed.findViewById(R.id.srv);
        idleUntil(() -> srv.findViewById(R.id.rl_tip).isShown());
        srv.findViewById(R.id.rl_tip).performClick();
        idleUntil(() -> !(Boolean) field(srv, "isLoading")); // answered empty again

        BackEnd.call(Request.ofXml("ClassActivities.ashx", "<t>2</t><schid>100</schid><classid>1001</classid><userid>2001</userid>"
                + "<usertype>T</usertype><filetype>4</filetype><daliy>明天带水彩笔</daliy>"));
        srv.findViewById(R.id.rl_tip).performClick();
        idleUntil(() -> shown(feed).contains("明天带水彩笔"));
    }

    /**
     * Delete and update events for a row the list does not hold (another list's, over the app-wide bus) leave it
     * as it is, and its own like and delete still show.
     */
    @Test
    public void eventsForRowsOutsideTheListLeaveIt() {
        ClassWorkActivity feed = apiUrlFeed("13800000001");
        SimpleRecycleView srv = (SimpleRecycleView) feed.findViewById(R.id.srv);
        com.elterel.hy.wsl.txedu.utils.rxjava.RxManage bus = new com.elterel.hy.wsl.txedu.utils.rxjava.RxManage();
        bus.post("delete_item", 2); // the footer's position
        bus.post("update_item", new com.elterel.hy.wsl.txedu.bean.UpDateData<>(2, srv.getDatas().get(0)));
        shown(feed);
        assertEquals(2, srv.getDatas().size());

        popup(feed, R.id.zan);
        idleUntil(() -> shown(feed).contains("王丽老师"));
        row(feed).findViewById(R.id.deleteIMG).performClick();
        com.elterel.hy.wsl.txedu.homework.TxHomeWorkTest.dialog(feed).getView().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> !shown(feed).contains("本周班会：安全教育"));
    }

    /** A parent is offered the nudge only when the newest activity is older than 15 days. */
    @Test
    public void parentMayNudgeOnlyPastFifteenDays() {
        ClassWorkOps.moduleApiUrl("2", BackEnd.baseUrl() + "/webapp/apps/ClassactivityMent.ashx");
        Activity home = home("13800000002");
        openModule(home, "班级活动");
        ClassWorkActivity feed = next(home, ClassWorkActivity.class);
        idleUntil(() -> feed.findViewById(R.id.linear_class_cui).getVisibility() == View.VISIBLE);
        feed.findViewById(R.id.btn_cui).performClick();
        idleUntil(() -> feed.findViewById(R.id.linear_class_cui).getVisibility() == View.GONE);
        assertEquals(1, BackEnd.store().list("nudges").size());

        // The teacher posts today: the newest activity is new, so the nudge is not offered.
        BackEnd.call(Request.ofXml("ClassActivities.ashx", "<t>2</t><schid>100</schid><classid>1001</classid><userid>2001</userid>"
                + "<usertype>T</usertype><filetype>4</filetype><daliy>明天带水彩笔</daliy>"));
        ClassWorkActivity again = Robolectric.buildActivity(ClassWorkActivity.class, feed.getIntent()).setup().get();
        idleUntil(() -> shown(again).contains("明天带水彩笔"));
        assertEquals(View.GONE, again.findViewById(R.id.linear_class_cui).getVisibility());
    }

    /** The add menu's text activity: AllSendPicActivity flags 1 posts it, and the feed shows it. */
    @Test
    public void teacherPostsATextActivity() {
        ClassWorkActivity feed = apiUrlFeed("13800000001");
        AllSendPicActivity send = choose(feed, "文本活动", AllSendPicActivity.class);
        assertEquals(1, send.getIntent().getFlags());
        ((EditText) send.findViewById(R.id.edtContent)).setText("下周一升旗仪式");
        send.findViewById(R.id.complete).performClick();
        idleUntil(() -> ClassWorkOps.newest("1001").get("title").getAsString().equals("下周一升旗仪式"));
        assertEquals("4", ClassWorkOps.newest("1001").get("Modular").getAsString());
        assertEquals(3, ClassWorkOps.activities(BackEnd.store(), "1001").size());
        idleUntil(() -> shown(feed).contains("下周一升旗仪式"));
    }

    /** The add menu's link activity (AllSendPicActivity flags 7): a bad address is refused, a good one is posted. */
    @Test
    public void teacherPostsALinkActivity() throws InterruptedException {
        ClassWorkActivity feed = apiUrlFeed("13800000001");
        AllSendPicActivity send = choose(feed, "链接活动", AllSendPicActivity.class);
        assertEquals(7, send.getIntent().getFlags());
        ((EditText) send.findViewById(R.id.edtTitle)).setText("class.example/trip");
        ((EditText) send.findViewById(R.id.edtContent)).setText("春游攻略");
        send.findViewById(R.id.complete).performClick();
        assertEquals("请输入正确的地址", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the send button takes one click a second (throttleFirst)
        ((EditText) send.findViewById(R.id.edtTitle)).setText("http://class.example/trip");
        send.findViewById(R.id.complete).performClick();
        runService(send);
        idleUntil(() -> ClassWorkOps.newest("1001").get("title").getAsString().equals("春游攻略"));
        assertEquals("5", ClassWorkOps.newest("1001").get("Modular").getAsString());
        assertEquals("http://class.example/trip", ClassWorkOps.newest("1001").get("url").getAsString());
    }

    /** Runs the upload the screen started last (Robolectric records started services without running them). */
    public static void runService(Activity from) {
        Intent intent = null;
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(from).getNextStartedService()) != null; ) {
            if (i.hasExtra("flag")) {
                intent = i;
            }
        }
        Robolectric.buildService(UpLoadModuleService.class, intent).create().startCommand(0, 1);
    }

    public static ClassWorkActivity apiUrlFeed(String phone) {
        ClassWorkOps.moduleApiUrl("2", BackEnd.baseUrl() + "/webapp/apps/ClassactivityMent.ashx");
        Activity home = home(phone);
        openModule(home, "班级活动");
        ClassWorkActivity feed = next(home, ClassWorkActivity.class);
        idleUntil(() -> shown(feed).contains("本周班会：安全教育"));
        return feed;
    }

    /** Clicks an item of the add menu and starts the screen it opens. */
    static <T extends Activity> T choose(ClassWorkActivity feed, String item, Class<T> type) {
        feed.findViewById(R.id.add).performClick();
        com.elterel.hy.wsl.txedu.compose.ComposeTest.clickPopupItem(item);
        return next(feed, type);
    }

    static RecyclerView list(ClassWorkActivity feed) {
        shown(feed);
        return ((SimpleRecycleView) feed.findViewById(R.id.srv)).getRecyclerview();
    }

    static View row(ClassWorkActivity feed) {
        return list(feed).getChildAt(0);
    }

    /** Opens the first row's like/comment/share popup and clicks one of its items. */
    static void popup(ClassWorkActivity feed, int item) {
        com.elterel.hy.wsl.txedu.compose.ClassCircleTest.menu(row(feed), item);
        shown(feed);
    }
}
