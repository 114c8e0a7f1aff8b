/*
 * Checks the student health module (type 10): creating and editing the health card, adding,
 * editing and deleting height/weight/vision records, and what a teacher sees for a picked student.
 * Cards and records go through hwHealth.ashx into the store's "healthcards" and "healthrecords"
 * lists. seedCard posts a card directly so a test can start with one. Parent tests log in as
 * 13800000002 and act for student 5001. Teacher tests pick the student in row 1, 5002.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.AddHealthCardActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.HealthMainActivity;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elterel.hy.wsl.txedu.mainmodule.health.AddGrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.HealthCardActivity;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

import android.webkit.WebView;

import com.elterel.hy.wsl.txedu.application.Constants_api;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.Request;
import server.Store;

public class HealthTest extends ModuleTest {

    @Test
    public void parentWithNoCardCreatesOne() {
        MainActivity home = enter("13800000002");
        HealthMainActivity health = openModule(home, "10", HealthMainActivity.class);
        View add = health.findViewById(R.id.addHealth);
        // addHealth appears once the card query answers with no card.
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, health.findViewById(R.id.rl).getVisibility());
        // with no card there is no record "+"
        com.elterel.hy.wsl.txedu.web.OfficePluginTest.settle();
        assertEquals(View.GONE, health.findViewById(R.id.add).getVisibility());
        add.performClick();
        AddHealthCardActivity form = next(health, AddHealthCardActivity.class);
        assertEquals("张小宇", ((TextView) form.findViewById(R.id.userName)).getText().toString());
        ((EditText) form.findViewById(R.id.blood)).setText("A");
        ((EditText) form.findViewById(R.id.height)).setText("120");
        ((EditText) form.findViewById(R.id.weight)).setText("23");
        ((EditText) form.findViewById(R.id.vision)).setText("5.0");
        ((EditText) form.findViewById(R.id.guomin)).setText("花粉");
        form.findViewById(R.id.send).performClick();
        // Birth date is still empty here, so saving is refused with a toast and nothing is stored.
        assertEquals("请填写完整的健康信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.birthDay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picker is a fragment tagged "datepicker" and can be found only after the looper
        // runs.
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.onYearSelected(2010);
        // Month 0 is January in the picker's zero-based months, giving "2010年1月5日" on screen and
        // "2010-01-05T00:00:00" in the store.
        picker.onDayOfMonthSelected(2010, 0, 5);
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        assertEquals("2010年1月5日", ((TextView) form.findViewById(R.id.birthDay)).getText().toString());
        form.findViewById(R.id.send).performClick();
        idleUntil(form::isFinishing);
        assertEquals("保存健康卡成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject card = Store.find(BackEnd.store().list("healthcards"), "stuid", "5001");
        assertEquals("2010-01-05T00:00:00", Store.s(card, "birth"));
        assertEquals("花粉", Store.s(card, "anaphylaxis"));
    }

    private static void seedCard() {
        // With no argument the card is for student 5001, the parent's child.
        seedCard("5001");
    }

    private static void seedCard(String stuid) {
        // Posts the same XML that ParameterUtil builds for saving a card, so the store holds a
        // card with blood type B, phone 13800000002 and birth 2010-3-8, as the later checks read.
        BackEnd.call(Request.ofXml("hwHealth.ashx", ParameterUtil.getSaveHealthCardStr("", "118", "22", "100", stuid,
                "1001", "B", "", "4.9", "", "", "13800000002", "2010-3-8")));
    }

    @Test
    public void cardButtonShowsTheCardAndItsEditSaves() {
        seedCard();
        HealthMainActivity health = openModule(enter("13800000002"), "10", HealthMainActivity.class);
        View root = health.getWindow().getDecorView();
        // The header line "血型：B" shows the seeded card has loaded.
        idleUntil(() -> textView(root, "血型：B") != null);
        assertEquals(View.VISIBLE, health.findViewById(R.id.healtCard).getVisibility());
        health.findViewById(R.id.healtCard).performClick();
        HealthCardActivity card = next(health, HealthCardActivity.class);
        ListView rows = (ListView) card.findViewById(R.id.listView);
        // Rows are built straight from the adapter. Position 0 carries the name and birth date,
        // and position 8 the phone.
        View birth = rows.getAdapter().getView(0, null, rows);
        assertEquals("张小宇", ((TextView) birth.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) birth.findViewById(R.id.content)).getText().toString().startsWith("2010年03月08日"));
        View phone = rows.getAdapter().getView(8, null, rows);
        assertEquals("13800000002", ((TextView) phone.findViewById(R.id.content)).getText().toString());

        // Editing reuses the add form, filled from the card.
        card.findViewById(R.id.edit).performClick();
        AddHealthCardActivity form = next(card, AddHealthCardActivity.class);
        assertEquals("B", ((EditText) form.findViewById(R.id.blood)).getText().toString());
        ((EditText) form.findViewById(R.id.weight)).setText("24");
        form.findViewById(R.id.send).performClick();
        idleUntil(form::isFinishing);
        com.google.gson.JsonObject saved = Store.find(BackEnd.store().list("healthcards"), "stuid", "5001");
        assertEquals("24", Store.s(saved, "weight"));
        assertEquals("2010-03-08T00:00:00", Store.s(saved, "birth"));
        // Saving an edit replaces the card in place: there is still one card, with the new weight
        // and the old birth date.
        assertEquals(1, BackEnd.store().list("healthcards").size());
    }

    @Test
    public void recordsAreAddedEditedAndDeleted() {
        seedCard();
        HealthMainActivity health = openModule(enter("13800000002"), "10", HealthMainActivity.class);
        View add = health.findViewById(R.id.add);
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        AddGrowthRecordActivity form = next(health, AddGrowthRecordActivity.class);
        form.findViewById(R.id.tv_add).performClick();
        // An empty height is refused before any request.
        assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_height)).setText("125");
        ((EditText) form.findViewById(R.id.edt_weight)).setText("25");
        ((EditText) form.findViewById(R.id.edt_vision)).setText("5.1");
        form.findViewById(R.id.tv_add).performClick();
        idleUntil(form::isFinishing);
        View root = health.getWindow().getDecorView();
        SimpleRecycleView records = (SimpleRecycleView) health.findViewById(R.id.srcv);
        RecyclerView list = records.getRecyclerview();
        // the list reloads after the form closes: until the record is back, row 1 is the list's footer
        idleUntil(() -> records.getCoreAdapter().getNoMoreCount() == 2);
        // Tapping the record row opens a popup window with update and delete actions.
        tap(list, row(list, 1));
        assertTrue(textView(root, "125") != null);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.update).performClick();
        AddGrowthRecordActivity edit = next(health, AddGrowthRecordActivity.class);
        assertEquals("125", ((EditText) edit.findViewById(R.id.edt_height)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_height)).setText("126");
        edit.findViewById(R.id.tv_add).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> textView(root, "126") != null);
        // The edit changes the same stored record; get(0) is still the only one.
        assertEquals("126", Store.s(Store.objects(BackEnd.store().list("healthrecords")).get(0), "height"));

        tap(list, row(list, 1));
        // Delete from the same popup; the store empties before the row leaves the reloaded list.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        idleUntil(() -> BackEnd.store().list("healthrecords").size() == 0);
        idleUntil(() -> textView(root, "126") == null);
    }

    @Test
    public void teacherPicksAStudentAndSeesTheHeightChart() {
        // The teacher picks the student in row 1, which makes 5002 the cached health student.
        HealthMainActivity health = openStudent(enter("13800000001"), "10", 1, HealthMainActivity.class);
        assertEquals("5002", com.elterel.hy.wsl.txedu.processdata.CacheData.healthStuInfo.getStuid().replace(".0", ""));
        // The height button switches the chart; the title is checked after the looper runs the
        // switch.
        health.findViewById(R.id.bbtn_height).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(health.getString(R.string.health_height), ((TextView) health.findViewById(R.id.tv_title)).getText().toString());
        List<WebView> webs = new ArrayList<>();
        // Every WebView under the container is collected, since the chart's view is not reached by
        // id.
        collect(health.findViewById(R.id.container), WebView.class, webs);
        List<String> urls = new ArrayList<>();
        for (WebView w : webs) urls.add(shadowOf(w).getLastLoadedUrl());
        // The chart URL carries the picked student 5002 and school 100.
        assertTrue(urls.toString(), urls.contains(Constants_api.BaseURL + "/view/jiankang/Height.aspx?userid=5002&schid=100"));
    }

    @Test
    public void teachersCardHeaderHasNoCardButton() {
        seedCard("5002");
        HealthMainActivity health = openStudent(enter("13800000001"), "10", 1, HealthMainActivity.class);
        idleUntil(() -> textView(health.getWindow().getDecorView(), "血型：B") != null);
        // A teacher sees the card header but not the button that opens the card.
        assertEquals(View.GONE, health.findViewById(R.id.healtCard).getVisibility());
    }
}
