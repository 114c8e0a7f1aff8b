/*
 * Checks the office side for a teacher whose school opens it: the office's plugin pages and the
 * web screen a plugin opens, the class home an office teacher reaches from the chooser, and the
 * version update prompt. It reuses HomeTest.tab and texts and ClassHomeTest's class-home helpers.
 * The plugin list, class counts and versions all come from seeded BackEnd data.
 */
package com.elterel.hy.wsl.txedu.main;

import static com.elterel.hy.wsl.txedu.main.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.service.DownloadService;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.BackEnd;

public class OfficeTest extends AppTest {

    @Test
    public void officeShowsPluginsEightToAPageAndOpensOne() {
        ChooseChildActivity home = loginAs("13800000001");
        OfficeFragment office = (OfficeFragment) HomeTest.tab(home, 0);
        ViewPager pages = (ViewPager) office.getView().findViewById(R.id.viewpager);
        // The wait needs both the page count and a visible plugin name before any grid is read.
        idleUntil(() -> pages.getAdapter().getCount() == 2 && texts(pages).contains("通知公告"));
        GridView first = (GridView) ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 0))
                .getView().findViewById(R.id.gridview);
        assertEquals(8, first.getAdapter().getCount());
        assertTrue(texts(first).containsAll(Arrays.asList("通知公告", "物品借用")));
        first.performItemClick(first.getChildAt(0), 0, 0);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(IncludeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(4, web.getFlags());
        // The list and add URLs are built from the back-end base URL plus uid 2001, plugid 201 and
        // schserid 100, and add is the string "True".
        assertEquals(BackEnd.baseUrl() + "/webapp/tzgg/NewsHome.aspx?uid=2001&plugid=201&schserid=100", web.getStringExtra("url"));
        assertEquals(BackEnd.baseUrl() + "/webapp/tzgg/AddNews.aspx?uid=2001&plugid=201&schserid=100", web.getStringExtra("addurl"));
        assertEquals("True", web.getStringExtra("add"));
    }

    @Test
    public void officeTeacherClassHomeOpensOnTheClassTab() {
        MainActivity main = ClassHomeTest.openClassHome("13800000001", 2, "一年级(1)班");
        assertTrue(ClassHomeTest.page(main, 0) instanceof OfficeFragment);
        assertTrue(ClassHomeTest.page(main, 2) instanceof MainFragment);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        assertEquals("一年级(1)班", ClassHomeTest.title(main));
        View grid = ClassHomeTest.page(main, 2).getView();
        // The test waits for a class module label before it checks the follow rate.
        idleUntil(() -> texts(grid).contains("请假管理"));
        // the counts come by a request of their own; one of the class's two children has a follower (seed)
        idleUntil(() -> texts(grid).contains("关注率 50%"));
    }

    @Test
    public void newerVersionOffersTheUpdateAndStartsTheDownload() {
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.0.0");
        version.addProperty("content", "新版本:修复已知问题");
        BackEnd.store().list("versions").add(version);
        // A stored version 9.0.0 and a granted storage permission let the home screen offer the
        // update and start the download once it is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseChildActivity home = loginAs("13800000002");
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("") instanceof BaseConfirmCancelDialogFragment);
        BaseConfirmCancelDialogFragment dialog = (BaseConfirmCancelDialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals("是否确认更新?", ((TextView) content.findViewById(R.id.tv_tip)).getText().toString());
        // The stored content "新版本:修复已知问题" is shown with its colon turned into a line break.
        assertEquals("新版本\n修复已知问题", ((TextView) content.findViewById(R.id.tv)).getText().toString());
        content.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开启后台下载", ShadowToast.getTextOfLatestToast());
        // Confirming shows the background-download toast and starts DownloadService.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
    }
}
