/*
 * Shows homework beans in a FootListAdapter with no header rows, so each bean row sits at its own
 * position and the footer row comes last. Each bean row binds its text, the read mark, the picture
 * grid and the send state. It also passes taps to the listener with the bean's serID.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.realm.RealmResults;

/**
 * 家庭作业列表：科目、标题、内容、图片、发布人与时间、已读标记；老师可删除自己发的作业。最后一行是加载更多的底部。
 */
public class HomeWorkAdapter extends FootListAdapter<HomeWorkBean> {

    public HomeWorkAdapter(Context context, RealmResults<HomeWorkBean> data) {
        // With headerRows 0 the item count is data.size() + 1 when there are beans. With no beans
        // it is 0, so not even the footer row shows.
        super(context, data, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.item_recycleview_homework, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // This matches data.get(position - headerRows) because this adapter passes 0 header rows.
        HomeWorkBean model = data.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.codeType.setText(model.getCodeType());
        item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
        item.content.setText(DecodeUtil.getUtf8Str(model.getContent()));
        item.sendUser.setText(model.getUserName());
        item.timeTV.setText(timeAgo(model.getDate()));
        // Teachers see every homework as read; parents see their own read state.
        boolean isRead = "T".equals(BellSchApplication.getUserInfo().getUserType()) || Boolean.TRUE.equals(model.getRead());
        item.readIMG.setImageResource(isRead ? R.mipmap.read : R.mipmap.unread);
        showPictures(item.gridView, model.getUrl(), 10);
        // The delete button shows only on rows whose userID equals the signed-in user's id.
        item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
        // Deletion goes to HomeWork.ashx with action "4" and module type 9; sendStatus also drives
        // the spinner and the failure mark.
        showSend(item, "家庭作业", "HomeWork.ashx", "4", model.getSerID(), 9, model.getSendStatus());
        // opens is true, so both a tap and a long press reach the listener with serID.
        listenToRow(holder, model.getSerID(), true);
    }

    static class ItemViewHolder extends SendViewHolder {
        @BindView(R.id.codeType)
        TextView codeType;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gridView)
        WrapGridView gridView;
        @BindView(R.id.sendUser)
        TextView sendUser;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.readIMG)
        ImageView readIMG;

        public ItemViewHolder(View view) {
            super(view);
            // Binds this holder's seven views and, through the binding's superclass, the three
            // send views that the SendViewHolder constructor leaves unbound.
            ButterKnife.bind(this, view);
        }
    }
}
