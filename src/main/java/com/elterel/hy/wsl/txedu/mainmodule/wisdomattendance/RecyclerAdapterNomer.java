/*
 * Binds a list of sign-in records to rows that show photo, name and swipe time; the row count is
 * the list size. Rows are inflated from rev_item_nomer, and ButterKnife fills the holder's three
 * views by id. Unlike StuCountAdapter, it sets no click listener on the rows.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

//正常签到adapter
public class RecyclerAdapterNomer extends RecyclerView.Adapter<RecyclerAdapterNomer.ViewHolder> {
    /**
     * The caller's list itself, so later changes show after a notify call.
     */
    List<AttenDanceBean> data;
    /**
     * Glide takes this context for each image load, so loads follow its lifecycle.
     */
    Context mContext;

    public RecyclerAdapterNomer(List<AttenDanceBean> dataList, Context context) {
        this.data = dataList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it; the RecyclerView attaches the row itself.
        View vh = LayoutInflater.from(parent.getContext()).inflate(R.layout.rev_item_nomer, parent, false);
        return new ViewHolder(vh);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position outside the list, or a null entry, fails here before anything is shown.
        AttenDanceBean modeldata = data.get(position);
        // A failed photo load shows the default avatar.
        Glide.with(mContext)
                .load(modeldata.getStuPhoto())
                .error(R.mipmap.touxiangm)
                .into(holder.usertx);
        holder.tv_name.setText(modeldata.getStuName());
        // The time is shown as received, with no formatting.
        holder.tv_time.setText(modeldata.getAddtime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Normal sign-ins need no status icon, so the row has photo, name and time only.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userTX)
        CircleImageView usertx;
        @BindView(R.id.name)
        TextView tv_name;
        @BindView(R.id.item_tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three annotated fields by id; a required view missing from the
            // layout makes this call fail.
            ButterKnife.bind(this, itemView);
        }
    }
}
