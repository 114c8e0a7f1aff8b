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

import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.Date;

/**
 * A list of one kind of Realm bean: headerRows rows (0 or 1) that the subclass makes, then a row
 * per bean, then the footer row ("loading" or "no more"). With no beans only the header rows show.
 */
public abstract class FootListAdapter<T extends RealmModel> extends BaseViewModularAdpater {

    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context context;
    protected RealmResults<T> data;
    private int headerRows;

    protected FootListAdapter(Context context, RealmResults<T> data, int headerRows) {
        this.context = context;
        this.data = data;
        this.headerRows = headerRows;
    }

    public void setData(RealmResults<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() == 0 ? headerRows : headerRows + data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows) {
            return TYPE_HEADER;
        }
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(inflate(R.layout.itme_recycleview_refresh_foot, parent));
        }
        return onCreateRowHolder(parent, viewType);
    }

    /**
     * A holder for a header (TYPE_HEADER) or bean (TYPE_ITEM) row.
     */
    protected abstract RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).show(hasFooter);
        } else {
            onBindRow(holder, position);
        }
    }

    /**
     * Fills a header or bean row; bean rows show data.get(position - headerRows).
     */
    protected abstract void onBindRow(RecyclerView.ViewHolder holder, int position);

    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * How long ago a row was sent or edited, as DateUtil describes it; empty without a date.
     */
    protected static String timeAgo(Date date) {
        return date == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(date.getTime());
    }

    /**
     * Pictures are stored as one "|"-separated string; a tapped cell opens the pager there.
     */
    protected void showPictures(WrapGridView gridView, String url, int space) {
        final String[] urls = url == null ? new String[0] : url.split("\\|");
        gridView.setVisibility(urls.length == 0 || TextUtils.isEmpty(urls[0]) ? View.GONE : View.VISIBLE);
        gridView.setWrapAdapter(new ItemGradAdapter(urls, context, "", BellSchApplication.getUserInfo().getDoname(), space));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
    }

    /**
     * The row's upload state, and its delete button, which asks and deletes through
     * ModularActionModelImpl (action is the server's delete action, type the module).
     */
    protected void showSend(SendViewHolder item, final String title, final String ashx, final String action,
                            final String serID, final int type, final int sendStatus) {
        item.showSendStatus(sendStatus);
        item.deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModularActionModelImpl.shareInstance().deleteAction(context, title, ashx, action, serID, type, sendStatus);
            }
        });
    }
}
