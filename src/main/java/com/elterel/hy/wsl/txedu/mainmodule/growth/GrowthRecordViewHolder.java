/*
 * Binds one GrowthRecordInfo to a list item: the day and year-month from its time, the decoded
 * title and content, its mark name, and a grid of images when it has any. Tapping an image opens a
 * photo pager at that image. The share area and the delete icon post "share_growth" and
 * "delete_growth" events on RxManage, which GrowthRecordPresenter turns into dialogs. Every
 * listener is set again on each bind and captures that bind's record.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.GrowthRecordInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class GrowthRecordViewHolder extends BaseViewHolder<GrowthRecordInfo>{

    @BindView(R.id.dayTV)
    TextView dayTV;//日期号数部分
    @BindView(R.id.yearTV)
    TextView yearTV;//日期年月部分
    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.gridView)
    WrapGridView gridView;//图片网格
    @BindView(R.id.content)
    TextView content;//内容
    @BindView(R.id.type)
    TextView type;//类型
    @BindView(R.id.iv_delete)
    ImageView iv_delete;//删除
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.txt_share)
    ImageView txt_share;
    @BindView(R.id.share)
    RelativeLayout share;//分享

    public GrowthRecordViewHolder(View mView) {
        super(mView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_growthrecord;
    }

    @Override
    public void onBindViewHolder(View view,final GrowthRecordInfo growthInfo) {
        // The "T" is removed, not replaced by a space. Only a "Y/M/D h:m:s" form gives two parts,
        // which yields day "D" and year label "Y.M". A date part with fewer than two slashes
        // throws.
        String[] datas = growthInfo.getTime().replace("T", "").split(" ");
        if (datas.length == 2) {
            String[] childStr = datas[0].split("/");
            dayTV.setText(childStr[2]);
            yearTV.setText(childStr[0] + "." + childStr[1]);
        }

        title.setText(DecodeUtil.getUtf8Str(growthInfo.getTitle()));

        // This is read from the application's user info on every bind. It feeds both the image
        // adapter and the share URL.
        final String doname = BellSchApplication.getUserInfo().getDoname();
        // Image URLs are separated by "|", which is escaped because split takes a regular
        // expression. "a.jpg|b.jpg" gives two grid cells.
        final String[] image = growthInfo.getImageUrl().split("\\|");
        // The grid is hidden first so that a holder bound earlier to a record with images does not
        // keep showing that grid.
        gridView.setVisibility(View.GONE);
        // An empty value or the trimmed value "false" (any case) both mean no images.
        if (!TextUtils.isEmpty(growthInfo.getImageUrl()) && !"false".equalsIgnoreCase(growthInfo.getImageUrl().trim())) {
            gridView.setVisibility(View.VISIBLE);
            ItemGradAdapter adapter = new ItemGradAdapter(image, mContext,growthInfo.getApiUrl(),doname,10);
            gridView.setWrapAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", i);
                    // The pager gets the full image list and the tapped index i, so it opens on
                    // that image.
                    bundle.putStringArray("img", image);
                    bundle.putString("apiurl",growthInfo.getApiUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
        content.setText(DecodeUtil.getUtf8Str(growthInfo.getContent()));

        final String mark = growthInfo.getMarkName();
        type.setText(mark);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Constants_api.SERVER+"/view/homework/apps/growshare.aspx?id="+growthInfo.getSerid();
                if(!TextUtils.isEmpty(growthInfo.getApiUrl())){
                    // When the record has an apiUrl, the SERVER prefix is swapped for doname and
                    // the result goes through ImageUtils.getImageUrl. Otherwise the link points at
                    // SERVER.
                    url = ImageUtils.getImageUrl(url.replace(Constants_api.SERVER,doname));
                }
                mRxManage.post("share_growth", new ShareGrowthBean(url, growthInfo.getMarkName(),
                        growthInfo.getTitle()));
            }
        });

        iv_delete.setVisibility(View.VISIBLE);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so the position matches the row's
                // current place in the list, not its place when it was bound.
                mRxManage.post("delete_growth", new EventUpdateBean<>(getAdapterPosition(), growthInfo.getSerid()));
            }
        });
    }


}
