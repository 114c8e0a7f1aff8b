/*
 * Fills one notice-list row for a school notice and handles taps on the row and on its delete
 * icon. onBindViewHolder converts the bean to NoticeInfo through Gson. It sets the time, the
 * sender, a title always prefixed 【校级通知】, the text or image-text tag, a read or unread icon and
 * delete visibility. Both listeners first post an event with the adapter position through
 * mRxManage. A row tap then opens NewModuleItemDetailActivity with the bean as JSON.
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
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeSchBean;
import com.elterel.hy.wsl.txedu.info.NoticeInfo;
import com.elterel.hy.wsl.txedu.mainmodule.course.NewModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * Desc:    校级通知
 */
public class NoticeSchViewHolder extends BaseViewHolder<TNoticeSchBean> {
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

    public NoticeSchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_notice;
    }

    @Override
    public void onBindViewHolder(View itemView, TNoticeSchBean bean) {
        NoticeInfo data = mGson.fromJson(mGson.toJson(bean), NoticeInfo.class);

        String time = data.getDatetime();
        time = time.replace("T"," ");
        time = DateUtil.getYear(time);
        timeTV.setText(time);

        // Empty, null or the literal text "null" user names become "匿名" before display.
        if (TextUtils.isEmpty(data.getUsername()) || "null".equals(data.getUsername())) {
            data.setUsername("匿名");
        }
        sendUser.setText("通知人 " + data.getUsername());

        final String filetype = data.getFiletype();
        String types = data.getTypes();
        // Unlike the history row, the prefix here does not depend on types; types is used only for
        // the delete check below.
        String tishi = "【校级通知】";
        SpannableString spanText= new SpannableString(tishi + DecodeUtil.getUtf8Str(data.getTitle()));
        // The six-character prefix spans indices 0 to 6, so only it is colored and the title
        // itself stays unstyled.
        spanText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.unread)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText(spanText);

        markTV.setText("文本通知");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        if (filetype.equals("1") && !TextUtils.isEmpty(data.getFileurl())) {
            markTV.setText("图文通知");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }


        String isread = data.getIsread();
        // Any non-empty isread counts as read, whatever its value; null or empty shows the unread
        // icon.
        if (TextUtils.isEmpty(isread)) {
            readIMG.setImageResource(R.mipmap.unread);
        } else {
            readIMG.setImageResource(R.mipmap.read);
        }

        // Delete shows only when the logged-in user's id equals the notice's userid and types is
        // not "7". For example, an own notice with types "1" shows it, while an own notice with
        // "7" hides it.
        if (BellSchApplication.getUserInfo().getUserId().equals(data.getUserid())&&!"7".equals(types)) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            // The click event goes out before startActivity, carrying the current position and the
            // original bean.
            mRxManage.post("event_click_sch_notice", new EventUpdateBean<>(getAdapterPosition(), bean));

            Intent intent = new Intent(mContext, NewModuleItemDetailActivity.class);
            intent.setFlags(0);//去掉栈

            intent.putExtra(Constants.BUNDLE_CONTENT, mGson.toJson(bean));
            intent.putExtra(Constants.BUNDLE_POSITION, getAdapterPosition());
            // Both flags are Strings, read with getStringExtra as "True"/"False".
            intent.putExtra("ISHISTORY", "False");
            intent.putExtra("isSystem", "False");
            intent.putExtra("isSch", "True");
            mContext.startActivity(intent);
        });

        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon only posts the position and serid under "delete_notice"; removing the
                // row is left to whatever handles that event.
                mRxManage.post("delete_notice", new EventUpdateBean<>(getAdapterPosition(), data.getSerid()));
            }
        });
    }

}
