/*
 * Turns a Realm query of class honors into RecyclerView rows with no header, so row p binds record
 * p directly. Every row uses the same ItemViewHolder, and modeType is only forwarded to showSend.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.ViewPageModular.Adapter.FootListAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.realm.RealmResults;

/**
 * 荣誉风采列表：标题、时间、图片九宫格（点开看大图）；自己发的可删除，发送失败的显示失败标记。
 * 最后一行是加载更多的底部。
 */
public class ClassHonorAdapter extends FootListAdapter<ClassHonorBean> {

    private int modeType;

    public ClassHonorAdapter(Context context, RealmResults<ClassHonorBean> data, int modeType) {
        super(context, data, 0);
        this.modeType = modeType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.item_recycleview_classhonor, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        ClassHonorBean model = data.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
        item.timeTV.setText(timeAgo(model.getDate()));
        // The base showPictures draws the picture grid, with 15 as the last argument where
        // ClassGrowthAdapter passes 10.
        showPictures(item.gridView, model.getUrl(), 15);
        // The delete icon is shown only when the logged-in user's id equals the record's userID. A
        // null userID on the record hides it, because equals(null) is false.
        item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
        // Send-state handling is left to the base showSend, which receives this module's label,
        // handler name, server id and status.
        showSend(item, "班级荣誉", "ClassHonors.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
    }

    static class ItemViewHolder extends SendViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.gridView)
        WrapGridView gridView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
