package com.elterel.hy.wsl.txedu.Adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list the caller keeps and may change before notifyDataSetChanged: the
 * count, items and ids by position. Subclasses draw the rows in getView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;

    protected ListBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
