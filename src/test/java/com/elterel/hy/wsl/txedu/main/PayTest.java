/*
 * Drives the payment flow through the real activities. openPaying takes a parent from the class
 * home through the expiry prompt and a plan button on the agreement screen to the paying screen,
 * and the first two tests build on it. The second test shows that each payment row first records
 * an order in the back end's "payorders" list and then fails because the needed app or browser is
 * absent, so no activity starts and nothing is marked paid. The last test skips the paying screen
 * and starts WXPayEntryActivity directly with a hand-built answer intent, once with a cancel code
 * and once with a success code.
 */
package com.elterel.hy.wsl.txedu.main;

import static com.elterel.hy.wsl.txedu.main.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elterel.hy.newBell.Pay.View.PayAgreementActivity;
import com.elterel.hy.newBell.Pay.View.PayResultActivity;
import com.elterel.hy.newBell.Pay.View.PayingAcitivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;

public class PayTest extends AppTest {

    /** The parent's class home answers the expiry prompt with "立即支付" and picks a plan on the agreement. */
    static PayingAcitivity openPaying(int planButton) {
        MainActivity main = ClassHomeTest.openClassHome("13800000002", 0, "张小宇");
        // The prompt shows up asynchronously, so the looper is idled until the latest dialog is an
        // AppCompat AlertDialog before its positive button is clicked.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each step takes the screen started by the one before, so the order must stay: dialog,
        // then agreement, then plan button.
        PayAgreementActivity agreement = next(main, PayAgreementActivity.class);
        agreement.findViewById(planButton).performClick();
        return next(agreement, PayingAcitivity.class);
    }

    @Test
    public void agreementPlansLeadToThePayingScreen() {
        PayingAcitivity paying = openPaying(R.id.id_btn_pay_year);
        assertEquals("选择支付方式", ((TextView) paying.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("包年服务", ((TextView) paying.findViewById(R.id.payPlan)).getText().toString());
        RecyclerView rows = (RecyclerView) paying.findViewById(R.id.payList);
        // The rows are bound only after loading and layout, so the test waits for exactly two
        // children before reading their texts.
        idleUntil(() -> rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("微信支付"));
        assertTrue(texts(rows).contains("支付宝支付"));
    }

    @Test
    public void weChatNotInstalledOrNoBrowserPaysNothing() {
        PayingAcitivity paying = openPaying(R.id.id_btn_pay_month);
        RecyclerView rows = (RecyclerView) paying.findViewById(R.id.payList);
        idleUntil(() -> rows.getChildCount() == 2);
        // Row 0 is the WeChat row. The order is stored in the back end before the missing-app
        // toast appears, which is why exactly one order exists at this point.
        rows.getChildAt(0).performClick();
        paying.findViewById(R.id.payButton).performClick();
        idleUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray orders = BackEnd.store().list("payorders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("wechat", order.get("way").getAsString());
        assertEquals("1", order.get("paytype").getAsString());
        assertEquals("3001", order.get("userid").getAsString());
        assertEquals("5001", order.get("stuserid").getAsString());
        // The Alipay row: its cashier page needs a browser, and there is none.
        rows.getChildAt(1).performClick();
        // The condition is already true; it only lets pending work run before the selection state
        // is read.
        idleUntil(() -> true);
        // Choosing row 1 must clear row 0's marker, so only one method is selected at a time.
        assertTrue(rows.getChildAt(1).findViewById(R.id.select).isSelected());
        assertFalse(rows.getChildAt(0).findViewById(R.id.select).isSelected());
        paying.findViewById(R.id.payButton).performClick();
        idleUntil(() -> "请先安装浏览器".equals(ShadowToast.getTextOfLatestToast()));
        // The second attempt adds a second order, read at index 1.
        assertEquals("alipay", BackEnd.store().list("payorders").get(1).getAsJsonObject().get("way").getAsString());
        // Neither failed attempt starts an activity or sets BackEnd.isPaid.
        assertNull(shadowOf(paying).getNextStartedActivity());
        assertFalse(BackEnd.isPaid());
    }

    /** The answer WeChat writes into the intent it starts WXPayEntryActivity with, built here by the test itself. */
    static Intent payAnswer(int errCode) {
        // Only the command type and error code extras are set. The tests pass -2 for a cancel and
        // 0 for a success.
        Intent answer = new Intent();
        answer.putExtra("_wxapi_command_type", 5);
        answer.putExtra("_wxapi_baseresp_errcode", errCode);
        return answer;
    }

    @Test
    public void onlyASuccessAnswerReachesThePayResult() {
        // setup() runs the activity's lifecycle on the answer intent, so it reacts to the code
        // right away.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(-2)).setup().get();
        assertTrue(ShadowToast.showedToast("支付取消"));
        // A cancel shows its toast, finishes the activity and starts nothing else.
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        WXPayEntryActivity done = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(0)).setup().get();
        assertTrue(ShadowToast.showedToast("支付成功"));
        // Only the success code leads on to PayResultActivity, whose button returns to
        // MainActivity.
        PayResultActivity result = next(done, PayResultActivity.class);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        result.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
