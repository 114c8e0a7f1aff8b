/*
 * Fills one notice-list row for a system notice and handles taps on the row and its delete icon.
 * After a Gson conversion of the bean to NoticeInfo, it sets the time, the sender, a title
 * prefixed with the notice_system string, a text or image-text tag, the read state and delete
 * visibility. A row tap posts "click_system_notice" and opens NewModuleItemDetailActivity with
 * isSystem "True". The delete icon posts "delete_notice" with the position and serid.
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
import com.elterel.hy.wsl.txedu.bean.TNoticeSystemBean;
import com.elterel.hy.wsl.txedu.info.NoticeInfo;
import com.elterel.hy.wsl.txedu.mainmodule.course.NewModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * Desc:    系统通知
 */
public class NoticeSystemViewHolder extends BaseViewHolder<TNoticeSystemBean> {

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
    public void onBindViewHolder(View itemView, TNoticeSystemBean bean) {
        NoticeInfo data = mGson.fromJson(mGson.toJson(bean), NoticeInfo.class);

        String time = data.getDatetime();
        time = time.replace("T"," ");
        time = DateUtil.getYear(time);
        timeTV.setText(time);

        // Empty, null or the literal text "null" user names are shown as "匿名".
        if (TextUtils.isEmpty(data.getUsername()) || "null".equals(data.getUsername())) {
            data.setUsername("匿名");
        }
        sendUser.setText("通知人 " + data.getUsername());

        final String filetype = data.getFiletype();
        // The prefix text comes from a string resource, so its length depends on that resource's
        // contents.
        String tishi = "【" + mContext.getString(R.string.notice_system) + "】";
        SpannableString spanText= new SpannableString(tishi + DecodeUtil.getUtf8Str(data.getTitle()));
        // The span bounds are fixed at chars 0 to 6, which covers the whole bracketed prefix only
        // when the resource text is four characters long.
        spanText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.blue)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText(spanText);

        markTV.setText("文本消息");
        markTV.setTextColor(mResources.getColor(R.color.noticeT));
        mark.setBackgroundColor(mResources.getColor(R.color.noticeT));
        // Here the image-text tag depends only on a non-empty file URL; filetype plays no part in
        // it.
        if (!TextUtils.isEmpty(data.getFileurl()) && data.getFileurl().length() > 0) {
            markTV.setText("图文消息");
            markTV.setTextColor(mResources.getColor(R.color.navigationBar));
            mark.setBackgroundColor(mResources.getColor(R.color.navigationBar));
        }


        // A null or empty isread shows the unread icon; any other value shows the read icon.
        String isread = data.getIsread();
        if (TextUtils.isEmpty(isread)) {
            readIMG.setImageResource(R.mipmap.unread);
        } else {
            readIMG.setImageResource(R.mipmap.read);
        }

        // Unlike school rows, types is not checked here. Any notice whose userid equals the
        // logged-in user's id shows the delete icon.
        if (BellSchApplication.getUserInfo().getUserId().equals(data.getUserid())) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            // The event is posted before startActivity is called, with the position read at tap
            // time and the original bean.
            mRxManage.post("click_system_notice", new EventUpdateBean<>(getAdapterPosition(), bean));

            Intent intent = new Intent(mContext, NewModuleItemDetailActivity.class);
            intent.setFlags(0);//去掉栈
            intent.putExtra(Constants.BUNDLE_CONTENT, mGson.toJson(bean));
            intent.putExtra(Constants.BUNDLE_POSITION, getAdapterPosition());
            intent.putExtra("ISHISTORY", "False");
            // This intent carries no isSch extra, unlike the school row's intent.
            intent.putExtra("isSystem", "True");
            mContext.startActivity(intent);
        });

        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon only posts the position and serid; the deletion itself is left to
                // whatever handles "delete_notice".
                mRxManage.post("delete_notice", new EventUpdateBean<>(getAdapterPosition(), data.getSerid()));
            }
        });
    }

}
