/*
 * Binds one sent notice to a list row: getType names the row layout, and onBindViewHolder writes
 * the title, the formatted time and the sender into the three TextViews.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.view.View;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * 发布列表：本班已发布的通知（标题、时间、发布人）。
 */
public class AllSendViewHolder extends BaseViewHolder<TNoticeBean> {
    TextView mTvTitle;
    TextView mTvTime;
    TextView mTvUser;

    public AllSendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_all_send;
    }

    @Override
    public void onBindViewHolder(View itemView, TNoticeBean bean) {
        mTvTitle.setText(bean.title);
        // The "T" between the date and the time is replaced by a space before DateUtil.getYear
        // formats the value. A null time shows as blank.
        mTvTime.setText(bean.datetime == null ? "" : DateUtil.getYear(bean.datetime.replace("T", " ")));
        mTvUser.setText(bean.username);
    }
}
