/*
 * Fills one list row from a ParentingBean with its title, synopsis, relative edit time and cover
 * image, then makes the whole row open the article in IncludeWebActivity. The @BindView fields
 * must be assigned before onBindViewHolder runs; ParentingViewHolder_ViewBinding does that by id.
 */
package com.elterel.hy.wsl.txedu.mainmodule.parenting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ParentingBean;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class ParentingViewHolder extends BaseViewHolder<ParentingBean> {

    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.rlGo)
    RelativeLayout rlGo;

    public ParentingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // The row layout resource id serves as this holder's type value.
        return R.layout.item_parenting;
    }

    @Override
    public void onBindViewHolder(View v, final ParentingBean obj) {
        txtTitle.setText(obj.Title);
        txtContent.setText(obj.Synopsis);
        // turn the ISO "T" separator into a space so the date pattern below matches
        if (obj.EditTime.contains("")) {
            obj.EditTime = obj.EditTime.replace("T", " ");
        }
        // EditTime is rewritten on the bean itself, so later binds of the same bean find no "T"
        // and parse the same string with this space-separated pattern.
        txtDate.setText(DateUtil.getDescriptionTimeFromTimestamp(obj.EditTime, "yyyy-MM-dd HH:mm:ss"));
        ImageUtils.ShowIV(img, Constants_api.BaseURL + ImageUtils.getImageUrl(obj.CoverImg));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IncludeWebActivity.class);
                String url = obj.HtmlUrl;
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = Constants_api.BaseURL + ImageUtils.getImageUrl(obj.HtmlUrl) + "?id=" + obj.SerID;
                }
                intent.putExtra("url", url);
                intent.putExtra("title", "文章详情");
                intent.putExtra("txtTitle", obj.Title);
                // setFlags replaces any flags already on the intent with just the read-URI grant.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
            }
        });
    }
}
