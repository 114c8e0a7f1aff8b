package com.elterel.hy.wsl.txedu.office;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.AppTest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by this area's tests: reaching a module the way a person does. */
public abstract class OfficeTest extends AppTest {

    /** All fragments of an activity, child fragments included. */
    public static List<Fragment> fragments(FragmentActivity a) {
        List<Fragment> out = new ArrayList<>();
        collect(a.getSupportFragmentManager(), out);
        return out;
    }

    private static void collect(FragmentManager fm, List<Fragment> out) {
        if (fm.getFragments() == null) return;
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            out.add(f);
            if (f.getHost() != null) collect(f.getChildFragmentManager(), out);
        }
    }

    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        Object[] found = new Object[1];
        idleUntil(() -> {
            for (Fragment f : fragments(a)) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Clicks the module of the given type in the class screen's module grid; returns the intent it starts. */
    public static Intent clickModule(MainActivity main, String modetype) {
        com.elterel.hy.wsl.txedu.growth.ModuleTest.clickModule(main, modetype);
        return started(main);
    }

    /** Logs in and opens the list screen of the module of that type from the class screen's grid, started with these flags. */
    public static com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity module(String phone, String type, int flags) {
        Intent intent = clickModule(com.elterel.hy.wsl.txedu.growth.ModuleTest.enter(phone), type);
        org.junit.Assert.assertEquals(flags, intent.getFlags());
        return Robolectric.buildActivity(com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity.class, intent).setup().get();
    }

    /**
     * The next screen an activity starts. Intents whose flags are mode numbers (1, 5, ...) are recorded on the
     * application rather than the activity, so both are read.
     */
    public static Intent started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen of the next started intent, checking its type. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from);
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows a list shows once its data has come: lays the list out at a phone's size. */
    public static List<View> rows(android.support.v7.widget.RecyclerView rv, int count) {
        idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() >= count;
        });
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The list rows of a SimpleTrvActivity-style screen (its TRecyclerView), without the footer. */
    public static List<View> listRows(Activity a, int count) {
        android.support.v7.widget.RecyclerView rv =
                (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview);
        List<View> out = new ArrayList<>();
        for (View v : rows(rv, count)) {
            if (v.findViewById(R.id.tv_state) == null && v.getId() != R.id.tv_state) out.add(v);
        }
        return out;
    }

    /** Picks an entry of the popup menu the screen shows now. */
    public static void pick(String entry) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup items = (android.view.ViewGroup) popup.getContentView().findViewById(R.id.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (v instanceof android.widget.TextView && entry.equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the dialog (BaseConfirmCancelDialogFragment) the screen shows now. */
    public static void dialogButton(FragmentActivity a, String field) {
        idleUntil(() -> shownDialog(a) != null);
        ((View) field(shownDialog(a), field)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment shownDialog(FragmentActivity a) {
        for (Fragment f : fragments(a)) {
            if (f instanceof com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment && f.isAdded()
                    && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing()) {
                return (com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment) f;
            }
        }
        return null;
    }

    /** The address a web page screen has loaded into its WebView. */
    public static String loadedUrl(Activity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Taps the office plugin (teacher home, first tab) whose plugimg is given; returns the intent it starts. */
    public static Intent clickPlugin(ChooseChildActivity home, String plugimg) {
        GridView[] grid = new GridView[1];
        int[] pos = {-1};
        idleUntil(() -> {
            for (Fragment f : fragments(home)) {
                if (!(f instanceof com.elterel.hy.wsl.txedu.main.AllTabFragment) || f.getView() == null) continue;
                GridView g = (GridView) f.getView().findViewById(R.id.gridview);
                for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                    if (plugimg.equals(((com.elterel.hy.wsl.txedu.bean.PlugBean) g.getAdapter().getItem(i)).getPlugimg())) {
                        grid[0] = g;
                        pos[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        grid[0].performItemClick(null, pos[0], pos[0]);
        return started(home);
    }
}
