/*
 * Binds one today's-food row: the time, the decoded food name, a delete icon shown only to the
 * user who posted the row, and a grid of the row's images. Delete clicks are not handled here but
 * posted as a "delete_food" event through mRxManage. Image clicks open a full-screen pager at the
 * tapped image.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TFoodInfo;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class TodayFoodViewHolder extends BaseViewHolder<TFoodInfo> {

    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.gv)
    WrapGridView gv;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;

    public TodayFoodViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_toadyfood;
    }

    @Override
    public void onBindViewHolder(View itemView, TFoodInfo object) {
        bindFood(itemView, object);
    }

    public void bindFood(View itemView, final TFoodInfo tFoodInfo) {
        gv = (WrapGridView) itemView.findViewById(R.id.gv);
        timeTV.setText(tFoodInfo.datetime);
        content.setText(DecodeUtil.getUtf8Str(tFoodInfo.foodname));
        // Compares the current user's id with the row's userid, and a null current user id throws.
        // Holders are reused, so both branches set the visibility and a recycled row never keeps
        // the last bind's state.
        if (BellSchApplication.getUserInfo().getUserId().equals(tFoodInfo.userid)) {
            deleteIMG.setVisibility(View.VISIBLE);
            deleteIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition runs at click time, so the event carries the row's
                    // current position even if rows shifted after binding.
                    mRxManage.post("delete_food", new EventUpdateBean(getAdapterPosition(), tFoodInfo));
                }
            });
        } else {
            deleteIMG.setVisibility(View.GONE);
        }
        // split takes a regex, so the pipe is escaped. For example, "a.jpg|b.jpg" gives two URLs.
        // An empty imgurl hides the grid, and a null imgurl throws.
        if (tFoodInfo.imgurl.isEmpty()) {
            // Returns before the adapter and click listener are set, so the hidden grid shows no
            // images.
            gv.setVisibility(View.GONE);
            return;
        }
        final String[] imageUrls = tFoodInfo.imgurl.split("\\|");
        gv.setVisibility(View.VISIBLE);
        ItemGradAdapter adapter = new ItemGradAdapter(imageUrls, mContext, "", "", 20);
        gv.setWrapAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager gets the tapped index, the full URL array and an empty apiurl.
                Intent mIntent = new Intent(mContext, PhotoVPagerActivity.class);
                //将用户选择图片的位置传给下一个页面
                Bundle mBundle = new Bundle();
                mBundle.putInt("position", position);
                mBundle.putStringArray("img", imageUrls);
                mBundle.putString("apiurl", "");
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);
            }
        });
    }
}
