/*
 * Checks the screens that list a class's teachers and let a teacher edit their own introduction.
 * The first test opens the list through SimpleTrvActivity with flags 12. From the other teacher's
 * row it starts a chat and a confirmed phone call, then edits the logged-in teacher's introduction
 * on the detail screen. The second test reaches the same teachers through module type 3 on
 * ModularActivity and edits on the content page. Both edits are checked in the store as user
 * 2001's usersignature.
 */
package com.elterel.hy.wsl.txedu.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherContentActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherDetailActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import org.junit.Test;

import server.BackEnd;
import server.Store;

/** The class's teachers: the list a class-teacher message opens (SimpleTrvActivity flags 12) and the module screen's teacher page. */
public class ClassTeacherTest extends ModuleTest {

    @Test
    public void teacherChatsCallsAndEditsOwnIntroductionFromTheList() {
        MainActivity home = enter("13800000001");
        // The intent the main screen builds for a class-teacher message (module type 3).
        Intent i = new Intent(home, SimpleTrvActivity.class);
        // Flags 12 are what makes SimpleTrvActivity show teachers rather than another list.
        i.setFlags(12);
        i.putExtra("name", "任课老师");
        home.startActivity(i);
        SimpleTrvActivity teachers = next(home, SimpleTrvActivity.class);
        RecyclerView list = ((TRecyclerView) teachers.findViewById(R.id.trv)).getRecyclerView();
        // Row 0 is the logged-in teacher (王丽), whose own message button is hidden but keeps its
        // space (INVISIBLE).
        View own = row(list, 0);
        assertEquals("王丽", ((TextView) own.findViewById(R.id.userName)).getText().toString());
        assertEquals("语文", ((TextView) own.findViewById(R.id.code)).getText().toString());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.msg).getVisibility());
        View other = row(list, 1);
        assertEquals("李强", ((TextView) other.findViewById(R.id.userName)).getText().toString());

        other.findViewById(R.id.msg).performClick();
        Intent chat = shadowOf(teachers).getNextStartedActivity();
        // The chat intent carries the other teacher's user id 2002 as the targetId query
        // parameter.
        assertEquals("2002", chat.getData().getQueryParameter("targetId"));
        other.findViewById(R.id.phone).performClick();
        // The confirm dialog is a fragment: the main looper must run before the fragment manager
        // can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseConfirmCancelDialogFragment confirm = (BaseConfirmCancelDialogFragment) teachers.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("是否拨打李强老师的电话？\n电话号码：13800000003", ((TextView) confirm.getDialog().findViewById(R.id.tv)).getText().toString());
        // The call starts only after confirming, and it dials the number quoted in the dialog.
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();
        Intent call = shadowOf(teachers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        own.performClick();
        ClassTeacherDetailActivity detail = next(teachers, ClassTeacherDetailActivity.class);
        assertEquals("王丽老师", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        View edit = detail.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // The first click switches to editing and the second saves. The button text returning to
        // "编辑" marks that the save answer has arrived, so the store is read only after that.
        edit.performClick();
        ((EditText) detail.findViewById(R.id.edt_introduce)).setText("十年语文教学");
        edit.performClick();
        idleUntil(() -> "编辑".contentEquals(((TextView) edit).getText()));
        assertEquals("十年语文教学", Store.s(BackEnd.store().user("2001"), "usersignature"));

        // The list row holds the edited teacher: opening it again shows the new introduction.
        row(list, 0).performClick();
        ClassTeacherDetailActivity again = next(teachers, ClassTeacherDetailActivity.class);
        assertEquals("十年语文教学", ((EditText) again.findViewById(R.id.edt_introduce)).getText().toString());
    }

    @Test
    public void moduleScreenOpensATeachersPageAndTheTeacherEditsOwn() {
        MainActivity home = enter("13800000001");
        // Module type 3 lists the class's teachers. Row 1 is the maths teacher and row 0 is the
        // logged-in one.
        ModularActivity module = openModule(home, "3", ModularActivity.class);
        RecyclerView list = (RecyclerView) module.findViewById(R.id.recyclerview);
        View other = row(list, 1);
        assertTrue(textView(other, "数学") != null);
        other.performClick();
        ClassTeacherContentActivity page = next(module, ClassTeacherContentActivity.class);
        assertEquals("李强老师", ((TextView) page.findViewById(R.id.titleView)).getText().toString());
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recyclerView);
        // The page rows give subject, role (任课教师 here, 班主任 for the class teacher) and phone, in
        // that order.
        assertTrue(textView(row(rows, 0), "数学") != null);
        assertTrue(textView(row(rows, 1), "任课教师") != null);
        assertTrue(textView(row(rows, 2), "13800000003") != null);
        // The edit bar is gone on another teacher's page and visible only on the logged-in
        // teacher's own page.
        assertEquals(View.GONE, page.findViewById(R.id.edtBT).getVisibility());

        row(list, 0).performClick();
        ClassTeacherContentActivity own = next(module, ClassTeacherContentActivity.class);
        assertTrue(textView(row((RecyclerView) own.findViewById(R.id.recyclerView), 1), "班主任") != null);
        TextView button = (TextView) own.findViewById(R.id.bianji);
        assertEquals(View.VISIBLE, own.findViewById(R.id.edtBT).getVisibility());
        button.performClick();
        ((EditText) own.findViewById(R.id.edt_introduce)).setText("热爱阅读");
        button.performClick();
        // Same two-click edit as above: waiting for "编辑" ensures the save finished before the
        // store check.
        idleUntil(() -> "编辑".contentEquals(button.getText()));
        assertEquals("热爱阅读", Store.s(BackEnd.store().user("2001"), "usersignature"));
    }
}
