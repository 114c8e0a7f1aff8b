package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class SendVoiceClassWorkActivity_ViewBinding<T extends SendVoiceClassWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Both views must exist in the activity layout with these types, or binding throws.
   */
  public SendVoiceClassWorkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
