/*
 * Shows students in a RecyclerView, each row with a round photo, a name and a delete control. A
 * delete click does not change the list. It reports the row's current position to the
 * OnDeleteClickManager, and deleteItem is what removes the entry and notifies the view.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述: 管理我的孩子
 */
public class ManageChildAdapter extends RecyclerView.Adapter<ManageChildAdapter.ViewHolder> {
    private OnDeleteClickManager manager;
    /**
     * The list is stored by reference, so the caller's reference and getStuList reach the same
     * list the rows are drawn from.
     */
    private List<StuInfo> stuList;

    public ManageChildAdapter(OnDeleteClickManager manager, List<StuInfo> stuList) {
        this.manager = manager;
        this.stuList = stuList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_manage_child
                , parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StuInfo stuInfo = stuList.get(position);
        // ImageUtils turns the stored photo value into a path, and Constants_api.BaseURL is
        // prefixed to form the full address.
        String userphoto = ImageUtils.getImageUrl(stuInfo.getStuPhoto());
        ImageUtils.ShowCircleIV(holder.userTX, Constants_api.BaseURL + userphoto);
        holder.textview.setText(stuInfo.getStuName());

        // The position is read when the row is clicked. notifyItemRemoved does not rebind the other
        // rows, so the index fixed at bind time may be out of date.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION is returned once the holder is detached from the data, and the click
                // is then dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    manager.onDeleteClickListener(currentPosition);
                }
            }
        });
    }

    public List<StuInfo> getStuList() {
        return stuList;
    }

    /**
     * position must be in 0..size-1 or List.remove throws IndexOutOfBoundsException. The remove
     * comes first so that getItemCount already reports the new size when notifyItemRemoved runs.
     */
    public void deleteItem(int position) {
        stuList.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnDeleteClickManager {
        void onDeleteClickListener(int position);
    }

    @Override
    public int getItemCount() {
        return stuList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userTX)
        CircleImageView userTX;

        @BindView(R.id.textview)
        TextView textview;

        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from the inflated row once per holder, so
            // onBindViewHolder only sets content.
            ButterKnife.bind(this, itemView);
        }
    }
}
