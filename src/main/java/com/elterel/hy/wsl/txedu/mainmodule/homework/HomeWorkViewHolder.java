/*
 * Fills one homework list row: a coloured subject badge, the title, the read state, the time, the
 * content, an attachment count and a delete icon that only the item's author sees. Tapping the row
 * opens ModuleItemDetailActivity with the item as JSON. Deletion is not done here; it is posted as
 * a "delete_home_work" event with the adapter position and the item through mRxManage.
 * onBindViewHolder only delegates to bindData, and getType returns the row layout.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.CircleTextView;

public class HomeWorkViewHolder extends BaseViewHolder<THomeWorkInfo> {

  @BindView(R.id.icon)
  CircleTextView icon;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.readIMG)
  ImageView readIMG;
  @BindView(R.id.readTX)
  TextView readTX;
  @BindView(R.id.timeTV)
  TextView timeTV;
  @BindView(R.id.content)
  TextView content;
  @BindView(R.id.fujian)
  TextView fujian;
  @BindView(R.id.iv_delete)
  ImageView iv_delete;

  public HomeWorkViewHolder(View view) {
    super(view);
  }

  /**
   * Sets every part of the row on each call, so a reused row takes its badge, read state, content,
   * attachment count, delete icon and click target from info.
   */
  public void bindData(View view, final THomeWorkInfo info) {
    // The icon is looked up again from the passed view, which replaces the bound field; the other
    // views use their bound fields.
    icon = (CircleTextView) view.findViewById(R.id.icon);
    String typeName = info.type;
    icon.setText(typeName);
    // The subject name picks the badge colour, and any name not listed falls back to the qita
    // colour.
    switch (typeName) {
      case "数学":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.shuxue));
        break;
      case "语文":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yuwen));
        break;
      case "英语":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yingyu));
        break;
      case "物理":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.wuli));
        break;
      case "化学":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hauxue));
        break;
      case "历史":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lishi));
        break;
      case "政治":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.zhengzhi));
        break;
      case "地理":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dili));
        break;
      case "体育":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tiyu));
        break;
      case "信息":
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.xinxi));
        break;
      default:
        icon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.qita));
        break;
    }
    title.setText(DecodeUtil.getUtf8Str(info.title));
    // Any non-empty isread counts as read, whatever its text.
    String isRead = TextUtils.isEmpty(info.isread) ? "0" : "1";
    // Users of type "T" always see the read badge; other users see read or unread according to
    // isread.
    if (BellSchApplication.getUserInfo().getUserType().equals("T")) {
      readIMG.setImageResource(R.mipmap.read);
      readTX.setText("已读");
      readTX.setBackgroundResource(R.drawable.bac_read);
    } else {
      if (isRead.equals("1")) {
        readIMG.setImageResource(R.mipmap.read);
        readTX.setText("已读");
        readTX.setBackgroundResource(R.drawable.bac_read);
      } else {
        readIMG.setImageResource(R.mipmap.unread);
        readTX.setText("未读");
        readTX.setBackgroundResource(R.drawable.bac_unread);
      }
    }
    // The time is written only when edittime contains "T", with each "T" turned into a space;
    // otherwise timeTV is left as it was.
    if (info.edittime.contains("T")) {
      timeTV.setText(info.edittime.replace("T", " "));
    }
    content.setText(DecodeUtil.getUtf8Str(info.contents));
    String file = info.url;
    if (!TextUtils.isEmpty(file)) {
      // Every "alse" substring is removed first, and the rest is counted as "|"-separated parts,
      // so "a.jpg|b.jpg" shows two attachments. split drops trailing empty parts, so "a.jpg|"
      // counts as one.
      if (file.contains("alse")) {
        file = file.replace("alse", "");
      }
      if (file.length() == 0) {
        fujian.setText("附件0个");
      } else {
        String[] strings = file.split("\\|");
        fujian.setText("附件" + strings.length + "个");
      }
    } else {
      fujian.setText("附件0个");
    }
    // The delete icon is shown only when the logged-in user's id equals the item's userid.
    if (BellSchApplication.getUserInfo().getUserId().equals(info.userid)) {
      iv_delete.setVisibility(View.VISIBLE);
      iv_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read when the icon is clicked, and the delete itself is left to
          // whatever handles "delete_home_work".
          mRxManage.post("delete_home_work", new EventUpdateBean<>(getAdapterPosition(), info));
        }
      });
    } else {
      iv_delete.setVisibility(View.GONE);
    }
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The detail screen receives the item as JSON in bundle_content and its position in
        // key_position.
        Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
        intent.putExtra("bundle_content", mGson.toJson(info));
        intent.putExtra("key_position", getAdapterPosition());
        intent.setFlags(3);
        mContext.startActivity(intent);
      }
    });
  }

  @Override
  public int getType() {
    // The row layout id also serves as this holder's type.
    return R.layout.listview_item_homework;
  }

  @Override
  public void onBindViewHolder(View convertView, THomeWorkInfo obj) {
    bindData(convertView, obj);
  }

}
