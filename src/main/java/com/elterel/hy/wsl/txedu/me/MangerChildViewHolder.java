/*
 * Renders one child row in the manage-children list: a circular photo, the child's name and a
 * delete button. Tapping delete removes nothing here. It posts a "delete_child" event carrying the
 * row's adapter position and its StuInfo for a listener elsewhere to handle.
 */
package com.elterel.hy.wsl.txedu.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerChildViewHolder extends BaseViewHolder<StuInfo> {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    public MangerChildViewHolder(View view) {
        super(view);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_manage_child;
    }

    @Override
    public void onBindViewHolder(View view,StuInfo info) {
        // The stored photo value goes through ImageUtils.getImageUrl and then gets
        // Constants_api.BaseURL in front to form the full address.
        String userphoto = ImageUtils.getImageUrl(info.getStuPhoto());
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL+userphoto);
        textview.setText(info.getStuName());
        // getAdapterPosition is read when the tap happens, not at bind time, so the event carries
        // the row's current position.
        tv_delete.setOnClickListener((v) -> mRxManage.post("delete_child",new EventUpdateBean<StuInfo>(getAdapterPosition(),info)));
    }
}
