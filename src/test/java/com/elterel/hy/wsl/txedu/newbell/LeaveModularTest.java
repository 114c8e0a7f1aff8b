/*
 * Covers the leave module, grid entry "6", from both sides. A parent fills ParentLeaveFragment
 * with a type, start and end dates and a reason, then sends it. A teacher sees it in today's tab,
 * opens it and marks it read. Forms with the end before the start or no reason are refused with
 * toasts. A teacher opens one student's history. The date helpers click a field, find the fragment
 * tagged "datepicker" and call the form's onDateSet directly. Leaves live in the store's "leaves"
 * list, and the parent's screen also caches them in Realm.
 */
package com.elterel.hy.wsl.txedu.newbell;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.clickModule;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static com.elterel.hy.wsl.txedu.homework.HomeWorkTest.page;
import static com.elterel.hy.wsl.txedu.mainmodule.leave.TxLeaveTest.storedLeave;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.newBell.ViewPageModular.Fragment.ViewPageModeluarRecycleFragment;
import com.elterel.hy.newBell.ViewPageModular.Leave.LeaveContentActivity;
import com.elterel.hy.newBell.ViewPageModular.Leave.ParentLeaveFragment;
import com.elterel.hy.newBell.ViewPageModular.View.FragmentModularActivity;
import com.elterel.hy.newBell.ViewPageModular.View.ViewPageModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.office.OfficeTest;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;

public class LeaveModularTest extends AppTest {

    /** Picks a date in the picker the field opens. */
    static void pickDate(ParentLeaveFragment form, int id, int y, int m, int d) {
        // The click shows the picker as a child fragment; idling commits that transaction so the
        // tag lookup finds it.
        form.getView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) form.getChildFragmentManager().findFragmentByTag("datepicker");
        // the picker's "done" hands the date to its listener and closes
        form.onDateSet(picker, y, m - 1, d);
        // Dismissing and idling commit the picker's removal before the next field opens its own
        // picker under the same tag.
        picker.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static ParentLeaveFragment leaveForm() {
        // Opens module "6" titled "请假" as the parent account; page 0 of the tabbed view is the
        // form.
        ViewPageModularActivity leave = ModularTest.openAs("13800000002", ViewPageModularActivity.class, "6", "请假");
        return page(leave, ParentLeaveFragment.class, 0);
    }

