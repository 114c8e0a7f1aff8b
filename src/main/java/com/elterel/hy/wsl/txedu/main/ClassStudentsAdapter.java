/*
 * Feeds an expandable list with one group per ClassBean, titled by its department name, and one
 * child row per user in that bean's user list. Rows are recycled through holder objects kept in
 * each view's tag. A child row shows the student's name and a photo loaded from baseUrl plus the
 * user's photo path. Tapping a row opens either a score web page or SimpleTrvActivity, chosen by
 * the plugimg value. baseUrl is a shared field, and getChildView trims it.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.ClassBean;
import com.elterel.hy.wsl.txedu.bean.ClassUserBean;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassStudentsAdapter extends BaseExpandableListAdapter {

    /**
     * Stored by reference, so group and child counts read whatever the list holds when the list
     * view asks.
     */
    private List<ClassBean> datas;
    private String baseUrl;
    /**
     * pluginId and schId are only used as query values in the score page URL.
     */
    private String pluginId;
    private String schId;
    private String plugimg;

    private Context context;

    public ClassStudentsAdapter(Context context, List<ClassBean> datas, String baseUrl, String pluginId, String schId, String plugimg) {
        this.context = context;
        this.datas = datas;
        this.baseUrl = baseUrl;
        this.pluginId = pluginId;
        this.schId = schId;
        this.plugimg = plugimg;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getUserlist().size();
    }

    @Override
    public ClassBean getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public ClassUserBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getUserlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new view is inflated and its subviews looked up once, then the holder is cached in the
        // tag so recycled views skip the lookups.
        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_parent, parent, false);
            groupViewHolder.tv = (TextView) convertView.findViewById(R.id.tv_groupname);
            groupViewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tv.setText(getGroup(groupPosition).getDeptname());
        // Both branches set a background because a recycled view still carries the background of
        // the group it showed before.
        if (isExpanded) {
            groupViewHolder.ll.setBackgroundResource(R.drawable.controls_tableview_groupbackground_expand);
        } else {
            groupViewHolder.ll.setBackgroundResource(R.drawable.controls_tableview_groupbackground_collapse);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ClassUserBean child = getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        if (convertView == null){
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expend_child, parent, false);
            childViewHolder.iv = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            childViewHolder.tv= (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.rl= (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.tv.setText(child.getStuname());
        if(baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        String url = baseUrl+child.getUserphoto();
        ImageUtils.ShowCircleIV(childViewHolder.iv,url);
        // The listener is replaced on every bind and captures this row's child, so a recycled row
        // opens the student it now shows, not an earlier one.
        childViewHolder.rl.setOnClickListener(v -> {
            // The constant is compared first, so a null plugimg takes the else branch instead of
            // throwing.
            if ("resultst".equals(plugimg)) {
                Intent intent = new Intent(context, IncludeWebActivity.class);
                intent.putExtra("title", child.getStuname());
                intent.putExtra("url", baseUrl+"/webapp/myscore/MyScore2.aspx?uid=" + child.getUserid()+"&plugid="+pluginId+"&schserid="+schId);
                context.startActivity(intent);
            }else {
                // Any plugimg other than "resultst" opens this screen, passing the student's name
                // and user id in a bundle.
                Intent intent = new Intent(context, SimpleTrvActivity.class);
                Bundle b = new Bundle();
                b.putString("stuName", child.getStuname());
                b.putString("userId", child.getUserid());
                intent.setFlags(19);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders cache subview references for recycled rows; one is stored as the tag of each
     * inflated view.
     */
    static class GroupViewHolder {
        TextView tv;
        LinearLayout ll;
    }
    static class ChildViewHolder {
        CircleImageView iv;
        TextView tv;
        RelativeLayout rl;
    }
}
