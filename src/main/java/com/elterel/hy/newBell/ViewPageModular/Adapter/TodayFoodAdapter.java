package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.realm.RealmResults;

/**
 * 食谱列表：日期、菜名、图片；发布人可删除。最后一行是加载更多的底部。
 */
public class TodayFoodAdapter extends BaseViewModularAdpater {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private RealmResults<FoodBean> data;
    private int modeType;

    public TodayFoodAdapter(Context context, RealmResults<FoodBean> data, int modeType) {
        this.context = context;
        this.data = data;
        this.modeType = modeType;
    }

    public void setData(RealmResults<FoodBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows at all when empty; otherwise the rows plus the footer.
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.itme_recycleview_refresh_foot, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycleview_food, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final FoodBean model = data.get(position);
            final ItemViewHolder item = (ItemViewHolder) holder;
            item.timeTV.setText(model.getDate() == null ? "" : DateUtil.formatDate(model.getDate(), "yyyy-MM-dd"));
            item.content.setText(DecodeUtil.getUtf8Str(model.getFoodName()));
            // Pictures are stored as one "|"-separated string; a tapped cell opens the pager there.
            final String[] urls = model.getUrl() == null ? new String[0] : model.getUrl().split("\\|");
            item.gridView.setVisibility(urls.length == 0 || TextUtils.isEmpty(urls[0]) ? View.GONE : View.VISIBLE);
            item.gridView.setWrapAdapter(new ItemGradAdapter(urls, context, "", BellSchApplication.getUserInfo().getDoname(), 20));
            item.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", urls);
                    bundle.putString("apiurl", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            int sendStatus = model.getSendStatus();
            item.uploadingView.setVisibility(sendStatus == SendEum.IsUploading ? View.VISIBLE : View.GONE);
            item.failureView.setVisibility(sendStatus == SendEum.Failure || sendStatus == SendEum.UploadFileFailure ? View.VISIBLE : View.GONE);
            item.deleteIMG.setVisibility(BellSchApplication.getUserInfo().getUserId().equals(model.getUserID()) ? View.VISIBLE : View.GONE);
            item.deleteIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModularActionModelImpl.shareInstance().deleteAction(context, "食谱",
                            "ClassRecipes.ashx", "3", model.getSerID(), modeType, model.getSendStatus());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).progressBar.setVisibility(hasFooter ? View.VISIBLE : View.GONE);
            if (hasFooter) {
                ((FootViewHolder) holder).footView.setText(R.string.loading);
            } else {
                ((FootViewHolder) holder).footView.setText("--已经到底了--");
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gridView)
        WrapGridView gridView;
        @BindView(R.id.deleteIMG)
        ImageView deleteIMG;
        @BindView(R.id.failureView)
        ImageView failureView;
        @BindView(R.id.uploadingView)
        ProgressBar uploadingView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.footView)
        TextView footView;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
