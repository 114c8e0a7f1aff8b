/*
 * Binds a GrowthRecordHeadInfo to the list header. It loads the student photo into userTX, shows
 * the student name, and makes the ranking text open SimpleTrvActivity with the record's school and
 * class ids.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.GrowthRecordHeadInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GrowthHeaderViewHolder extends BaseViewHolder<GrowthRecordHeadInfo> {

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
        // The header layout resource doubles as this holder's view type.
        return R.layout.listview_header_classcircle;
    }

    @Override
    public void onBindViewHolder(View view, final GrowthRecordHeadInfo obj) {
        // For example, a stuPhoto of ../../img/a.jpg becomes SERVER + /EC/img/a.jpg. stuPhoto must
        // be non-null or this line throws.
        String imageUrl = Constants_api.SERVER + obj.stuPhoto.replace("../..", "/EC");
        // When apiUrl is non-empty, any remaining ../ is rewritten, so a stuPhoto of ../p.jpg ends
        // as SERVER + /view/p.jpg.
        if (!TextUtils.isEmpty(obj.apiUrl))
            imageUrl = imageUrl.replace("../", "/view/");
        // The same image shows while loading and on failure. Corners are rounded with radius 10,
        // and the source image is kept in the disk cache.
        Glide.with(mContext).load(imageUrl)
                .fitCenter().error(R.mipmap.touxiangm)
                .placeholder(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(mContext).getBitmapPool(), 10, 0))
                .crossFade()
                .into(userTX);
        userName.setText(obj.stuName);
        tv_ranking.setVisibility(View.VISIBLE);
        tv_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleTrvActivity.class);
                Bundle b = new Bundle();
                intent.setFlags(10);
                // obj is captured final, so a click sends the SCHID and CLASSID of the record from
                // this bind.
                b.putString("SCHID", obj.SCHID);
                b.putString("CLASSID", obj.CLASSID);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
    }
}
