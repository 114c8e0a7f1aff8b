/*
 * Lists students from LeaveStudentBean results directly on BaseViewModularAdpater, without
 * FootListAdapter's header and footer rows. Each position is therefore one student, and hasFooter
 * has no row to affect. Each row loads a circular avatar from the server base URL, shows the name
 * and leave count, and passes taps to the listener with the stuID.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveStudentBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import io.realm.RealmResults;

/**
 * 老师“历史请假”里的学生列表：头像、姓名、请假次数，点开看该生的请假记录。
 */
public class LeaveStudentAdapter extends BaseViewModularAdpater {

    private Context context;
    private RealmResults<LeaveStudentBean> data;

    public LeaveStudentAdapter(Context context, RealmResults<LeaveStudentBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(RealmResults<LeaveStudentBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no footer row, so an empty result gives an empty list.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is an ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_leavestudent, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is always true, because onCreateViewHolder only makes ItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            final LeaveStudentBean model = data.get(position);
            final ItemViewHolder item = (ItemViewHolder) holder;
            item.userName.setText(model.getStuName());
            item.numLabel.setText("请假" + model.getLeaveNum() + "次");
            // Each "../.." in the stored path is removed before it is joined to BaseURL; for
            // example, "../../img/a.png" becomes "/img/a.png". A null photo loads BaseURL alone.
            String photo = model.getStuPhoto() == null ? "" : model.getStuPhoto().replace("../..", "");
            ImageUtils.ShowCircleIV(item.userTX, Constants_api.BaseURL + photo);
            listenToRow(holder, model.getStuID(), true);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userTX)
        ImageView userTX;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.numLabel)
        TextView numLabel;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
