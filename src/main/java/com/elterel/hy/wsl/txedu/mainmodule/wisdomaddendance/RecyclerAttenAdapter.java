/*
 * Shows a list of WisLateBean records as rows with a photo, a name, a time and a status icon
 * chosen by the record's carstatic code. onBindViewHolder stores each row's position in its item
 * view's tag. The click handler set up in onCreateViewHolder reads that tag back and passes it to
 * the optional listener.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomaddendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.RecyclerItemClickManager;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerAttenAdapter extends RecyclerView.Adapter<RecyclerAttenAdapter.ViewHolder> {
    List<WisLateBean> data;
    Context mContext;

    /**
     * The list is held by reference, and getItemCount reads its current size on every call.
     */
    public RecyclerAttenAdapter(List<WisLateBean> data, Context context) {
        this.data = data;
        mContext = context;
    }

    /**
     * Holds the addtime of the record bound most recently; every bind overwrites it.
     */
    String time;

    private RecyclerItemClickManager.OnItemClickListener listener;
    public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerAttenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rev_itematten_late, parent, false);
        // The click handler is attached once per inflated view, not once per bind. It casts the
        // tag to Integer. With no listener set, the click is only logged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(v, (Integer) v.getTag());
                }else {
                    Log.e("我为空","我没走点击事件");
                }

            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerAttenAdapter.ViewHolder holder, int position) {
        // Recycled views move to new positions, so the tag is reset on every bind to keep click
        // positions correct.
        holder.itemView.setTag(position);
        WisLateBean bean = data.get(position);
        time=bean.getAddtime();
        // The time is set before the switch so that codes 2 and 3 can overwrite it with a fixed
        // 00:00:00. Codes 0 and 1 keep the record's addtime.
        holder.getTv_name.setText(time);
        // Made visible on every bind because a recycled row may have been hidden by code 9.
        holder.layout_root.setVisibility(View.VISIBLE);
        switch (bean.getCarstatic()) {
            case 0:
                holder.iv_type.setImageResource(R.drawable.circle_message);
                break;
            case 1:
                holder.iv_type.setImageResource(R.drawable.circle_late);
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
                // INVISIBLE hides the row's content but keeps its space, so a code 9 record still
                // takes a slot in the list.
                holder.layout_root.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tv_name.setText(bean.getStuName());
        // Glide loads the photo into the circular view and shows the touxiangm mipmap if the load
        // fails.
        Glide.with(mContext).load(bean.getStuPhoto()).error(R.mipmap.touxiangm).into(holder.usertx);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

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
            // Fills the annotated fields from itemView, so the fields can be used as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
