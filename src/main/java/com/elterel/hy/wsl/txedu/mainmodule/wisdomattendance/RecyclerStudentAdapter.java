package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.content.Context;

import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.StuCountAdapter;

import java.util.List;

/**
 * Student list of the sign-in module: the counts of nights back and not back.
 */
public class RecyclerStudentAdapter extends StuCountAdapter<AttenStudentBean> {

    public RecyclerStudentAdapter(List<AttenStudentBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected String[] counts(AttenStudentBean bean) {
        return new String[]{"归寝 " + bean.getGuiqin(), "未归寝 " + bean.getWeiguiqin()};
    }
}
