/*
 * Fills a grid with parent titles from ParentMarkInfo entries, one text cell each, and reuses
 * recycled cells through a ViewHolder kept in the view's tag.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;

import java.util.List;

/**
 * 关注学生的家长称谓（爸爸、妈妈...），每个一格。
 */
public class FocusAdapter extends ListBaseAdapter<ParentMarkInfo> {

    public FocusAdapter(Context context, List<ParentMarkInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated only when no recycled view is offered; passing the parent with attach
        // set to false gives the grid's layout parameters without adding the view twice.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every listed title is already taken by a parent, so all are drawn in the selected style.
        viewHolder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
        // Background and colour are set on every call, not only when a cell is inflated, so a
        // recycled cell never keeps a style from another position.
        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        viewHolder.textView.setText(list.get(position).getCodename());
        return convertView;
    }

    /**
     * Caches the cell's TextView so that recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView textView;
    }
}
