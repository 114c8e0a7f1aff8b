/*
 * Row holder that shows one student in the teacher focus list: an avatar, the name, and a count
 * that is coloured differently when it is zero. Tapping the row posts a "click_focus_item" event
 * that carries the row's adapter position and its bean, so whoever subscribes to that key handles
 * the click.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.FocusBean;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherFocusViewHolder extends BaseViewHolder {

    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_count)
    TextView tv_count;

    public TeacherFocusViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.item_simple_ranking;
    }

    @Override
    public void onBindViewHolder(View convertView, Object data) {
        bindFocus(convertView, (FocusBean) data);
    }

    private void postClickEvent(FocusBean bean, View view) {
        // The position is read when the click happens, not when the row is bound, so the event
        // reflects where the recycled row currently sits.
        mRxManage.post("click_focus_item", new EventUpdateBean(getAdapterPosition(), bean));
    }

    public void bindFocus(View view, final FocusBean bean) {
        // Rewrites the relative photo path before the base prefix is added: "../../upload/a.jpg"
        // becomes "/upload/a.jpg", and "../img/a.jpg" becomes "/view/img/a.jpg".
        String studentPhotoUrl = bean.getStuPhoto().replace("../..", "").replace("../", "/view/");
        ImageUtils.loadImage(userTX, "http://cloud.campus.example/EC" + studentPhotoUrl);
        userName.setText(bean.getStuName());
        // The count is compared as a string, so only exactly "0" gets the unread colour. Both
        // branches set a colour so a recycled row never keeps the previous student's colour.
        if ("0".equals(bean.getAttCount()))
            tv_count.setTextColor(ContextCompat.getColor(mContext, R.color.unread));
        else
            tv_count.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        tv_count.setText("关注亲:" + bean.getAttCount());
        // The listener is replaced on every bind so that it captures this row's bean and not one
        // from an earlier bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postClickEvent(bean, view);
            }
        });
    }
}
