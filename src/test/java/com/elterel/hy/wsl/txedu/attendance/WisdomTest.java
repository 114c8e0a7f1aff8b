/*
 * Checks the smart attendance and dormitory sign-in modules, which share the same view ids. Each
 * has a summary with expected and present counts, a segmented control, and a totals page whose
 * student rows open that student's records. shown and studentRow find a list by id among every
 * RecyclerView under the host's container and keep only the one currently shown, since more than
 * one page may hold a list with that id.
 */
package com.elterel.hy.wsl.txedu.attendance;

import static com.elterel.hy.wsl.txedu.office.OfficeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.WisdaomAddendance;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance.Wisdomattendance;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Smart attendance (module type 26) and the dormitory sign-in (module type 27). */
public class WisdomTest extends ModuleTest {

    /** The visible list of that id under the host's shown page. */
    static RecyclerView shown(Activity host, int id) {
        // Gathers every RecyclerView in the container's tree, hidden pages included, and returns
        // the first that matches the id and is shown; null when none does, which studentRow treats
        // as not loaded yet.
        java.util.List<RecyclerView> all = new java.util.ArrayList<>();
        collect(host.findViewById(R.id.container), RecyclerView.class, all);
        for (RecyclerView r : all) {
            if (r.getId() == id && r.isShown()) return r;
        }
        return null;
    }

    /**
     * Waits until the shown list has more than one item, looks it up again, then scans each row
     * for a TextView with the given text and returns that row; an AssertionError naming the
     * student follows when no row matches.
     */
    static View studentRow(Activity host, int listId, String name) {
        idleUntil(() -> shown(host, listId) != null && shown(host, listId).getAdapter() != null
                && shown(host, listId).getAdapter().getItemCount() > 1);
        RecyclerView list = shown(host, listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (textView(row, name) != null) return row;
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void teacherReRecordsALateStudentAndTheTotalsFollow() {
        WisdaomAddendance host = openModule(enter("13800000001"), "26", WisdaomAddendance.class);
        View page = host.findViewById(R.id.container);
        // The summary fills asynchronously, so the present count is awaited before the expected
        // count is read.
        idleUntil(() -> "1人".equals(text(page, R.id.tv_realized)));
        assertEquals("2人", text(page, R.id.tv_should));
        // The late student stands first in the grid; the teacher records them as normal.
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.rcv_late);
        // The late grid's first row is the student whose record this test changes.
        View late = row(grid, 0);
        assertEquals("陈小雨", text(late, R.id.name));
        late.performClick();
        // Clicking a late student opens a PopupWindow of statuses; the shadow application's latest
        // popup is that menu, and its option with the matching text is clicked.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        textView(pop.getContentView(), "正常").performClick();
        // Recording the student as normal raises the present count from one to two, matching the
        // expected count.
        idleUntil(() -> "2人".equals(text(page, R.id.tv_realized)));

        ((RadioGroup) host.findViewById(R.id.seg)).getChildAt(2).performClick();
        // Child 2 of the segment, clicked above, is the totals page; the student's row there shows
        // late and absent counts in tv_first and tv_second.
        View totals = studentRow(host, R.id.rcv, "陈小雨");
        assertEquals("迟到 1", text(totals, R.id.tv_first));
        assertEquals("旷课 1", text(totals, R.id.tv_second));
        totals.performClick();
        RecyclerView records = (RecyclerView) host.findViewById(R.id.rcv_student);
        // The records list fills after the click, so the wait needs it shown with at least three
        // items before row 1 is checked for the absent mark.
        idleUntil(() -> records.isShown() && records.getAdapter() != null && records.getAdapter().getItemCount() >= 3);
        assertNotNull(textView(row(records, 1), "旷课"));
    }

    @Test
    public void tonightsSignInAndEachStudentsTotals() {
        // Module 27 uses module 26's summary ids, but its totals page is segment child 1.
        Wisdomattendance host = openModule(enter("13800000001"), "27", Wisdomattendance.class);
        View page = host.findViewById(R.id.container);
        idleUntil(() -> "1人".equals(text(page, R.id.tv_realized)));
        assertEquals("2人", text(page, R.id.tv_should));

        ((RadioGroup) host.findViewById(R.id.seg)).getChildAt(1).performClick();
        View totals = studentRow(host, R.id.rcv, "陈小雨");
        // The same two slots that hold late and absent in module 26 hold returned and not-returned
        // counts here.
        assertEquals("归寝 0", text(totals, R.id.tv_first));
        assertEquals("未归寝 2", text(totals, R.id.tv_second));
        totals.performClick();
        RecyclerView records = (RecyclerView) host.findViewById(R.id.rcv_stu);
        // The records list rcv_stu must be shown with at least two items; row 1 carries the
        // not-returned mark.
        idleUntil(() -> records.isShown() && records.getAdapter() != null && records.getAdapter().getItemCount() >= 2);
        assertNotNull(textView(row(records, 1), "未归"));
    }
}
