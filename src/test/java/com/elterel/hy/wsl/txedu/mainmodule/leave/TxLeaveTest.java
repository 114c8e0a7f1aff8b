/*
 * Drives the leave module through the app's screens. Each test enters through pushed, which posts
 * a group message for module type "6" so the main screen starts the parent ("P") or teacher ("T")
 * leave screen. Parent tests fill ParentLeaveActivity with pickDate and the send button, then
 * check the on-screen history and the "leaves" list in BackEnd's store. Teacher tests first seed
 * that list with storedLeave, and only then call pushed, so the records exist before the screens
 * read them through the view pager and the detail screens.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static com.elterel.hy.wsl.txedu.office.OfficeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.MessageBean;
import com.elterel.hy.wsl.txedu.bean.TLeaveInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import server.BackEnd;

/**
 * txedu's leave screens, opened as MainActivity opens them for a push message of module type 6.
 */
public class TxLeaveTest extends AppTest {

    /**
     * The main screen of the account, then the push message of the class for that module, as RongIM delivers it;
     * returns the main screen, which starts the module's screen.
     */
    public static Activity pushed(String phone, String userType, String modeType) {
        // Opens the main screen of the given account; the phone number alone picks the user and
        // its role's data.
        Activity main = enter(phone);
        // the message is handled once the modules and the class contacts are in
        idleUntil(() -> !CacheData.homegroups.isEmpty() && CacheData.rightList != null && !CacheData.rightList.isEmpty());
        // The first and fourth arguments are "1001", the same class id that storedLeave writes as
        // classid. modeType picks the module and userType the role, so ("P", "6") leads to
        // ParentLeaveActivity and ("T", "6") to SimpleViewPagerActivity in the tests below.
        EventBus.getDefault().post(new MessageBean("1001", modeType, userType, "1001", Conversation.ConversationType.GROUP));
        // handled on this thread; later tests' messages are not for this screen
        EventBus.getDefault().unregister(main);
        return main;
    }

