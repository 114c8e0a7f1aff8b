/*
 * Fills one notice-list row for an already-read notice and opens its detail screen when the row is
 * tapped. onBindViewHolder turns the bean into a NoticeInfo through a Gson round trip. It then
 * writes the time, the sender, a styled title and a text or image-text tag into the views that
 * NoticeHistoryViewHolder_ViewBinding fills. Last, it sets the read icon, hides delete, and adds a
 * click listener that packs the notice fields into Intent extras.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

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

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.info.NoticeInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * Desc:    历史消息
 */
public class NoticeHistoryViewHolder extends BaseViewHolder<TNoticeBean> {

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
    public void onBindViewHolder(View itemView, TNoticeBean bean) {

        // Serializing the bean and parsing the JSON back as NoticeInfo carries over only the
        // fields whose JSON names both classes share; any others are dropped.
        NoticeInfo data = mGson.fromJson(mGson.toJson(bean), NoticeInfo.class);


        String time = data.getDatetime();
        // String.replace swaps every "T" in the value for a space, not only the first, before
        // DateUtil formats it.
        time = time.replace("T"," ");
        time = DateUtil.getYear(time);
        timeTV.setText(time);

        // Empty, null and the literal text "null" all fall back to "匿名". The fallback is written
        // into data, so the USERNAME extra sent on click carries it too.
        if (TextUtils.isEmpty(data.getUsername()) || "null".equals(data.getUsername())) {
            data.setUsername("匿名");
        }
        sendUser.setText("通知人 " + data.getUsername());

        final String filetype = data.getFiletype();
        String types = data.getTypes();
        // A types value of "1" shows the bare title. "7" adds the 【校级通知】 prefix in the unread
        // color, and any other value adds 【系统通知】 in blue.
        if ("1".equals(types)) {
            content.setText(DecodeUtil.getUtf8Str(data.getTitle()));
        } else if ("7".equals(types)) {
            String tishi = "【校级通知】";
            SpannableString spanText= new SpannableString(tishi + DecodeUtil.getUtf8Str(data.getTitle()));
            // Indices 0 to 6 cover exactly the six-character prefix, so only the prefix gets the
            // color and bold italic, never the title.
            spanText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.unread)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            content.setText(spanText);
        } else {
            String tishi = "【系统通知】";
            SpannableString spanText= new SpannableString(tishi + DecodeUtil.getUtf8Str(data.getTitle()));
            spanText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.blue)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            content.setText(spanText);
        }

        // The text-notice look is set first on every bind, so a holder bound again to another
        // notice never keeps an earlier image-text tag.
        markTV.setText("文本通知");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        // The image-text tag needs both a filetype of "1" and a non-empty file URL; either one
        // alone keeps the text look.
        if (filetype.equals("1") && !TextUtils.isEmpty(data.getFileurl())) {
            markTV.setText("图文通知");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }


        // History rows always show the read icon and never offer the delete button.
        readIMG.setImageResource(R.mipmap.read);


        deleteIMG.setVisibility(View.GONE);

        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NoticeContentAcitivty.class);
            intent.putExtra("TITLE", DecodeUtil.getUtf8Str(data.getTitle()));
            intent.putExtra("TIME", data.getDatetime());
            intent.putExtra("USERNAME", data.getUsername());
            intent.putExtra("READ", data.getIsread());
            intent.putExtra("CONTENT", DecodeUtil.getUtf8Str(data.getMsg()));
            intent.putExtra("URL", data.getFileurl());
            intent.putExtra("SERID", data.getSerid());
            intent.putExtra("SENDID", data.getUserid());
            intent.putExtra("HTMLURL", data.getHtmlurl());
            // getAdapterPosition is read when the row is tapped, not when it was bound.
            intent.putExtra(Constants.BUNDLE_POSITION, getAdapterPosition());
            intent.putExtra(Constants.BUNDLE_CONTENT, mGson.toJson(bean));
            intent.putExtra("APIURL", "");
            intent.putExtra("ISHISTORY", Constants.TRUE);

            mContext.startActivity(intent);
        });
    }
}
