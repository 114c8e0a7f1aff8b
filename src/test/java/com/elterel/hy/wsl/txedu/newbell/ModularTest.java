package com.elterel.hy.wsl.txedu.newbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elterel.hy.newBell.Modular.View.ModularActivity;
import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.RightInfo;

import org.junit.Test;

import server.BackEnd;

public class ModularTest extends AppTest {

    /** Clicks the module of the given type in the home screen's module grid. */
    public static void clickModule(Activity home, String modeType) {
        GridView[] grid = new GridView[1];
        int[] pos = new int[1];
        idleUntil(() -> {
            grid[0] = null;
            find(home.getWindow().getDecorView(), modeType, grid, pos);
            return grid[0] != null;
        });
        grid[0].performItemClick(null, pos[0], pos[0]);
    }

    private static void find(View v, String modeType, GridView[] grid, int[] pos) {
        if (v instanceof GridView && ((GridView) v).getAdapter() != null) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                Object o = g.getAdapter().getItem(i);
                if (o instanceof RightInfo && modeType.equals(((RightInfo) o).getModetype())) {
                    grid[0] = g;
                    pos[0] = i;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), modeType, grid, pos);
            }
        }
    }

    /**
     * Logs in and picks the first class or child, then opens a module screen with the intent the module grid builds
     * for it (ModuleFragment: "modeType" and "title"); for the parent's main screen, whose pages do not build yet.
     */
    static <T extends Activity> T openAs(String phone, Class<T> screen, String modeType, String title) {
        Activity main = mainAs(phone, false);
        android.content.Intent intent = new android.content.Intent(main, screen);
        intent.putExtra("modeType", modeType);
        intent.putExtra("title", title);
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in, picks the first class or child on the home screen and returns the main screen with the module grid. */
    public static Activity mainAs(String phone) {
        return mainAs(phone, true);
    }

    static Activity mainAs(String phone, boolean startMain) {
        Activity home = loginAs(phone);
        android.widget.ListView[] list = new android.widget.ListView[1];
        idleUntil(() -> (list[0] = home.findViewById(R.id.listView)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > 1);
        list[0].performItemClick(null, 1, 1);
        if (!startMain) {
            idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            shadowOf(home).getNextStartedActivity();
            return home;
        }
        return next(home, com.elterel.hy.wsl.txedu.main.MainActivity.class);
    }

    /** Clicks the item of the popup list the screen shows last (ShowSelectPopupWindow). */
    static void clickPopupItem(String text) {
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = findText(pop.getContentView(), text);
        item.performClick();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Hands the composer's result back to the screen that opened it, as the system does. */
    static void returnResult(Activity opener, Activity composer) {
        org.robolectric.shadows.ShadowActivity sc = shadowOf(composer);
        assertTrue("composer still open, toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), composer.isFinishing());
        android.content.Intent started = shadowOf(opener).getNextStartedActivityForResult().intent;
        shadowOf(opener).receiveResult(started, sc.getResultCode(), sc.getResultIntent());
    }

    /** Runs the upload service the app started, as the system would. */
    static void runStartedService() {
        android.content.Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.elterel.hy.wsl.txedu.service.SendModularService.class, service)
                .create().startCommand(0, 1);
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    public static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount();
    }

    @Test
    public void teacherSendsNoticeThatShowsUploadingThenSentAndDeletesIt() {
        Activity main = mainAs("13800000001");
        clickModule(main, "1");
        ModularActivity notices = next(main, ModularActivity.class);
        idleUntil(() -> notices.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals("老师尚未发布班级通知", ((TextView) notices.findViewById(R.id.contentLabel)).getText().toString());

        notices.findViewById(com.hugo.watcher.R.id.add).performClick();
        clickPopupItem("文本通知");
        SendModularActivity send = next(notices, SendModularActivity.class);
        ((EditText) send.findViewById(R.id.edtTitle)).setText("运动会");
        ((EditText) send.findViewById(R.id.edtContent)).setText("周五开运动会");
        send.findViewById(R.id.send).performClick();
        returnResult(notices, send);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        idleUntil(() -> rows(list) > 0);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility());

        runStartedService();
        idleUntil(() -> BackEnd.store().list("notices").size() == 1);
        idleUntil(() -> rows(list) > 0 && list.getChildAt(0).findViewById(R.id.uploadingView).getVisibility() == View.GONE);
        assertEquals("运动会", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.deleteIMG).performClick();
        confirmDialog();
        idleUntil(() -> BackEnd.store().list("notices").size() == 0 && rows(list) == 0);
    }

}
