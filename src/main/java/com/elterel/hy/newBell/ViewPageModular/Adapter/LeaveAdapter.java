package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DateUtil;

import io.realm.RealmResults;

/**
 * 请假列表：请假人、事由、起止日期、提交时间、已读标记。segType 0 是老师的“今日请假”，其余是某个学生的请假记录。最后一行是加载更多的底部。
 */
public class LeaveAdapter extends BaseViewModularAdpater {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private RealmResults<LeaveBean> data;
    private int segType;
    private OnItemClickListener onItemClickListener;

    /**
     * The String is the serID of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String serID);

        void onItemLongClick(View view, int position, String serID);
    }

    public LeaveAdapter(Context context, RealmResults<LeaveBean> data, int segType) {
        this.context = context;
        this.data = data;
        this.segType = segType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(RealmResults<LeaveBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows at all when empty; otherwise the rows plus the footer.
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.itme_recycleview_refresh_foot, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_leave, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final LeaveBean model = data.get(position);
            final ItemViewHolder item = (ItemViewHolder) holder;
            item.leavePeople.setText("请假人 " + model.getStuName());
            item.reasonTV.setText(model.getContent());
            String start = model.getStartDate() == null ? "" : DateUtil.formatDate(model.getStartDate(), "yyyy-MM-dd");
            String end = model.getEndDate() == null ? "" : DateUtil.formatDate(model.getEndDate(), "yyyy-MM-dd");
            item.dateTV.setText(start + " 至 " + end);
            item.timeTV.setText(model.getEditDate() == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(model.getEditDate().getTime()));
            item.readIMG.setImageResource(Boolean.TRUE.equals(model.getRead()) ? R.mipmap.read : R.mipmap.unread);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), model.getSerID());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition(), model.getSerID());
                        return false;
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).progressBar.setVisibility(hasFooter ? View.VISIBLE : View.GONE);
            if (hasFooter) {
                ((FootViewHolder) holder).footView.setText(R.string.loading);
            } else {
                ((FootViewHolder) holder).footView.setText("--已经到底了--");
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leavePeople)
        TextView leavePeople;
        @BindView(R.id.reasonTV)
        TextView reasonTV;
        @BindView(R.id.dateTV)
        TextView dateTV;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.readIMG)
        ImageView readIMG;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.footView)
        TextView footView;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
