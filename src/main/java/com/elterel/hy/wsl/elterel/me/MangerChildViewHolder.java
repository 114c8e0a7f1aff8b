/*
 * Fills one child row from a StuInfo, showing its photo and name. A tap on the delete label
 * becomes a "delete_child" event, posted through the inherited mRxManage with the row position and
 * the StuInfo, so the deletion itself is handled by whoever receives that event.
 */
package com.elterel.hy.wsl.elterel.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class MangerChildViewHolder extends BaseViewHolder {
  @BindView(R.id.userTX)
  CircleImageView userTX;
  @BindView(R.id.textview)
  TextView        textview;
  @BindView(R.id.tv_delete)
  TextView        tv_delete;

  public MangerChildViewHolder(View itemView) {
    super(itemView);
  }

  private void deleteChild(StuInfo data,View v) {
    // getAdapterPosition is read when the tap happens, so it reflects the row's position at that
    // moment rather than at bind time.
    mRxManage.post("delete_child", new EventUpdateBean(getAdapterPosition(), data));
  }

  public void bindData(View v, StuInfo data) {
    String stuPhoto = ImageUtils.getPhotoPath(data.getStuPhoto());
    ImageUtils.loadImage(userTX, "http://media.example" + stuPhoto);
    textview.setText(data.getStuName());
    tv_delete.setOnClickListener(v1 -> deleteChild(data, v1));
  }

  @Override
  public int getType() {
    return R.layout.listview_item_manage_child;
  }

  @Override
  public void onBindViewHolder(View v, Object data) {
    bindData(v, (StuInfo) data);
  }
}
