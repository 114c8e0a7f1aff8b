/*
 * Fills one list row with a feedback entry and opens its detail screen on tap. bindData formats
 * the time, shows the reply status with a matching read or unread icon, and sets the sender and
 * content. The click listener copies every field of the entry into a Bundle for
 * FeedBackContentActivity. Because bindData runs on each onBindViewHolder, a recycled row always
 * carries the listener for the entry it currently shows.
 */
package com.elterel.hy.wsl.txedu.me.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.TFeedBackInfo;
import com.elterel.hy.wsl.txedu.me.FeedBackContentActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import java.util.ArrayList;

public class OptionsBackViewHolder extends BaseViewHolder<TFeedBackInfo> {

    @BindView(R.id.timeTV)
    TextView timeTV;//时间
    @BindView(R.id.mark)
    ImageView mark;//标记
    @BindView(R.id.markTV)
    TextView markTV;
    @BindView(R.id.readIMG)
    ImageView readIMG;//消息是否已读
    @BindView(R.id.content)
    TextView content;//消息主要内容
    @BindView(R.id.sendUser)
    TextView sendUser;//消息发送着名称
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;//删除

    public OptionsBackViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public int getType() {
        // The row layout id doubles as this holder's type value.
        return R.layout.listview_item_notice;
    }

    @Override
    public void onBindViewHolder(View view, TFeedBackInfo object) {
        this.bindData(view, object);
    }

    public void bindData(View mView, final TFeedBackInfo mData) {

        // Converts FeedFackTime from the "yyyy/MM/dd hh:mm:ss" pattern to a date-only pattern with
        // Chinese year, month and day markers.
        String time = DateUtils.dateStrToDateStr("yyyy/MM/dd hh:mm:ss", "yyyy年MM月dd日", mData.FeedFackTime);
        timeTV.setText(time);

        // The delete icon is hidden for every feedback row.
        deleteIMG.setVisibility(View.GONE);
        markTV.setText(mData.rtype);
        //消息是否已读标记
        if ("已回复".equals(mData.rtype)) {
            readIMG.setImageResource(R.mipmap.read);
        } else {
            readIMG.setImageResource(R.mipmap.unread);
        }
        sendUser.setText("反馈人 : " + mData.teaname);
        content.setText(mData.FeedBackContents);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FeedBackContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FeedFackTime", mData.FeedFackTime);
                bundle.putString("schname", mData.schname);
                bundle.putString("classname", mData.classname);
                bundle.putString("teaname", mData.teaname);
                bundle.putString("rtype", mData.rtype);
                bundle.putString("FeedBackImg", mData.FeedBackImg);
                bundle.putString("FeedBackContents", mData.FeedBackContents);
                // The cast needs replymemo to be an ArrayList at runtime, otherwise it throws
                // ClassCastException.
                bundle.putStringArrayList("replymemo", (ArrayList<String>) mData.replymemo);

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }
}
