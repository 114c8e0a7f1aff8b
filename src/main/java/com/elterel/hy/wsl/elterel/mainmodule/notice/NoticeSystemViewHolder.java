/*
 * Renders one system notice in a list row and wires its tap and delete actions. bindNotice copies
 * the TNoticeSystemBean into a NoticeInfo. It sets the time, sender, a system-labelled title, the
 * text or image badge, and a read or unread icon. The delete icon shows only on notices whose
 * userid equals the logged-in user's id. Tapping the row posts click_system_notice on mRxManage
 * before opening ModuleItemDetailActivity. Tapping delete posts delete_notice with the row
 * position and the notice's serid, so whoever subscribes to these events carries out the change.
 */
package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.TNoticeSystemBean;
import com.elterel.hy.wsl.elterel.info.NoticeInfo;
import com.elterel.hy.wsl.elterel.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

public class NoticeSystemViewHolder extends BaseViewHolder {

    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.mark)
    ImageView mark;
    @BindView(R.id.markTV)
    TextView markTV;
    @BindView(R.id.readIMG)
    ImageView readIMG;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.sendUser)
    TextView sendUser;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;

    public NoticeSystemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_notice;
    }

    @Override
    public void onBindViewHolder(View view, final Object data) {
        bindNotice(view, (TNoticeSystemBean) data);
    }


    public void bindNotice(View view, final TNoticeSystemBean bean) {
        // The JSON round-trip maps the bean onto NoticeInfo by field name.
        final NoticeInfo info = mGson.fromJson(mGson.toJson(bean), NoticeInfo.class);

        String time = DateUtils.formatNoticeTime(info.getDatetime().replace("T", " "));
        timeTV.setText(time);
        // A blank or literal "null" sender becomes the anonymous label, but only on info, not on
        // the bean that openDetail serializes.
        if (TextUtils.isEmpty(info.getUsername()) || "null".equals(info.getUsername())) {
            info.setUsername("匿名");
        }
        sendUser.setText("通知人 " + info.getUsername());
        String filetype = info.getFiletype();//文件类型 0：文本，1：图片

        // The label text comes from the notice_system string resource and is wrapped in full-width
        // brackets.
        String name = "【" + mContext.getString(R.string.notice_system) + "】";
        SpannableString spannableString = new SpannableString(name + TextFormatter.formatTitle(info.getTitle()));
        // The spans cover characters 0 to 6. That matches the bracketed label only while
        // notice_system is four characters long.
        spannableString.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.blue)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(3), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);

        markTV.setText("文本消息");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        // Image styling needs file type "1" together with a non-empty file URL. Otherwise the text
        // styling set just above stays.
        if (filetype.equals("1") && !TextUtils.isEmpty(info.getFileurl())) {
            markTV.setText("图文消息");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }
        // Any non-empty isread value, even "0", counts as read. Only an empty or null value shows
        // the unread icon.
        if (TextUtils.isEmpty(info.getIsread())){
            readIMG.setImageResource(R.mipmap.unread);
        }else{
            readIMG.setImageResource(R.mipmap.read);
        }

        String senduserid = info.getUserid();

        // only the sender may delete the notice
        if (BellSchApplicationLike.getUserInfo().getUserId().equals(senduserid)) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(bean, v);
            }
        });
        // Deleting is left to the event subscriber. The position is read at tap time so the
        // subscriber can find the current row, and serid identifies the notice.
        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxManage.post("delete_notice", new EventUpdateBean(getAdapterPosition(), info.getSerid()));
            }
        });

    }

    private void openDetail(TNoticeSystemBean bean, View view) {
        // The click event goes out before the activity starts, so subscribers can update this row,
        // for example its read state, while the detail screen opens.
        mRxManage.post("click_system_notice", new EventUpdateBean(getAdapterPosition(), bean));
        Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
        intent.setFlags(0);
        intent.putExtra("bundle_content", mGson.toJson(bean));
        intent.putExtra("bundle_position", getAdapterPosition());
        intent.putExtra("key_is_history", false);
        // key_is_history false together with isSystem true tells the detail screen this is a live
        // system notice.
        intent.putExtra("isSystem", true);
        mContext.startActivity(intent);
    }
}
