package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

/**
 * 成长记录列表：第一行是学生头像、姓名和“排行榜”入口，其后是记录（标签、内容、图片、时间、分享、删除），
 * 最后一行是加载更多的底部。
 */
public class ClassGrowthAdapter extends BaseViewModularAdpater {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private RealmResults<GrowthBean> data;
    private int modeType;
    private String stuName;
    private String stuPhoto;
    private OnShareClickListener onShareClickListener;
    private OnRankClickLister onRankClickLister;

    public interface OnShareClickListener {
        void onShareClick(View view, GrowthBean bean);
    }

    public interface OnRankClickLister {
        void onRankClick(View view);
    }

    public ClassGrowthAdapter(Context context, RealmResults<GrowthBean> data, int modeType, String stuName, String stuPhoto) {
        this.context = context;
        this.data = data;
        this.modeType = modeType;
        this.stuName = stuName;
        this.stuPhoto = stuPhoto;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnRankClickLister(OnRankClickLister onRankClickLister) {
        this.onRankClickLister = onRankClickLister;
    }

    public void setData(RealmResults<GrowthBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header (with the rank entry) stays even with no records; the footer only with records.
        return data.size() == 0 ? 1 : data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.header_recycleview_growth, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.itme_recycleview_refresh_foot, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_growth, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.userName.setText(stuName);
            if (!TextUtils.isEmpty(stuPhoto)) {
                ImageUtils.ShowCircleIV(head.userTX, Constants_api.BaseURL + stuPhoto.replace("../..", ""));
            }
            head.rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRankClickLister != null) {
                        onRankClickLister.onRankClick(v);
                    }
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            // Row 0 is the header, so row p shows data.get(p - 1).
            final GrowthBean model = data.get(position - 1);
            final ItemViewHolder item = (ItemViewHolder) holder;
            item.typeTX.setText(model.getType());
            item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
            item.content.setText(DecodeUtil.getUtf8Str(model.getContent()));
            item.content.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
            item.timeTV.setText(model.getDate() == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(model.getDate().getTime()));
            final String[] urls = model.getUrl() == null ? new String[0] : model.getUrl().split("\\|");
            item.gridView.setVisibility(urls.length == 0 || TextUtils.isEmpty(urls[0]) ? View.GONE : View.VISIBLE);
            item.gridView.setWrapAdapter(new ItemGradAdapter(urls, context, "", BellSchApplication.getUserInfo().getDoname(), 10));
            item.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", urls);
                    bundle.putString("apiurl", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            int sendStatus = model.getSendStatus();
            item.uploadingView.setVisibility(sendStatus == SendEum.IsUploading ? View.VISIBLE : View.GONE);
            item.failureView.setVisibility(sendStatus == SendEum.Failure || sendStatus == SendEum.UploadFileFailure ? View.VISIBLE : View.GONE);
            // Only a record that reached the server can be shared.
            item.share.setVisibility(sendStatus == SendEum.Success ? View.VISIBLE : View.GONE);
            item.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onShareClickListener != null) {
                        onShareClickListener.onShareClick(v, model);
                    }
                }
            });
            item.deleteIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModularActionModelImpl.shareInstance().deleteAction(context, "成长记录",
                            "StuGrowthRecord.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).progressBar.setVisibility(hasFooter ? View.VISIBLE : View.GONE);
            if (hasFooter) {
                ((FootViewHolder) holder).footView.setText(R.string.loading);
            } else {
                ((FootViewHolder) holder).footView.setText("--已经到底了--");
            }
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userTX)
        CircleImageView userTX;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.rank)
        TextView rank;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typeTX)
        TextView typeTX;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gridView)
        WrapGridView gridView;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.share)
        ImageView share;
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
