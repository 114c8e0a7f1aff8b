/*
 * Checks newBell's menu module, grid entry "7", in its tabbed view. Each test waits for the first
 * page to list two rows. The menu text of the first row is checked for one account. The add button
 * turns visible for that account and stays gone for the other.
 */
package com.elterel.hy.wsl.txedu.newbell;

import static com.elterel.hy.wsl.txedu.growth.ModuleTest.openModule;
import static com.elterel.hy.wsl.txedu.growth.ModuleTest.enter;
import static com.elterel.hy.wsl.txedu.homework.HomeWorkTest.page;
import static com.elterel.hy.wsl.txedu.newbell.ModularTest.rows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.hy.newBell.ViewPageModular.Fragment.ViewPageModeluarRecycleFragment;
import com.elterel.hy.newBell.ViewPageModular.View.ViewPageModularActivity;
import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;

import org.junit.Test;

public class FoodModularTest extends AppTest {

    /**
     * Enters the app with the given phone and opens module "7", expecting a
     * ViewPageModularActivity.
     */
    static ViewPageModularActivity menus(String phone) {
        return openModule(enter(phone), "7", ViewPageModularActivity.class);
    }

    @Test
    public void cookSeesTodaysMenuAndMayAdd() {
        ViewPageModularActivity food = menus("13800000003");
        ViewPageModeluarRecycleFragment today = page(food, ViewPageModeluarRecycleFragment.class, 0);
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.recyclerView);
        // Rows appear only after the menu request returns, so the count is awaited.
        idleUntil(() -> rows(list) == 2);
        assertEquals("米饭、红烧鸡腿、清炒西兰花、紫菜蛋汤", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // The add button's id comes from com.hugo.watcher's R, and it turns visible only after
        // loading, so it is awaited rather than asserted.
        idleUntil(() -> food.findViewById(com.hugo.watcher.R.id.add).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nonCookSeesNoAddButton() {
        ViewPageModularActivity food = menus("13800000001");
        ViewPageModeluarRecycleFragment today = page(food, ViewPageModeluarRecycleFragment.class, 0);
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.recyclerView);
        // Waiting for the rows first means GONE is checked after loading, not in the state before
        // it.
        idleUntil(() -> rows(list) == 2);
        assertEquals(View.GONE, food.findViewById(com.hugo.watcher.R.id.add).getVisibility());
    }
}
