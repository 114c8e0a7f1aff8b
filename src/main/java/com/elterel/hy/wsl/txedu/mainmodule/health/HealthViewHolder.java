/*
 * Shows one HealthInfo record in a list row with height, weight, vision and time. The layout id
 * returned by getType identifies the row.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.HealthInfo;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class HealthViewHolder extends BaseViewHolder<HealthInfo> {

    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.visionTV)
    TextView visionTV;
    @BindView(R.id.timeTV)
    TextView timeTV;

    public HealthViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_health_height;
    }

    @Override
    public void onBindViewHolder(View view, HealthInfo healthInfo) {
        height.setText(healthInfo.getHeight());
        weight.setText(healthInfo.getWeight());
        String tvStr = "视力 : ";
        // Both tests are evaluated, because & does not short-circuit. The literal string "null"
        // counts as having no value, so only the label is shown.
        boolean condition1 = !TextUtils.isEmpty(healthInfo.getVision());
        boolean condition2 = !"null".equals(healthInfo.getVision());
        if (condition1 & condition2) {
            SpannableString spanStr = new SpannableString(tvStr + healthInfo.getVision());

            // Only the value part is coloured. For the vision value "5.0", the span runs from the
            // end of the label to the end of the text.
            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.navigationBar)), tvStr.length(), spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            visionTV.setText(spanStr);
        } else {
            visionTV.setText(tvStr);
        }

        // Every "T" is replaced with a space, so "yyyy-MM-ddTHH:mm:ss" is shown as "yyyy-MM-dd
        // HH:mm:ss".
        timeTV.setText(healthInfo.getTime().replace("T", " "));
    }
}
