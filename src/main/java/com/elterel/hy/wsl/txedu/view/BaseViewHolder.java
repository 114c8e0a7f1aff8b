/*
 * Base RecyclerView holder that gives subclasses the item's context, application resources, an
 * RxManage and a Gson. It binds ButterKnife fields only when the item view has child views.
 * Subclasses report a view type and fill the item from one data value.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.google.gson.Gson;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public Context mContext;
    public RxManage mRxManage = new RxManage();
    public Resources mResources;
    public Gson mGson = new Gson();

    public BaseViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        mResources = mContext.getApplicationContext().getResources();

        // itemView must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup view = (ViewGroup) itemView;
        if (view.getChildCount() > 0)
            ButterKnife.bind(this, itemView);
    }

    public abstract int getType();

    public abstract void onBindViewHolder(View item, T t);
}
