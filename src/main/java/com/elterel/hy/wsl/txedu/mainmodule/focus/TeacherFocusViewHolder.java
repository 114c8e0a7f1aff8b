/*
 * Binds one FocusBean into a simple ranking row: the student photo as a circle, the name, and a
 * count label whose colour marks a zero count. TeacherFocusViewHolder_ViewBinding fills the four
 * view fields before binding. Tapping the row posts a click_focus_item event with the adapter
 * position and the bean.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.FocusBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherFocusViewHolder extends BaseViewHolder<FocusBean> {
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userTX)
    CircleImageView userTX;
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
    public void onBindViewHolder(final View view, final FocusBean data) {
        String imageUrl=data.getStuPhoto();
        // Each ../ in the path returned by ImageUtils.getImageUrl becomes /view/ before BaseURL is
        // put in front, so a returned ../a.jpg loads as BaseURL followed by /view/a.jpg.
        imageUrl=ImageUtils.getImageUrl(imageUrl).replace("../","/view/");
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL+imageUrl);
        userName.setText(data.getStuName());
        // Only the exact string "0" gets the unread colour; null or any other value, including
        // "00", gets font_dark.
        if ("0".equals(data.getAttCount())){
            tv_count.setTextColor(ContextCompat.getColor(mContext,R.color.unread));
        }else {
            tv_count.setTextColor(ContextCompat.getColor(mContext,R.color.font_dark));
        }
        tv_count.setText(("关注亲:"+data.getAttCount()));
        // The position is read when the row is tapped, not when it is bound, so the event carries
        // the holder's position at click time.
        view.setOnClickListener(v -> {
            mRxManage.post("click_focus_item",new EventUpdateBean<FocusBean>(getAdapterPosition(), data));
        });
    }

}
