/*
 * Shows one honor record in a list row in read-only form: decoded title, a relative edit time, and
 * an image grid whose cells open a full-screen pager. The delete icon is always hidden.
 * onBindViewHolder forwards to bindHistoryItem, which rebuilds the adapter and click listener on
 * every bind, so a reused row does not keep the previous item's URLs.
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

public class HonorHistoryViewHolder extends BaseViewHolder<THonorBean> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;

    public HonorHistoryViewHolder(View view) {
        super(view);
    }


    public void bindHistoryItem(View convertView, THonorBean item) {
        title.setText(DecodeUtil.getUtf8Str(item.Honor));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//设置日期格式
        Date date = null;
        try {
            // Rewrites the separators so that both yyyy/MM/ddTHH:mm:ss and yyyy-MM-ddTHH:mm:ss
            // become yyyy-MM-dd HH:mm:ss. parse reads only a leading match, so trailing text such
            // as fractional seconds is ignored.
            date = df.parse(item.edittime.replace("T", " ").replace("/", "-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that cannot be parsed leaves date null and the time label empty instead of
        // failing the bind.
        String showTime = date == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(date.getTime());

        timeTV.setText(showTime);
        deleteIMG.setVisibility(View.GONE);
        //图片
        final String[] urls = item.HonorUrl.split("\\|");
        gridView.setVisibility(View.VISIBLE);
        ItemGradAdapter adapter = new ItemGradAdapter(urls, mContext, "", "", 15);
        gridView.setWrapAdapter(adapter);
        // The listener captures this bind's urls array, so the pager opens at the tapped cell's
        // position within the same list the grid shows.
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
    }

    @Override
    public int getType() {
        // Same layout as HonorViewHolder; only the binding logic differs.
        return R.layout.listview_item_classhonor;
    }

    @Override
    public void onBindViewHolder(View view, THonorBean o) {
        bindHistoryItem(view, o);
    }
}
