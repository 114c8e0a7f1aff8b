/*
 * Row holder for the full food list: it loads a 100-pixel-wide preview of the entry's first image
 * into the icon, shows the formatted name, and shows the raw datetime followed by its formatted
 * form. A tap serializes the bean to JSON and opens the detail activity with it.
 */
package com.elterel.hy.wsl.elterel.mainmodule.food;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.TFoodInfo;
import com.elterel.hy.wsl.elterel.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.elterel.utils.DateFormatUtils;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFoodViewHolder extends BaseViewHolder {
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
    public void onBindViewHolder(View convertView, Object data) {
        bindFood(convertView, (TFoodInfo) data);
    }

    private void openDetail(TFoodInfo tFoodInfo, View view) {
        Intent intent = new Intent(mContext, ModuleItemDetailActivity.class);
        // The detail screen receives the whole bean as a Gson JSON string under "bundle_content",
        // not as a parcel.
        intent.putExtra("bundle_content", mGson.toJson(tFoodInfo));
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    public void bindFood(View view, final TFoodInfo tFoodInfo) {
        // imgurl may hold several paths separated by "|"; only the first is previewed. For
        // example, "a.jpg|b.jpg" gives "a.jpg", and a value without "|" is used whole.
        String imgUrl = tFoodInfo.imgurl.split("\\|")[0];
        imgUrl = ImageUtils.formatPath(imgUrl);
        // The preview endpoint is asked for width 100; R.mipmap.touxiangm is passed to the
        // request, and the source image is cached on disk.
        Glide.with(mContext).load("http://cloud.campus.example/EC/apps/PreImg.ashx?preimg=" + imgUrl + "&width=100&mode=W")
                .b()
                .b(R.mipmap.touxiangm)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(icon);
        content.setText(TextFormatter.format(tFoodInfo.foodname));
        String dateUtil = DateFormatUtils.formatDate(tFoodInfo.datetime);
        // Both the stored datetime and its DateFormatUtils form are shown, separated by four
        // spaces.
        date.setText(tFoodInfo.datetime + "    " + dateUtil);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(tFoodInfo, v);
            }
        });
    }
}
