/*
 * Exercises two list modules reached through the class screen's grid with OfficeTest.module: the
 * parenting article list, whose rows open web pages, and the reminder list. On the reminder list
 * one account adds a text reminder through a fill dialog, deletes it through a confirm dialog, or
 * branches to a picture form, while another account only reads. Each test logs in afresh and
 * checks both the rows and BackEnd's store, so the seeded data (at least two articles, two stored
 * reminders) sets every expected count.
 */
package com.elterel.hy.wsl.txedu.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.view.dialog.BaseFillDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackEnd;

public class ParentingRemindTest extends OfficeTest {

    @Test
    public void parentingArticleOpensItsPage() {
        // module also asserts that the grid's intent for type "17" carries flags 2 before it
        // builds the list screen.
        SimpleTrvActivity list = module("13800000002", "17", 2);
        List<View> rows = listRows(list, 2);
        assertEquals("开学季的情绪调节", text(rows.get(0), R.id.txtTitle));
        // The second row is opened before the first because the two rows load differently shaped
        // addresses, one with an id query and one with the id in the page name, so both forms are
        // covered.
        rows.get(1).performClick();
        IncludeWebActivity web = open(list, IncludeWebActivity.class);
        assertEquals("http://127.0.0.1:18080/view/parenting/Article.aspx?id=701", loadedUrl(web));
        // The article page shows its share icon.
        assertEquals(View.VISIBLE, web.findViewById(R.id.imgShare).getVisibility());

        rows.get(0).performClick();
        web = open(list, IncludeWebActivity.class);
        assertEquals("http://127.0.0.1:18080/view/parenting/Article702.aspx", loadedUrl(web));
    }

    @Test
    public void parentAddsTextReminderAndDeletesIt() {
        SimpleTrvActivity list = module("13800000002", "21", 21);
        List<View> rows = listRows(list, 1);
        assertEquals("孩子今天有点咳嗽，请多喝水", text(rows.get(0), R.id.title));

        // The add button opens a popup menu; pick then clicks the menu entry whose text matches.
        list.findViewById(R.id.add).performClick();
        pick("文字叮咛");
        BaseFillDialogFragment dialog = null;
        // The fill dialog is not returned by anything, so every fragment is scanned; if several
        // matched, the last one would be kept.
        for (Fragment f : fragments(list)) if (f instanceof BaseFillDialogFragment) dialog = (BaseFillDialogFragment) f;
        View form = dialog.getView();
        // Confirming with an empty box must be refused with a toast; endsWith lets the toast carry
        // a prefix.
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("内容不能为空"));
        ((EditText) form.findViewById(R.id.et_content)).setText("明天请假一天");
        form.findViewById(R.id.btn_confirm).performClick();
        // rows only waits for at least one child, so the wait for the second row is done here.
        idleUntil(() -> listRows(list, 1).size() == 2);
        // The new reminder is expected at the top of the list.
        View mine = listRows(list, 2).get(0);
        assertEquals("明天请假一天", text(mine, R.id.title));
        // The store grows from two reminders to three.
        assertEquals(3, BackEnd.store().list("reminds").size());

        assertEquals(View.VISIBLE, mine.findViewById(R.id.img_delete).getVisibility());
        mine.findViewById(R.id.img_delete).performClick();
        // dialogButton clicks the view that the shown confirm dialog keeps in its field
        // btnConfirm.
        dialogButton(list, "btnConfirm");
        // The delete must first reach the store, then the list reloads to the single row this
        // account sees.
        idleUntil(() -> BackEnd.store().list("reminds").size() == 2);
        idleUntil(() -> listRows(list, 1).size() == 1);
    }

    @Test
    public void parentReminderWithPicturesOpensThePictureForm() {
        SimpleTrvActivity list = module("13800000002", "21", 21);
        list.findViewById(R.id.add).performClick();
        pick("图文叮咛");
        Intent intent = started(list);
        assertEquals(AllSendPicActivity.class.getName(), intent.getComponent().getClassName());
        // The picture entry starts AllSendPicActivity with flags 8 instead of opening the fill
        // dialog.
        assertEquals(8, intent.getFlags());
    }

    @Test
    public void teacherSeesClassRemindersWithoutAdding() {
        // The other account sees both stored reminders, and its add button is hidden.
        SimpleTrvActivity list = module("13800000001", "21", 21);
        assertEquals(2, listRows(list, 2).size());
        assertEquals(View.GONE, list.findViewById(R.id.add).getVisibility());
    }
}
