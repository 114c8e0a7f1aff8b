package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.TReadBean;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 通知详情页已读消息对应的ViewHolder
 */
public class ReadInfoViewHolder extends BaseViewHolder {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.readTX)
    TextView readTX;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    public ReadInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(View view, Object data) {
        bindData(view, (TReadBean) data);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_noticeread;
    }

    /**
     * Binds one reader row. In the avatar URL every "../" from the formatted path becomes
     * "/EC/view/", so "../a.jpg" ends as ".../EC/view/a.jpg".
     */
    public void bindData(View view, TReadBean bean) {
        String photoUrl = "http://cloud.school.example" + ImageUtils.formatPath(bean.StuPhoto).replace("../", "/EC/view/");
        ImageUtils.loadAvatar(userTX, photoUrl);
        // The student name is shown with 家长 appended.
        userName.setText(bean.StuName + "家长");
        // Only "0" counts as unread. Any other value shows as read, with the read icon and
        // background.
        if (bean.isread.equals("0")) {
            readTX.setText("未读");
            readIMG.setImageResource(R.mipmap.unread);
            readTX.setBackgroundResource(R.drawable.bac_unread);
        } else {
            readTX.setText("已读");
            readIMG.setImageResource(R.mipmap.read);
            readTX.setBackgroundResource(R.drawable.bac_read);
        }
    }
}
