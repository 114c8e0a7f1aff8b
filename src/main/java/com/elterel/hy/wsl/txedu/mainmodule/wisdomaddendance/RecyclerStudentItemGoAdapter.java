package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;

import java.util.List;

/**
 * The card records of the student picked in the summary list; rows as in StuDetailAdapter.
 */
public class RecyclerStudentItemGoAdapter extends StuDetailAdapter {

    public RecyclerStudentItemGoAdapter(List<StuDetailBean> data, Context context) {
        super(data, context);
    }
}
