/*
 * Binds one TFoodAllInfo into a food list row: the first of its images as a round icon, the
 * decoded food name, and the date followed by its weekday. Tapping the row opens
 * ModuleItemDetailActivity with the whole bean serialised to JSON under Constants.BUNDLE_CONTENT.
 * AllFoodViewHolder_ViewBinding fills the three view fields.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.TFoodAllInfo;
import com.elterel.hy.wsl.txedu.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.TimeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFoodViewHolder extends BaseViewHolder<TFoodAllInfo> {
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.content)
    TextView content;

    public AllFoodViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_food_all;
    }

    @Override
    public void onBindViewHolder(View view, final TFoodAllInfo obj) {
        // imgurl joins several paths with |, which is escaped because split takes a regex. A value
        // with no | still gives one element, so urls[0] exists; a.jpg|b.jpg gives a.jpg.
        String[] urls=obj.imgurl.split("\\|");
        String temp=ImageUtils.getImageUrl(urls[0]);
        // Glide shows touxiangm if loading fails and keeps the original download in its disk
        // cache.
        Glide.with(mContext)
                .load(Constants_api.SERVER+temp)
                .fitCenter()
                .error(R.mipmap.touxiangm)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(icon);

        content.setText(DecodeUtil.getUtf8Str(obj.foodname));
        // Four spaces separate the date from the weekday that TimeUtil.getWeek derives from the
        // same string.
        String str=obj.datetime+"    "+ TimeUtil.getWeek(obj.datetime);
        date.setText(str);
        itemView.setOnClickListener(v ->{
            Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
            // The detail screen gets a JSON copy of the bean, not the object itself.
            intent.putExtra(Constants.BUNDLE_CONTENT, mGson.toJson(obj));
            intent.setFlags(1);
            mContext.startActivity(intent);
        });
    }
}
