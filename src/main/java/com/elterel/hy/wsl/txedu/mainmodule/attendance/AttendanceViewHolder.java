/*
 * Shows one attendance record as an entry or departure label with a reformatted timestamp, and
 * reports a tap on the row by posting the record as JSON.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TAttendanceBean;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class AttendanceViewHolder extends BaseViewHolder<TAttendanceBean> {

    @BindView(R.id.day)
    TextView mDay;

    public AttendanceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.item_attendance;
    }

    @Override
    public void onBindViewHolder(View itemView, final TAttendanceBean obj) {
        // An io of "0" gives the school-entry label and any other value gives the departure label.
        // addtime must have at least 19 characters or substring throws; "2017-03-01T08:05:00.123"
        // is cut to "2017-03-01T08:05:00", and the T becomes a space before DateUtil reformats it.
        mDay.setText((obj.io.equals("0")?"进校时间: ":"离校时间: ") + DateUtil.dateStrToDateStr("yyyy-MM-dd HH:mm","yyyy-MM-dd        HH:mm",obj.addtime.substring(0,19).replace("T"," ")));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole record goes out as a JSON string under the event name
                // "click_attendance".
                mRxManage.post("click_attendance",mGson.toJson(obj));
            }
        });
    }
}
