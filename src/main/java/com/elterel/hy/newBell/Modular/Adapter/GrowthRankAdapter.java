/*
 * Lists growth-rank entries from Realm results in a RecyclerView, with each row showing a
 * student's photo, name and a count text. There is a single view type, so onCreateViewHolder
 * inflates the same row every time and ItemViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills the row from data. Click and long-click callbacks report the
 * holder's layout position at the moment of the press. setData swaps the results and redraws all
 * rows.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.GrowthRankBean;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

public class GrowthRankAdapter extends BaseViewModularAdpater {

    private RealmResults<GrowthRankBean> data;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int modeType;
    /**
     * The only view type this adapter reports; onCreateViewHolder returns null for any other.
     */
    private static final int TYPE_ITEM = 0;



    public interface OnItemClickListener{

        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // data must not be null; the row count is just its size.
        return data.size();
    }

    public void setData(RealmResults<GrowthRankBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public GrowthRankAdapter(Context context, RealmResults<GrowthRankBean> data ,int modeType) {
        this.context = context;
        this.data = data;
        this.modeType = modeType;
        // Clears the inherited hasFooter flag for this list.
        hasFooter = false;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_growthrank,parent,false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if(holder instanceof ItemViewHolder) {
            // i indexes data directly. The photo URL is BaseURL plus stuPhoto with every "../.."
            // removed, and the count label reads 发布N次, where N comes from realmGet$count().
            final GrowthRankBean model = data.get(i);

            // With no listener, no handlers are attached here; a recycled row keeps any it
            // received in an earlier bind.
            if (onItemClickListener!=null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the layout position at click time rather than the bind-time index
                        // i, so the reported position follows later moves of the row.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView,position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView,position);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire when the finger lifts.
                        return true;
                    }
                });

            }

            //图片
            Glide.with(context)
                    .load(Constants_api.BaseURL+model.realmGet$stuPhoto().replace("../..",""))
                    .placeholder(R.drawable.touxiangm)
                    .into(((ItemViewHolder) holder).userTX);

            ((ItemViewHolder) holder).userName.setText(model.realmGet$stuName());
            ((ItemViewHolder) holder).numLabel.setText("发布"+model.realmGet$count()+"次");


        }
    }

    /**
     * Holds the three row views, which ButterKnife fills when the constructor calls bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.userTX)
        CircleImageView userTX;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.numLabel)
        TextView numLabel;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

}
