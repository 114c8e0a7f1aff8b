/*
 * Tests the class circle's share targets and its paging. The share test taps grid items 1 to 4 of
 * the share dialog and checks which recorder each hands the post link to. The paging test scrolls
 * to the end and checks that page 2 loads below page 1. The tall screen qualifier keeps many rows
 * laid out.
 */
package com.elterel.hy.wsl.txedu.compose;

import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.circle;
import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.dialogWith;
import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.feed;
import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.menu;
import static com.elterel.hy.wsl.txedu.compose.ClassCircleTest.row;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.FragmentActivity;
import com.elterel.hy.wsl.txedu.R;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.BackEnd;
import server.ClassCircleOps;
import server.Store;

/** The class circle's other share targets and its second page. */
@Config(qualifiers = "w400dp-h3000dp")
public class ClassCircleShareAndPagingTest extends AppTest {

    /**
     * Cleanup is shared with ClassCircleTest, so screens it opened do not carry over into the next
     * test.
     */
    @org.junit.After
    public void closeScreens() {
        new ClassCircleTest().closeScreens();
    }

    @Test
    public void shareToMomentsQQQzoneAndWeiboTakesThePostLink() {
        loginAs("13800000001");
        FragmentActivity a = circle();
        WXAPIFactory.SHARED.clear();
        Tencent.SHARED.clear();
        WeiboShareSDK.SHARED.clear();
        // The link is built from the SerID of the first stored post of class 1001.
        String link = "Staticshare.aspx?id=" + Store.s(ClassCircleOps.posts(BackEnd.store(), "1001").get(0), "SerID");
        // Four taps, one per item, each through a freshly opened share dialog.
        for (int item = 1; item <= 4; item++) {
            menu(row(a, "图书角开放啦"), R.id.share);
            ((GridView) dialogWith(R.id.gridView_type).findViewById(R.id.gridView_type)).performItemClick(null, item, item);
        }
        // The four taps give four records: one WeChat record starting "1|", a "qq" then a "qzone"
        // record on Tencent, and one Weibo record, each holding the link.
        assertEquals(1, WXAPIFactory.SHARED.size());
        assertTrue(WXAPIFactory.SHARED.get(0), WXAPIFactory.SHARED.get(0).startsWith("1|") && WXAPIFactory.SHARED.get(0).contains(link));
        assertEquals(2, Tencent.SHARED.size());
        assertTrue(Tencent.SHARED.get(0), Tencent.SHARED.get(0).startsWith("qq|") && Tencent.SHARED.get(0).contains(link));
        assertTrue(Tencent.SHARED.get(1), Tencent.SHARED.get(1).startsWith("qzone|") && Tencent.SHARED.get(1).contains(link));
        assertEquals(1, WeiboShareSDK.SHARED.size());
        assertTrue(WeiboShareSDK.SHARED.get(0), WeiboShareSDK.SHARED.get(0).contains(link));
    }

    /** Scrolling to the end of the first page of 5 loads page 2 below it. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        loginAs("13800000001");
        FragmentActivity a = circle();
        RecyclerView rv = feed(a);
        // Scrolling to the end triggers the load of page 2. The index check then proves that page
        // 2's post comes after "图书角开放啦" from page 1.
        com.elterel.hy.wsl.txedu.growth.ModuleTest.scrollStopsAtTheEnd(rv);
        idleUntil(() -> texts(feed(a)).contains("运动会开幕式"));
        String shown = texts(feed(a));
        assertTrue(shown.indexOf("图书角开放啦") < shown.indexOf("运动会开幕式"));
    }
}
