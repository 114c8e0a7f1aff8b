/*
 * Shows a list of AttenDanceNomerBean entries in a RecyclerView using the rev_item_late row,
 * filling only the avatar, the type icon and the root's visibility. The ViewHolder finds its three
 * views with findViewById rather than Butter Knife. onBindViewHolder switches on getType. Types 0
 * and 1 show the row with different icons and load the image URL with Glide, and type 2 hides the
 * row.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elterel.hy.wsl.txedu.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerWisAdapterNomro extends RecyclerView.Adapter<RecyclerWisAdapterNomro.ViewHolder> {
    private static final int VIEW_TYPE_LATE = 0x01;
    private static final int VIEW_TYPE_NOMER = 0x02;
    List<AttenDanceNomerBean> data;
    Context mContxt;
    public RecyclerWisAdapterNomro(Context context, List<AttenDanceNomerBean> data) {
        this.data = data;
        mContxt = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View vh = inflater.inflate(R.layout.rev_item_late,parent,false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(vh);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the data model based on position
        AttenDanceNomerBean attenDanceNomerBean=data.get(position);
        int itemType=attenDanceNomerBean.getType();
        // Types outside 0 to 2 match no case and change nothing, leaving the holder as it was last
        // bound.
        switch (itemType){
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden by
            // a type 2 entry.
            case 0:holder.rootView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.mipmap.red);
                Glide.with(mContxt)
                        .load(attenDanceNomerBean.getImgurl())
                        .error(R.mipmap.touxiangm)
                        .into(holder.usertx);
                break;
            case 1:holder.rootView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.mipmap.ic_circle_navigation);
                Glide.with(mContxt)
                        .load(attenDanceNomerBean.getImgurl())
                        .error(R.mipmap.touxiangm)
                        .into(holder.usertx);
                break;
            // Type 2 only hides the root; no image is loaded, so the avatar keeps its previous
            // picture behind INVISIBLE.
            case 2:holder.rootView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; the casts throw
     * ClassCastException if the view found under an id has another class.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView usertx;
        LinearLayout rootView;
        ImageView typeView;
        public ViewHolder(View itemView) {
            super(itemView);
            usertx = (CircleImageView) itemView.findViewById(R.id.userTX);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            typeView = (ImageView) itemView.findViewById(R.id.img_type);
        }

    }
}
