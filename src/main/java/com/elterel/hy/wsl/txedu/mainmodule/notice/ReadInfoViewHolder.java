/*
 * Renders one row of a notice's reader list, showing who the reader is and whether the notice was
 * read. bindData loads the student photo as a circular avatar and labels the row with the
 * student's name followed by "家长". It then switches the text, icon and background between the
 * unread and read styles. getType supplies the row layout, and the generic BaseViewHolder type
 * lets onBindViewHolder receive a TReadBean without casting.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.TReadBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 通知详情页已读消息对应的ViewHolder
 */
public class ReadInfoViewHolder extends BaseViewHolder<TReadBean> {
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
    public void onBindViewHolder(View view, TReadBean data) {
        bindData(view, data);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_noticeread;
    }

    /**
     * Binds one reader row. The avatar path loses its "../" and is put after BaseURL.
     */
    public void bindData(View view, TReadBean bean) {
        String photoUrl = Constants_api.BaseURL + ImageUtils.getImageUrl(bean.StuPhoto);
        ImageUtils.ShowCircleIV(userTX, photoUrl);
        // The row names the parent, built as the student's name plus the suffix "家长".
        userName.setText(bean.StuName + "家长");
        // Only the exact string "0" counts as unread; any other value, including an empty one,
        // shows the read style.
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
