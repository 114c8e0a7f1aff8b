/*
 * Fills one list row with a record's height, weight, vision and time through the views declared
 * here. onBindViewHolder casts the item to HealthInfo, so an item of any other type throws
 * ClassCastException, and getType reports the row layout.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.info.HealthInfo;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

public class HealthViewHolder extends BaseViewHolder {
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
    public void onBindViewHolder(View view, Object object) {
        bindHealthInfo(view, ((HealthInfo) object));
    }

    public void bindHealthInfo(View view, HealthInfo info) {
        height.setText(info.getHeight());
        weight.setText(info.getWeight());
        // Vision is coloured only when it is neither empty nor the text "null"; otherwise only the
        // label shows.
        if (!TextUtils.isEmpty(info.getVision()) & !"null".equals(info.getVision())) {
            SpannableString span = new SpannableString("视力 : " + info.getVision());
            // The span starts after the 5-character label, so for vision "5.0" the text has 8
            // characters and only indices 5 to 8 take the colour.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.navigationBar)), "视力 : ".length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            visionTV.setText(span);
        } else {
            visionTV.setText("视力 : ");
        }
        // The "T" between date and time becomes a space; a null time would throw here.
        timeTV.setText(info.getTime().replace("T", " "));
    }
}
