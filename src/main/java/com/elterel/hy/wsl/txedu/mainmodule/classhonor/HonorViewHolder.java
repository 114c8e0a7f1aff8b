/*
 * Shows one honor record in a list row with its title, relative edit time and an image grid that
 * opens a full-screen pager, and lets the record's owner request deletion. Tapping delete does not
 * remove anything here. It posts a "delete_honor" event through mRxManage carrying the row
 * position and record id, leaving the removal to whatever subscribes to that event.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classhonor;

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
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 班级荣耀.
 */

public class HonorViewHolder extends BaseViewHolder<THonorBean> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;

    public HonorViewHolder(View view) {
        super(view);
    }


    public void bindItem(View convertView, final THonorBean item) {
        title.setText(DecodeUtil.getUtf8Str(item.Honor));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//设置日期格式
        Date date = null;
        try {
            // Slashes and the 'T' separator are rewritten so either date style fits the pattern; a
            // parse failure leaves the time label empty.
            date = df.parse(item.edittime.replace("T", " ").replace("/", "-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String showTime = date == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(date.getTime());

        timeTV.setText(showTime);
        // Exact string equality with the current user's id means only the record's author sees the
        // delete icon. Both branches set visibility, so a reused row never keeps the previous
        // item's state.
        if (item.userid.equals(BellSchApplication.getUserInfo().getUserId())) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }
        //图片
        final String[] urls = item.HonorUrl.split("\\|");
        gridView.setVisibility(View.VISIBLE);
        ItemGradAdapter adapter = new ItemGradAdapter(urls, mContext, "", "", 15);
        gridView.setWrapAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("img", urls);
                bundle.putString("apiurl", "");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Set again on every bind so the listener captures the current item rather than one bound
        // earlier to this row.
        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when clicked, not when bound, so the event carries
                // the row's position as it stands at the tap.
                mRxManage.post("delete_honor",new EventUpdateBean(getAdapterPosition(),item.id));

            }
        });
    }

    @Override
    public int getType() {
        return R.layout.listview_item_classhonor;
    }

    @Override
    public void onBindViewHolder(View view, THonorBean o) {
        bindItem(view, o);
    }
}
