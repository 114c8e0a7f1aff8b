/*
 * Reuses the attendance activity's segment and fragment handling with two pages. createPage
 * returns TodayFragment for index 0 and StudentFragment for any other index, which matches the two
 * names from getPageNames.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.app.Fragment;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.WisdaomAddendance;

/**
 * 宿舍签到（模块 27）：今日签到、学生签到两页，用分段按钮切换，其余同智慧考勤。StudentFragment 把宿主转成本类。
 */
public class Wisdomattendance extends WisdaomAddendance {

    @Override
    protected int getTitleId() {
        return R.string.model_qiandao;
    }

    @Override
    protected String[] getPageNames() {
        return new String[]{"今日签到", "学生签到"};
    }

    @Override
    protected Fragment createPage(int page) {
        return page == 0 ? new TodayFragment() : new StudentFragment();
    }
}
