/*
 * Shows a list of RiLiBean attendance entries, one row per element, using the same rev_item_late
 * row as RecyclerAdapter. onBindViewHolder first makes the row's root visible. It then either
 * chooses a status icon from getCarstatic or, for code 9, hides the root, and finally loads the
 * photo with Glide and sets the name and time. The ViewHolder has Butter Knife bind five views,
 * including the root LinearLayout used for hiding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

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

public class RecyclerRiLiAdapter extends RecyclerView.Adapter<RecyclerRiLiAdapter.ViewHolder> {
    List<RiLiBean> data;
    Context mContext;
    public RecyclerRiLiAdapter(List<RiLiBean> data, Context context) {
        this.data = data;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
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
        int type = data.get(position).getCarstatic();
        // Recycled holders may have been hidden by an earlier type 9 item
        holder.layout_type.setVisibility(View.VISIBLE);
        // Codes other than 0, 3, 4, 5, 6 and 9 leave the icon unchanged, so it may still show the
        // drawable of an entry this holder displayed before.
        switch (type){
            case 0:holder.iv_type.setImageResource(R.drawable.circle_message);break;
            case 3:holder.iv_type.setImageResource(R.drawable.circle_qingjia);break;
            case 4:holder.iv_type.setImageResource(R.drawable.circle_qita);break;
            case 5:holder.iv_type.setImageResource(R.drawable.circle_late);break;
            case 6:holder.iv_type.setImageResource(R.drawable.circle_kuangke);break;
            // INVISIBLE rather than GONE, so the hidden row still takes up its space in the list;
            // the icon is not reset for this code.
            case 9:holder.layout_type.setVisibility(View.INVISIBLE);break;
        }
        // Photo, name and time are set for every code, including hidden code 9 rows; a failed
        // photo load shows touxiangm.
        Glide.with(mContext)
                .load(data.get(position).getStuPhoto())
                .error(R.mipmap.touxiangm)
                .into(holder.usertx);
        holder.tv_name.setText(data.get(position).getStuName());
        holder.tv_time.setText(data.get(position).getAddtime());

    }
    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so holders keep no adapter reference; ButterKnife.bind fills the five fields through
     * RecyclerRiLiAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.userTX)
        CircleImageView usertx;
        @BindView(R.id.name)
        TextView tv_name;
        @BindView(R.id.img_type)
        ImageView iv_type;
        @BindView(R.id.item_tv_time)
        TextView tv_time;
        @BindView(R.id.root)
        LinearLayout layout_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

}
