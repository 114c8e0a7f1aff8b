package com.elterel.hy.wsl.elterel.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class OptionsActivity_ViewBinding<T extends OptionsActivity> implements Unbinder {
  protected T target;

  /**
   * Each field is required: a missing view or a wrong view type throws while binding.
   */
  public OptionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The fields are cleared only once, and the target is released
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
