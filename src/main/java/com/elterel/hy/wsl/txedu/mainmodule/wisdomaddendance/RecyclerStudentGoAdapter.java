package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;

import java.util.List;

/**
 * Student list of the attendance module: the counts of late, truant and leave days.
 */
public class RecyclerStudentGoAdapter extends StuCountAdapter<StuBean> {

    public RecyclerStudentGoAdapter(List<StuBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected String[] counts(StuBean bean) {
        return new String[]{"迟到 " + bean.getChidao(), "旷课 " + bean.getKuangke(), "请假 " + bean.getQinjia()};
    }
}
