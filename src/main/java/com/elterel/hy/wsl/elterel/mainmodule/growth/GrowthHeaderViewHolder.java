/*
 * View holder for the header row of a growth record list: it shows the student's photo with
 * rounded corners, the student's name and a ranking label whose click opens SimpleTrvActivity for
 * the record's school and class. onBindViewHolder casts the untyped bound object and hands it to
 * bindData, which also registers that click.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.GrowthRecordHeadInfo;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GrowthHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.userTX)
    ImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    public GrowthHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_header_classcircle;
    }

    @Override
    public void onBindViewHolder(View itemView, Object object) {
        // Throws ClassCastException if the bound object is not a GrowthRecordHeadInfo.
        bindData(itemView, (GrowthRecordHeadInfo) object);
    }

    public void bindData(View itemView, final GrowthRecordHeadInfo growthRecordHeadInfo) {
        // The photo URL is the fixed host plus the formatted stuPhoto path. When apiUrl is set,
        // every literal "../" becomes "/view/", so a path containing "../up/a.jpg" ends up as
        // "/view/up/a.jpg".
        String imgURL = "http://cloud.school-platform.example" + ImageUtils.formatPath(growthRecordHeadInfo.stuPhoto);
        if (!TextUtils.isEmpty(growthRecordHeadInfo.apiUrl)) {
            imgURL = imgURL.replace("../", "/view/");
        }
        // Loads into userTX with the source image cached on disk and corners rounded with radius
        // 10 and no margin.
        Glide.with(mContext).load(imgURL).b().b(R.mipmap.touxiangm).a(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE).a(new Transformation[]{new RoundedCornersTransformation(mContext, 10, 0)}).c().into(userTX);
        userName.setText(growthRecordHeadInfo.stuName);
        tv_ranking.setVisibility(View.VISIBLE);
        // The listener captures this bind's record, so after a rebind the click opens the newly
        // bound school and class.
        tv_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrend(growthRecordHeadInfo, view);
            }
        });
    }

    private void openTrend(GrowthRecordHeadInfo growthRecordHeadInfo, View view) {
        Intent intent = new Intent(mContext, SimpleTrvActivity.class);
        Bundle bundle = new Bundle();
        intent.setFlags(10);
        // The school and class ids travel as the SCHID and CLASSID extras.
        bundle.putString("SCHID", growthRecordHeadInfo.SCHID);
        bundle.putString("CLASSID", growthRecordHeadInfo.CLASSID);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
