/*
 * Renders one growth record row: date, title, image grid, formatted content, colored mark name,
 * and share and delete buttons. fillView reads a GrowthRecordInfo and writes into the views bound
 * through @BindView. It hides the image grid before deciding whether to show it, so the grid state
 * depends only on the current record. Clicks do not act directly: image taps start
 * PhotoVPagerActivity, while share and delete post "share_growth" and "delete_growth" events
 * through mRxManage for a subscriber to handle.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.elterel.info.GrowthRecordInfo;
import com.elterel.hy.wsl.elterel.mainmodule.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

/**
 * 成长纪实列表的item，可查看图片、分享和删除记录。
 */

public class GrowthRecordViewHolder extends BaseViewHolder<GrowthRecordInfo> {

    @BindView(R.id.dayTV)
    TextView dayTV;
    @BindView(R.id.yearTV)
    TextView yearTV;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.txt_share)
    ImageView txt_share;
    @BindView(R.id.share)
    RelativeLayout share;


    public GrowthRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // The row layout id doubles as the view type this holder reports.
        return R.layout.listview_item_growthrecord;
    }

    @Override
    public void onBindViewHolder(View view, GrowthRecordInfo info) {
        fillView(view, info);
    }

    //删除成长纪录
    private void deleteRecord(GrowthRecordInfo info, View view) {
        // Carries the adapter position at click time plus the record's serid, so a subscriber can
        // locate both the row and the stored record.
        mRxManage.post("delete_growth", new EventUpdateBean(getAdapterPosition(), info.getSerid()));
    }

    public void fillView(View view, GrowthRecordInfo info) {
        //设置时间
        String time = info.getTime();
        // Strips every "T", then splits on spaces. For example, "2018/5/3 10:20:00" gives
        // ["2018/5/3", "10:20:00"]. Any other piece count leaves the date views as they were.
        String[] array = time.replace("T", "").split(" ");
        if (array.length == 2) {
            // From "2018/5/3" the day view shows "3" and the year view shows "2018.5". The date
            // part must have at least three slash-separated pieces.
            String[] arrayMD = array[0].split("/");

            dayTV.setText(arrayMD[2]);
            yearTV.setText(arrayMD[0] + "." + arrayMD[1]);
        }
        //设置标题
        String s = info.getTitle();
        title.setText(TextFormatter.format(s));
        //图片列表
        final String doname = BellSchApplicationLike.getUserInfo().getDoname();
        // Image URLs are joined by "|". The bar is escaped because split takes a regex.
        final String[] imgs = info.getImageUrl().split("\\|");
        // Hidden first, then shown only when the URL field is non-empty and is not the text
        // "false" (trimmed, any case).
        gridView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getImageUrl()) && !"false".equalsIgnoreCase(info.getImageUrl().trim())) {
            gridView.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(imgs, mContext, info.getApiUrl(), doname, 10);
            gridView.setWrapAdapter(adapter);
            // Tapping a thumbnail opens the pager at that index, passing the full URL array and
            // the api url.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", imgs);
                    bundle.putString("apiurl", info.getApiUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        //设置内容
        content.setText(TextFormatter.format(info.getContent()));
        String types = info.getMarkName();
        type.setText(types);
        // Only these five mark names change the text color. Any other name keeps the color the
        // view already had.
        switch (types) {
            case "课外阅读":
                type.setTextColor(ContextCompat.getColor(mContext, R.color.read));
                break;
            case "社会实践":
                type.setTextColor(ContextCompat.getColor(mContext, R.color.dili));
                break;
            case "硕果累累":
                type.setTextColor(ContextCompat.getColor(mContext, R.color.zhengzhi));
                break;
            case "校园活动":
                type.setTextColor(ContextCompat.getColor(mContext, R.color.tiyu));
                break;
            case "我的选课":
                type.setTextColor(ContextCompat.getColor(mContext, R.color.noticeT));
                break;
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://cloud.schoolapp.example/EC/view/homework/apps/growshare.aspx?id=" + info.getSerid();
                // 有接口地址时，改用 doname 作为域名并去掉 /EC
                if (info.getApiUrl().length() != 0) {
                    url = url.replace("http://cloud.schoolapp.example", doname).replace("/EC", "");
                }
                // Sends the link together with the mark name and title. The actual sharing is left
                // to the subscriber of this event.
                mRxManage.post("share_growth", new ShareBean2(url, info.getMarkName(), info.getTitle()));
            }
        });

        // Set visible on every fillView call, so each row rendered here offers deletion.
        iv_delete.setVisibility(View.VISIBLE);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecord(info, view);
            }
        });
    }
}
