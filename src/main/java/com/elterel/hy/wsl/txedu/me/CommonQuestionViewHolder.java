/*
 * Fills a common-question list row from a CommonQuestionBean and reports taps on it. The title
 * comes from the bean, and the unread marker is shown only when isread is exactly "0", so null or
 * any other value hides it. getType returns the row layout id.
 */
package com.elterel.hy.wsl.txedu.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.CommonQuestionBean;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class CommonQuestionViewHolder extends BaseViewHolder<CommonQuestionBean> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.imgUnRead)
    ImageView imgUnRead;
    public CommonQuestionViewHolder(View v) {
        super(v);
    }

    @Override
    public int getType() {
        return R.layout.item_common_question;
    }

    @Override
    public void onBindViewHolder(View view,CommonQuestionBean obj) {
        title.setText(obj.title);
        if ("0".equals(obj.isread)) {
            imgUnRead.setVisibility(View.VISIBLE);
        } else {
            imgUnRead.setVisibility(View.GONE);
        }
        // The position is read when the row is tapped rather than when it is bound, and is posted
        // with the bean under the "click_common_question" key.
        itemView.setOnClickListener(v -> mRxManage.post("click_common_question", new EventUpdateBean<>(getAdapterPosition(),obj)));
    }
}
