/*
 * Shows one row per ClassStuInfo, taking its avatar and name from the list it was given. The
 * adapter keeps the caller's list itself, not a copy, so after changing that list the caller has
 * to notify the adapter.
 */
package com.elterel.hy.wsl.txedu.mainmodule.student;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.ClassStuInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The students of the teacher's class: avatar and name per row. Taps are caught by the screen's
 * OnRecycleViewItemClickListener, which looks the student up by adapter position.
 */
public class AllStudentAdapter extends RecyclerView.Adapter<AllStudentAdapter.ViewHolder> {

    private List<ClassStuInfo> datas;

    public AllStudentAdapter(List<ClassStuInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_stu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        ClassStuInfo info = datas.get(position);
        String photo = info.getStuphoto();
        // A null or empty photo shows the built-in default avatar instead of loading a remote
        // image.
        if (TextUtils.isEmpty(photo)) {
            ImageUtils.ShowCircleIV(holder.userTX, R.mipmap.touxiangm);
        } else {
            // Relative "../x.jpg" paths are on the server; full addresses are kept.
            ImageUtils.ShowCircleIV(holder.userTX, photo.startsWith("http") ? photo
                    : Constants_api.BaseURL + ImageUtils.getImageUrl(photo));
        }
        holder.userName.setText(info.getStuname());
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userTX;
        TextView userName;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the row is recycled for
            // another student.
            userTX = (CircleImageView) itemView.findViewById(R.id.userTX);
            userName = (TextView) itemView.findViewById(R.id.userName);
        }
    }
}
