package com.elterel.hy.wsl.txedu.growth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.AllModuleFragmentAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.AllTabGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Opens module screens the way a person does: a click on the module's cell in the home screen's grid. */
public abstract class ModuleTest extends AppTest {

    /** Logs in, picks the first child (parent) or class (teacher) on the chooser and returns the main screen. */
    public static MainActivity enter(String phone) {
        return next(chooseFirst(phone), MainActivity.class);
    }

    /** Logs in and picks the first child (parent) or class (teacher) on the chooser, which then starts the main screen. */
    public static ChooseChildActivity chooseFirst(String phone) {
        ChooseChildActivity chooser = loginAs(phone);
        idleUntil(() -> list(chooser) != null && list(chooser).getAdapter() != null && list(chooser).getAdapter().getCount() > 1);
        ListView list = list(chooser);
        list.performItemClick(list.getChildAt(1), 1, 1);
        return chooser;
    }

    private static ListView list(Activity chooser) {
        List<ListView> lists = new ArrayList<>();
        collect(chooser.getWindow().getDecorView(), ListView.class, lists);
        for (ListView l : lists) {
            if (l.getId() == com.elterel.hy.wsl.txedu.R.id.listView) return l;
        }
        return null;
    }

    /** Clicks the grid cell of the module type on the home screen and starts the screen it opens. */
    public static <T extends Activity> T openModule(Activity home, String modeType, Class<T> type) {
        clickModule(home, modeType);
        return next(home, type);
    }

    /** Opens the module's student list (the teacher's view), taps the student of that row and starts the screen it opens. */
    public static <T extends Activity> T openStudent(Activity home, String modeType, int position, Class<T> type) {
        Activity students = openModule(home, modeType, com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity.class);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) students.findViewById(com.elterel.hy.wsl.txedu.R.id.rcv);
        tap(rows, row(rows, position));
        return next(students, type);
    }

    public static void clickModule(Activity home, String modeType) {
        idleUntil(() -> pager(home.getWindow().getDecorView()) != null
                && pager(home.getWindow().getDecorView()).getAdapter().getCount() > 0);
        ViewPager pager = pager(home.getWindow().getDecorView());
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            List<GridView> grids = new ArrayList<>();
            collect(pager, GridView.class, grids);
            for (GridView grid : grids) {
                if (!(grid.getAdapter() instanceof AllTabGridViewAdapter)) continue;
                List<RightInfo> cells = ((AllTabGridViewAdapter) grid.getAdapter()).getDatas();
                for (int i = 0; i < cells.size(); i++) {
                    if (modeType.equals(cells.get(i).getModetype())) {
                        grid.performItemClick(grid.getChildAt(i), i, i);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no module of type " + modeType + " in the grid");
    }

    private static ViewPager pager(View root) {
        List<ViewPager> pagers = new ArrayList<>();
        collect(root, ViewPager.class, pagers);
        for (ViewPager p : pagers) {
            if (p.getAdapter() instanceof AllModuleFragmentAdapter) return p;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) out.add((V) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Scrolls the list to the adapter position and returns that row's view. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A scroll of the list that stops with its last row in view, as its scroll listeners hear it. */
    public static void scrollStopsAtTheEnd(android.support.v7.widget.RecyclerView list) {
        for (Object l : new ArrayList<>((List<?>) field(list, "mScrollListeners"))) {
            ((android.support.v7.widget.RecyclerView.OnScrollListener) l).onScrolled(list, 0, 10);
            ((android.support.v7.widget.RecyclerView.OnScrollListener) l).onScrollStateChanged(list, android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** Taps a row of a RecyclerView with a finger (down, then up at its centre), for touch-listener clicks. */
    public static void tap(android.support.v7.widget.RecyclerView list, View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root whose text is the given text, or null. */
    public static android.widget.TextView textView(View root, String text) {
        List<android.widget.TextView> all = new ArrayList<>();
        collect(root, android.widget.TextView.class, all);
        for (android.widget.TextView t : all) {
            if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }
}
