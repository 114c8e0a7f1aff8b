/*
 * Fills each grid cell with a ShareBean's icon resource and name, reusing recycled cells through a
 * ViewHolder kept in the view's tag.
 */
package com.elterel.hy.wsl.txedu.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.ShareBean;

import java.util.List;

/**
 * One cell of the share grid in ShareDialog: the target's icon above its name.
 */
public class ShareDialogAdapter extends ListBaseAdapter<ShareBean> {

    /**
     * The arguments come in the reverse order of ListBaseAdapter's constructor; the list is passed
     * on, and getView reads it by position.
     */
    public ShareDialogAdapter(List<ShareBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its views are looked up once; a recycled cell gives back its
        // holder from the tag, so its views are only refilled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_dialog, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_share_type);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_share_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShareBean shareBean = list.get(position);
        viewHolder.imageView.setImageResource(shareBean.getTypeImg());
        viewHolder.textView.setText(shareBean.getType());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
