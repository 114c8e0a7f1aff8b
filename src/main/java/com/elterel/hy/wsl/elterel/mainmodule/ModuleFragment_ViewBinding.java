package com.elterel.hy.wsl.elterel.mainmodule;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class ModuleFragment_ViewBinding<T extends ModuleFragment> implements Unbinder {
  protected T target;

  public ModuleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.gridview = null;

    this.target = null;
  }
}
