/*
 * Checks growth records for a parent. One test puts a record straight into the BackEnd store and
 * checks that the list shows header, record and footer and that the header's rank button opens a
 * ranking. The other sends a record through SendModularActivity and runs the started upload
 * service. It checks the stored fields, then deletes the row again. Both share the store's
 * "growth" list.
 */
package com.elterel.hy.wsl.txedu.newbell;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.openModule;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static com.elterel.hy.wsl.txedu.office.OfficeTest.text;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.rows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.BackEnd;
import server.Store;

/** newBell's growth records (mode 5, the module's API URL empty), opened by the parent from the module grid. */
public class GrowthModularTest extends AppTest {

    /**
     * Enters with the given phone and opens module "5", expecting a ModularActivity.
     */
    static ModularActivity growth(String phone) {
        return openModule(enter(phone), "5", ModularActivity.class);
    }

    @Test
    public void parentSeesTheChildsRecordAndTheClassRanking() {
        JsonObject record = new JsonObject();
        String[][] f = {{"serid", "777"}, {"userid", "5001"}, {"title", "春游"}, {"contents", "去了西湖"}, {"imgurl", ""},
                {"type", "社会实践"}, {"editdate", "2017/9/1 8:00:00"}};
        for (String[] kv : f) {
            record.addProperty(kv[0], kv[1]);
        }
        // Added to the store before the module opens, so the first list request already returns
        // it.
        BackEnd.store().list("growth").add(record);
        ModularActivity growth = growth("13800000002");
        RecyclerView list = (RecyclerView) growth.findViewById(R.id.recyclerview);
        // the header, the record and the footer
        idleUntil(() -> rows(list) == 3);
        assertEquals("张小宇", text(list.getChildAt(0), R.id.userName));
        assertEquals("春游", text(list.getChildAt(1), R.id.title));
        assertEquals("社会实践", text(list.getChildAt(1), R.id.typeTX));

        // The rank button opens a second ModularActivity whose two rows include one for the
        // student, with the single record counted as "发布1次".
        list.getChildAt(0).findViewById(R.id.rank).performClick();
        ModularActivity ranking = next(growth, ModularActivity.class);
        RecyclerView ranks = (RecyclerView) ranking.findViewById(R.id.recyclerview);
        idleUntil(() -> rows(ranks) == 2);
        assertEquals("张小宇", text(ranks.getChildAt(0), R.id.userName));
        assertEquals("发布1次", text(ranks.getChildAt(0), R.id.numLabel));
    }

    @Test
    public void parentSendsARecordThatIsListedAndDeletesIt() {
        ModularActivity growth = growth("13800000002");
        View add = growth.findViewById(com.hugo.watcher.R.id.add);
        // the "+" shows once the school's tags have come
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        SendModularActivity send = next(growth, SendModularActivity.class);
        ((EditText) send.findViewById(R.id.edtTitle)).setText("读完一本书");
        ((EditText) send.findViewById(R.id.edtContent)).setText("读后感");
        send.findViewById(R.id.send).performClick();
        // ModularTest.returnResult hands the send screen's result back to the list, which starts
        // the upload service that runStartedService then runs.
        ModularTest.returnResult(growth, send);
        ModularTest.runStartedService();
        idleUntil(() -> BackEnd.store().list("growth").size() == 1);
        JsonObject stored = Store.objects(BackEnd.store().list("growth")).get(0);
        assertEquals("5001", Store.s(stored, "userid"));
        // The record is stored with type "硕果累累" although the test picks no type.
        assertEquals("硕果累累", Store.s(stored, "type"));

        RecyclerView list = (RecyclerView) growth.findViewById(R.id.recyclerview);
        // Three rows alone are not enough: the record's uploadingView must also be gone before its
        // title and delete button are used.
        idleUntil(() -> rows(list) == 3 && list.getChildAt(1).findViewById(R.id.uploadingView).getVisibility() == View.GONE);
        assertEquals("读完一本书", text(list.getChildAt(1), R.id.title));
        list.getChildAt(1).findViewById(R.id.deleteIMG).performClick();
        ModularTest.confirmDialog();
        // Both the store and the list must shrink, the store to no records and the list to a
        // single row.
        idleUntil(() -> BackEnd.store().list("growth").size() == 0 && rows(list) == 1);
    }
}
