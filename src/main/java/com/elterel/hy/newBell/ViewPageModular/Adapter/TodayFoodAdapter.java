/*
 * Shows recipe beans in a FootListAdapter with no header rows, with the footer row last. Each row
 * shows the date, the decoded dish name and the pictures, plus the send state and a delete button
 * for the poster. Unlike the other lists it registers no row listener, so tapping a row does
 * nothing here.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.realm.RealmResults;

/**
 * 食谱列表：日期、菜名、图片；发布人可删除。最后一行是加载更多的底部。
 */
public class TodayFoodAdapter extends FootListAdapter<FoodBean> {

    private int modeType;

    public TodayFoodAdapter(Context context, RealmResults<FoodBean> data, int modeType) {
        super(context, data, 0);
        // modeType is passed on to the delete call as the module type, where the homework rows use
        // a fixed 9.
        this.modeType = modeType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflate(R.layout.item_recycleview_food, parent));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder holder, int position) {
        FoodBean model = data.get(position);
        ItemViewHolder item = (ItemViewHolder) holder;
        // A null date leaves the field empty instead of being formatted.
        item.timeTV.setText(model.getDate() == null ? "" : DateUtil.formatDate(model.getDate(), "yyyy-MM-dd"));
        item.content.setText(DecodeUtil.getUtf8Str(model.getFoodName()));
        // The picture spacing is 20 here, against 10 in the homework rows.
        showPictures(item.gridView, model.getUrl(), 20);
        item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
        // Deletion goes to ClassRecipes.ashx with action "3".
        showSend(item, "食谱", "ClassRecipes.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
    }

    static class ItemViewHolder extends SendViewHolder {
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gridView)
        WrapGridView gridView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