    /** Picks a date in the picker the field opens (month 1-12). */
    static void pickDate(ParentLeaveActivity form, int field, int y, int m, int d) {
        // Clicking the field shows a DatePickerDialog as a fragment tagged "datepicker". The main
        // looper must be idled so that fragment transaction commits before findFragmentByTag looks
        // it up.
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        // Calls the form's onDateSet directly instead of tapping through the calendar. The month
        // is passed zero-based, so pickDate(form, R.id.endTime, 2017, 10, 2) hands over 9, and the
        // field then shows "2017-10-2" as asserted later.
        form.onDateSet(picker, y, m - 1, d);
        // The dialog is dismissed and the looper idled again, so it is gone before the next field
        // is clicked and looked up under the same tag.
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int rows(TRecyclerView trv) {
        // Counts the rows of the TRecyclerView's inner RecyclerView. The teacher tests call it
        // with the result unused, just before reading row views by position.
        return com.elterel.hy.wsl.txedu.newbell.ModularTest.rows(trv.getRecyclerView());
    }

    /** A request of 张小宇's as the parent's form leaves it on the back end. */
    public static void storedLeave(String serid, String start, String end, String edit, String reason) {
        // Every seeded record is for student 5001, family 3001, class 1001 and school 100, with
        // leave type "1" ("病假") and isread "0". Only the serial id, dates, edit time and reason
        // vary.
        JsonObject l = new JsonObject();
        String[][] f = {{"serid", serid}, {"stuid", "5001"}, {"famid", "3001"}, {"classid", "1001"}, {"schserid", "100"},
                {"leavetype", "1"}, {"leavename", "病假"}, {"startdate", start}, {"enddate", end}, {"contents", reason},
                {"editdate", edit}, {"isread", "0"}};
        for (String[] kv : f) l.addProperty(kv[0], kv[1]);
        // Appended at the end, so records sit in the store in call order. The per-student test
        // shows that the list on screen does not simply follow this order.
        BackEnd.store().list("leaves").add(l);
    }

    @Test
    public void parentSendsPersonalLeaveAndSeesItInTheHistory() {
        // Phone 13800000002 is the parent account. The same number is used as the parent
        // throughout the me tests.
        ParentLeaveActivity form = next(pushed("13800000002", "P", "6"), ParentLeaveActivity.class);
        // Tapping the type field shows a list R.id.lst with two types. Choosing row 1 writes "事假"
        // into the field and hides the list again.
        form.findViewById(R.id.txt_ill_type).performClick();
        RecyclerView types = (RecyclerView) form.findViewById(R.id.lst);
        assertEquals(2, com.elterel.hy.wsl.txedu.newbell.ModularTest.rows(types));
        types.getChildAt(1).performClick();
        assertEquals("事假", ((TextView) form.findViewById(R.id.txt_ill_type)).getText().toString());
        assertEquals(View.GONE, types.getVisibility());
        // a range across a month end: the picker gives "2017-9-30" and "2017-10-2"
        pickDate(form, R.id.startTime, 2017, 9, 30);
        pickDate(form, R.id.endTime, 2017, 10, 2);
        assertEquals("结束时间：2017-10-2", ((TextView) form.findViewById(R.id.endTime)).getText().toString());
        ((EditText) form.findViewById(R.id.reasonET)).setText("回老家");
        // After a successful send the form section R.id.leave is hidden and the history
        // TRecyclerView turns visible. The wait below depends on both happening.
        form.findViewById(R.id.send).performClick();

        TRecyclerView history = (TRecyclerView) form.findViewById(R.id.trcv);
        idleUntil(() -> history.getVisibility() == View.VISIBLE && history.getDatas().size() == 1);
        assertEquals(View.GONE, form.findViewById(R.id.leave).getVisibility());
        View row = history.getRecyclerView().getChildAt(0);
        assertEquals("回老家", text(row, R.id.reasonTV));
        assertEquals("请假人 张小宇", text(row, R.id.leavePeople));
        // The stored record holds what the app actually sent. Row 1 of the type list becomes
        // leavetype "2", and the dates are zero-padded ("2017-09-30", "2017-10-02") although the
        // fields show "2017-9-30" and "2017-10-2".
        JsonObject stored = BackEnd.store().list("leaves").get(0).getAsJsonObject();
        assertEquals("2", stored.get("leavetype").getAsString());
        assertEquals("2017-09-30", stored.get("startdate").getAsString());
        assertEquals("2017-10-02", stored.get("enddate").getAsString());
    }

    @Test
    public void endBeforeStartOrNoReasonIsNotSent() {
        // Picks an end date two days before the start date, with the reason still empty.
        ParentLeaveActivity form = next(pushed("13800000002", "P", "6"), ParentLeaveActivity.class);
        pickDate(form, R.id.startTime, 2017, 10, 2);
        pickDate(form, R.id.endTime, 2017, 9, 30);
        // With no reason, the first send stops at the local check and its toast, and no request is
        // made.
        form.findViewById(R.id.send).performClick();
        assertEquals("请假时间和理由不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.reasonET)).setText("回老家");
        // Once a reason is typed the send goes through, but the request is refused. The test then
        // checks that the form stays visible and that "leaves" in the store stays empty.
        form.findViewById(R.id.send).performClick();
        idleUntil(() -> "请假申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.leave).getVisibility());
        assertEquals(0, BackEnd.store().list("leaves").size());
    }

    @Test
    public void teacherOpensTodaysLeaveAndMarksItRead() {
        // today(0) gives today's date string. It is used as both start and end so the record
        // belongs on today's page, page 0 of the pager, and the edit time adds " 08:00:00" to the
        // same date.
        String today = com.elterel.hy.wsl.txedu.newbell.LeaveModularTest.today(0);
        storedLeave("91", today, today, today + " 08:00:00", "发烧");
        // Phone 13800000001 is the teacher account.
        SimpleViewPagerActivity screen = next(pushed("13800000001", "T", "6"), SimpleViewPagerActivity.class);
        TRecyclerView todays = (TRecyclerView) ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0);
        idleUntil(() -> todays.getDatas().size() == 1);
        rows(todays);
        View row = todays.getRecyclerView().getChildAt(0);
        assertEquals("请假人 张小宇", text(row, R.id.leavePeople));
        // Tapping the row opens LeaveContentActivity for that record, which starts unread ("未查阅")
        // and shows its mark-read button.
        row.performClick();
        LeaveContentActivity detail = next(screen, LeaveContentActivity.class);
        assertEquals("发烧", text(detail.getWindow().getDecorView(), R.id.reasonTV));
        assertEquals("张明", text(detail.getWindow().getDecorView(), R.id.parent));
        assertEquals("未查阅", text(detail.getWindow().getDecorView(), R.id.readTX));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
        // The button marks the record read. The wait ends when the label turns to "已查阅", and then
        // the stored isread must be "1".
        detail.findViewById(R.id.button).performClick();
        idleUntil(() -> "已查阅".equals(text(detail.getWindow().getDecorView(), R.id.readTX)));
        assertEquals("1", BackEnd.store().list("leaves").get(0).getAsJsonObject().get("isread").getAsString());
        // the row in the list is updated from the detail
        assertEquals("1", ((TLeaveInfo) todays.getDatas().get(0)).isread);
    }

    @Test
    public void teacherOpensOneStudentsLeaveFromAllStudents() {
        // Two records for the same student, the second with later dates and a later edit time.
        storedLeave("91", "2017-09-01", "2017-09-02", "2017-09-01 07:00:00", "感冒");
        storedLeave("92", "2017-10-09", "2017-10-09", "2017-10-08 20:00:00", "看牙");
        SimpleViewPagerActivity screen = next(pushed("13800000001", "T", "6"), SimpleViewPagerActivity.class);
        ViewPager vp = (ViewPager) screen.findViewById(R.id.viewpager);
        // Page 1 lists all students. Its view is only added when the pager moves there, hence the
        // wait for a second child holding both records.
        vp.setCurrentItem(1);
        idleUntil(() -> vp.getChildCount() == 2 && ((TRecyclerView) vp.getChildAt(1)).getDatas().size() == 2);
        TRecyclerView students = (TRecyclerView) vp.getChildAt(1);
        rows(students);
        View first = students.getRecyclerView().getChildAt(0);
        assertEquals("张小宇", text(first, R.id.userName));
        // The first row's count is the number of leaves for 张小宇, here 2, while the second row
        // hides its count view.
        assertEquals("2", text(first, R.id.count));
        assertEquals(View.GONE, students.getRecyclerView().getChildAt(1).findViewById(R.id.count).getVisibility());
        first.performClick();
        SimpleTrvActivity one = next(screen, SimpleTrvActivity.class);
        assertEquals("张小宇的请假", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
        TRecyclerView list = (TRecyclerView) one.findViewById(R.id.trv);
        idleUntil(() -> list.getDatas().size() == 2);
        rows(list);
        // The per-student screen lists serid 92 (2017-10-09) above serid 91 (2017-09-01), the
        // reverse of the order in which storedLeave added them.
        assertEquals("看牙", text(list.getRecyclerView().getChildAt(0), R.id.reasonTV));
        assertEquals("感冒", text(list.getRecyclerView().getChildAt(1), R.id.reasonTV));
    }
}
