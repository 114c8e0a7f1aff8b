/*
 * Footer for the document list, with three states picked from the bound object. An empty List
 * shows the empty block with a no-documents text. Any other non-null value shows the loading
 * spinner, and null shows the end text. The empty block and the loading block are switched by
 * visibility.
 */
package com.elterel.hy.wsl.txedu.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;

/**
 * 公文列表的页脚：还有下一页时显示加载中的转轮，没有更多时显示结束文字；
 * 绑定的对象是一个空列表（List 且为空）时显示“暂无公文”。
 */
public class DocumentFooterViewHolder extends BaseViewHolder<Object> {

    @BindView(R.id.progress)
    ProgressCircular progress;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_loading_empty)
    TextView mTvLoadingEmpty;
    @BindView(R.id.ll_loading_empty)
    LinearLayout mLlLoadingEmpty;
    @BindView(R.id.ll_loading_content)
    LinearLayout mLlLoadingContent;

    public DocumentFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.list_footer_document;
    }

    @Override
    public void onBindViewHolder(View item, Object data) {
        // This check must come first, because an empty list is also non-null and would otherwise
        // fall into the loading branch. A non-empty List shows loading.
        if (data instanceof java.util.List && ((java.util.List) data).isEmpty()) {
            mLlLoadingContent.setVisibility(View.GONE);
            mLlLoadingEmpty.setVisibility(View.VISIBLE);
            mTvLoadingEmpty.setText("暂无公文");
            return;
        }
        // Both blocks are set on every bind because holders are reused; a footer last shown as
        // empty must switch back.
        mLlLoadingEmpty.setVisibility(View.GONE);
        mLlLoadingContent.setVisibility(View.VISIBLE);
        // Any non-null, non-List value, such as Boolean.FALSE, means more pages are coming.
        if (data != null) {
            progress.setVisibility(View.VISIBLE);
            tv_state.setText(R.string.loading);
        } else {
            progress.setVisibility(View.GONE);
            tv_state.setText("没有更多了");
        }
    }
}
