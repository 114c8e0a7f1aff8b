/*
 * Renders one notice row in a list by filling the bound views from a TNoticeBean. bindData first
 * copies the bean into a NoticeInfo through a Gson round trip, then sets the time, sender, styled
 * title, notice-kind marker, read icon and delete button from that copy. The row click opens
 * ModuleItemDetailActivity with the original bean serialized to JSON. The delete button posts a
 * "delete_notice" event through mRxManage rather than deleting anything itself. getType supplies
 * the row layout, and onBindViewHolder casts the untyped data to TNoticeBean, so any other type
 * throws ClassCastException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.elterel.hy.wsl.elterel.bean.TNoticeBean;
import com.elterel.hy.wsl.elterel.info.NoticeInfo;
import com.elterel.hy.wsl.elterel.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

/**
 * 通知列表item对应的ViewHolder
 */
public class NoticeViewHolder extends BaseViewHolder {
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
    public NoticeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(View view, Object data) {
        bindData(view, (TNoticeBean) data);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_notice;
    }

    public void bindData(View view, TNoticeBean bean) {
        // Serializing to JSON and parsing back fills NoticeInfo from fields with matching JSON
        // names; TNoticeBean fields that NoticeInfo lacks are dropped.
        NoticeInfo gsonBean = mGson.fromJson(mGson.toJson(bean),NoticeInfo.class);
        // The "T" between date and time becomes a space before DateUtils.formatTime parses it.
        String datetime = gsonBean.getDatetime().replace("T", " ");
        String time = DateUtils.formatTime(datetime);
        timeTV.setText(time);

        // The literal text "null" counts as missing, like an empty name, so both show the sender
        // as "匿名".
        if(TextUtils.isEmpty(gsonBean.getUsername()) || "null".equals(gsonBean.getUsername())){
            gsonBean.setUsername("匿名");
        }
        sendUser.setText("通知人" + " " + gsonBean.getUsername());

        String photo = gsonBean.getFiletype();
        // The types value picks the title style: "1" shows the plain title, "7" adds the 【校级通知】
        // prefix in the unread colour, and any other value adds 【系统通知】 in blue.
        String isread = gsonBean.getTypes();
        if ("1".equals(isread)) {
            String imgNotice = TextFormatter.format(gsonBean.getTitle());
            content.setText(imgNotice);
        } else if ("7".equals(isread)){
            SpannableString spannableString = new SpannableString("【校级通知】" + TextFormatter.format(gsonBean.getTitle()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mResources.getColor(R.color.unread));
            // The span runs from 0 to the prefix length (6 chars), so only the bracketed prefix is
            // coloured and the title keeps the default style.
            spannableString.setSpan(colorSpan, 0, "【校级通知】".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            spannableString.setSpan(styleSpan, 0, "【校级通知】".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString("【系统通知】" + TextFormatter.format(gsonBean.getTitle()));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mResources.getColor(R.color.blue));
            spannableString.setSpan(colorSpan, 0, "【系统通知】".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            spannableString.setSpan(styleSpan, 0, "【系统通知】".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }
        // These text-notice defaults are set on every bind, so a row that was bound earlier as an
        // image-text notice does not keep that look.
        markTV.setText("文本通知");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        // A row counts as image-text only when filetype is "1" and a file URL is present; "1" with
        // an empty URL stays a text notice.
        if (photo.equals("1") && !TextUtils.isEmpty(gsonBean.getFileurl())){
            markTV.setText("图文通知");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }
        // Users of type "T" always see the read icon; for other users, any non-empty isread value
        // counts as read.
        if (BellSchApplicationLike.getUserInfo().getUserType().equals("T")) {
            readIMG.setImageResource(R.mipmap.read);
        } else {
            readIMG.setImageResource(TextUtils.isEmpty(gsonBean.getIsread()) ? R.mipmap.unread : R.mipmap.read);
        }

        // Both branches set visibility, so the delete icon shows only on notices whose userid
        // matches the signed-in user.
        if (BellSchApplicationLike.getUserInfo().getUserId().equals(gsonBean.getUserid())) {
            // 表示我发布的
            deleteIMG.setVisibility(View.VISIBLE);
        }else{
            deleteIMG.setVisibility(View.GONE);
        }

        // The original TNoticeBean is passed on, not the NoticeInfo copy, so the detail screen
        // receives the bean's own JSON.
        view.setOnClickListener(view1 -> openDetail(bean, view1));

        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not at bind time, so it matches the
                // row's place in the adapter at that moment.
                mRxManage.post("delete_notice", new EventUpdateBean(getAdapterPosition(), gsonBean.getSerid()));
            }
        });
    }

    /**
     * The detail screen gets the notice JSON, the current adapter position and two false flags,
     * under the keys it reads.
     */
    private void openDetail(TNoticeBean bean, View view) { // 查看通知详情
        Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
        intent.setFlags(0);
        intent.putExtra("bundle_content", mGson.toJson(bean));
        intent.putExtra("bundle_position", getAdapterPosition());
        intent.putExtra("key_is_history", false);
        intent.putExtra("isSystem", false);
        mContext.startActivity(intent);
    }
}
