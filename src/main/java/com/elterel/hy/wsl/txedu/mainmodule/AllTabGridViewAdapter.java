/*
 * Fills a module grid from a list of RightInfo. getView reuses cells through a holder stored in
 * the view tag, leaves blank cells empty, and otherwise shows the name, an icon loaded with Glide
 * and an unread badge. getUnreadCount adds the server's count to RongIM unread counts for the
 * current user from BellSchApplication.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.CircleTextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 模块九宫格: one cell per module with its icon, name and unread badge. Blank RightInfo cells
 * (the padding ModuleFragment adds) stay empty.
 */
public class AllTabGridViewAdapter extends ListBaseAdapter<RightInfo> {

    public AllTabGridViewAdapter(Context context, List<RightInfo> datas) {
        super(context, datas);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to it appear after the next
     * notifyDataSetChanged.
     */
    public List<RightInfo> getDatas() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells are inflated and searched for their views; recycled cells get their
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_tab_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.unread = (CircleTextView) convertView.findViewById(R.id.tv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RightInfo info = list.get(position);
        // A recycled cell may still show an earlier module, so a cell without a modetype has to
        // clear its icon, name and badge explicitly.
        if (TextUtils.isEmpty(info.getModetype())) {
            // padding cell
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
            holder.unread.setVisibility(View.GONE);
            return convertView;
        }
        holder.name.setText(info.getPlugname());
        String img = info.getPlugimg();
        if (!TextUtils.isEmpty(img)) {
            // "../BellMainIMG/1.png" style paths are relative to the server; full addresses are kept.
            String url = img.startsWith("http") ? img : Constants_api.BaseURL + ImageUtils.getImageUrl(img);
            // The loading drawable serves as both the placeholder and the error image; dontAnimate
            // stops a fade when a recycled cell gets a new icon.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.iv_img_loading).error(R.drawable.iv_img_loading)
                    .dontAnimate().into(holder.icon);
        } else {
            // Without an icon path the loading drawable is set, so a recycled cell never keeps
            // another module's icon.
            holder.icon.setImageResource(R.drawable.iv_img_loading);
        }
        int count = getUnreadCount(info);
        if (count > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            // Large counts are capped for display: 150 shows "99+" and 42 shows "42".
            holder.unread.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The server's unread count plus the module's unread push messages: RongIM private
     * conversations "modetype&&classId&&userType" and "modetype&&classId&&TP" (the ones
     * ModuleFragment clears on a click).
     */
    private int getUnreadCount(RightInfo info) {
        int count = 0;
        // A missing or non-numeric server count counts as 0: " 7 " gives 7 after trim, and "abc"
        // gives 0.
        try {
            if (!TextUtils.isEmpty(info.getUnread())) {
                count = Integer.parseInt(info.getUnread().trim());
            }
        } catch (NumberFormatException e) {
            count = 0;
        }
        // getUserInfo is used without a null check, so a user has to be present before the grid is
        // drawn.
        UserInfo user = BellSchApplication.getUserInfo();
        // For modetype "5", class "12" and user type "2", the keys are "5&&12&&2" and "5&&12&&TP".
        String key = info.getModetype() + "&&" + user.getClassId() + "&&";
        count += RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, key + user.getUserType());
        count += RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, key + "TP");
        return count;
    }

    /**
     * Holds one cell's three views, so getView looks them up only when a cell is inflated.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        CircleTextView unread;
    }
}
