/*
 * Renders one past notice in a list row and opens its detail screen on tap. bindNotice copies the
 * TNoticeBean into a NoticeInfo and fills the time, sender and title. The title gets a colored,
 * bold-italic label chosen by the notice type. The badge marks the notice as text or image, every
 * row shows as read, and the delete icon is hidden. The click handler passes the untouched bean,
 * serialized to JSON, to ModuleItemDetailActivity together with the row position.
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
import com.elterel.hy.wsl.elterel.bean.TNoticeBean;
import com.elterel.hy.wsl.elterel.info.NoticeInfo;
import com.elterel.hy.wsl.elterel.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

public class NoticeHistoryViewHolder extends BaseViewHolder {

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

    public NoticeHistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_notice;
    }

    @Override
    public void onBindViewHolder(View view, final Object data) {
        bindNotice(view, (TNoticeBean) data);
    }


    public void bindNotice(View view, final TNoticeBean bean){
        // Round-tripping through JSON converts the bean into NoticeInfo by matching field names.
        // Fields that NoticeInfo has and the bean lacks keep their defaults.
        final NoticeInfo info = mGson.fromJson(mGson.toJson(bean), NoticeInfo.class);
        // The T separator of an ISO-style timestamp is turned into a space before
        // DateUtils.formatNoticeTime formats it.
        String time = DateUtils.formatNoticeTime(info.getDatetime().replace("T", " "));
        timeTV.setText(time);
        // A blank sender or the literal text "null" is shown as the anonymous label. Only info is
        // changed, so the bean sent to the detail screen keeps its original username.
        if (TextUtils.isEmpty(info.getUsername()) || "null".equals(info.getUsername())){
            info.setUsername("匿名");
        }
        sendUser.setText("通知人 " + info.getUsername());
        final String filetype = info.getFiletype();//文件类型 0：文本，1：图片
        String types = info.getTypes();
        // Constant-first equals keeps a null type from throwing. Type "1" shows the bare title,
        // "7" gets the school-level label, and anything else, null included, gets the system
        // label.
        if ("1".equals(types)){
            content.setText(TextFormatter.formatTitle(info.getTitle()));
        }else if ("7".equals(types)){
            SpannableString spannableString = new SpannableString("【校级通知】"+ TextFormatter.formatTitle(info.getTitle()));
            // Each bracketed label is exactly six characters, so the span range 0 to 6 colors and
            // styles the label alone and leaves the title plain.
            spannableString.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.unread)) ,0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Style value 3 is Typeface.BOLD_ITALIC.
            spannableString.setSpan(new StyleSpan(3),0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }else {
            SpannableString spannableString = new SpannableString("【系统通知】"+TextFormatter.formatTitle(info.getTitle()));
            spannableString.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.blue)) ,0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(3),0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }

        // Text-notice styling is set first and then overridden below. Because rows are recycled,
        // every branch must reset the badge fully.
        markTV.setText("文本通知");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        // The image badge needs both file type "1" and a non-empty file URL. An image type with no
        // URL still shows as text.
        if (filetype.equals("1") && !TextUtils.isEmpty(info.getFileurl())){
            markTV.setText("图文通知");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }
        readIMG.setImageResource(R.mipmap.read);
        deleteIMG.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(bean, v);
            }
        });

    }

    /**
     * getAdapterPosition is read when the row is tapped, not when it is bound, so it reflects any
     * inserts or removals made since binding.
     */
    private void openDetail(TNoticeBean bean, View view){
        Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
        intent.setFlags(0);
        intent.putExtra("bundle_content", mGson.toJson(bean));
        intent.putExtra("bundle_position", getAdapterPosition());
        // key_is_history true marks the detail screen as opened from the history list.
        intent.putExtra("key_is_history", true);
        mContext.startActivity(intent);
    }
}
