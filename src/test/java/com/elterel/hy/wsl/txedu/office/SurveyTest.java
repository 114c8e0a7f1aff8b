/*
 * Drives the survey module (type "16") from its list screen into the SendSuveyActivity form and
 * back. A survey is accepted only with a title and at least two filled option boxes; the options
 * are stored joined by a separator. Deleting a survey empties both the store and the list. For the
 * other account, a row opens the questionnaire web page instead of offering a delete. The option
 * boxes are rows of a ListView, which must be laid out before they exist.
 */
package com.elterel.hy.wsl.txedu.office;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.survey.SendSuveyActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackEnd;
import server.Store;

public class SurveyTest extends OfficeTest {

    /** Types into the option boxes of the survey form (rows after the title header). */
    private static void option(ListView list, int index, String text) {
        // A ListView creates its child rows only during layout, so it is measured and laid out at
        // phone size on every call; getChildAt(1 + index) skips the title header row, so index 0
        // is the first option box.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((EditText) list.getChildAt(1 + index).findViewById(R.id.content)).setText(text);
    }

    @Test
    public void teacherCreatesSurveyWithTwoOptions() {
        // Opening the survey module, the grid's intent must carry flags 5.
        SimpleTrvActivity list = module("13800000001", "16", 5);
        List<View> rows = listRows(list, 1);
        assertEquals("春游地点投票", text(rows.get(0), R.id.content));
        // For the account that created it, the seeded survey's status column reads as not voted.
        assertEquals("未投票", text(rows.get(0), R.id.read));

        list.findViewById(R.id.add).performClick();
        SendSuveyActivity send = open(list, SendSuveyActivity.class);
        ListView form = (ListView) send.findViewById(R.id.listView);
        ((EditText) send.findViewById(R.id.editText)).setText("运动会项目");
        // Only one option is filled here, so the send below must be refused.
        option(form, 0, "跳绳");
        send.findViewById(R.id.send).performClick();
        // With a title but one option, send shows this toast and the form stays open.
        assertEquals("请填写内容，且至少2个完成选项!", ShadowToast.getTextOfLatestToast());

        option(form, 1, "拔河");
        send.findViewById(R.id.send).performClick();
        // A successful send finishes the form; waiting on isFinishing avoids racing the request.
        idleUntil(send::isFinishing);
        Store st = BackEnd.store();
        // The new survey is the second stored entry (index 1), and every option is followed by the
        // separator "|!~@", the last one included, so "跳绳" and "拔河" become "跳绳|!~@拔河|!~@".
        assertEquals("跳绳|!~@拔河|!~@", st.list("surveys").get(1).getAsJsonObject().get("options").getAsString());

        // Logging in again reloads the list, and the new survey appears in its first row.
        list = module("13800000001", "16", 5);
        assertEquals("运动会项目", text(listRows(list, 2).get(0), R.id.content));
    }

    @Test
    public void teacherDeletesOwnSurvey() {
        SimpleTrvActivity list = module("13800000001", "16", 5);
        View row = listRows(list, 1).get(0);
        // The creator's own row shows its delete icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteIMG).getVisibility());
        row.findViewById(R.id.deleteIMG).performClick();
        dialogButton(list, "btnConfirm");
        idleUntil(() -> BackEnd.store().list("surveys").size() == 0);
        // Both the store and the TRecyclerView's data must end up empty.
        idleUntil(() -> ((TRecyclerView) list.findViewById(R.id.trv)).getDatas().isEmpty());
    }

    @Test
    public void parentOpensQuestionnairePage() {
        SimpleTrvActivity list = module("13800000002", "16", 5);
        View row = listRows(list, 1).get(0);
        // The other account's row reads as voted and has no delete icon.
        assertEquals("已投票", text(row, R.id.read));
        assertEquals(View.GONE, row.findViewById(R.id.deleteIMG).getVisibility());
        row.performClick();
        IncludeWebActivity web = open(list, IncludeWebActivity.class);
        // The page address carries the questionnaire id, this account's user id and the school id.
        assertEquals("http://127.0.0.1:18080//webapp/xdc/ShowQuestionnaire.aspx?qid=601&userid=5001&schserid=100",
                loadedUrl(web));
        assertEquals("问卷调查", text(web.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void clearedOptionCountsAsEmpty() {
        SimpleTrvActivity list = module("13800000001", "16", 5);
        list.findViewById(R.id.add).performClick();
        SendSuveyActivity send = open(list, SendSuveyActivity.class);
        ListView form = (ListView) send.findViewById(R.id.listView);
        ((EditText) send.findViewById(R.id.editText)).setText("运动会项目");
        option(form, 0, "跳绳");
        option(form, 1, "拔河");
        // The second box is filled and then set back to "", which must leave only one usable
        // option.
        option(form, 1, "");
        send.findViewById(R.id.send).performClick();
        assertEquals("请填写内容，且至少2个完成选项!", ShadowToast.getTextOfLatestToast());
    }
}
