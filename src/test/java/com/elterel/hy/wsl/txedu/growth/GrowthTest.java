/*
 * Checks the growth-record module (type 5) for a parent: adding a record with a tag and picture,
 * the ranking, deleting, and paging. growthApiUrl points the module at this test server's handler
 * and must run before the module opens. ClassStuTest calls it too. The add and delete paths write
 * through the server, so the tests wait on both the store and the reloaded list.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.compose.ComposeTest;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.SendGrowthActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.BackEnd;
import server.Store;

public class GrowthTest extends ModuleTest {

    /** Gives the growth module (type 5) the API URL of this server's growth handler, as a school that has one. */
    static void growthApiUrl() {
        // Sets module 5's apiurl to the handler on this server's own base URL, so growth requests
        // reach BackEnd.
        server.ClassWorkOps.moduleApiUrl("5", BackEnd.baseUrl() + "/webapp/chengzhang/studentsgrowthHandler.ashx");
    }

    @Test
    public void parentAddsAGrowthRecordWithATagAndAPictureAndDeletesIt() throws Exception {
        growthApiUrl();
        GrowthRecordActivity growth = openModule(enter("13800000002"), "5", GrowthRecordActivity.class);
        growth.findViewById(R.id.add).performClick();
        SendGrowthActivity send = next(growth, SendGrowthActivity.class);
        GridView tags = (GridView) send.findViewById(R.id.markgridView);
        // Tags load asynchronously. Five are expected, and tag 1 is the one stored below as 课外阅读.
        idleUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 5);
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        ((EditText) send.findViewById(R.id.title)).setText("读完一本书");
        ((EditText) send.findViewById(R.id.content)).setText("《小王子》 50% 读后感");
        // Attaches one generated picture, which is why the stored imgurl is non-empty.
        ComposeTest.pickPictures(send, R.id.gridView, ComposeTest.picture("book", 0xFF3366AA));
        send.findViewById(R.id.send).performClick();
        // The form finishes only after the save succeeds, so the store is checked after this.
        idleUntil(send::isFinishing);
        JsonObject stored = Store.objects(BackEnd.store().list("growth")).get(0);
        assertEquals("课外阅读", Store.s(stored, "type"));
        // 5001 is the parent's child; the record is stored under the child, not the parent.
        assertEquals("5001", Store.s(stored, "userid"));
        assertFalse(Store.s(stored, "imgurl").isEmpty());

        View root = growth.getWindow().getDecorView();
        RecyclerView list = ((SimpleRecycleView) growth.findViewById(R.id.srcv)).getRecyclerview();
        // the list reloads after the form closes: until the record is back, row 0 is the list's footer
        idleUntil(() -> textView(root, "读完一本书") != null);
        View row = row(list, 0);
        assertNotNull(textView(row, "读完一本书"));
        assertNotNull(textView(row, "《小王子》 50% 读后感"));
        assertNotNull(textView(row, "课外阅读"));

        // The ranking counts published records per student: the single record gives 张小宇 "发布次数 :
        // 1".
        growth.findViewById(R.id.tv_ranking).performClick();
        SimpleTrvActivity ranking = next(growth, SimpleTrvActivity.class);
        RecyclerView ranks = ((TRecyclerView) ranking.findViewById(R.id.trv)).getRecyclerView();
        View first = row(ranks, 0);
        assertNotNull(textView(first, "张小宇"));
        assertNotNull(textView(first, "发布次数 : 1"));

        // Deleting asks for confirmation first. The store empties before the row leaves the
        // reloaded list, hence the two waits.
        row.findViewById(R.id.iv_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseConfirmCancelDialogFragment confirm = (BaseConfirmCancelDialogFragment) growth.getSupportFragmentManager().findFragmentByTag("");
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> BackEnd.store().list("growth").size() == 0);
        idleUntil(() -> textView(root, "读完一本书") == null);
    }

    @Test
    public void sixRecordsAreListedOverTwoPagesOfFive() {
        growthApiUrl();
        for (int i = 1; i <= 6; i++)
            BackEnd.call(server.Request.ofXml("studentsgrowthHandler.ashx", "<t>1</t><userid>5001</userid><title>记录" + i + "</title>"));
        GrowthRecordActivity growth = openModule(enter("13800000002"), "5", GrowthRecordActivity.class);
        RecyclerView list = ((SimpleRecycleView) growth.findViewById(R.id.srcv)).getRecyclerview();
        // the newest five and the footer; the scroll stops at the footer: the sixth, and the end
        assertNotNull(textView(row(list, 4), "记录2"));
        row(list, 5);
        // After scrolling to the end the sixth record loads at row 5 and the footer moves to row
        // 6, showing that nothing more is left.
        scrollStopsAtTheEnd(list);
        assertNotNull(textView(row(list, 6), "没有更多了"));
        assertNotNull(textView(row(list, 5), "记录1"));
    }
}
