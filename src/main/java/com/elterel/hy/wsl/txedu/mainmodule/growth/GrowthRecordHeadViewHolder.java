package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.GrowthRecordHeadInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

/**
 * Header row of the growth record list, holding the four views bound below.
 */
public class GrowthRecordHeadViewHolder extends BaseViewHolder<GrowthRecordHeadInfo> {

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
        // The layout resource id is reported as this holder's type.
        return R.layout.listview_header_classcircle;
    }

    @Override
    public void onBindViewHolder(View view, GrowthRecordHeadInfo info) {
        bindInfo(view, info);
    }

    /**
     * The student's avatar and name, and the link to the class growth ranking (SimpleTrvActivity
     * flag 10 with the student's school and class).
     */
    public void bindInfo(View view, final GrowthRecordHeadInfo info) {
        String imageUrl = Constants_api.SERVER + ImageUtils.getImageUrl(info.stuPhoto);
        Glide.with(mContext).load(imageUrl)
                .fitCenter().error(R.mipmap.touxiangm)
                .placeholder(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(userTX);
        userName.setText(info.stuName);
        tv_ranking.setVisibility(View.VISIBLE);
        tv_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleTrvActivity.class);
                Bundle b = new Bundle();
                intent.setFlags(10);
                b.putString("SCHID", info.SCHID);
                b.putString("CLASSID", info.CLASSID);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
    }

}
