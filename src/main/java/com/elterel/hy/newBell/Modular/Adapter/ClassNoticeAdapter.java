/*
 * Turns a Realm query of class notices into header-less RecyclerView rows, so row p binds notice
 * p. Each bind sets the texts, the picture/text marker, the read icon and the delete visibility.
 * It then hands the send state to the base showSend and registers the row tap through listenToRow
 * with the notice's server id.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.ViewPageModular.Adapter.FootListAdapter;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;

import io.realm.RealmResults;

/**
 * 班级通知列表：标题、通知人、时间、图文/文本标记、已读标记；自己发的可删除，发送失败的显示失败标记。
 * 最后一行是加载更多的底部。
 */
public class ClassNoticeAdapter extends FootListAdapter<ClassNoticeBean> {

    private int modeType;

    public ClassNoticeAdapter(Context context, RealmResults<ClassNoticeBean> data, int modeType) {
        super(context, data, 0);
        this.modeType = modeType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.item_recycleview_classnotice, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        // There is no header row, so position indexes data directly.
        ClassNoticeBean model = data.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        item.title.setText(DecodeUtil.getUtf8Str(model.getTitle()));
        // getUserName is appended as is, so a null name shows as "通知人 null".
        item.sendUser.setText("通知人 " + model.getUserName());
        item.timeTV.setText(timeAgo(model.getDate()));
        // Notices with pictures are marked 图文通知, the others 文本通知.
        boolean hasPic = !TextUtils.isEmpty(model.getUrl());
        // One color serves both the marker text and the mark bar. For example, an empty or null
        // url gives noticeT for both.
        int color = ContextCompat.getColor(context, hasPic ? R.color.navigationBar : R.color.noticeT);
        item.markTV.setText(hasPic ? "图文通知" : "文本通知");
        item.markTV.setTextColor(color);
        item.mark.setBackgroundColor(color);
        // Teachers see every notice as read; others see their own read state.
        boolean isRead = "T".equals(BellSchApplication.getUserInfo().getUserType()) || Boolean.TRUE.equals(model.getRead());
        item.readIMG.setImageResource(isRead ? R.mipmap.read : R.mipmap.unread);
        // The delete icon is shown only to the poster; a null userID on the notice hides it.
        item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
        // The send-state views are handled by the base showSend, which receives this module's
        // label and handler name.
        showSend(item, "班级通知", "ClassAnnouncement.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
        // A notice still being sent has no server id yet, so a tap opens nothing.
        listenToRow(holder, model.getSerID(), model.getSendStatus() == SendEum.Success);
    }

    static class ItemViewHolder extends SendViewHolder {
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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
