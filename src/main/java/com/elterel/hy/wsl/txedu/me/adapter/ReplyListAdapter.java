/*
 * Shows each reply string as one list row. A ViewHolder stored in the row's tag lets recycled rows
 * skip inflation and view lookup.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;

import java.util.List;

/**
 * 描述: 意见反馈的回复列表,每行显示一条回复
 */
public class ReplyListAdapter extends ListBaseAdapter<String> {

    public ReplyListAdapter(Context context, List<String> replyList) {
        super(context, replyList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched with findViewById; a recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_reply, parent, false);
            holder = new ViewHolder();
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is the reply string at this position, unchanged.
        holder.tvReply.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvReply;
    }
}
