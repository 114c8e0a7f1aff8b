package com.elterel.hy.wsl.txedu.mainmodule;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ModuleFragment_ViewBinding<T extends ModuleFragment> implements Unbinder {
  protected T target;

  public ModuleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.gridview = null;

    this.target = null;
  }
}
