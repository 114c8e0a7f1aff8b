/*
 * Shows leave beans as rows in a FootListAdapter with no header rows, with the footer row last.
 * Each row shows the applicant's name, the reason, a start-to-end date range, the time since the
 * last edit and a read mark. Taps are reported with the bean's serID.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DateUtil;

import io.realm.RealmResults;

/**
 * 请假列表：请假人、事由、起止日期、提交时间、已读标记。segType 0 是老师的“今日请假”，其余是某个学生的请假记录，两者的行相同。最后一行是加载更多的底部。
 */
public class LeaveAdapter extends FootListAdapter<LeaveBean> {

    public LeaveAdapter(Context context, RealmResults<LeaveBean> data, int segType) {
        super(context, data, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.item_recycleview_leave, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        LeaveBean model = data.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.leavePeople.setText("请假人 " + model.getStuName());
        item.reasonTV.setText(model.getContent());
        // A missing start or end date prints as empty; for example, a null start gives " 至 "
        // followed by the end date.
        String start = model.getStartDate() == null ? "" : DateUtil.formatDate(model.getStartDate(), "yyyy-MM-dd");
        String end = model.getEndDate() == null ? "" : DateUtil.formatDate(model.getEndDate(), "yyyy-MM-dd");
        item.dateTV.setText(start + " 至 " + end);
        // The relative time comes from the edit date; timeAgo gives an empty string when that date
        // is null.
        item.timeTV.setText(timeAgo(model.getEditDate()));
        // Unlike the homework rows, the read mark depends only on the bean's read flag, whatever
        // the user type; a null flag counts as unread.
        item.readIMG.setImageResource(Boolean.TRUE.equals(model.getRead()) ? R.mipmap.read : R.mipmap.unread);
        listenToRow(holder, model.getSerID(), true);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leavePeople)
        TextView leavePeople;
        @BindView(R.id.reasonTV)
        TextView reasonTV;
        @BindView(R.id.dateTV)
        TextView dateTV;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.readIMG)
        ImageView readIMG;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
