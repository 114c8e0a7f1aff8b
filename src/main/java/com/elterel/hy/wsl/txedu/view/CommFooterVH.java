/*
 * Footer row for paged lists, bound through BaseViewHolder. getType names the footer layout.
 * onBindViewHolder shows a spinner and loading text for a non-null value, and hides the spinner
 * and shows the end text for null.
 */
package com.elterel.hy.wsl.txedu.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;

/**
 * 列表的页脚：还有下一页时显示转轮和“加载中”，没有更多时只显示“没有更多了”。
 * 列表把“还有更多”绑定为一个非空对象，把“没有更多”绑定为 null。
 */
public class CommFooterVH extends BaseViewHolder<Object> {

    @BindView(R.id.progress)
    ProgressCircular progress;
    @BindView(R.id.tv_state)
    TextView tv_state;

    public CommFooterVH(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.list_footer_view;
    }

    @Override
    public void onBindViewHolder(View item, Object hasMore) {
        // Only null counts as "no more"; any other object, even Boolean.FALSE, shows the loading
        // state.
        if (hasMore != null) {
            progress.setVisibility(View.VISIBLE);
            tv_state.setText(R.string.loading);
        } else {
            // GONE takes the spinner out of the layout, so only the text remains.
            progress.setVisibility(View.GONE);
            tv_state.setText("没有更多了");
        }
    }
}
