/*
 * Tests of the class check module, type "8", opened through ModuleTest's enter and openModule for
 * a parent or a teacher. The parent's screen lists late, early-leave, leave and truancy counts,
 * and a row opens the times behind that count. The teacher adds today's check, changes one
 * student's state through a separate screen, submits, and then finds the new truancy in that
 * student's counts. Results from the state screen are handed back by hand, since Robolectric does
 * not carry them between activities built on their own.
 */
package com.elterel.hy.wsl.txedu.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.CheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.ReasonActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.StuCheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.TeacherCheckWorkActivity;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The class check (module type 8): a parent's counts with their times, a teacher taking today's check. */
public class ClassCheckTest extends ModuleTest {

    /**
     * Builds the row fresh from the adapter and reads its content text, so rows need not be laid
     * out on screen.
     */
    static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void parentSeesTheCountsAndTheLateTimes() {
        StuCheckWorkActivity counts = openModule(enter("13800000002"), "8", StuCheckWorkActivity.class);
        ListView list = (ListView) counts.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null);
        // Rows 0 to 3 are late, early leave, leave and truancy, in that order; each label carries
        // the seeded count.
        assertEquals("迟到 1 次", rowText(list, 0));
        assertEquals("早退 0 次", rowText(list, 1));
        assertEquals("请假 1 次", rowText(list, 2));
        assertEquals("旷课 0 次", rowText(list, 3));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ReasonActivity reasons = next(counts, ReasonActivity.class);
        assertEquals("迟到记录", ((TextView) reasons.findViewById(R.id.tv_title)).getText().toString());
        ListView times = (ListView) reasons.findViewById(R.id.listView);
        assertEquals(1, times.getAdapter().getCount());
        View row = times.getAdapter().getView(0, null, times);
        assertEquals("迟到", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Only the seeded year is checked, so the exact time format is not asserted.
        assertEquals(true, ((TextView) row.findViewById(R.id.timeTV)).getText().toString().contains("2017"));
    }

    @Test
    public void teacherTakesTodaysCheckAndTheParentSeesIt() {
        Activity home = enter("13800000001");
        TeacherCheckWorkActivity check = openModule(home, "8", TeacherCheckWorkActivity.class);
        // No check yet today: the class teacher is asked to add one.
        idleUntil(() -> check.getSupportFragmentManager().findFragmentByTag("") != null);
        // One more idle after the fragment appears, so its dialog and views exist before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseConfirmCancelDialogFragment ask = (BaseConfirmCancelDialogFragment) check.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("是否添加考勤", ((TextView) ask.getDialog().findViewById(R.id.tv)).getText().toString());
        ask.getDialog().findViewById(R.id.btn_confirm).performClick();
        RecyclerView rows = (RecyclerView) check.findViewById(R.id.rcv);
        // Row 1 is the class's second student; its name is checked before its state is changed.
        View second = row(rows, 1);
        assertEquals("陈小雨", ((TextView) second.findViewById(R.id.userName)).getText().toString());

        tap(rows, second);
        CheckWorkActivity status = next(check, CheckWorkActivity.class);
        ListView states = (ListView) status.findViewById(R.id.listView);
        // Position 4 of the state list is the state whose count later reads 2 in the truancy row.
        states.performItemClick(states.getChildAt(4), 4, 4);
        ((EditText) status.findViewById(R.id.editText)).setText("无故未到");
        status.findViewById(R.id.button).performClick();
        org.robolectric.shadows.ShadowActivity done = shadowOf(status);
        // The state screen finishes with RESULT_OK; since the two screens were built separately,
        // its result intent is passed back through receiveResult with the intent the check screen
        // started for a result.
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_OK, done.getResultIntent());

        check.findViewById(R.id.send).performClick();
        idleUntil(() -> "提交考勤数据成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the send button's label changes, showing the check now exists
        // for today.
        assertEquals("修改", ((TextView) check.findViewById(R.id.send)).getText().toString());

        // The class-student tab opens one student's counts, which now hold today's truancy.
        ((android.widget.RadioGroup) check.findViewById(R.id.seg)).getChildAt(1).performClick();
        // A while later (the list's tap detector would take two quick taps for a double tap).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Tapping after a two-second idle keeps the list from taking this and an earlier tap as a
        // double tap.
        tap(rows, row(rows, 1));
        StuCheckWorkActivity counts = next(check, StuCheckWorkActivity.class);
        ListView list = (ListView) counts.findViewById(R.id.listView);
        idleUntil(() -> list.getAdapter() != null);
        // Truancy is row 3, and today's entry has raised its count to 2.
        assertEquals("旷课 2 次", rowText(list, 3));
    }
}
