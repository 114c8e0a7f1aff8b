/*
 * Header row holder for growth records in the txedu package. Butter Knife fills four views from
 * the header layout, and getType reports that layout id. Binding passes each item to bindInfo,
 * which sets nothing, so the views show whatever the layout defines.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.GrowthRecordInfo;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class GrowthRecordHeadViewHolder extends BaseViewHolder<GrowthRecordInfo> {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.userTX)
    ImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    public GrowthRecordHeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // This layout must contain header, userTX, userName and tv_ranking, because all four
        // bindings are required.
        return R.layout.listview_header_classcircle;
    }

    @Override
    public void onBindViewHolder(View view, GrowthRecordInfo info) {
        bindInfo(view, info);
    }

    public void bindInfo(View view, GrowthRecordInfo info) {

    }

}
