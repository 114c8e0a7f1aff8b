/*
 * Checks that the teacher's read report reflects a parent's comment. A parent posts a text comment
 * in txedu's thread. Then the teacher opens the same homework from the homework pager, taps its
 * read label and reaches the report. The report lists each parent with a read state; the parent
 * who commented shows as read and the other as unread.
 */
package com.elterel.hy.wsl.txedu.homework;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.mainmodule.homework.HomeWorkContentActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import org.junit.Test;

/** The teacher's homework read report (阅读情况: SimpleTrvActivity flags 11, TYPE "2"). */
public class HomeWorkReadReportTest extends AppTest {

    /**
     * Reads by child index rather than adapter position. Laying the inner list out 4000 high binds
     * every row first, so both children exist.
     */
    static String row(TRecyclerView trv, int i, int id) {
        RecyclerView rv = trv.getRecyclerView();
        HomeWorkTest.layout(rv, 4000);
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void parentsFirstCommentShowsTheChildReadInTheTeachersReport() {
        HomeWorkContentActivity thread = TxHomeWorkTest.thread("13800000002");
        ListView lst = (ListView) thread.findViewById(R.id.lst);
        thread.findViewById(R.id.add).performClick();
        // Sending the comment is the step that marks the homework read for this parent.
        TxHomeWorkTest.send(thread, "文本评论", 5, "已经会背了");
        idleUntil(() -> lst.getAdapter() != null && lst.getAdapter().getCount() == 1);

        // Logs in again as the teacher. Each login clears the local store first, so the teacher's
        // screens fetch fresh data.
        SimpleViewPagerActivity screen = TxHomeWorkTest.homework("13800000001");
        RecyclerView today = TxHomeWorkTest.list(screen, 0);
        idleUntil(() -> TxHomeWorkTest.rows(today) >= 1 && "背诵古诗".equals(HomeWorkTest.rowText(today, 0, R.id.title)));
        today.getChildAt(0).performClick();
        ModuleItemDetailActivity detail = next(screen, ModuleItemDetailActivity.class);
        TextView read = (TextView) detail.findViewById(R.id.tv_read);
        assertEquals("阅读情况", read.getText().toString());
        read.performClick();
        SimpleTrvActivity report = next(detail, SimpleTrvActivity.class);
        // Flags 11 and TYPE "2" are the intent values this report screen is opened with from the
        // detail.
        assertEquals(11, report.getIntent().getFlags());
        assertEquals("2", report.getIntent().getStringExtra("TYPE"));
        TRecyclerView trv = (TRecyclerView) report.findViewById(R.id.trv);
        // Waits on the view's data rather than its rows: two entries, one per parent.
        idleUntil(() -> trv.getDatas().size() == 2);
        assertEquals("张小宇家长", row(trv, 0, R.id.userName));
        assertEquals("已读", row(trv, 0, R.id.readTX));
        assertEquals("陈小雨家长", row(trv, 1, R.id.userName));
        assertEquals("未读", row(trv, 1, R.id.readTX));
    }
}
