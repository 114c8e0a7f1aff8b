/*
 * Fills one ranking row from a RankingBin: a circular avatar loaded from a rewritten photo path,
 * the name, and a count line. getType reports item_simple_ranking as this holder's layout, and
 * onBindViewHolder delegates to bindItem.
 */
package com.elterel.hy.wsl.txedu.mainmodule.ranking;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.RankingBin;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankingViewHolder extends BaseViewHolder<RankingBin> {

    @Override
    public int getType() {
        return R.layout.item_simple_ranking;
    }

    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_count)
    TextView tv_count;

    public RankingViewHolder(View itemView) {
        super(itemView);

    }

    public void bindItem(View v, RankingBin item) {
        String stuPhoto = item.getStuPhoto();
        // Order matters: "../.." is cut first, so "../../up/a.jpg" gives BaseURL + "/up/a.jpg",
        // while "../up/a.jpg" gives BaseURL + "/view/up/a.jpg".
        String newUrl = Constants_api.BaseURL + stuPhoto.replace("../..", "").replace("../", "/view/");
        ImageUtils.ShowCircleIV(userTX, newUrl);
        userName.setText(item.getStuName());

        String countText;
        String counts = item.getCounts();
        // The posts count is shown when non-empty; null or "" falls back to the follow count from
        // getAttCount.
        if (!TextUtils.isEmpty(counts)) {
            countText = "发布次数 : " + item.getCounts();
        } else {
            countText = "关注数量 : " + item.getAttCount();
        }
        // INVISIBLE hides the arrow but keeps its space in the row.
        iv_right.setVisibility(View.INVISIBLE);
        tv_count.setText(countText);
    }

    @Override
    public void onBindViewHolder(View v, RankingBin data) {
        bindItem(v, data);
    }
}
