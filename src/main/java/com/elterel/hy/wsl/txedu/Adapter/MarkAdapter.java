/*
 * Each getView call reuses the row's ViewHolder, found through the convertView tag, or inflates
 * gridview_item_bingding once. It then restyles the one TextView from the item at that position.
 * Both the selected and the plain branches set the background and the text colour, so a recycled
 * row never keeps the other state's look.
 */
package com.elterel.hy.wsl.txedu.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.TeacherCodeInfo;

import java.util.List;

/**
 * The subject/tag chips of the compose screens. A chip whose isSelect is "1" is drawn selected;
 * the caller changes the flags in getList() and calls notifyDataSetChanged.
 */
public class MarkAdapter extends ListBaseAdapter<TeacherCodeInfo> {

    public MarkAdapter(List<TeacherCodeInfo> list, Context context) {
        super(context, list);
    }

    public List<TeacherCodeInfo> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without attaching it to parent, and its holder is stored as the
        // tag so later calls can skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherCodeInfo info = list.get(position);
        // A null or any other isSelect value is drawn unselected, because the constant is on the
        // left of equals.
        if ("1".equals(info.getIsSelect())) {
            holder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textlight));
        }
        holder.textView.setText(info.getTeacherCode());
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
