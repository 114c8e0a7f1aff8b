/*
 * Binds ChildrenInfo members to address-book rows and routes the two kinds of tap out of the list.
 * The adapter shares the list it is given, so addData and any outside change to that list act on
 * the same rows. Each bind reinstalls both click listeners because holders are recycled across
 * members.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 通讯录成员列表：头像、姓名、部门。点一行打开 MemberDetailActivity（"bundle_all" 为成员 JSON），
 * 点电话图标发出 ClickPhone 事件，由 AddRessBook 拨号。
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    /**
     * This is the caller's list, not a copy, and getItemCount and binding read it directly.
     */
    private List<ChildrenInfo> mDatas;

    public MemberAdapter(List<ChildrenInfo> datas) {
        mDatas = datas;
    }

    /**
     * Appends one member (a further search match) and shows it.
     */
    public void addData(ChildrenInfo info) {
        mDatas.add(info);
        // Only the appended last position is announced, so rows already on screen are not rebound.
        notifyItemInserted(mDatas.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_addressbook, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChildrenInfo info = mDatas.get(position);
        holder.name.setText(info.getChildName());
        holder.dept.setText(info.getDeptname());
        // The photo URL is the base URL with the member's relative photo path appended.
        ImageUtils.ShowCircleIV(holder.userTX, Constants_api.BaseURL + info.getChildPhoto());
        // The phone icon shows only for members with a mobile number.
        if (TextUtils.isEmpty(info.getTeaTel())) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a phone icon
            // shows.
            holder.phone.setVisibility(View.INVISIBLE);
        } else {
            holder.phone.setVisibility(View.VISIBLE);
            // The lambda captures this member's number at bind time, so a recycled holder dials
            // the member it currently shows.
            holder.phone.setOnClickListener(v -> EventBus.getDefault().post(new ClickPhone(info.getTeaTel())));
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MemberDetailActivity.class);
            // The member is serialised with the application's shared Gson instance at tap time, so
            // the detail screen gets the member as it is at that moment.
            intent.putExtra("bundle_all", BellSchApplication.getInstance().getGson().toJson(info));
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userTX;
        TextView name;
        TextView dept;
        ImageView phone;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must hold these four ids with these view types, or the casts fail
            // when the holder is created.
            userTX = (CircleImageView) itemView.findViewById(R.id.userTX);
            name = (TextView) itemView.findViewById(R.id.userName);
            dept = (TextView) itemView.findViewById(R.id.type);
            phone = (ImageView) itemView.findViewById(R.id.phone);
        }
    }
}
