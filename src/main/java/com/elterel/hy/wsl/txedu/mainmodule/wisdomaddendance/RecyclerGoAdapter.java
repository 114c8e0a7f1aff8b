/*
 * Binds WisLateBean records to the same row layout and status icons as the clickable list adapter,
 * but sets no click handling or tag. The time text comes from addtime only for codes 0 and 1.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerGoAdapter extends RecyclerView.Adapter<RecyclerGoAdapter.ViewHolder> {
    List<WisLateBean> data;
    Context mContext;

    public RecyclerGoAdapter(List<WisLateBean> data, Context context) {
        this.data = data;
        mContext = context;
    }

    /**
     * Receives addtime only in cases 0 and 1. Other codes never write it.
     */
    String time;

    @Override
    public RecyclerGoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rev_itematten_late, parent, false);
        // No click listener is attached, so tapping a row does nothing here.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerGoAdapter.ViewHolder holder, int position) {
        WisLateBean bean = data.get(position);
        // Reset to visible because a recycled row may have been hidden by a code 9 record.
        holder.layout_root.setVisibility(View.VISIBLE);
        // For example, carstatic 1 shows the late icon with the record's addtime. Codes 2 and 3
        // show a fixed 00:00:00. Code 9 hides the row's content while keeping its space.
        switch (bean.getCarstatic()) {
            case 0:
                holder.iv_type.setImageResource(R.drawable.circle_message);
                time=bean.getAddtime();
                holder.getTv_name.setText(time);
                break;
            case 1:
                holder.iv_type.setImageResource(R.drawable.circle_late);
                time=bean.getAddtime();
                holder.getTv_name.setText(time);
                break;
            case 2:
                holder.iv_type.setImageResource(R.drawable.circle_kuangke);
                holder.getTv_name.setText("00:00:00");
                break;
            case 3:
                holder.iv_type.setImageResource(R.drawable.circle_qingjia);
                holder.getTv_name.setText("00:00:00");
                break;
            case 9:
                holder.layout_root.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tv_name.setText(bean.getStuName());
        // Glide loads the photo URL into the circular view and falls back to the touxiangm mipmap
        // on error.
        Glide.with(mContext).load(bean.getStuPhoto()).error(R.mipmap.touxiangm).into(holder.usertx);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * getTv_name is bound to item_tv_time and holds the time text, not a name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userTX)
        CircleImageView usertx;
        @BindView(R.id.name)
        TextView tv_name;
        @BindView(R.id.item_tv_time)
        TextView getTv_name;

        @BindView(R.id.root)
        LinearLayout layout_root;

        @BindView(R.id.img_type)
        ImageView iv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
