/*
 * Shows a list of attendance entries in a RecyclerView, one row per list element. Every row is
 * inflated from rev_item_late, and its ViewHolder has Butter Knife fill four view fields.
 * onBindViewHolder then picks a status icon from getCarstatic, loads the student photo into the
 * circular avatar with Glide, and sets the name and time text. The list is kept by reference, so
 * changes the caller makes to it show once the adapter is notified.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

//日常考勤adapter
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    List<AttenDanceBean> data;
    Context mContext;
    public RecyclerAdapter(List<AttenDanceBean> dataList,Context context) {
        this.data = dataList;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View vh = inflater.inflate(R.layout.rev_item_late, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(vh);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        AttenDanceBean modeldata = data.get(position);
        int type = modeldata.getCarstatic();
        // Codes other than 0, 3, 4, 5 and 6 match no case, so the icon view keeps the drawable it
        // already had, which in a recycled holder is the previous entry's icon.
        switch (type){
            case 0:holder.iv_type.setImageResource(R.drawable.circle_message);break;
            case 3:holder.iv_type.setImageResource(R.drawable.circle_qingjia);break;
            case 4:holder.iv_type.setImageResource(R.drawable.circle_qita);break;
            case 5:holder.iv_type.setImageResource(R.drawable.circle_late);break;
            case 6:holder.iv_type.setImageResource(R.drawable.circle_kuangke);break;

        }
        // If the photo cannot be loaded, the touxiangm mipmap is shown in the avatar instead.
        Glide.with(mContext)
                .load(modeldata.getStuPhoto())
                .error(R.mipmap.touxiangm)
                .into(holder.usertx);
        holder.tv_name.setText(modeldata.getStuName());
        holder.tv_time.setText(modeldata.getAddtime());
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.userTX)
        CircleImageView usertx;
        @BindView(R.id.name)
        TextView tv_name;
        @BindView(R.id.img_type)
        ImageView iv_type;
        @BindView(R.id.item_tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