    /**
     * The date offset days from now as yyyy-MM-dd in the default time zone: 0 gives today, 1
     * tomorrow, across month ends too.
     */
    public static String today(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void fill(ParentLeaveFragment form, String start, String end, String reason) {
        // Each date splits into year, month and day, and parseInt drops leading zeros:
        // "2017-09-01" gives 2017, 9 and 1.
        String[] s = start.split("-"), e = end.split("-");
        pickDate(form, R.id.startTime, Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
        pickDate(form, R.id.endTime, Integer.parseInt(e[0]), Integer.parseInt(e[1]), Integer.parseInt(e[2]));
        ((EditText) form.getView().findViewById(R.id.reasonET)).setText(reason);
    }

    @Test
    public void parentSendsLeaveAndTeacherMarksItReadInTodaysTab() {
        ParentLeaveFragment form = leaveForm();
        // personal leave from the type list
        form.getView().findViewById(R.id.txt_ill_type).performClick();
        RecyclerView types = (RecyclerView) form.getView().findViewById(R.id.lst);
        assertEquals(2, rows(types));
        types.getChildAt(1).performClick();
        assertEquals("事假", ((TextView) form.getView().findViewById(R.id.txt_ill_type)).getText().toString());
        assertEquals(View.GONE, types.getVisibility());
        fill(form, today(0), today(1), "发烧");
        form.getView().findViewById(R.id.send).performClick();
        // Sending is asynchronous, so the success toast is awaited before the store is read.
        idleUntil(() -> "请假申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackEnd.store().list("leaves").size());
        assertEquals("事假", BackEnd.store().list("leaves").get(0).getAsJsonObject().get("leavename").getAsString());
        // the form turns to the history page, which shows it
        RecyclerView history = (RecyclerView) page(form.getActivity(), ViewPageModeluarRecycleFragment.class, 1).getView()
                .findViewById(R.id.recyclerView);
        // The history page fills on its own after sending; its first row carries the reason just
        // sent.
        idleUntil(() -> rows(history) > 0 && "发烧".equals(OfficeTest.text(history.getChildAt(0), R.id.reasonTV)));

        // The teacher's own phone: the leaves the parent's screen cached (once its list has reloaded) are not there (a
        // cached row opened before the teacher's list answers is replaced by it, and its detail can no longer mark it read).
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Exactly one cached LeaveBean shows that the parent's list has reloaded; it is then
        // deleted inside a transaction, as Realm requires for writes.
        idleUntil(() -> realm.where(com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean.class).findAll().size() == 1);
        realm.executeTransaction(r -> r.delete(com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean.class));
        Activity main = enter("13800000001");
        clickModule(main, "6");
        ViewPageModularActivity leave = next(main, ViewPageModularActivity.class);
        ViewPageModeluarRecycleFragment today =
                page(leave, ViewPageModeluarRecycleFragment.class, 0);
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> rows(list) > 1);
        assertEquals("请假人 张小宇", ((TextView) list.getChildAt(0).findViewById(R.id.leavePeople)).getText().toString());
        list.getChildAt(0).performClick();
        LeaveContentActivity detail = next(leave, LeaveContentActivity.class);
        assertEquals("发烧", ((TextView) detail.findViewById(R.id.reasonTV)).getText().toString());
        // The leave stays "未查阅" until the teacher presses the button.
        assertEquals("未查阅", ((TextView) detail.findViewById(R.id.readTX)).getText().toString());
        // ButterKnife re-enables its clicks through a post on the view clicked before (here the type list's, in
        // another window); as AppTest does between tests
        reenableBoundClicks();
        detail.findViewById(R.id.button).performClick();
        idleUntil(() -> "已查阅".equals(((TextView) detail.findViewById(R.id.readTX)).getText().toString()));
        // Marking read is stored as isread "1" on the one stored leave.
        assertEquals("1", BackEnd.store().list("leaves").get(0).getAsJsonObject().get("isread").getAsString());
    }

    @Test
    public void endBeforeStartOrMissingReasonIsRefused() {
        ParentLeaveFragment form = leaveForm();
        // Start tomorrow and end today is checked before the reason and refused; the second fill
        // overwrites both dates with a valid order and leaves the reason empty.
        fill(form, today(1), today(0), "发烧");
        form.getView().findViewById(R.id.send).performClick();
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        fill(form, today(0), today(1), "");
        form.getView().findViewById(R.id.send).performClick();
        assertEquals("请假时间和理由不能为空!", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the store.
        assertEquals(0, BackEnd.store().list("leaves").size());
    }

    @Test
    public void teacherOpensOneStudentsLeaveHistory() {
        // Two stored leaves for the same student, the later one in October.
        storedLeave("91", "2017-09-01", "2017-09-02", "2017-09-01 08:00:00", "感冒");
        storedLeave("92", "2017-10-09", "2017-10-09", "2017-10-09 08:00:00", "看牙");
        Activity main = enter("13800000001");
        clickModule(main, "6");
        ViewPageModularActivity leave = next(main, ViewPageModularActivity.class);
        // Clicking the "历史请假" segment moves to page 1, which lists students rather than leaves.
        com.elterel.hy.wsl.txedu.growth.ModuleTest.textView(leave.findViewById(R.id.seg), "历史请假").performClick();
        ViewPageModeluarRecycleFragment history =
                page(leave, ViewPageModeluarRecycleFragment.class, 1);
        RecyclerView students = (RecyclerView) history.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> rows(students) == 2);
        View first = students.getChildAt(0);
        assertEquals("张小宇", ((TextView) first.findViewById(R.id.userName)).getText().toString());
        first.performClick();
        FragmentModularActivity one = next(leave, FragmentModularActivity.class);
        assertEquals("张小宇的请假", ((TextView) one.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) one.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.recyclerView);
        // Three rows for two leaves; the newer October leave comes first.
        idleUntil(() -> rows(list) == 3);
        assertEquals("看牙", ((TextView) list.getChildAt(0).findViewById(R.id.reasonTV)).getText().toString());
        // The date range is shown as start "至" end from the stored dates.
        assertEquals("2017-09-01 至 2017-09-02", ((TextView) list.getChildAt(1).findViewById(R.id.dateTV)).getText().toString());
    }
}
