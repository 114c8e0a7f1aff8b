/*
 * Opens the food-menu pager as a push of module type "7" through TxLeaveTest.pushed, then reads
 * the today tab and the all-menus tab as separate TRecyclerViews in the ViewPager. One login only
 * sees the menus and gets no add or delete controls. Another login adds a menu through
 * AddFoodActivity (a date, content and two picked pictures) and deletes one through the confirm
 * dialog. The results are checked in the back end store's "foods" and "uploads" lists.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import static com.elterel.hy.wsl.txedu.mainmodule.leave.TxLeaveTest.pushed;
import static com.elterel.hy.wsl.txedu.mainmodule.leave.TxLeaveTest.rows;
import static com.elterel.hy.wsl.txedu.office.OfficeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import server.BackEnd;
import server.Store;

/**
 * txedu's food menus, opened as MainActivity opens them for a push message of module type 7 (flags 0).
 */
public class TxFoodTest extends AppTest {

    static SimpleViewPagerActivity menus(String phone) {
        return next(pushed(phone, "T", "7"), SimpleViewPagerActivity.class);
    }

    static TRecyclerView tab(SimpleViewPagerActivity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Pages are created after setCurrentItem, so the method waits until the pager has a child
        // at that position and returns it. This relies on the child order matching the page order.
        pager.setCurrentItem(position);
        idleUntil(() -> pager.getChildCount() > position);
        return (TRecyclerView) pager.getChildAt(position);
    }

    @Test
    public void othersReadTodaysAndAllMenusButMayNotAddOrDelete() {
        SimpleViewPagerActivity screen = menus("13800000001");
        TRecyclerView today = tab(screen, 0);
        idleUntil(() -> today.getDatas().size() == 1);
        // rows lays the recycler out so that getChildAt(0) exists.
        rows(today);
        View row = today.getRecyclerView().getChildAt(0);
        assertEquals("米饭、红烧鸡腿、清炒西兰花、紫菜蛋汤", text(row, R.id.content));
        assertEquals(View.GONE, row.findViewById(R.id.deleteIMG).getVisibility());
        TRecyclerView all = tab(screen, 1);
        idleUntil(() -> all.getDatas().size() == 3);
        rows(all);
        assertEquals("面条、青菜、卤蛋", text(all.getRecyclerView().getChildAt(2), R.id.content));
        assertEquals(View.GONE, screen.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void cookAddsTodaysMenuWithPictures() throws Exception {
        SimpleViewPagerActivity screen = menus("13800000003");
        TRecyclerView today = tab(screen, 0);
        // The add button is waited on together with the data, as it may turn visible only after
        // loading.
        idleUntil(() -> screen.findViewById(R.id.add).getVisibility() == View.VISIBLE && today.getDatas().size() == 1);
        screen.findViewById(R.id.add).performClick();
        AddFoodActivity add = next(screen, AddFoodActivity.class);
        add.findViewById(R.id.timeTV).performClick();
        // The looper is idled so the date picker fragment is committed before it is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) add.getSupportFragmentManager().findFragmentByTag("datepicker");
        Calendar c = Calendar.getInstance();
        // onDateSet is called directly with today's date, as picking it in the dialog would.
        add.onDateSet(picker, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
        ((EditText) add.findViewById(R.id.content)).setText("米饭、糖醋排骨");
        // no pictures yet
        add.findViewById(R.id.send).performClick();
        // With a date and content but no pictures, sending is refused with this toast and nothing
        // is stored.
        assertEquals("时间，内容，图片不能为空", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) add.findViewById(R.id.gridView);
        // The last grid cell is the add-picture cell; clicking it starts RCSelectImageActivity for
        // a result.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent toPicker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(RCSelectImageActivity.class.getName(), toPicker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(com.elterel.hy.wsl.txedu.compose.ComposeTest.picture("lunch1", Color.RED));
        picked.add(com.elterel.hy.wsl.txedu.compose.ComposeTest.picture("lunch2", Color.BLUE));
        // Two picture paths come back in EXTRA_RETURN_RESULT, as the picker's result would carry
        // them.
        shadowOf(add).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
        // the send button takes one click a second
        Thread.sleep(1100);
        add.findViewById(R.id.send).performClick();
        idleUntil(add::isFinishing);

        Store st = BackEnd.store();
        JsonObject menu = Store.find(st.list("foods"), "foodname", "米饭、糖醋排骨");
        assertEquals("2002", menu.get("userid").getAsString());
        // imgurl joins the uploaded pictures with '|', so "a|b" splits into 2, matching the two
        // uploads.
        assertEquals(2, menu.get("imgurl").getAsString().split("\\|").length);
        assertEquals(2, st.list("uploads").size());
        // the list reloads with the new menu
        idleUntil(() -> today.getDatas().size() == 2);
    }

    @Test
    public void cookDeletesAMenu() {
        SimpleViewPagerActivity screen = menus("13800000003");
        TRecyclerView today = tab(screen, 0);
        idleUntil(() -> today.getDatas().size() == 1);
        rows(today);
        View delete = today.getRecyclerView().getChildAt(0).findViewById(R.id.deleteIMG);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The confirm dialog is found by an empty tag and accepted only once its view exists.
        idleUntil(() -> (dialog[0] = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")) != null
                && dialog[0].getView() != null);
        // The confirmation text must not be empty.
        assertTrue(text(dialog[0].getView(), R.id.tv).length() > 0);
        dialog[0].getView().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> today.getDatas().isEmpty());
        // Menu "801" is gone from the store's "foods" list.
        assertEquals(null, Store.find(BackEnd.store().list("foods"), "serid", "801"));
    }
}
