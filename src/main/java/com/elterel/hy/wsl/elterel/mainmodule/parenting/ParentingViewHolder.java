/*
 * Renders one parenting-article row and opens the article when the row is tapped. bindData sets
 * the title and synopsis, normalizes the edit time and formats it, and builds the cover URL from a
 * fixed host plus the formatted image path. openArticle starts IncludeWebActivity with either the
 * article's absolute URL or a URL built from its relative path and SerID. onBindViewHolder casts
 * the untyped data to ParentingBean.
 */
package com.elterel.hy.wsl.elterel.mainmodule.parenting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.ParentingBean;
import com.elterel.hy.wsl.elterel.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

public class ParentingViewHolder extends BaseViewHolder {
    @BindView(R.id.txtDate)TextView txtDate;
    @BindView(R.id.txtTitle)TextView txtTitle;
    @BindView(R.id.img)ImageView img;
    @BindView(R.id.txtContent)TextView txtContent;
    @BindView(R.id.rlGo)RelativeLayout rlGo;
    public ParentingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.item_parenting;
    }

    @Override
    public void onBindViewHolder(View view, Object data) {
        bindData(view, (ParentingBean) data);
    }
    public void bindData(View view, ParentingBean bean) {
        txtTitle.setText(bean.Title);
        txtContent.setText(bean.Synopsis);
        // contains("") is true for every non-null string, so the "T"-to-space replacement always
        // runs and writes the result back into the bean.
        if (bean.EditTime.contains("")) {
            bean.EditTime = bean.EditTime.replace("T", " ");
        }
        // The normalized time is parsed and shown using the "yyyy-MM-dd HH:mm:ss" pattern.
        String time = DateUtils.formatDate(bean.EditTime, "yyyy-MM-dd HH:mm:ss");
        txtDate.setText(time);
        String path = "http://cloud.school.example/";
        // The cover path is always joined to the fixed host, even if CoverImg already holds a full
        // URL.
        String coverUrl = path + ImageUtils.formatPath(bean.CoverImg);
        ImageUtils.loadImage(img, coverUrl);

        view.setOnClickListener(view1 -> openArticle(bean, view1));
    }
    private void openArticle(ParentingBean articleBean, View view) {
        Intent intent = new Intent(mContext, IncludeWebActivity.class);
        Bundle bundle = new Bundle();
        String s = articleBean.HtmlUrl;
        if (!s.contains("http://") && !s.contains("https://")) {
            s = "http://cloud.school.example/" + ImageUtils.formatPath(articleBean.HtmlUrl);
            s = s + "?id=" + articleBean.SerID;
        }
        intent.putExtra("url", s);
        intent.putExtra("title", "文章详情");
        bundle.putString("txtTitle", articleBean.Title);
        // The bundle's "txtTitle" entry is merged into the intent's extras alongside "url" and
        // "title".
        intent.putExtras(bundle);
        intent.setFlags(1);
        mContext.startActivity(intent);
    }
}
