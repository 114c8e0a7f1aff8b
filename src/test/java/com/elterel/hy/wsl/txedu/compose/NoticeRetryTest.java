/*
 * Checks that a notice whose upload failed stays in the class notice list as a local row with a
 * reload button. Pressing that button starts the upload service again, which stores the notice and
 * swaps the row for the stored one. The failure comes from setting the teacher's usertype in the
 * back end's user record to "P" before sending, and it is cleared by setting it back to "T" before
 * the retry. The list is first filled to a full cached page, so the failed entry is shown together
 * with that page.
 */
package com.elterel.hy.wsl.txedu.compose;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.type;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.composeNotice;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.runStartedService;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.stored;
import static com.elterel.hy.wsl.txedu.compose.ComposeTest.storedAfter;
import static com.elterel.hy.wsl.txedu.mainmodule.ListScreensTest.openClassNotices;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.BackEnd;
import server.NoticeOps;
import server.Store;

/** A teacher's class notice whose upload failed is sent again from its row. */
public class NoticeRetryTest extends AppTest {

    static TNoticeBean first(SimpleTrvActivity list) {
        // The list's first data item, which is where the newest local or stored notice sits.
        return (TNoticeBean) ((TRecyclerView) list.findViewById(R.id.trv)).getDatas().get(0);
    }

    @Test
    public void teacherRetriesAFailedNoticeUpload() {
        loginAs("13800000001");
        // Clears cached pages so the list is built from the notices added below.
        ModuleCache.clear();
        // a full first page (10 of the class's notices): the list then shows its cached page with the local entries
        for (int i = 0; i < 8; i++) {
            NoticeOps.addClassNotice(BackEnd.store(), "2001", "1001", "通知" + i, "内容" + i, "");
        }
        // Counted after the extra notices, so storedAfter waits only for the retried notice.
        int seeded = stored("notices").size();
        SimpleTrvActivity list = openClassNotices();
        idleUntil(() -> ((TRecyclerView) list.findViewById(R.id.trv)).getDatas().size() == 10);
        // the back end refuses the upload (it answers code "1" to a sender who is not a teacher)
        JsonObject teacher = BackEnd.store().user("2001");
        teacher.addProperty("usertype", "P");
        AllSendPicActivity composer = composeNotice(list, "文本通知");
        type(composer, R.id.edtTitle, "明天停课");
        type(composer, R.id.edtContent, "因天气原因明天停课一天");
        composer.findViewById(R.id.complete).performClick();
        runStartedService(composer);
        // The failed send leaves its local entry on top, marked isLoadError.
        idleUntil(() -> first(list).isLoadError);
        // The refused upload stored nothing.
        assertEquals(seeded, stored("notices").size());
        TRecyclerView trv = (TRecyclerView) list.findViewById(R.id.trv);
        idleUntil(() -> rowOf(trv).findViewById(R.id.reload).getVisibility() == View.VISIBLE);

        teacher.addProperty("usertype", "T");
        rowOf(trv).findViewById(R.id.reload).performClick();
        // The retry is started from the application context, not from the list screen.
        Intent retry = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadModuleService.class.getName(), retry.getComponent().getClassName());
        // The retried service carries flag "0".
        assertEquals("0", retry.getStringExtra("flag"));
        // Uses start id 2, so this run is distinct from the composer's first run, which used start
        // id 1.
        Robolectric.buildService(UpLoadModuleService.class, retry).create().startCommand(0, 2);
        JsonObject n = storedAfter("notices", seeded);
        assertEquals("明天停课", Store.s(n, "title"));
        // The top row now carries the stored notice's serid and is no longer marked as failed.
        idleUntil(() -> Store.s(n, "serid").equals(first(list).serid) && !first(list).isLoadError);
        // After a successful retry the row shows neither the reload button nor the progress
        // indicator.
        idleUntil(() -> rowOf(trv).findViewById(R.id.reload).getVisibility() == View.GONE
                && rowOf(trv).findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    static View rowOf(TRecyclerView trv) {
        RecyclerView rv = trv.getRecyclerView();
        // Lays the recycler out 4000 pixels tall so its rows are attached, which makes child 0 the
        // top row.
        com.elterel.hy.wsl.txedu.homework.HomeWorkTest.layout(rv, 4000);
        return rv.getChildAt(0);
    }
}
