package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;

import io.realm.RealmResults;

/**
 * 班级通知列表：标题、通知人、时间、图文/文本标记、已读标记；自己发的可删除，发送失败的显示失败标记。
 * 最后一行是加载更多的底部。
 */
public class ClassNoticeAdapter extends BaseViewModularAdpater {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private RealmResults<ClassNoticeBean> data;
    private int modeType;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String serID);

        void onItemLongClick(View view, int position, String serID);
    }

    public ClassNoticeAdapter(Context context, RealmResults<ClassNoticeBean> data, int modeType) {
        this.context = context;
        this.data = data;
        this.modeType = modeType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(RealmResults<ClassNoticeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows at all when empty; otherwise the notices plus the footer.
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
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_classnotice, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ClassNoticeBean model = data.get(position);
            final ItemViewHolder item = (ItemViewHolder) holder;
            item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
            item.sendUser.setText("通知人 " + model.getUserName());
            item.timeTV.setText(model.getDate() == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(model.getDate().getTime()));
            // Notices with pictures are marked 图文通知, the others 文本通知.
            boolean hasPic = !TextUtils.isEmpty(model.getUrl());
            int color = ContextCompat.getColor(context, hasPic ? R.color.navigationBar : R.color.noticeT);
            item.markTV.setText(hasPic ? "图文通知" : "文本通知");
            item.markTV.setTextColor(color);
            item.mark.setBackgroundColor(color);
            // Teachers see every notice as read; others see their own read state.
            boolean isRead = "T".equals(BellSchApplication.getUserInfo().getUserType()) || Boolean.TRUE.equals(model.getRead());
            item.readIMG.setImageResource(isRead ? R.mipmap.read : R.mipmap.unread);

            int sendStatus = model.getSendStatus();
            item.uploadingView.setVisibility(sendStatus == SendEum.IsUploading ? View.VISIBLE : View.GONE);
            item.failureView.setVisibility(sendStatus == SendEum.Failure || sendStatus == SendEum.UploadFileFailure ? View.VISIBLE : View.GONE);
            item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
            item.deleteIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModularActionModelImpl.shareInstance().deleteAction(context, "班级通知",
                            "ClassAnnouncement.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
                }
            });
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A notice still being sent has no server id yet, so it opens nothing.
                        if (model.getSendStatus() == SendEum.Success) {
                            onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), model.getSerID());
                        }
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
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sendUser)
        TextView sendUser;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.mark)
        View mark;
        @BindView(R.id.markTV)
        TextView markTV;
        @BindView(R.id.readIMG)
        ImageView readIMG;
        @BindView(R.id.deleteIMG)
        ImageView deleteIMG;
        @BindView(R.id.failureView)
        ImageView failureView;
        @BindView(R.id.uploadingView)
        ProgressBar uploadingView;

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
