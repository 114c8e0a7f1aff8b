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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;
import server.Store;

public class HealthTest extends ModuleTest {

    @Test
    public void parentWithNoCardCreatesOne() {
        MainActivity home = enter("13800000002");
        HealthMainActivity health = openModule(home, "10", HealthMainActivity.class);
        View add = health.findViewById(R.id.addHealth);
        idleUntil(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, health.findViewById(R.id.rl).getVisibility());
        add.performClick();
        AddHealthCardActivity form = next(health, AddHealthCardActivity.class);
        assertEquals("张小宇", ((TextView) form.findViewById(R.id.userName)).getText().toString());
        ((EditText) form.findViewById(R.id.blood)).setText("A");
        ((EditText) form.findViewById(R.id.height)).setText("120");
        ((EditText) form.findViewById(R.id.weight)).setText("23");
        ((EditText) form.findViewById(R.id.vision)).setText("5.0");
        ((EditText) form.findViewById(R.id.guomin)).setText("花粉");
        form.findViewById(R.id.send).performClick();
        assertEquals("请填写完整的健康信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.birthDay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        picker.onYearSelected(2010);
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
}
