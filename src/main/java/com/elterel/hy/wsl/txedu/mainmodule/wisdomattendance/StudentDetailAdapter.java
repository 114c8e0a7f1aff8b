/*
 * Maps the sign-in module's state codes to icons and labels for each record row, and passes '进'
 * and '出' to the base class as its in and out words.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.content.Context;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance.StuRecordAdapter;

import java.util.List;

/**
 * One student's sign-in records; states 0 normal, 3 leave, 4 not back, 5 late, 6 left midway, as in RecyclerAdapter.
 */
public class StudentDetailAdapter extends StuRecordAdapter<StudentDetailBean> {

    public StudentDetailAdapter(List<StudentDetailBean> data, Context context) {
        super(data, context, "进", "出");
    }

    @Override
    protected void showState(ViewHolder holder, int state, String io) {
        switch (state) {
            // Leave and not-back ignore direction, while late and left-midway prefix it; for
            // example, state 5 on an io 0 record reads '进 迟到'.
            case 3:
                show(holder, R.drawable.circle_qingjia, "请假");
                break;
            case 4:
                show(holder, R.drawable.circle_qita, "未归");
                break;
            case 5:
                show(holder, R.drawable.circle_late, io + " 迟到");
                break;
            case 6:
                show(holder, R.drawable.circle_kuangke, io + " 中途离开");
                break;
            // Any other code, including 0 and the attendance codes 1 and 2, shows only the
            // direction with the message icon.
            default:
                show(holder, R.drawable.circle_message, io);
                break;
        }
    }
}
