/*
 * Fills nine view fields of SimpleTrvActivity from layout ids through Butter Knife's Finder, then
 * sets them all back to null on unbind. The constructor must run before the activity uses these
 * fields. findRequiredViewAsType fails when a view is absent or of another type, and names the
 * quoted field in its message.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;

public class SimpleTrvActivity_ViewBinding<T extends SimpleTrvActivity> implements Unbinder {
  protected T target;

  public SimpleTrvActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTrv = finder.findRequiredViewAsType(source, R.id.trv, "field 'mTrv'", TRecyclerView.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mTxtRight = finder.findRequiredViewAsType(source, R.id.txtRight, "field 'mTxtRight'", TextView.class);
    target.mLlAll = finder.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // layout_cui and btn_cui are the reminder layout and button that HonorDataListener shows and
    // wires.
    target.layout_cui = finder.findRequiredViewAsType(source, R.id.linear_class_cui2, "field 'layout_cui'", LinearLayout.class);
    target.btn_cui = finder.findRequiredViewAsType(source, R.id.btn_cui2, "field 'btn_cui'", Button.class);
    target.mbtn = finder.findRequiredViewAsType(source, R.id.btn_global_cui_all, "field 'mbtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.toolbar = null;
    target.mTrv = null;
    target.mAdd = null;
    target.mTxtRight = null;
    target.mLlAll = null;
    target.layout_cui = null;
    target.btn_cui = null;
    target.mbtn = null;

    // Dropping the target reference keeps the binding from holding on to the activity after
    // unbinding.
    this.target = null;
  }
}
