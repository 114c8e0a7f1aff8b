/*
 * Connects a ReadInfoViewHolder's avatar, name, read-label and read-icon fields to views in source
 * by id. unbind nulls those same four fields and drops the target reference. After that, any
 * further unbind call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadInfoViewHolder_ViewBinding<T extends ReadInfoViewHolder> implements Unbinder {
  protected T target;

  /**
   * The avatar must be a CircleImageView in the layout; otherwise the lookup throws.
   */
  public ReadInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.readTX = Utils.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.readTX = null;
    target.readIMG = null;

    this.target = null;
  }
}
