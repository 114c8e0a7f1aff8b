package com.elterel.hy.wsl.elterel.mainmodule;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.TRecyclerView;

public class SimpleTrvActivity_ViewBinding<T extends SimpleTrvActivity> implements Unbinder {
  protected T target;

  public SimpleTrvActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTrv = Utils.findRequiredViewAsType(source, R.id.trv, "field 'mTrv'", TRecyclerView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txtRight, "field 'mTxtRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mTvTitle = null;
    target.toolbar = null;
    target.mTrv = null;
    target.mAdd = null;
    target.mTxtRight = null;

    this.target = null;
  }
}
