/*
 * Binds one leave request to a list row, showing its formatted edit time, reason, applicant name
 * and a read or unread icon, and opens LeaveContentActivity on click. onBindViewHolder hands each
 * item to bindData, and getType supplies the row's layout resource.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TLeaveInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class ChildLeaveViewHolder extends BaseViewHolder<TLeaveInfo> {

    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    @BindView(R.id.reasonTV)
    TextView reasonTV;
    @BindView(R.id.leavePeople)
    TextView leavePeople;


    public ChildLeaveViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(View itemView, TLeaveInfo leaveInfo) {
        // The "T" date-time separator is replaced with a space before formatting, e.g.
        // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss".
        String time = DateUtil.getDescriptionTimeFromTimestamp(leaveInfo.editdate.replace("T", " "), "yyyy-MM-dd HH:mm:ss");
        timeTV.setText(time);
        reasonTV.setText(leaveInfo.contents);
        leavePeople.setText("请假人 " + leaveInfo.stuname);
        //是否已经查看
        if (TextUtils.isEmpty(leaveInfo.isread) || "0".equals(leaveInfo.isread)) {
            readIMG.setImageResource(R.mipmap.unread);
        } else {
            readIMG.setImageResource(R.mipmap.read);
        }

        // The listener is replaced on every bind, so a recycled row opens the request it currently
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time, so it matches the row's current place in the
                // adapter; the detail screen returns it with "update_item".
                Intent intent = new Intent(mContext, LeaveContentActivity.class);
                // The whole request is sent to the detail screen as JSON under "bundle_content".
                intent.putExtra("bundle_content", mGson.toJson(leaveInfo));
                intent.putExtra("key_position", getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getType() {
        // The row layout resource id is what this holder returns as its type.
        return R.layout.listview_item_teacherleave_today;
    }

    @Override
    public void onBindViewHolder(View itemView, TLeaveInfo o) {
        bindData(itemView, o);
    }
}
