/*
 * Shows one leave request in a teacher's today list and opens its details on tap. bindLeave fills
 * the date from editdate, the reason and the requesting student's name. It shows the unread icon
 * when isread is empty or "0". A click listener starts LeaveContentActivity with the record as
 * JSON and the current adapter position.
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

public class TeacherTodayLeaveViewHolder extends BaseViewHolder<TLeaveInfo>{

    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    @BindView(R.id.reasonTV)
    TextView reasonTV;
    @BindView(R.id.leavePeople)
    TextView leavePeople;

    public TeacherTodayLeaveViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_teacherleave_today;
    }

    @Override
    public void onBindViewHolder(View view, final TLeaveInfo data) {
        bindLeave(view, data);
    }

    public void bindLeave(View view, final TLeaveInfo info){
        // editdate has its T separator replaced by a space before DateUtil.getYear formats it.
        String time = DateUtil.getYear(info.editdate.replace("T", " "));
        timeTV.setText(time);
        reasonTV.setText(info.contents);
        leavePeople.setText("请假人 " + info.stuname);
        // This treats "0" as unread, unlike the system notice holder, which treats any non-empty
        // flag as read.
        if (TextUtils.isEmpty(info.isread) || "0".equals(info.isread)){
            readIMG.setImageResource(R.mipmap.unread);
        }else{
            readIMG.setImageResource(R.mipmap.read);
        }
        // The listener is set on itemView rather than the view argument. Rebinding replaces the
        // previous listener, so a recycled row never opens a stale record.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, LeaveContentActivity.class);
                i.putExtra("bundle_content", mGson.toJson(info));
                i.putExtra("key_position", getAdapterPosition());
                // key_type carries the fixed value "type".
                i.putExtra("key_type", "type");
                mContext.startActivity(i);
            }
        });
    }
}
