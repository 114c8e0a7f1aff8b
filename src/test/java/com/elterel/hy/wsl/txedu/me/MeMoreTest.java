package com.elterel.hy.wsl.txedu.me;

import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.dialogOf;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.openMeTab;
import static com.elterel.hy.wsl.txedu.accounts.AccountsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.AppTest;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.growth.ModuleTest;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.service.DownloadService;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackEnd;

/** Issue 20, the rest: the class home's "me" tab, about us, clear cache, version check. */
public class MeMoreTest extends AppTest {

    static MainMeFragment openMainMe(MainActivity main) {
        main.findViewById(R.id.bbtn_mine).performClick();
        return MeTest.fragment(main, MainMeFragment.class);
    }

    static void tapMain(MainMeFragment tab, int position) {
        ListView list = (ListView) tab.getView().findViewById(R.id.lst);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void teacherOpensTheMeMenuFromTheClassHomeIcon() {
        MainActivity main = ModuleTest.enter("13800000001");
        main.findViewById(R.id.ll_icon).performClick(); // the office is open: the menu on its own screen
        com.elterel.hy.wsl.txedu.FragmentActivity host = next(main, com.elterel.hy.wsl.txedu.FragmentActivity.class);
        MeFragment me = MeTest.fragment(host, MeFragment.class);
        assertEquals("[修改密码, 问题反馈, 关于我们, 举报投诉, 添加子女, 版本更新, 常见问题, 清除缓存]",
                MeTest.titles((ListView) me.getView().findViewById(R.id.listView)).toString());
        assertEquals("王丽", ((TextView) me.getView().findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void parentClassHomeMeTabShowsTheParentMenu() {
        MainMeFragment parent = openMainMe(ModuleTest.enter("13800000002"));
        assertEquals("[修改密码, 修改身份, 学生信息, 邀请家长, 管理子女, 问题反馈, 关于我们, 举报投诉, 版本更新, 常见问题, 清除缓存]",
                MeTest.titles((ListView) parent.getView().findViewById(R.id.lst)).toString());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 3);
        AboutUsActivity about = next(me.getActivity(), AboutUsActivity.class);
        assertEquals(about.getString(R.string.app_name) + "  V" + VersionUtil.getVersion(about),
                ((TextView) about.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void clearCacheAsksThenClears() {
        MeFragment me = openMeTab(loginAs("13800000002"));
        com.elterel.hy.wsl.txedu.application.BellSchApplication.getShareUsersp().edit().putInt("badgeNum", 3).apply();
        tapRow(me, 8);
        dialogOf(me.getChildFragmentManager()).getDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, com.elterel.hy.wsl.txedu.application.BellSchApplication.getShareUsersp().getInt("badgeNum", 0));
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() {
        shadowOf(RuntimeEnvironment.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeFragment me = openMeTab(loginAs("13800000002"));
        tapRow(me, 6);
        BaseConfirmDialog d = new BaseConfirmDialog(me);
        assertTrue(d.text().startsWith("当前版本号为" + VersionUtil.getVersion(me.getActivity()) + "已是最新版本"));
        d.dialog.findViewById(R.id.btn_cancel).performClick();
        Dialog first = d.dialog;
        idleUntil(() -> !first.isShowing());

        JsonObject v = new JsonObject();
        v.addProperty("version", "99.0");
        v.addProperty("content", "99.0:新的班级首页:修复登录");
        BackEnd.store().list("versions").add(v);
        tapRow(me, 6);
        d = new BaseConfirmDialog(me);
        assertEquals("99.0\n新的班级首页\n修复登录", d.text());
        d.dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开启后台下载", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadService.class.getName(),
                shadowOf(me.getActivity()).getNextStartedService().getComponent().getClassName());
    }

    /** The update dialog (shown on the activity's fragment manager). */
    static class BaseConfirmDialog {
        final Dialog dialog;

        BaseConfirmDialog(MeFragment me) {
            com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment[] f = new com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment[1];
            idleUntil(() -> {
                f[0] = null;
                for (android.support.v4.app.Fragment x : me.getFragmentManager().getFragments()) {
                    if (x instanceof com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment && x.isResumed()) f[0] = (com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment) x;
                }
                return f[0] != null;
            });
            dialog = f[0].getDialog();
        }

        String text() {
            return ((TextView) dialog.findViewById(R.id.tv)).getText().toString();
        }
    }
}
