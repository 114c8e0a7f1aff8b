package com.elterel.hy.wsl.txedu.mainmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.BackEnd;
import server.NoticeOps;

/**
 * The shared list screens opened as the app opens them (MainActivity's module routes), against the stand-in back end.
 */
public class ListScreensTest extends AppTest {

    @Before
    public void emptyCaches() {
        // The first pages are cached per class for the whole process; each test starts like a fresh start.
        ModuleCache.clear();
    }

    /** The class notices list as MainActivity opens it for module type 1. */
    static SimpleTrvActivity openClassNotices() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleTrvActivity.class);
        i.putExtra("APIURL", "");
        i.putExtra("modeType", "1");
        i.setFlags(4);
        i.putExtra("name", "班级通知");
        return Robolectric.buildActivity(SimpleTrvActivity.class, i).setup().get();
    }

    /** Texts of one view tree, joined. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The rows on screen (footer included), in order. */
    static List<View> rows(TRecyclerView trv) {
        RecyclerView rv = trv.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static String tip(TRecyclerView trv) {
        View tipBox = trv.findViewById(R.id.rl_tip);
        return tipBox.getVisibility() == View.VISIBLE ? ((TextView) trv.findViewById(R.id.tv_tip)).getText().toString() : null;
    }

    static void confirmDialog(FragmentActivity activity) {
        DialogFragment[] dialog = new DialogFragment[1];
        idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("");
            if (f instanceof DialogFragment && f.getView() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        });
        dialog[0].getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void teacherSeesClassNoticesAndDeletesOwnNotice() {
        loginAs("13800000001");
        SimpleTrvActivity screen = openClassNotices();
        TRecyclerView trv = (TRecyclerView) screen.findViewById(R.id.trv);
        idleUntil(() -> trv.getDatas().size() == 2);
        assertEquals("班级通知", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        List<View> rows = rows(trv);
        assertEquals(2, rows.size());
        assertTrue(text(rows.get(0)), text(rows.get(0)).contains("秋游通知"));
        assertTrue(text(rows.get(0)).contains("通知人 王丽"));
        assertTrue(text(rows.get(1)).contains("数学作业展示"));
        // only the sender may delete: 王丽 sent the first, 李强 the second
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.deleteIMG).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.deleteIMG).getVisibility());

        rows.get(0).findViewById(R.id.deleteIMG).performClick();
        confirmDialog(screen);
        idleUntil(() -> trv.getDatas().size() == 1);
        assertTrue(text(rows(trv).get(0)).contains("数学作业展示"));
        assertNull(NoticeOps.notice(BackEnd.store(), "701"));
    }
}
