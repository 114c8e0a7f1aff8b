package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;

import java.util.List;

/**
 * One student's card records: day, time, in or out, and the attendance state (0 normal, 1 late, 2 truant, 3 leave, as in RecyclerGoAdapter).
 */
public class StuDetailAdapter extends RecyclerView.Adapter<StuDetailAdapter.ViewHolder> {
    List<StuDetailBean> data;
    Context mContext;

    public StuDetailAdapter(List<StuDetailBean> data, Context context) {
        this.data = data;
        mContext = context;
    }

    /**
     * Page 1 replaces the rows, a later page is appended; the caller notifies the change.
     */
    public void setDatas(int page, List<StuDetailBean> datas) {
        if (page == 1) {
            data.clear();
        }
        data.addAll(datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rev_item_stu_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StuDetailBean bean = data.get(position);
        holder.tv_day.setText(bean.getHuansuantime());
        holder.tv_time.setText(bean.getAddtime());
        // Same state icons as RecyclerGoAdapter; io 0 is entering school, any other value leaving.
        String io = bean.getIo() == 0 ? "进校" : "离校";
        switch (bean.getCarstatic()) {
            case 1:
                holder.iv_type.setImageResource(R.drawable.circle_late);
                holder.tv_type.setText(io + " 迟到");
                break;
            case 2:
                holder.iv_type.setImageResource(R.drawable.circle_kuangke);
                holder.tv_type.setText("旷课");
                break;
            case 3:
                holder.iv_type.setImageResource(R.drawable.circle_qingjia);
                holder.tv_type.setText("请假");
                break;
            default:
                holder.iv_type.setImageResource(R.drawable.circle_message);
                holder.tv_type.setText(io);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day;
        TextView tv_time;
        TextView tv_type;
        ImageView iv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.item_tv_day);
            tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            iv_type = (ImageView) itemView.findViewById(R.id.img_type);
        }
    }
}
