/*
 * Renders one common-question row. It shows the bean's title and shows the unread marker only when
 * isread is "0". A tap on the row posts a "click_common_question" event through the inherited
 * mRxManage, carrying the row's adapter position and its bean. onBindViewHolder casts the generic
 * data and hands it to bindData.
 */
package com.elterel.hy.wsl.elterel.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.CommonQuestionBean;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

/**
 * 常见问题的holder
 */

public class CommonQuestionViewHolder extends BaseViewHolder {

    @BindView(R.id.imgUnRead)
    ImageView imgUnRead;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;

    public CommonQuestionViewHolder(View itemView) {
        super(itemView);
    }

    private void sendClickEvent(CommonQuestionBean mData, View v) {
        // getAdapterPosition is read when the tap happens, not when the row is bound, so the event
        // carries the row's current position.
        mRxManage.post("click_common_question", new EventUpdateBean(getAdapterPosition(), mData));
    }

    public void bindData(View itemView, CommonQuestionBean mData) {
        title.setText(mData.title);
        // Any other isread value, including null, hides the marker; both branches set visibility
        // because a recycled row keeps its previous state.
        if ("0".equals(mData.isread)) {
            imgUnRead.setVisibility(View.VISIBLE);
        }else {
            imgUnRead.setVisibility(View.GONE);

        }
        // The listener is replaced on every bind, so the captured bean always belongs to the row
        // as last bound.
        this.itemView.setOnClickListener(v -> sendClickEvent(mData, v));
    }

    @Override
    public int getType() {
        return R.layout.item_common_question;
    }

    @Override
    public void onBindViewHolder(View itemView, Object data) {
        CommonQuestionBean mData = (CommonQuestionBean) data;
        bindData(itemView,mData);
    }
}
