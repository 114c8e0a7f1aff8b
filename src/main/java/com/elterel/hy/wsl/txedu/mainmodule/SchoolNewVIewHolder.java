/*
 * Binds one SchoolNewsBean to a news list row: a thumbnail, or a fallback text view when there is
 * no image URL, plus read count, title and date. A tap posts a "click_news" event with the row
 * position and bean through mRxManage, then opens IncludeWebActivity with a title and, when
 * present, a page URL.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.SchoolNewsBean;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.bumptech.glide.Glide;

//学校新闻列表项holder
public class SchoolNewVIewHolder extends BaseViewHolder<SchoolNewsBean> {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.txt_count)
    TextView mTxtCount;
    @BindView(R.id.rlySee)
    RelativeLayout mRlySee;

    public SchoolNewVIewHolder(View view) {
        super(view);
    }

    @Override
    public int getType() {
        // Layout resource used for this row type.
        return R.layout.item_show_news;
    }

    @Override
    public void onBindViewHolder(View v, SchoolNewsBean data) {
        // The image URL is imgdomname followed by img_url, and mTv is hidden only while an image
        // is loaded.
        if (!TextUtils.isEmpty(data.img_url)) {
            mTv.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(data.imgdomname + data.img_url)
                    .centerCrop()
                    .placeholder(R.drawable.iv_img_loading)
                    .error(R.drawable.iv_img_loading)
                    .crossFade()
                    .into(mIv);
        } else {
            mTv.setVisibility(View.VISIBLE);
        }

        // An empty count and "0" both show as "0"; any other value is shown as given.
        mTxtCount.setText((TextUtils.isEmpty(data.readcount) || "0".equals(data.readcount) ? "0" : data.readcount));
        mTvContent.setText(data.title);
        // Keeps only the text before the first space, so "A B" shows "A"; a value with no space is
        // shown whole.
        mTvDate.setText(data.addtime.split(" ")[0]);
        itemView.setOnClickListener(view -> {
            // The event is posted before the activity starts, and carries the position at tap
            // time.
            mRxManage.post("click_news", new EventUpdateBean<>(getAdapterPosition(), data));
            Intent intent = new Intent(mContext, IncludeWebActivity.class);
            intent.putExtra("title", "学校新闻");
            if (!TextUtils.isEmpty(data.webappurl)) {
                // Builds webappurl?id=<id>&url=<imgdomname>; with no webappurl the activity gets a
                // title and no url.
                intent.putExtra("url", data.webappurl + "?id=" + data.id + "&url=" + data.imgdomname);
            }
            mContext.startActivity(intent);
        });
    }
}
