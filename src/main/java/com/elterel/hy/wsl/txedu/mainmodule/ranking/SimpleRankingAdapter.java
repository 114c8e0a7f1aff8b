/*
 * Adapts a list of RankingBin to rows of item_simple_ranking. onCreateViewHolder inflates a row
 * and wraps it in ViewHolder, whose constructor binds its fields, and onBindViewHolder fills it
 * through bindItem with the same photo and count rules as RankingViewHolder.bindItem, except that
 * iv_right is not hidden. The list is kept by reference, so after changing it the caller must
 * notify the adapter.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.RankingBin;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SimpleRankingAdapter extends RecyclerView.Adapter {

    private List<RankingBin> items;

    public SimpleRankingAdapter(List<RankingBin> items) {
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.userTX)
        CircleImageView userTX;
        @SuppressWarnings("WeakerAccess")
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields are bound once per created holder, so recycled rows reuse them without new
            // lookups.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * viewType is ignored; every row uses one layout.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView itself
        // adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_ranking, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int index) {
        RankingBin item = items.get(index);
        String stuPhoto = item.getStuPhoto();
        // "../.." is stripped before "../" becomes "/view/", so "../../a.jpg" yields BaseURL +
        // "/a.jpg".
        String newUrl = Constants_api.BaseURL + stuPhoto.replace("../..", "").replace("../", "/view/");
        ImageUtils.ShowCircleIV(holder.userTX, newUrl);
        holder.userName.setText(item.getStuName());

        String countText;
        String counts = item.getCounts();
        if (!TextUtils.isEmpty(counts)) {
            countText = "发布次数 : " + item.getCounts();
        } else {
            countText = "关注数量 : " + item.getAttCount();
        }
        holder.tvCount.setText(countText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
