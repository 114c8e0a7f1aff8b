/*
 * Maps the attendance module's card state codes to an icon and a label for each record row, and
 * passes '进校' and '离校' to the base class as its in and out words.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;

import com.elterel.hy.wsl.txedu.R;

import java.util.List;

/**
 * One student's card records of the attendance module; states 0 normal, 1 late, 2 truant, 3 leave, as in RecyclerGoAdapter.
 */
public class StuDetailAdapter extends StuRecordAdapter<StuDetailBean> {

    public StuDetailAdapter(List<StuDetailBean> data, Context context) {
        super(data, context, "进校", "离校");
    }

    @Override
    protected void showState(ViewHolder holder, int state, String io) {
        switch (state) {
            case 1:
                show(holder, R.drawable.circle_late, io + " 迟到");
                break;
            case 2:
                show(holder, R.drawable.circle_kuangke, "旷课");
                break;
            case 3:
                show(holder, R.drawable.circle_qingjia, "请假");
                break;
            // Any code other than 1, 2 or 3, including 0, shows only the direction with the
            // message icon; truant and leave ignore direction, while state 1 on an io 0 record
            // reads '进校 迟到'.
            default:
                show(holder, R.drawable.circle_message, io);
                break;
        }
    }
}
