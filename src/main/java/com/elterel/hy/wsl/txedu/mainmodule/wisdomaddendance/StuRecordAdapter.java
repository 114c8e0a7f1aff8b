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
 * One student's card records: day, time, in or out, and the state, whose icon and label each
 * module names in showState (StuDetailAdapter for attendance, StudentDetailAdapter for sign-in).
 */
public abstract class StuRecordAdapter<B extends StuDetailBean> extends RecyclerView.Adapter<StuRecordAdapter.ViewHolder> {
    List<B> data;
    Context mContext;
    private final String in;
    private final String out;

    protected StuRecordAdapter(List<B> data, Context context, String in, String out) {
        this.data = data;
        mContext = context;
        this.in = in;
        this.out = out;
    }

    /**
     * Page 1 replaces the rows, a later page is appended; the caller notifies the change.
     */
    public void setDatas(int page, List<B> datas) {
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
        B bean = data.get(position);
        holder.tv_day.setText(bean.getHuansuantime());
        holder.tv_time.setText(bean.getAddtime());
        // io 0 is coming in, any other value going out.
        showState(holder, bean.getCarstatic(), bean.getIo() == 0 ? in : out);
    }

    /** Shows the state's icon and label; io is the in or out word of the module. */
    protected abstract void showState(ViewHolder holder, int state, String io);

    protected void show(ViewHolder holder, int icon, String label) {
        holder.iv_type.setImageResource(icon);
        holder.tv_type.setText(label);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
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
