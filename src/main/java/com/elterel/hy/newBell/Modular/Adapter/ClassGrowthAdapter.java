/*
 * Turns a Realm query of growth records into RecyclerView rows. onCreateRowHolder picks a header
 * or a record holder by view type, and onBindRow fills the header from stuName and stuPhoto or
 * fills a record from its bean. Record rows also hand their send state to the base showSend. Taps
 * on the rank text and on the share icon go to listeners that the screen may set at any time,
 * because each listener is null-checked only when clicked.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.ViewPageModular.Adapter.FootListAdapter;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

/**
 * 成长记录列表：第一行是学生头像、姓名和“排行榜”入口（没有记录时也在），其后是记录（标签、内容、图片、
 * 时间、分享、删除），最后一行是加载更多的底部。
 */
public class ClassGrowthAdapter extends FootListAdapter<GrowthBean> {

    /**
     * Passed unchanged to showSend for every record row; nothing else in this class reads it.
     */
    private int modeType;
    /**
     * stuName and stuPhoto are used only by the header row.
     */
    private String stuName;
    private String stuPhoto;
    /**
     * Both listeners may stay null; taps are then ignored.
     */
    private OnShareClickListener onShareClickListener;
    private OnRankClickLister onRankClickLister;

    public interface OnShareClickListener {
        void onShareClick(View view, GrowthBean bean);
    }

    public interface OnRankClickLister {
        void onRankClick(View view);
    }

    /**
     * Passes 1 to FootListAdapter, whereas ClassHonorAdapter and ClassNoticeAdapter, which build
     * no header row, pass 0.
     */
    public ClassGrowthAdapter(Context context, RealmResults<GrowthBean> data, int modeType, String stuName, String stuPhoto) {
        super(context, data, 1);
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

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        // Any other view type that reaches this method gets a record holder.
        if (viewType == TYPE_HEADER) {
            return new HeadViewHolder(inflate(R.layout.header_recycleview_growth, parent));
        }
        return new ItemViewHolder(inflate(R.layout.item_recycleview_growth, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.userName.setText(stuName);
            // A null or empty photo path skips loading and leaves whatever image the avatar view
            // already holds.
            if (!TextUtils.isEmpty(stuPhoto)) {
                // replace strips every "../.." in the path. For example, "../../upload/a.jpg"
                // becomes "/upload/a.jpg", which is then appended to Constants_api.BaseURL.
                ImageUtils.ShowCircleIV(head.userTX, Constants_api.BaseURL + stuPhoto.replace("../..", ""));
            }
            // A new listener is set on each bind. It reads onRankClickLister at click time, so a
            // listener set after binding still takes effect.
            head.rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRankClickLister != null) {
                        onRankClickLister.onRankClick(v);
                    }
                }
            });
            // Returning here keeps the header out of the record code below, which would cast it to
            // ItemViewHolder and read data at index -1.
            return;
        }
        // Row 0 is the header, so row p shows data.get(p - 1).
        final GrowthBean model = data.get(position - 1);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.typeTX.setText(model.getType());
        item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
        item.content.setText(DecodeUtil.getUtf8Str(model.getContent()));
        // Visibility is judged on the raw content, before decoding.
        item.content.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
        item.timeTV.setText(timeAgo(model.getDate()));
        // The base showPictures draws the picture grid. This adapter passes 10 as the last
        // argument, where ClassHonorAdapter passes 15.
        showPictures(item.gridView, model.getUrl(), 10);
        // The base showSend handles the send-related views shared through SendViewHolder. It
        // receives this module's label, its server handler name, the record's server id, modeType
        // and the send status.
        showSend(item, "成长记录", "StuGrowthRecord.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
        // Only a record that reached the server can be shared.
        item.share.setVisibility(model.getSendStatus() == SendEum.Success ? View.VISIBLE : View.GONE);
        // model is captured on each bind, so a recycled row reports the record it currently shows
        // and not one it showed before.
        item.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick(v, model);
                }
            }
        });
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

    /**
     * SendViewHolder's constructor runs first. ButterKnife.bind then fills the fields declared
     * here through ClassGrowthAdapter$ItemViewHolder_ViewBinding, which binds the base fields as
     * well.
     */
    static class ItemViewHolder extends SendViewHolder {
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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
