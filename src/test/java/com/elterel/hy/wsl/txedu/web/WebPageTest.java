/*
 * Robolectric tests that sign in as a teacher or a parent through enter, tap module tiles on the
 * main screen and check the address each resulting IncludeWebActivity loads, plus its title and
 * the add/share button. Every intent passes through web(), which first asserts that it targets
 * IncludeWebActivity and then builds that screen. Expected addresses are SERVER plus page paths
 * and ids: the teacher's pages carry uid=2001, the parent's pages the child's 5001, with school
 * 100 and class 1001. After each test, settle hands clean-up to OfficePluginTest.
 */
package com.elterel.hy.wsl.txedu.web;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.txedu.office.OfficeTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web page screen opened from the module grid: the address each module builds reaches the WebView. */
public class WebPageTest extends OfficeTest {

    /**
     * JUnit runs this after every test, passed or failed, so whatever OfficePluginTest.settle
     * resets does not carry into the next test.
     */
    @org.junit.After
    public void settle() {
        com.elterel.hy.wsl.txedu.web.OfficePluginTest.settle();
    }


    /**
     * Expected addresses are built by plain concatenation, so the trailing slash matters: a path
     * that itself starts with a slash yields "18080//webapp", as the parent test pins.
     */
    private static final String SERVER = "http://127.0.0.1:18080/";

    /**
     * The component check comes first so a module that opens some other screen fails with a clear
     * class-name mismatch; setup() drives the activity through create, start and resume before it
     * is returned.
     */
    private static IncludeWebActivity web(Intent intent) {
        assertEquals(IncludeWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IncludeWebActivity.class, intent).setup().get();
    }

    private static String title(IncludeWebActivity web) {
        return text(web.getWindow().getDecorView(), R.id.tv_title);
    }

    @Test
    public void teacherModulesOpenTheirPages() {
        MainActivity main = enter("13800000001");

        // The portal is the one page here whose address is absolute and not built on SERVER.
        IncludeWebActivity portal = web(clickModule(main, "22"));
        assertEquals("http://m.portal.example", loadedUrl(portal));
        assertEquals("门户网站", title(portal));

        IncludeWebActivity eval = web(clickModule(main, "24"));
        assertEquals(SERVER + "webapp/jspj/jspj_evaluateapp.html?uid=2001&schserid=100", loadedUrl(eval));

        Intent activities = clickModule(main, "28");
        // The raw flag value is compared as a whole, so any extra flag added to this intent breaks
        // the test.
        assertEquals(4, activities.getFlags());
        IncludeWebActivity contest = web(activities);
        assertEquals(SERVER + "view/Activeity/TeaStuEval.aspx?uid=2001&schid=100", loadedUrl(contest));
        // the teacher's add button opens the add page, and the list reloads when it closes
        View add = contest.findViewById(R.id.imgShare);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // getNextStartedActivity takes the intent the add click started from the contest screen.
        IncludeWebActivity addPage = web(shadowOf(contest).getNextStartedActivity());
        assertEquals(SERVER + "view/Activeity/AddZthds.aspx?uid=2001&schid=100", loadedUrl(addPage));
        // The add page itself hides the button, so it cannot be opened again from inside.
        assertEquals(View.GONE, addPage.findViewById(R.id.imgShare).getVisibility());

        IncludeWebActivity tutoring = web(clickModule(main, "30"));
        assertEquals(SERVER + "webapp/zyfd/List.aspx?uid=2001&schserid=100&classid=1001", loadedUrl(tutoring));

        // scores: the class list first, then the chosen student's page
        Intent scores = clickModule(main, "12");
        assertEquals(2, scores.getFlags());
        // ClassStuActivity is built directly, not through web(), because the teacher's score path
        // shows a native class list before any page.
        ClassStuActivity students = Robolectric.buildActivity(ClassStuActivity.class, scores).setup().get();
        android.support.v7.widget.RecyclerView rv =
                (android.support.v7.widget.RecyclerView) students.findViewById(R.id.rcv);
        View first = rows(rv, 2).get(0);
        com.elterel.hy.wsl.txedu.growth.ModuleTest.tap(rv, first);
        IncludeWebActivity score = web(started(students));
        // This is the same userid=5001 address the parent reaches directly from tile 12.
        assertEquals(SERVER + "webapp/myscore/MyScore.aspx?userid=5001", loadedUrl(score));
    }

    @Test
    public void parentModulesOpenTheChildsPages() {
        MainActivity main = enter("13800000002");
        // For a parent, tile 12 opens the score page at once, with no class list in between.
        IncludeWebActivity score = web(clickModule(main, "12"));
        assertEquals(SERVER + "webapp/myscore/MyScore.aspx?userid=5001", loadedUrl(score));
        assertEquals("成绩查询", title(score));
        assertEquals(SERVER + "webapp/xk/Choose.aspx?id=5001", loadedUrl(web(clickModule(main, "13"))));
        // The doubled slash after the port comes from SERVER's trailing slash plus this path's
        // leading one.
        assertEquals(SERVER + "/webapp/OnlinePingJia/OPJ_mainList.aspx?plugid=129&uid=5001&schserid=100",
                loadedUrl(web(clickModule(main, "29"))));
        IncludeWebActivity reading = web(clickModule(main, "31"));
        assertEquals(SERVER + "webapp/ydk/List.aspx?uid=5001&schserid=100&classid=1001", loadedUrl(reading));
        assertEquals("阅读打卡", title(reading));
        // a parent's evaluation page is the child's, without an add button
        IncludeWebActivity contest = web(clickModule(main, "28"));
        // startsWith, because the address may carry more parameters after schid.
        assertTrue(loadedUrl(contest).startsWith(SERVER + "view/Activeity/StuEval.aspx?uid=5001&schid=100"));
        assertEquals(View.GONE, contest.findViewById(R.id.imgShare).getVisibility());
        // back with no page history leaves the screen
        contest.findViewById(R.id.lyt_cancel).performClick();
        assertTrue(contest.isFinishing());
    }

    @Test
    public void anArticlePageSharesItsTitleAndAddress() {
        MainActivity main = enter("13800000002");
        // Tile 17 opens a list screen, and its first row opens an article page.
        com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity list =
                Robolectric.buildActivity(com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class, clickModule(main, "17")).setup().get();
        listRows(list, 2).get(0).performClick();
        IncludeWebActivity article = web(started(list));
        article.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the article title, a newline, then the page address on SERVER.
        assertEquals("开学季的情绪调节\nhttp://127.0.0.1:18080/view/parenting/Article702.aspx", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
